/*
 * Reads two small test alignments through GridData, whose third constructor argument picks the
 * reader: 0 for MSF, 1 for aligned FASTA, and 2 to choose by the file's extension. The tests check
 * that names, residues, gaps, case and per-sequence weights come through unchanged, and that the
 * MSF header lines are kept. They also check that an unknown extension or a missing file leaves
 * the alignment null instead of throwing.
 */
package telbera.file.readers;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import telbera.data.calculations.GridData;
import telbera.data.calculations.MultipleSequenceAlignment;
import telbera.data.calculations.Sequence;

class AlignmentReadersTest {

	static final String AFA = "src/test/resources/small.afa", MSF = "src/test/resources/small.msf";

	@TempDir
	Path dir;

	/**
	 * Passes only the file name, not its directory, as the alignment name, which getAlignmentName
	 * later returns.
	 */
	private static MultipleSequenceAlignment read(String path, int typeOfMSA) {
		return new GridData(Path.of(path).getFileName().toString(), path, typeOfMSA, 0).getMultipleSequenceAlignment();
	}

	@Test
	void fastaKeepsNamesOrderCaseAndGapsUnweighted() {
		MultipleSequenceAlignment m = read(AFA, 1);
		String[] names = { "human", "mouse", "chicken", "frog", "zebrafish" };
		assertEquals(names.length, m.getNumberOfSequences());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], m.getSequence(i).getSpecies());
			assertEquals(1.0, m.getSequence(i).getWeight());
		}
		assertEquals("MKVLAGHWDERTYPLKVGAC", m.getSequence(0).getEntireSequence());
		// Lower case, the X and the gap are kept as in the file, so the reader folds no case and
		// drops no residue.
		assertEquals("mkvlaghiXePA-plkvgac", m.getSequence(4).getEntireSequence());
		assertEquals(20, m.getMinSequenceLength());
		assertEquals("small.afa", m.getAlignmentName());
	}

	@Test
	void msfKeepsHeaderLenCheckWeightsAndResidues() {
		MultipleSequenceAlignment m = read(MSF, 0);
		assertEquals(List.of("PileUp", "", " MSF: 12  Type: P  Check: 1234  ..", ""), m.getHeader());
		String[] names = { "alpha", "beta", "gamma" };
		String[] residues = { "MKVL.AGHWDEF", "MKVLSAGHYE..", "MRVL.AGHFNQF" };
		double[] weights = { 1.0, 0.5, 0.25 };
		for (int i = 0; i < 3; i++) {
			Sequence s = m.getSequence(i);
			assertEquals(names[i], s.getSpecies());
			assertEquals(residues[i], s.getEntireSequence());
			assertEquals(12, s.getLength());
			// The check values are expected as 1111, 2222 and 3333 for the three sequences.
			assertEquals(1111 * (i + 1), s.getCheck());
			assertEquals(weights[i], s.getWeight());
		}
		assertEquals(12, m.getMinSequenceLength());
	}

	@Test
	void typeByFileNamePicksReaderOrRejectsFile() throws Exception {
		assertEquals(1.0, read(AFA, 2).getSequence(1).getWeight());
		// Type 2 tells the files apart by name: the second MSF weight of 0.5 shows the MSF reader
		// ran, while FASTA gives 1.0.
		assertEquals(0.5, read(MSF, 2).getSequence(1).getWeight());

		// The same FASTA content under a .txt name, so only the extension can make type 2 refuse
		// it.
		Path txt = Files.copy(Path.of(AFA), dir.resolve("small.txt"));
		GridData g = new GridData("small.txt", txt.toString(), 2, 0);
		assertFalse(g.gridReadSuccessfuly());
		assertNull(g.getMultipleSequenceAlignment());
	}

	@Test
	void missingFileGivesNoAlignmentWithoutThrowing() {
		assertNull(read(dir.resolve("missing.afa").toString(), 1));
		assertNull(read(dir.resolve("missing.msf").toString(), 0));
	}
}
