// A stand-in for the MATLAB Runtime.
package com.mathworks.toolbox.javabuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the archive from the given folder.
 */
public class MWCtfDirectorySource implements MWCtfSource {
	private final File fDirectory;

	public MWCtfDirectorySource(String directory) {
		fDirectory = new File(directory);
	}

	public InputStream open(String componentName) throws IOException {
		File ctf = new File(fDirectory, componentName + ".ctf");
		return ctf.isFile() ? new FileInputStream(ctf) : null;
	}
}
