// A stand-in for the MATLAB Runtime.
package com.mathworks.toolbox.javabuilder;

public class MWException extends Exception {
	public MWException(String message) {
		super(message);
	}
}
