// A stand-in for the MATLAB Runtime.
package com.mathworks.toolbox.javabuilder;

import java.io.InputStream;

/**
 * Reads the archive as a resource beside the given class, so it also works from a jar.
 */
public class MWCtfClassLoaderSource implements MWCtfSource {
	private final Class<?> fClass;

	public MWCtfClassLoaderSource(Class<?> cls) {
		fClass = cls;
	}

	public InputStream open(String componentName) {
		return fClass.getResourceAsStream(componentName + ".ctf");
	}
}
