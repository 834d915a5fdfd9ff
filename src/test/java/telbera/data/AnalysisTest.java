/*
 * Tests the analysis end to end on small alignment files. Each test loads one through GridData,
 * runs the analysis as the program does and checks the resulting ProfileGrid: residue counts, the
 * gap row, conservation colours, the major row, regions, unknown symbols, sort flags, BLOSUM62
 * lookups and DNA input. GridData works through the globals in GlobalData, so each test starts
 * with fresh analysis options and no grid data. The helpers read counts and colours by residue
 * symbol rather than by row number.
 */
package telbera.data;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jxl.format.Colour;
import telbera.data.calculations.AminoAcidConstants;
import telbera.data.calculations.GridData;
import telbera.data.calculations.MultipleSequenceAlignment;
import telbera.data.profilegrid.ConservationRange;
import telbera.data.profilegrid.ProfileGrid;
import telbera.data.profilegrid.UnknownSymbol;

class AnalysisTest {

	/**
	 * Relative paths, resolved against the working directory the tests run in.
	 */
	static final String AFA = "src/test/resources/small.afa", MSF = "src/test/resources/small.msf";

	/**
	 * JUnit supplies a new temporary directory for each test, used for the spreadsheet path and
	 * for the DNA files written.
	 */
	@TempDir
	Path dir;

	/**
	 * Set by analyze so a test can reach the GridData behind the returned grid.
	 */
	GridData g;

	@BeforeEach
	void reset() {
		GlobalData.analysisOptions = new AnalysisOptions();
		GlobalData.gridData = null;
	}

	/** Loads and analyses as the program does: template = first, highlight = second sequence. */
	private ProfileGrid analyze(String path, int typeOfMSA, int alignmentType, int sortType, double threshold,
			ConservationRange range) {
		// The first argument is only the file name, the second the full path; the type indices are
		// those of the load panel's combo boxes.
		g = new GridData(Path.of(path).getFileName().toString(), path, typeOfMSA, alignmentType);
		GlobalData.gridData = g;
		MultipleSequenceAlignment m = g.getMultipleSequenceAlignment();
		AnalysisOptions o = GlobalData.analysisOptions;
		o.setTemplateSequence(m.getSequence(0));
		o.setHighlightSequence(m.getSequence(1));
		o.setHighlightSequenceColour(Colour.OCEAN_BLUE);
		o.setSimilarityParametersEnabled(true);
		o.setSortType(sortType);
		o.setSortAscending(false);
		if (range != null)
			g.setConservationRange(range);
		// The second argument is the window size, as the long-window test shows by passing 25
		// there.
		g.setAnalysisParameters(dir.resolve("out.xls").toString(), 3, 8, threshold, true, true);
		g.analyze(false);
		return g.getProfileGrid();
	}

	private ProfileGrid analyzeAfa(double threshold) {
		// Unweighted AFA, protein, and sort type 2 descending, which the first test shows is
		// Hydropathy Descending.
		return analyze(AFA, 1, 0, 2, threshold, null);
	}

	private static int row(ProfileGrid p, String symbol) {
		// indexOf gives -1 for a symbol that is not a row, so count and colour would then fail
		// with an index out of bounds.
		return Arrays.asList(p.getSortedAminoAcidSymbols()).indexOf(symbol);
	}

	private static double count(ProfileGrid p, int column, String symbol) {
		return p.getEntireAlignment().getAminoAcidCounts()[column][row(p, symbol)].getValue();
	}

	private static Colour colour(ProfileGrid p, int column, String symbol) {
		return p.getEntireAlignment().getAminoAcidCounts()[column][row(p, symbol)].getFormat().getBackgroundColor();
	}

	private static String major(ProfileGrid p, int column) {
		return p.getEntireAlignment().getMajorAminoAcidRow()[column].getValue();
	}

	private static double columnSum(ProfileGrid p, int column) {
		// Sums every row, the gap row included.
		return Arrays.stream(p.getEntireAlignment().getAminoAcidCounts()[column]).mapToDouble(n -> n.getValue()).sum();
	}

	@Test
	void countsResiduesPerColumnInHydropathyDescendingOrder() {
		ProfileGrid p = analyzeAfa(0.5);
		assertEquals("Hydropathy Descending", p.getSortType());
		assertEquals(Arrays.asList("I", "V", "L", "F", "C", "M", "A", "G", "T", "S", "W", "Y", "P", "H", "N", "D", "Q",
				"E", "K", "R", "-"), Arrays.asList(p.getSortedAminoAcidSymbols()));
		assertEquals(5, count(p, 0, "M")); // zebrafish's lowercase m counts too
		assertEquals(2, count(p, 11, "T"));
		assertEquals(4, columnSum(p, 8)); // the unknown X is counted nowhere
	}

	@Test
	void gapsAreCountedOnceInTheLastRow() {
		ProfileGrid p = analyzeAfa(0.5);
		assertEquals(1, count(p, 10, "-"));
		assertEquals(2, count(p, 12, "-"));
		// One gap plus four residues, so gaps count toward the column's total.
		assertEquals(5, columnSum(p, 10));

		p = analyze(MSF, 0, 0, 2, 0.5, null); // MSF gaps are '.'
		assertEquals(2, count(p, 4, "-"));
		assertEquals(1, count(p, 10, "-"));
		assertEquals(3, columnSum(p, 4));
	}

	@Test
	void conservationColoursFollowTheDefaultRanges() {
		ProfileGrid p = analyzeAfa(0.5);
		assertEquals(Colour.RED, colour(p, 0, "M")); // 5/5
		assertEquals(Colour.GREEN, colour(p, 18, "A")); // 4/5
		assertEquals(Colour.YELLOW, colour(p, 11, "T")); // 2/5
		assertEquals(Colour.GRAY_25, colour(p, 7, "I")); // 1/5
		assertEquals(Colour.WHITE, colour(p, 0, "I")); // 0/5
	}

	@Test
	void conservationColourThresholdIsInclusiveAndHighestReachedWins() {
		// Colours are paired with thresholds by position: RED at 0.4, BLUE at 0.2.
		ConservationRange unordered = new ConservationRange(new Colour[] { Colour.RED, Colour.BLUE }, new Double[] { 0.4, 0.2 });
		ProfileGrid p = analyze(AFA, 1, 0, 2, 0.5, unordered);
		assertEquals(Colour.RED, colour(p, 11, "T")); // 0.4 is not overwritten by the later 0.2
		assertEquals(Colour.BLUE, colour(p, 7, "I")); // exactly 0.2
		// No range starts at 0, so a residue absent from the column gets no colour at all rather
		// than white.
		assertNull(colour(p, 0, "I"));
	}

	@Test
	void majorRowNeedsCountAboveThresholdAndNoGap() {
		ProfileGrid p = analyzeAfa(0.5);
		assertEquals("M", major(p, 0));
		assertEquals("A", major(p, 18));
		assertEquals("", major(p, 11)); // T 2 < 2.5

		assertEquals("", major(analyzeAfa(0.4), 11)); // T 2 is not above 2.0

		// 0.3 × 5 = 1.5, so a count of 2 is now above the bar.
		p = analyzeAfa(0.3);
		assertEquals("T", major(p, 11));
		assertEquals("", major(p, 12)); // the gap (2) is the most frequent
	}

	@Test
	void similarityAnalysisFindsRegionsAndUnknownSymbols() {
		ProfileGrid p = analyzeAfa(0.5);
		assertArrayEquals(new int[] { 1, 7, 14, 19 }, p.getMotifEndpointIndices());
		assertArrayEquals(new int[] { 0, 0, 8, 13 }, g.getMSA().getVariableEndpointIndices());
		// One plot value per alignment column.
		assertEquals(20, p.getPlotSimValues().size());
		assertEquals("Var 1", p.getEntireAlignment().getMotifNumberingRow()[8].getValue());
		assertEquals("Mot 1", p.getEntireAlignment().getMotifNumberingRow()[14].getValue());

		assertEquals(1, p.getUnknownSymbolsInSequence().size());
		UnknownSymbol x = p.getUnknownSymbolsInSequence().get(0);
		assertEquals("X", x.getSymbol());
		assertEquals(1, x.getNumberOfSpecies());
		assertEquals("zebrafish", x.getUnknownSymbolSpeciesAndLocation(0).getSpecies());
		assertEquals(9, x.getUnknownSymbolSpeciesAndLocation(0).getLocation(0));
	}

	@Test
	void sortChangedFlagIsClearedWhenTheSortIsRedone() {
		analyzeAfa(0.5);
		AnalysisOptions o = GlobalData.analysisOptions;
		assertFalse(o.getSortTypeChanged());

		// A sort different from the current one raises both flags; convertSortedDataToProfileGrid
		// re-sorts and clears them, and setting the same sort again leaves them down.
		o.setSortType(3);
		o.setSortAscending(true);
		assertTrue(o.getSortTypeChanged());
		assertTrue(o.getSortAscendingChanged());

		g.convertSortedDataToProfileGrid();
		assertEquals("Molecular Weight Ascending", g.getProfileGrid().getSortType());
		// G, the lightest residue, comes first in molecular weight ascending.
		assertEquals("G", g.getProfileGrid().getSortedAminoAcidSymbols()[0]);
		assertFalse(o.getSortTypeChanged());
		assertFalse(o.getSortAscendingChanged());

		o.setSortType(3);
		o.setSortAscending(true);
		assertFalse(o.getSortTypeChanged());
		assertFalse(o.getSortAscendingChanged());
	}

	@Test
	void blosum62IgnoresCaseAndScoresOtherSymbolsAsStar() {
		AminoAcidConstants blosum = new AminoAcidConstants();
		assertEquals(11, blosum.getMatrixValue("W", "W"));
		assertEquals(-1, blosum.getMatrixValue("A", "R"));
		assertEquals(2, blosum.getMatrixValue("Y", "H"));
		// A lowercase a scores as A, giving the A–A value 4.
		assertEquals(4, blosum.getMatrixValue("a", "A"));
		assertEquals(0, blosum.getMatrixValue("X", "A"));
		assertEquals(-4, blosum.getMatrixValue("-", "A"));
		// The gap and J both score -4 against A, like the star column; a gap against a dot scores
		// star against star, which is 1.
		assertEquals(-4, blosum.getMatrixValue("A", "J"));
		assertEquals(1, blosum.getMatrixValue("-", "."));
	}

	@Test
	void regionsAreDroppedWhenTheGridIsRebuiltWithoutAnAnalysis() {
		assertEquals(2, analyzeAfa(0.5).getNumberOfMotifRegions());
		g.setAnalysisParameters(dir.resolve("out.xls").toString(), 3, 8, 0.5, true, false); // clears the analysis
		g.convertSortedDataToProfileGrid();
		assertNull(g.getProfileGrid().getMotifEndpointIndices());
		assertEquals(0, g.getProfileGrid().getNumberOfMotifRegions());
		assertEquals(0, g.getProfileGrid().getNumberOfVariableRegions());
	}

	@Test
	void windowLongerThanTheAlignmentGivesAFlatPlot() {
		analyzeAfa(0.5);
		// A window of 25 is longer than the 20 columns; the plot still has one value per column,
		// all zero.
		g.setAnalysisParameters(dir.resolve("out.xls").toString(), 25, 8, 0.5, true, true);
		g.analyze(false);
		assertEquals(20, g.getProfileGrid().getPlotSimValues().size());
		assertTrue(g.getProfileGrid().getPlotSimValues().stream().allMatch(v -> v == 0));
	}

	@Test
	void dnaColumnsAreScoredAsNucleotides() throws Exception {
		Path dna = dir.resolve("same.afa");
		// Three identical sequences, so every column is fully conserved.
		Files.writeString(dna, ">s1\nACGTACGTAC\n>s2\nACGTACGTAC\n>s3\nACGTACGTAC\n");
		ProfileGrid p = analyze(dna.toString(), 1, 1, 0, 0.5, null);
		// every column is conserved, so every full window scores the same, whichever nucleotides
		for (int column = 1; column < 9; column++)
			assertEquals(1.0, p.getPlotSimValues().get(column), 1e-9);
	}

	@Test
	void dnaAlignmentCountsNucleotidesWithGapLast() throws Exception {
		Path dna = dir.resolve("dna.afa");
		Files.writeString(dna, ">s1\nACGT-A\n>s2\nACGTTa\n>s3\nAC-TNA\n>s4\nAGGT-A\n");
		ProfileGrid p = analyze(dna.toString(), 1, 1, 0, 0.5, null);
		// A DNA alignment offers only two sort types, and sort type 0 descending gives the
		// nucleotides in reverse alphabetical order with the gap last.
		assertArrayEquals(new String[] { "Symbol", "Name" }, g.getAlignmentConstants().getSortTypes());
		assertArrayEquals(new String[] { "T", "G", "C", "A", "-" }, p.getSortedAminoAcidSymbols());
		assertEquals(4, count(p, 0, "A"));
		assertEquals(3, count(p, 1, "C"));
		// Column 1 holds C, C, C, G.
		assertEquals(1, count(p, 1, "G"));
		assertEquals(1, count(p, 2, "-"));
		assertEquals(2, count(p, 4, "-"));
		assertEquals(3, columnSum(p, 4)); // N is not a nucleotide
		// The lowercase a in s2's last column counts as A, giving 4.
		assertEquals(4, count(p, 5, "A"));
		assertEquals("N", p.getUnknownSymbolsInSequence().get(0).getSymbol());
	}
}
