/*
 * Tests run MatlabUtil's component functions end to end: distance ranging through the array form,
 * the command-line main and a folder-loaded archive, chirp detection over a built WAVE file, and
 * the error and disposal paths. Each test gets its own TemporaryFolder, and System.out is swapped
 * only around main.
 */
package cc.lorrolix.beepbeep.util;

import com.mathworks.toolbox.javabuilder.MWException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MatlabUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void calcDistanceGivesTheRangingDistance() throws Exception {
		Object[] d = new MatlabUtil().calcDistance(1, 1000, 9820, 2000, 10382, 44100, 44100, 343, 0.1, 0.1);
		// The index gaps are 9820-1000=8820 and 10382-2000=8382, so 171.5*438/44100 plus 0.1 is
		// about 1.8033, the value the main test looks for.
		assertEquals(343 / 2.0 * (8820 - 8382) / 44100 + 0.1, (Double) d[0], 1e-9);
	}

	@Test
	public void recordAnalysisFindsBothChirpsEarlierFirst() throws Exception {
		MatlabUtil util = new MatlabUtil();
		File chirp = new File(tmp.getRoot(), "chirp.wav"), loud = new File(tmp.getRoot(), "loud.wav");
		File record = new File(tmp.getRoot(), "record.wav"), result = new File(tmp.getRoot(), "result.txt");
		util.generateChirpFile(new Object[0], new Object[] {chirp.getPath(), 8000, 500, 3000, 0.05, 0.4});
		util.generateChirpFile(new Object[0], new Object[] {loud.getPath(), 8000, 500, 3000, 0.05, 0.8});
		AudioInputStream in = AudioSystem.getAudioInputStream(chirp);
		int frame = in.getFormat().getFrameSize();
		// Zero bytes are silence, so only the two copied chirps can be found; offsets are sample
		// counts times the frame size in bytes.
		byte[] recording = new byte[8000 * frame];
		// The chirps start at samples 1201 and 5001, counted from 1; the later one is louder.
		System.arraycopy(in.readAllBytes(), 0, recording, 1200 * frame, 400 * frame);
		System.arraycopy(AudioSystem.getAudioInputStream(loud).readAllBytes(), 0, recording, 5000 * frame, 400 * frame);
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(recording), in.getFormat(), 8000), AudioFileFormat.Type.WAVE, record);
		util.recordAnalysis(Arrays.asList(), Arrays.asList(record.getPath(), chirp.getPath(), result.getPath()));
		assertEquals(Arrays.asList("1201", "5001"), Files.readAllLines(result.toPath()));
	}

	@Test
	public void mainPrintsTheDistance() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// These are the same nine inputs as the calcDistance test without its leading 1, so
			// the printed text should hold 1.8033.
			MatlabUtil.main(new String[] {"1000", "9820", "2000", "10382", "44100", "44100", "343", "0.1", "0.1"});
		} finally {
			// Restored in finally so that a failing main does not leave later tests printing into
			// the buffer.
			System.setOut(out);
		}
		assertTrue(printed.toString(), printed.toString().contains("1.8033"));
	}

	@Test(expected = MWException.class)
	public void aWrongCallThrows() throws Exception {
		// Ten inputs follow the leading 1 where the other calls pass nine, and the run fails with
		// MWException.
		new MatlabUtil().calcDistance(1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
	}

	@Test
	public void aCtfFolderServesTheComponent() throws Exception {
		File folder = tmp.newFolder();
		Files.copy(UtilMCRFactory.class.getResourceAsStream("util.ctf"), new File(folder, "util.ctf").toPath());
		Object[] d = new Object[1];
		// The gaps 441-0 and 0-0 with no offsets give 340/2*441/44100 = 1.7.
		new MatlabUtil(folder.getPath()).calcDistance(d, new Object[] {0, 441, 0, 0, 44100, 44100, 340, 0, 0});
		assertEquals(1.7, (Double) d[0], 1e-9);
	}

	@Test
	public void disposeAllInstancesDisposesTwoInstances() throws Exception {
		new MatlabUtil().initMcr();
		new MatlabUtil();
		// The test passes when disposing throws nothing; one instance had initMcr called, the
		// other was only constructed.
		MatlabUtil.disposeAllInstances();
	}
}
