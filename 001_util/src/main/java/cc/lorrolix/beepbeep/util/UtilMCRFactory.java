/*
 * Builds MATLAB runtime instances for the util component. When the caller's options name no
 * archive source, the source comes from this class's class loader.
 */
package cc.lorrolix.beepbeep.util;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

public class UtilMCRFactory {
	private static final String sComponentId = "util_785bb8f2-4c1b-4e51-b885-ec355dc1442f";
	private static final String sComponentName = "util";
	/**
	 * By default the archive is extracted to the cache and read through UtilMCRFactory's class
	 * loader.
	 */
	private static final MWComponentOptions sDefaultComponentOptions = new MWComponentOptions(
			new Object[]{MWCtfExtractLocation.EXTRACT_TO_CACHE, new MWCtfClassLoaderSource(UtilMCRFactory.class)});

	private UtilMCRFactory() {}

	public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException {
		if(null == componentOptions.getCtfSource()) {
			// The source is set on a new options object built from the caller's options, so the
			// caller's own object is left unchanged.
			componentOptions = new MWComponentOptions(componentOptions);
			componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
		}
		return MWMCR.newInstance(componentOptions, UtilMCRFactory.class, sComponentName, sComponentId, new int[]{9,9,0});
	}

	public static MWMCR newInstance() throws MWException {
		return newInstance(sDefaultComponentOptions);
	}
}
