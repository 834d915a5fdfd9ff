package telbera.file.writers.pymol;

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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import telbera.gui.GlobalGUIData;
import telbera.gui.GuiTestSupport;
import telbera.gui.jframes.main.ExportJPanel;

class PyMOLScriptWriterTest {

	@TempDir
	File folder;

	@Test
	void writesTheConservedHighlightedAndSimilaritySelectionsOfTheChosenColumns() throws Exception {
		load("small.afa", 2);
		GuiTestSupport.computeSimilarityPlot();
		File script = new File(folder, "small.pml");
		onEdt(() -> {
			// highlight mouse against the template human
			all(GlobalGUIData.gui.getGridParametersPanel(), JComboBox.class, c -> true).get(1).setSelectedIndex(1);
			ExportJPanel export = GlobalGUIData.gui.getExportPanel();
			export.setOutputFileType(1);
			export.getOutputFileBlank().setText(script.getPath());
			List<JTextField> range = all(export.getColumnsSelectionPanel(), JTextField.class, f -> true);
			range.get(0).setText("3");
			range.get(1).setText("15");
			button(export, "Export").doClick();
		});
		String text = new String(Files.readAllBytes(script.toPath()));
		// columns 1 to 7 and 14 to 18 and 20 are the same in all five sequences
		assertTrue(text.contains("select ident, resi 1+2+3+4+5+6+7+14+15+16+17+18+20\n"));
		assertTrue(text.contains("select bin90, resi 1+2+3+4+5+6+7+14+15+16+17+18+20\n"));
		assertTrue(text.contains("select highlight, resi 8+9+10+11+12+13\n"));
		// the regions are var 1-2, mot 3-8, var 9-14 and mot 15-20, cut to columns 3 to 15
		assertTrue(text.contains("select mot0, resi 3-8\nselect var0, resi 9-14\nselect mot1, resi 15-15\n"));
	}
}
