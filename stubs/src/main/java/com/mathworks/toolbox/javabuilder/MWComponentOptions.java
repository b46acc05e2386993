// A stand-in for the MATLAB Runtime.
package com.mathworks.toolbox.javabuilder;

/**
 * An archive source and an extract location, given in any order; the location defaults to the
 * cache and the source to none.
 */
public class MWComponentOptions {
	private MWCtfSource fCtfSource;
	private MWCtfExtractLocation fExtractLocation = MWCtfExtractLocation.EXTRACT_TO_CACHE;

	public MWComponentOptions(Object[] options) {
		for (Object option : options) {
			if (option instanceof MWCtfSource) {
				fCtfSource = (MWCtfSource) option;
			} else if (option instanceof MWCtfExtractLocation) {
				fExtractLocation = (MWCtfExtractLocation) option;
			}
		}
	}

	public MWComponentOptions(MWComponentOptions options) {
		fCtfSource = options.fCtfSource;
		fExtractLocation = options.fExtractLocation;
	}

	public MWCtfSource getCtfSource() {
		return fCtfSource;
	}

	public void setCtfSource(MWCtfSource ctfSource) {
		fCtfSource = ctfSource;
	}

	public MWCtfExtractLocation getExtractLocation() {
		return fExtractLocation;
	}
}
