/*
 * Builds MWMCR runtime instances for the component named in the static block, and gives caller
 * options that lack a CTF source the default one.
 */
package cc.lorrolix.beepbeep.util;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.io.Serializable;

public class UtilMCRFactory implements Serializable
{
    private static final String sComponentName;
    private static final String sComponentId;
    private static final MWComponentOptions sDefaultComponentOptions;
    
    /**
     * The private constructor means the class is used only through its static methods.
     */
    private UtilMCRFactory() {}
    
    public static MWMCR newInstance(final MWComponentOptions options) throws MWException {
        MWComponentOptions combinedOptions = options;
        // The default source is set on a new options object built from the caller's, so the
        // caller's own object is not changed.
        if (null == options.getCtfSource()) {
            combinedOptions = new MWComponentOptions(options);
            combinedOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(combinedOptions, UtilMCRFactory.class, sComponentName, sComponentId, new int[] { 9, 10, 0 });
    }
    
    public static MWMCR newInstance() throws MWException {
        // The default options already carry a CTF source, so the null-source branch is skipped.
        return newInstance(sDefaultComponentOptions);
    }
    
    static {
        sComponentName = "util";
        sComponentId = "util_fbf21020-15a9-45e5-b861-2b72b1d96b0d";
        // The defaults pair a cache extract location with a CTF source tied to this class.
        sDefaultComponentOptions = new MWComponentOptions(new Object[] { MWCtfExtractLocation.EXTRACT_TO_CACHE, new MWCtfClassLoaderSource(UtilMCRFactory.class) });
    }
}
