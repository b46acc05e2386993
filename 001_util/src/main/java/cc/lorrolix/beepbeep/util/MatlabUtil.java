/*
 * Wraps a compiled MATLAB component so Java code can call its four functions through one runtime
 * instance. Each constructor gets an MWMCR from UtilMCRFactory and registers itself in a static
 * set under the class lock. dispose releases the runtime and unregisters the instance, and
 * disposeAllInstances disposes every instance still registered. Each function has three call
 * forms, and all of them end in fMCR.invoke with that function's signature: caller-supplied lists,
 * arrays wrapped as lists, or varargs that return a newly allocated output array.
 */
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

public class MatlabUtil extends MWComponentInstance<MatlabUtil> {
	/**
	 * Each signature tells invoke how many outputs and inputs its function takes. Only
	 * calcDistance has an output, which is why its varargs form alone takes nargout.
	 */
	private static final MWFunctionSignature sCalcDistanceSignature = new MWFunctionSignature(1, false, "calcDistance", 9, false);
	private static final MWFunctionSignature sGenerateChirpFileSignature = new MWFunctionSignature(0, false, "generateChirpFile", 6, false);
	private static final MWFunctionSignature sInitMcrSignature = new MWFunctionSignature(0, false, "initMcr", 0, false);
	private static final MWFunctionSignature sRecordAnalysisSignature = new MWFunctionSignature(0, false, "recordAnalysis", 3, false);
	/**
	 * Holds the live instances and is guarded by the class lock, so disposeAllInstances can reach
	 * instances that callers never disposed.
	 */
	private static final Set<Disposable> sInstances = new HashSet<Disposable>();

	private MatlabUtil(MWMCR mcr) throws MWException {
		super(mcr);
		// Locks on the class, as dispose and disposeAllInstances do, so the HashSet is never
		// changed by two threads at once.
		synchronized (MatlabUtil.class) {
			sInstances.add(this);
		}
	}

	private static MWComponentOptions getPathToComponentOptions(String ctfFilePath) {
		// The same path serves as both the extraction location and the directory source of the
		// component archive.
		return new MWComponentOptions(new Object[] {new MWCtfExtractLocation(ctfFilePath),
				new MWCtfDirectorySource(ctfFilePath)});
	}

	public MatlabUtil() throws MWException {
		this(UtilMCRFactory.newInstance());
	}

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
			// Because this runs in finally, the instance is unregistered even if releasing the
			// runtime throws, and disposeAllInstances won't dispose it again.
			synchronized (MatlabUtil.class) {
				sInstances.remove(this);
			}
		}
	}

	/**
	 * Builds a runtime of its own rather than an instance, and hands the command-line arguments to
	 * calcDistance through runMain. Any failure is printed, not thrown.
	 */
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
	 * the varargs form uses.
	 */
	public void calcDistance(List lhs, List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sCalcDistanceSignature);
	}

	public void calcDistance(Object[] lhs, Object[] rhs) throws MWException {
		// Arrays.asList gives a fixed-size view backed by the array, so outputs that invoke stores
		// in the list land in the caller's lhs array.
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sCalcDistanceSignature);
	}

	public Object[] calcDistance(int nargout, Object... rhs) throws MWException {
		// For example, calcDistance(1, a, b) allocates a one-slot array for invoke to fill and
		// returns it. The arguments pass through getRhsCompat with the signature first.
		Object[] lhs = new Object[nargout];
		fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sCalcDistanceSignature), sCalcDistanceSignature);
		return lhs;
	}

	public void generateChirpFile(List lhs, List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sGenerateChirpFileSignature);
	}

	public void generateChirpFile(Object[] lhs, Object[] rhs) throws MWException {
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sGenerateChirpFileSignature);
	}

	public Object[] generateChirpFile(Object... rhs) throws MWException {
		// The array has zero length because the signature declares no outputs, so this form always
		// returns an empty array.
		Object[] lhs = new Object[0];
		fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sGenerateChirpFileSignature), sGenerateChirpFileSignature);
		return lhs;
	}

	public void initMcr(List lhs, List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sInitMcrSignature);
	}

	public void initMcr(Object[] lhs, Object[] rhs) throws MWException {
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sInitMcrSignature);
	}

	public Object[] initMcr(Object... rhs) throws MWException {
		// Empty for the same reason as in generateChirpFile.
		Object[] lhs = new Object[0];
		fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sInitMcrSignature), sInitMcrSignature);
		return lhs;
	}

	public void recordAnalysis(List lhs, List rhs) throws MWException {
		fMCR.invoke(lhs, rhs, sRecordAnalysisSignature);
	}

	public void recordAnalysis(Object[] lhs, Object[] rhs) throws MWException {
		fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sRecordAnalysisSignature);
	}

	public Object[] recordAnalysis(Object... rhs) throws MWException {
		// Empty here as well, since recordAnalysis declares no outputs.
		Object[] lhs = new Object[0];
		fMCR.invoke(Arrays.asList(lhs), MWMCR.getRhsCompat(rhs, sRecordAnalysisSignature), sRecordAnalysisSignature);
		return lhs;
	}
}
