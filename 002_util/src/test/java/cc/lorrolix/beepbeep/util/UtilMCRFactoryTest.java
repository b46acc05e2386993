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
        assertTrue(new File(tmp.getRoot(), "util_aa399be3-3e70-4ef5-a6c3-66b31347e2e9").isDirectory());
    }
}
