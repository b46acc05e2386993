// A stand-in for the MATLAB Runtime.
package com.mathworks.toolbox.javabuilder;

/**
 * The folder that a component's archive is unpacked into; the cache is the system temp folder.
 */
public class MWCtfExtractLocation {
	public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(System.getProperty("java.io.tmpdir"));

	private final String fPath;

	public MWCtfExtractLocation(String path) {
		fPath = path;
	}

	public String getPath() {
		return fPath;
	}
}
