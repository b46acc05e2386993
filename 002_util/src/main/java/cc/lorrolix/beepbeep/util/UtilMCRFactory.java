/*
 * Creates MATLAB Runtime (MWMCR) instances for the "util" component, supplying a default CTF
 * source loaded through this class's class loader whenever the caller's options carry none.
 */
package cc.lorrolix.beepbeep.util;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.io.Serializable;

public class UtilMCRFactory implements Serializable {
    private static final String sComponentId = "util_aa399be3-3e70-4ef5-a6c3-66b31347e2e9";
    private static final String sComponentName = "util";

    private static final MWComponentOptions sDefaultComponentOptions;

    private UtilMCRFactory() {
    }

    public static MWMCR newInstance(MWComponentOptions options) throws MWException {
        if (null == options.getCtfSource()) {
            // The default source is set on a new options object built from the caller's, not on
            // the caller's own object.
            options = new MWComponentOptions(options);
            options.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        return MWMCR.newInstance(options, UtilMCRFactory.class, sComponentName, sComponentId, new int[]{9, 10, 0});
    }

    public static MWMCR newInstance() throws MWException {
        // Uses the shared static defaults built in the static initializer.
        return newInstance(sDefaultComponentOptions);
    }

    static {
        // Defaults extract the CTF to the cache and read it through this class's class loader.
        sDefaultComponentOptions = new MWComponentOptions(new Object[]{MWCtfExtractLocation.EXTRACT_TO_CACHE, new MWCtfClassLoaderSource(UtilMCRFactory.class)});
    }
}
