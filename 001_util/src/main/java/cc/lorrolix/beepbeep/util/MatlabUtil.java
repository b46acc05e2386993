package cc.lorrolix.beepbeep.util;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps the "util" component. Each function has three call forms that share one signature
 * constant, and all of them run on the runtime this object holds.
 */
public class MatlabUtil extends MWComponentInstance<MatlabUtil> {
	private static final MWFunctionSignature sCalcDistanceSignature = new MWFunctionSignature(1, false, "calcDistance", 9, false);
	private static final MWFunctionSignature sGenerateChirpFileSignature = new MWFunctionSignature(0, false, "generateChirpFile", 6, false);
	private static final MWFunctionSignature sInitMcrSignature = new MWFunctionSignature(0, false, "initMcr", 0, false);
	private static final MWFunctionSignature sRecordAnalysisSignature = new MWFunctionSignature(0, false, "recordAnalysis", 3, false);
	/**
	 * Tracks every live instance so disposeAllInstances can reach ones that callers never
	 * disposed. It is only touched under the MatlabUtil.class lock.
	 */
	private static final Set<Disposable> sInstances = new HashSet<Disposable>();

	private MatlabUtil(MWMCR mcr) throws MWException {
		super(mcr);
		synchronized (MatlabUtil.class) {
			sInstances.add(this);
		}
	}

	private static MWComponentOptions getPathToComponentOptions(String ctfFilePath) {
		return new MWComponentOptions(new Object[] {new MWCtfExtractLocation(ctfFilePath),
				new MWCtfDirectorySource(ctfFilePath)});
	}

	/**
	 * Uses the factory defaults: the archive is extracted to the cache and read through the class
	 * loader.
	 */
	public MatlabUtil() throws MWException {
		this(UtilMCRFactory.newInstance());
	}

	/**
	 * The same path serves as both the extraction location and the archive source.
	 */
	public MatlabUtil(String ctfFilePath) throws MWException {
		this(UtilMCRFactory.newInstance(getPathToComponentOptions(ctfFilePath)));
	}

	public MatlabUtil(MWComponentOptions options) throws MWException {
		this(UtilMCRFactory.newInstance(options));
	}

	public void dispose() {
		try {
			super.dispose();
		} finally {
			synchronized (MatlabUtil.class) {
				sInstances.remove(this);
			}
		}
	}

	public static void main(String[] args) {
		try {
			MWMCR mcr = UtilMCRFactory.newInstance();
			mcr.runMain(sCalcDistanceSignature, args);
			mcr.dispose();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void disposeAllInstances() {
		// The lock is held across the whole loop, so no other thread can add or remove instances
		// while it runs. The loop goes over a copy, as each dispose removes its instance.
		synchronized (MatlabUtil.class) {
			for (Disposable instance : new HashSet<Disposable>(sInstances)) {
				instance.dispose();
			}
			sInstances.clear();
		}
	}

	/**
	 * The first list goes into invoke's output slot and the second into its input slot, the order
	 * the varargs form uses, whatever the parameter names say.
	 */
	public void calcDistance(List rhs, List lhs) throws MWException {
		fMCR.invoke(rhs, lhs, sCalcDistanceSignature);
	}

	public void calcDistance(Object[] rhs, Object[] lhs) throws MWException {
		fMCR.invoke(Arrays.asList(rhs), Arrays.asList(lhs), sCalcDistanceSignature);
	}

	/**
	 * Returns an array of exactly nargout results; nargout 0 gives an empty array.
	 */
	public Object[] calcDistance(int nargout, Object... rhs) throws MWException {
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sCalcDistanceSignature), sCalcDistanceSignature);
		return lhs;
	}

	public void generateChirpFile(List rhs, List lhs) throws MWException {
		fMCR.invoke(rhs, lhs, sGenerateChirpFileSignature);
	}

	public void generateChirpFile(Object[] rhs, Object[] lhs) throws MWException {
		fMCR.invoke(Arrays.asList(rhs), Arrays.asList(lhs), sGenerateChirpFileSignature);
	}

	/**
	 * The result array has length 0, so this form, like those of initMcr and recordAnalysis, never
	 * returns values.
	 */
	public Object[] generateChirpFile(Object... rhs) throws MWException {
		Object[] lhs = new Object[0];
		fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sGenerateChirpFileSignature), sGenerateChirpFileSignature);
		return lhs;
	}

	public void initMcr(List rhs, List lhs) throws MWException {
		fMCR.invoke(rhs, lhs, sInitMcrSignature);
	}

	public void initMcr(Object[] rhs, Object[] lhs) throws MWException {
		fMCR.invoke(Arrays.asList(rhs), Arrays.asList(lhs), sInitMcrSignature);
	}

	public Object[] initMcr(Object... rhs) throws MWException {
		Object[] lhs = new Object[0];
		fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sInitMcrSignature), sInitMcrSignature);
		return lhs;
	}

	public void recordAnalysis(List rhs, List lhs) throws MWException {
		fMCR.invoke(rhs, lhs, sRecordAnalysisSignature);
	}

	public void recordAnalysis(Object[] rhs, Object[] lhs) throws MWException {
		fMCR.invoke(Arrays.asList(rhs), Arrays.asList(lhs), sRecordAnalysisSignature);
	}

	public Object[] recordAnalysis(Object... rhs) throws MWException {
		Object[] lhs = new Object[0];
		fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sRecordAnalysisSignature), sRecordAnalysisSignature);
		return lhs;
	}
}
