/*
 * Starts the program and checks the main window's four panels, and what a fresh, unloaded window
 * allows. It then loads small.afa and checks the filled dropdowns, the grid window and the
 * similarity results. A file whose type can't be told, or one that doesn't exist, must bring up a
 * message and leave the loaded GridData in place.
 */
package telbera.gui.jframes.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telbera.gui.GuiTestSupport.all;
import static telbera.gui.GuiTestSupport.frame;
import static telbera.gui.GuiTestSupport.load;
import static telbera.gui.GuiTestSupport.onEdt;

import java.awt.Component;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import telbera.data.GlobalData;
import telbera.data.calculations.GridData;
import telbera.data.profilegrid.Text;
import telbera.gui.GlobalGUIData;
import telbera.gui.GuiTestSupport;
import telbera.gui.jframes.profilegrid.ProfileGridJFrame;

class MainJFrameTest {

	@Test
	void startShowsTheFourPanelsWithOnlyTheLoadPanelUsable() throws Exception {
		GuiTestSupport.start();
		onEdt(() -> {
			MainJFrame gui = GlobalGUIData.gui;
			assertTrue(gui.isVisible());
			assertEquals("TelbeRa", gui.getTitle());
			// The content pane holds exactly these four panels, in this order.
			assertEquals(Arrays.asList(gui.getLoadAlignmentPanel(), gui.getGridParametersPanel(),
					gui.getSimilarityParametersPanel(), gui.getExportPanel()),
					Arrays.asList(gui.getContentPane().getComponents()));

			// A new window rather than the shared one shows the state before any load; it is
			// disposed at the end.
			MainJFrame unloaded = new MainJFrame();
			assertTrue(unloaded.getLoadAlignmentPanel().getLoadFileBlank().isEnabled());
			assertFalse(unloaded.getLoadAlignmentPanel().getLoadFileButton().isEnabled());
			for (Component control : unloaded.getGridParametersPanel().getComponents())
				assertFalse(control.isEnabled());
			for (Component control : unloaded.getSimilarityParametersPanel().getEnabledSimilaritiesJPanel().getComponents())
				assertFalse(control.isEnabled());
			assertFalse(GuiTestSupport.button(unloaded.getExportPanel(), "Export").isEnabled());
			unloaded.dispose();
		});
	}

	@Test
	void loadFillsTheDropdownsAndShowsTheGrid() throws Exception {
		load("small.afa", 2);
		onEdt(() -> {
			List<JComboBox> combos = all(GlobalGUIData.gui.getGridParametersPanel(), JComboBox.class, c -> true);
			// template, highlight, highlight colour, sort type, as the panel adds them
			List<String> species = Arrays.asList("human", "mouse", "chicken", "frog", "zebrafish");
			assertEquals(species, items(combos.get(0)));
			assertEquals(species, items(combos.get(1)));
			// Index 2, Hydropathy, is the sort type that ExcelExportTest sets.
			assertEquals(Arrays.asList("Symbol", "Name", "Hydropathy", "Molecular Weight", "Isoelectric Point"), items(combos.get(3)));
			assertTrue(frame(ProfileGridJFrame.class).isVisible());
			// small.afa has 20 alignment columns.
			assertEquals(20, GlobalData.gridData.getProfileGrid().getSequenceLength());
		});
	}

	@Test
	void computeWithTheSimilarityPlotLeavesPlotValuesAndMotifLabels() throws Exception {
		load("small.afa", 2);
		GuiTestSupport.computeSimilarityPlot();
		onEdt(() -> {
			// One plot value per alignment column.
			assertEquals(20, GlobalData.gridData.getProfileGrid().getPlotSimValues().size());
			Text[] labels = GlobalData.gridData.getProfileGrid().getEntireAlignment().getMotifNumberingRow();
			assertTrue(Arrays.stream(labels).anyMatch(label -> label.getValue().equals("Mot 0")));
			assertTrue(Arrays.stream(labels).anyMatch(label -> label.getValue().equals("Var 0")));
			// computeSimilarityPlot has already waited for the values, and by then the panel no
			// longer reports computing.
			assertFalse(GlobalGUIData.gui.getSimilarityParametersPanel().currentlyComputing());
		});
	}

	@Test
	void aFileWhoseTypeCannotBeToldOrThatCannotBeReadIsRefusedAndTheLoadedOneStays() throws Exception {
		load("small.afa", 2);
		GridData loaded = GlobalData.gridData;
		// small.aln's extension doesn't give the type, and missing.afa doesn't exist; both must
		// show the same message.
		for (String file : new String[] { "small.aln", "missing.afa" }) {
			onEdt(() -> {
				LoadAlignmentJPanel panel = GlobalGUIData.gui.getLoadAlignmentPanel();
				panel.getLoadFileBlank().setText("src/test/resources/" + file);
				// invokeLater keeps the modal message dialog from blocking onEdt;
				// closeMessageDialog waits for it and closes it.
				SwingUtilities.invokeLater(() -> panel.getLoadFileButton().doClick());
			});
			assertTrue(GuiTestSupport.closeMessageDialog().contains("can't be told"));
			// The same object, so the refused load didn't replace the GridData.
			onEdt(() -> assertSame(loaded, GlobalData.gridData));
		}
	}

	/**
	 * Copies the combo's items in order, so the lists compare with equals.
	 */
	private static List<Object> items(JComboBox<?> combo) {
		Object[] items = new Object[combo.getItemCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = combo.getItemAt(i);
		return Arrays.asList(items);
	}
}
