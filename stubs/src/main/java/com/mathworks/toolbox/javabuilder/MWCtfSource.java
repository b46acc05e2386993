// A stand-in for the MATLAB Runtime.
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where a component's archive, "<componentName>.ctf", is read from.
 */
public interface MWCtfSource {
	/**
	 * Returns null when the archive is not there.
	 */
	InputStream open(String componentName) throws IOException;
}
