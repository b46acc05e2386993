// A stand-in for the MATLAB Runtime. It runs the component's M-files in GNU Octave (octave-cli),
// one process a call.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MWMCR {
	private final File fDirectory;

	private MWMCR(File directory) {
		fDirectory = directory;
	}

	/**
	 * Unpacks the component's archive into <extract location>/<componentId>. The runtime version
	 * is not checked.
	 */
	public static MWMCR newInstance(MWComponentOptions options, Class<?> cls, String componentName, String componentId, int[] version) throws MWException {
		File directory = new File(options.getExtractLocation().getPath(), componentId);
		try (InputStream ctf = options.getCtfSource().open(componentName)) {
			if (ctf == null) {
				throw new MWException("The archive " + componentName + ".ctf was not found");
			}
			ZipInputStream zip = new ZipInputStream(ctf);
			directory.mkdirs();
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				Files.copy(zip, new File(directory, entry.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new MWException(e.toString());
		}
		return new MWMCR(directory);
	}

	public static List getRhsCompat(Object[] rhs, MWFunctionSignature signature) {
		return Arrays.asList(rhs);
	}

	/**
	 * Asks for as many outputs as lhs holds and sets each to a Double.
	 */
	public void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException {
		String code = call(signature, rhs) + ";";
		if (!lhs.isEmpty()) {
			String outputs = IntStream.rangeClosed(1, lhs.size()).mapToObj(i -> "o" + i).collect(Collectors.joining(","));
			code = "[" + outputs + "]=" + code + "printf('%.17g\\n'," + outputs + ");";
		}
		String[] lines = run(code).split("\n");
		for (int i = 0; i < lhs.size(); i++) {
			lhs.set(i, Double.valueOf(lines[lines.length - lhs.size() + i]));
		}
	}

	/**
	 * Passes the command-line strings as text and prints what Octave prints.
	 */
	public void runMain(MWFunctionSignature signature, String[] args) throws MWException {
		System.out.print(run(call(signature, Arrays.asList(args))));
	}

	/**
	 * Nothing is held between calls, as each call is its own process.
	 */
	public void dispose() {
	}

	private static String call(MWFunctionSignature signature, List<?> args) {
		StringJoiner call = new StringJoiner(",", signature.fName + "(", ")");
		for (Object arg : args) {
			call.add(arg instanceof String ? "'" + ((String) arg).replace("'", "''") + "'" : String.valueOf(arg));
		}
		return call.toString();
	}

	private String run(String code) throws MWException {
		try {
			Process octave = new ProcessBuilder("octave-cli", "-qfH", "--path", fDirectory.getPath(), "--eval", code)
					.redirectErrorStream(true).start();
			String output = new String(octave.getInputStream().readAllBytes());
			if (octave.waitFor() != 0) {
				throw new MWException(output.trim());
			}
			return output;
		} catch (IOException | InterruptedException e) {
			throw new MWException(e.toString());
		}
	}
}
