package cc.lorrolix.beepbeep.util;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertTrue;

public class UtilMCRFactoryTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void matlabUtilRunsThroughThisModulesFactory() throws Exception {
        // Options without an archive source get this factory's default, and it extracts under its own id.
        new MatlabUtil(new MWComponentOptions(new Object[] {new MWCtfExtractLocation(tmp.getRoot().getPath())})).initMcr(new Object[0], new Object[0]);
        assertTrue(new File(tmp.getRoot(), "util_fbf21020-15a9-45e5-b861-2b72b1d96b0d").isDirectory());
    }
}
