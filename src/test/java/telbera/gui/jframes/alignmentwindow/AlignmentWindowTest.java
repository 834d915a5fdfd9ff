/*
 * Opens the alignment window from the sequences list of one grid cell and checks that it shows, in
 * a monospaced font, the template row first, then each sequence holding that cell's residue.
 */
package telbera.gui.jframes.alignmentwindow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static telbera.gui.GuiTestSupport.all;
import static telbera.gui.GuiTestSupport.button;
import static telbera.gui.GuiTestSupport.frame;
import static telbera.gui.GuiTestSupport.load;
import static telbera.gui.GuiTestSupport.onEdt;

import java.awt.Font;
import java.util.Arrays;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import telbera.data.GlobalData;
import telbera.gui.GlobalGUIData;
import telbera.gui.jframes.celldescription.CellDescriptionJFrame;

class AlignmentWindowTest {

	@Test
	void showsTheTemplateThenEachSequenceWithTheResidueInAlignedColumns() throws Exception {
		load("small.afa", 2);
		onEdt(() -> {
			// Column index 9 is alignment column 10, where human has E and zebrafish has a
			// lower-case e.
			int glutamicAcid = Arrays.asList(GlobalData.gridData.getProfileGrid().getSortedAminoAcidSymbols()).indexOf("E");
			GlobalGUIData.globalGUIData.setCellDescriptionDialogSelectedAminoAcid(glutamicAcid, 9);
			button(GlobalGUIData.gui.getGridParametersPanel(), "Sequences").doClick();
			button(frame(CellDescriptionJFrame.class), "Show Alignment").doClick();

			JTextArea text = all(frame(AlignmentWindow.class), JTextArea.class, t -> true).get(0);
			assertEquals(Font.MONOSPACED, text.getFont().getFamily());
			// Names are padded to one width so the residues line up.
			assertEquals("human     MKVLAGHWDERTYPLKVGAC\n"
					+ "human     MKVLAGHWDERTYPLKVGAC\n"
					+ "zebrafish mkvlaghiXePA-plkvgac\n", text.getText());
		});
	}
}
