// A stand-in for the MATLAB Runtime.
package com.mathworks.toolbox.javabuilder;

public interface Disposable {
	void dispose();
}
