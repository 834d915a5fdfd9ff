/*
 * Changes the frequency colour ranges in their dialog and checks the new colour both in the grid's
 * cell format and in an exported workbook. It then reloads the file, sees the changed ranges still
 * in force, and restores the defaults.
 */
package telbera.gui.jframes.frequencycolors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static telbera.gui.GuiTestSupport.all;
import static telbera.gui.GuiTestSupport.button;
import static telbera.gui.GuiTestSupport.frame;
import static telbera.gui.GuiTestSupport.load;
import static telbera.gui.GuiTestSupport.onEdt;

import java.io.File;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jxl.Workbook;
import jxl.format.Colour;
import telbera.data.GlobalData;
import telbera.gui.GlobalGUIData;

class FrequencyColorsJFrameTest {

	@TempDir
	File folder;

	/**
	 * Kept in a field so the block after the reload can press Restore Defaults on the same dialog.
	 */
	private FrequencyColorsJFrame dialog;

	/** The colour of the glutamic acid count in column 10, where 2 of 5 sequences have it */
	private static Colour glutamicAcidColour() {
		int row = Arrays.asList(GlobalData.gridData.getProfileGrid().getSortedAminoAcidSymbols()).indexOf("E");
		// Index 9 is alignment column 10; row is the symbol's place in the sorted order.
		return GlobalData.gridData.getProfileGrid().getEntireAlignment().getAminoAcidCounts()[9][row].getFormat().getBackgroundColor();
	}

	@Test
	void appliedRangesRecolourTheGridAndTheExportUntilTheDefaultsAreRestored() throws Exception {
		load("small.afa", 2);
		File excel = new File(folder, "colours.xls");
		onEdt(() -> {
			assertEquals(Colour.YELLOW, glutamicAcidColour());
			button(GlobalGUIData.gui.getGridParametersPanel(), "Frequency Colors").doClick();
			dialog = frame(FrequencyColorsJFrame.class);
			// the fourth range, 0.5 and orange, becomes 0.35 and sky blue
			all(dialog, JTextField.class, f -> true).get(3).setText("0.35");
			all(dialog, JComboBox.class, c -> true).get(3).setSelectedIndex(GlobalGUIData.getColorIndexWithName("sky blue"));
			// a threshold that is not a number keeps its value
			all(dialog, JTextField.class, f -> true).get(5).setText("ninety");
			button(dialog, "Apply").doClick();
			// 2 of 5 is 0.4, which reaches the new 0.35 threshold, so the cell turns sky blue.
			assertEquals(Colour.SKY_BLUE, glutamicAcidColour());
			// The refused text is replaced by the kept 0.9 after Apply.
			assertEquals("0.9", all(dialog, JTextField.class, f -> true).get(5).getText());

			GlobalGUIData.gui.getExportPanel().getOutputFileBlank().setText(excel.getPath());
			button(GlobalGUIData.gui.getExportPanel(), "Export").doClick();
		});
		Workbook workbook = Workbook.getWorkbook(excel);
		// The exported grid sheet has four rows above the counts and two columns before the first
		// alignment column.
		int row = 4 + Arrays.asList(GlobalData.gridData.getProfileGrid().getSortedAminoAcidSymbols()).indexOf("E");
		assertEquals(Colour.SKY_BLUE, workbook.getSheet(0).getCell(2 + 9, row).getCellFormat().getBackgroundColour());
		workbook.close();

		load("small.afa", 2);
		onEdt(() -> {
			// Reloading keeps the applied ranges.
			assertEquals(Colour.SKY_BLUE, glutamicAcidColour());
			// loading hid the dialog, which keeps its rows
			button(dialog, "Restore Defaults").doClick();
			// Restoring brings back yellow, the colour from before Apply.
			assertEquals(Colour.YELLOW, glutamicAcidColour());
		});
	}
}
