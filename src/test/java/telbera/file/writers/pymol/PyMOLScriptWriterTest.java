/*
 * Drives the Export panel of the running program to write PyMOL scripts for small.afa and checks
 * their select lines: ident, bin90, highlight, and the motif and variable regions from the
 * similarity plot. Regions are cut to the chosen column range and follow the ruler's start
 * position, while the other selections also list columns outside the range. A script that can't be
 * written brings up a message dialog.
 */
package telbera.file.writers.pymol;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telbera.gui.GuiTestSupport.all;
import static telbera.gui.GuiTestSupport.button;
import static telbera.gui.GuiTestSupport.load;
import static telbera.gui.GuiTestSupport.onEdt;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import telbera.gui.GlobalGUIData;
import telbera.gui.GuiTestSupport;
import telbera.gui.jframes.main.ExportJPanel;

class PyMOLScriptWriterTest {

	@TempDir
	File folder;

	/** Exports the columns first to last as a PyMOL script, as the Export panel does. */
	private static void export(File script, String first, String last) {
		ExportJPanel export = GlobalGUIData.gui.getExportPanel();
		// Output type 1 is the PyMOL script in these tests.
		export.setOutputFileType(1);
		export.getOutputFileBlank().setText(script.getPath());
		// The column selection panel's first two text fields, in component order, hold the first
		// and last column.
		List<JTextField> range = all(export.getColumnsSelectionPanel(), JTextField.class, f -> true);
		range.get(0).setText(first);
		range.get(1).setText(last);
		button(export, "Export").doClick();
	}

	@Test
	void writesTheConservedHighlightedAndSimilaritySelectionsOfTheChosenColumns() throws Exception {
		load("small.afa", 2);
		GuiTestSupport.computeSimilarityPlot();
		File script = new File(folder, "small.pml");
		onEdt(() -> {
			// highlight mouse against the template human
			all(GlobalGUIData.gui.getGridParametersPanel(), JComboBox.class, c -> true).get(1).setSelectedIndex(1);
			export(script, "3", "15");
		});
		String text = new String(Files.readAllBytes(script.toPath()));
		// columns 1 to 7 and 14 to 18 and 20 are the same in all five sequences
		assertTrue(text.contains("select ident, resi 1+2+3+4+5+6+7+14+15+16+17+18+20\n"));
		assertTrue(text.contains("select bin90, resi 1+2+3+4+5+6+7+14+15+16+17+18+20\n"));
		assertTrue(text.contains("select highlight, resi 8+9+10+11+12+13\n"));
		// the regions are var 1-2, mot 3-8, var 9-14 and mot 15-20, cut to columns 3 to 15
		assertTrue(text.contains("select mot0, resi 3-8\nselect var0, resi 9-14\nselect mot1, resi 15-15\n"));
	}

	@Test
	void onlyTheRegionsThatReachIntoTheRangeAreWritten() throws Exception {
		load("small.afa", 2);
		GuiTestSupport.computeSimilarityPlot();
		File script = new File(folder, "later.pml"), before = new File(folder, "before.pml");
		JTextField start = all(GlobalGUIData.gui.getGridParametersPanel().getPositionRulerJPanel(), JTextField.class, f -> true).get(0);
		// The ruler start is shared with later tests, so finally puts it back to 1 even if an
		// export fails.
		try {
			onEdt(() -> {
				// the ruler starts at 10: the regions become var 10-11, mot 12-17, var 18-23 and mot 24-29
				start.setText("10");
				GlobalGUIData.gui.getGridParametersPanel().updatePositionStart();
				export(script, "1", "20");
				export(before, "1", "5");
			});
		} finally {
			onEdt(() -> {
				start.setText("1");
				GlobalGUIData.gui.getGridParametersPanel().updatePositionStart();
			});
		}
		String text = new String(Files.readAllBytes(script.toPath()));
		// var1 at 18-23 is cut to 18-20, and mot1 at 24-29 lies wholly past 20, so it is left out.
		assertTrue(text.contains("select var0, resi 10-11\nselect mot0, resi 12-17\nselect var1, resi 18-20\n"));
		assertFalse(text.contains("mot1"));
		text = new String(Files.readAllBytes(before.toPath()));
		// Columns 1 to 5 end before the first region at 10, so no region line is written.
		assertFalse(text.contains("select var") || text.contains("select mot"));
	}

	@Test
	void aScriptThatCannotBeWrittenIsReported() throws Exception {
		load("small.afa", 2);
		// invokeLater lets onEdt return before the modal error dialog blocks the event thread;
		// closeMessageDialog then waits for it.
		onEdt(() -> SwingUtilities.invokeLater(() -> export(new File(folder, "missing/out.pml"), "1", "20")));
		assertTrue(GuiTestSupport.closeMessageDialog().contains("could not be written"));
	}
}
