// A stand-in for the MATLAB Runtime.
package com.mathworks.toolbox.javabuilder.internal;

/**
 * Names a component function. The counts are not checked here: Octave reports a wrong call.
 */
public class MWFunctionSignature {
	final String fName;

	public MWFunctionSignature(int nargout, boolean varargout, String name, int nargin, boolean varargin) {
		fName = name;
	}
}
