/*
 * Loads small.afa and analyses it with human as template and mouse as highlight, then exports it
 * as an Excel workbook through GridData and reads the file back with jxl to check cell text,
 * numbers and formats. The first sheet holds the grid in tiers of position, major-residue,
 * template and highlight rows, then residue counts in hydropathy order, followed by a colour
 * legend. A Flags sheet and a PlotSim sheet follow. Further tests cover a second export in one
 * run, a comma-decimal default locale, targets that cannot be written and highlight borders.
 */
package telbera.file.writers.excel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.CellFormat;
import jxl.format.Colour;
import telbera.data.AnalysisOptions;
import telbera.data.GlobalData;
import telbera.data.calculations.GridData;
import telbera.data.calculations.MultipleSequenceAlignment;

class ExcelExportTest {

	// Hydropathy descending rows: I V L F C M A G T S W Y P H N D Q E K R -
	static final int ROW_M = 5, ROW_P = 12, ROW_Q = 16, ROW_E = 17, TIER = 28, COUNTS = 4;

	@TempDir
	Path dir;

	GridData g;

	@BeforeEach
	void analyzeSmallAfa() {
		// GlobalData fields are static and shared across the run, so each test starts from fresh
		// options and its own GridData.
		GlobalData.analysisOptions = new AnalysisOptions();
		g = new GridData("small.afa", "src/test/resources/small.afa", 1, 0);
		GlobalData.gridData = g;
		MultipleSequenceAlignment m = g.getMultipleSequenceAlignment();
		AnalysisOptions o = GlobalData.analysisOptions;
		o.setTemplateSequence(m.getSequence(0)); // human
		o.setHighlightSequence(m.getSequence(1)); // mouse
		o.setHighlightSequenceColour(Colour.OCEAN_BLUE);
		o.setSimilarityParametersEnabled(true);
		// Sort type 2 is Hydropathy in the sort list, and descending order gives the first sheet
		// name "Hydropathy Descending-mouse".
		o.setSortType(2);
		o.setSortAscending(false);
		// The 3 shows up as WS_3 in the PlotSim sheet name checked below.
		g.setAnalysisParameters(null, 3, 8, 0.5, true, true);
		g.analyze(false);
		g.setFirstColumn(1);
		g.setLastColumn(20);
	}

	private Workbook export(String name) throws Exception {
		File file = dir.resolve(name).toFile();
		g.updateOutputFile(file.getPath());
		// Eight columns per tier split columns 1 to 20 into 1–8, 9–16 and a partial 17–20, so the
		// legend starts after three tiers, at row 3 * TIER.
		g.setColumnsPerTier(8);
		g.outputExcelFile();
		return Workbook.getWorkbook(file);
	}

	/**
	 * Casts to NumberCell, so a value written as text fails with a ClassCastException rather than
	 * comparing as a string.
	 */
	private static double number(Sheet s, int col, int row) {
		return ((NumberCell) s.getCell(col, row)).getValue();
	}

	@Test
	void exportWritesTieredGridLegendFlagsAndPlotSim() throws Exception {
		Workbook w = export("out.xls");
		assertArrayEquals(new String[] { "Hydropathy Descending-mouse", "Flags", "PlotSim_WS_3_Unweighted" }, w.getSheetNames());

		Sheet grid = w.getSheet(0);
		assertEquals("Posn", grid.getCell(1, 0).getContents());
		assertEquals(1, number(grid, 2, 0));
		assertEquals("Major", grid.getCell(1, 1).getContents());
		assertEquals("M", grid.getCell(2, 1).getContents());
		assertEquals("human", grid.getCell(1, 2).getContents());
		assertEquals("mouse", grid.getCell(1, 3).getContents());
		assertEquals("Methionine", grid.getCell(0, COUNTS + ROW_M).getContents());
		// All five sequences have M in column 1, so its count is 5 and it gets the red band.
		assertEquals(5, number(grid, 2, COUNTS + ROW_M));
		assertEquals(Colour.RED, grid.getCell(2, COUNTS + ROW_M).getCellFormat().getBackgroundColour());
		// second tier: alignment columns 9..16, P conserved in column 14
		assertEquals("Posn", grid.getCell(1, TIER).getContents());
		assertEquals(9, number(grid, 2, TIER));
		// Alignment column 14 sits at sheet column 2 + (14 - 9) = 7 in the second tier.
		assertEquals(5, number(grid, 7, TIER + COUNTS + ROW_P));
		assertEquals(Colour.RED, grid.getCell(7, TIER + COUNTS + ROW_P).getCellFormat().getBackgroundColour());
		// partial third tier: columns 17..20
		assertEquals(17, number(grid, 2, 2 * TIER));
		// Sheet column 6 of the third tier would be alignment column 21, past the last exported
		// column, so it stays empty.
		assertEquals("", grid.getCell(6, 2 * TIER).getContents());

		int legend = 3 * TIER;
		assertEquals("Threshold", grid.getCell(0, legend).getContents());
		assertEquals("Color", grid.getCell(1, legend).getContents());
		assertEquals(0.9, number(grid, 0, legend + 6));
		assertEquals("Red", grid.getCell(1, legend + 6).getContents());
		assertEquals(Colour.RED, grid.getCell(1, legend + 6).getCellFormat().getBackgroundColour());
		assertEquals("Sequences:", grid.getCell(0, legend + 7).getContents());
		assertEquals(5, number(grid, 1, legend + 7));

		Sheet flags = w.getSheet(1);
		assertEquals("X", flags.getCell(0, 0).getContents());
		assertEquals("zebrafish", flags.getCell(1, 0).getContents());
		assertEquals(9, number(flags, 2, 0));
		// Zebrafish's X at column 9 is the only flagged residue, giving one row.
		assertEquals(1, flags.getRows());

		Sheet plot = w.getSheet(2);
		// One row per alignment column, so row 5 is column 6.
		assertEquals(20, plot.getRows());
		assertEquals(20, number(plot, 0, 19));
		assertEquals(0.8, number(plot, 1, 5));
		w.close();
	}

	@Test
	void secondExportInTheSameRunIsReadableWithItsFormats() throws Exception {
		// The first workbook is written and closed before the second, so formats made for one
		// export must still work in the next in the same run.
		export("first.xls").close();
		Workbook w = export("second.xls");
		Sheet grid = w.getSheet(0);
		for (int row : new int[] { 0, 1, TIER, TIER + 1 }) {
			Cell label = grid.getCell(1, row);
			assertEquals(row % TIER == 0 ? "Posn" : "Major", label.getContents());
			assertEquals(700, label.getCellFormat().getFont().getBoldWeight());
			assertEquals(Alignment.RIGHT, label.getCellFormat().getAlignment());
		}
		assertEquals(5, number(grid, 2, COUNTS + ROW_M));
		w.close();
	}

	@Test
	void plotSimValuesAreWrittenUnderACommaDecimalLocale() throws Exception {
		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma; finally restores the old locale so later
		// tests run under it.
		Locale.setDefault(Locale.GERMANY);
		try {
			Workbook w = export("comma.xls");
			assertEquals(0.8, number(w.getSheet(2), 1, 5));
			w.close();
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void exportThatCannotBeWrittenThrows() {
		// The directory "missing" is never created, so the file cannot be opened; /dev/full below
		// opens, but every write to it fails.
		g.updateOutputFile(dir.resolve("missing").resolve("out.xls").toString());
		assertThrows(IOException.class, g::outputExcelFile);
		g.updateOutputFile("/dev/full"); // a disk with no room left
		assertThrows(IOException.class, g::outputExcelFile);
	}

	@Test
	void highlightResidueDifferingFromTemplateIsBoxedInHighlightColour() throws Exception {
		Workbook w = export("out.xls");
		Sheet grid = w.getSheet(0);
		// alignment column 10: human E, mouse Q (second tier, sheet column 3)
		CellFormat q = grid.getCell(3, TIER + COUNTS + ROW_Q).getCellFormat();
		// Each of the four sides must carry a thin border in the highlight colour set in
		// analyzeSmallAfa.
		for (Border b : new Border[] { Border.LEFT, Border.RIGHT, Border.TOP, Border.BOTTOM }) {
			assertEquals(BorderLineStyle.THIN, q.getBorderLine(b));
			assertEquals(Colour.OCEAN_BLUE, q.getBorderColour(b));
		}
		// not the template's E there, nor mouse's M in column 1 where it equals human's
		assertEquals(BorderLineStyle.NONE, grid.getCell(3, TIER + COUNTS + ROW_E).getCellFormat().getBorderLine(Border.LEFT));
		assertEquals(BorderLineStyle.NONE, grid.getCell(2, COUNTS + ROW_M).getCellFormat().getBorderLine(Border.LEFT));
		w.close();
	}
}
