/*
 * Loads small.afa and checks the profile grid window: the table's size, the colour and count each
 * cell renderer gives, and the species listed after a cell is clicked. It also checks that the
 * similarity plot appears in the scroll pane's column header only after it is computed.
 */
package telbera.gui.jframes.profilegrid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static telbera.gui.GuiTestSupport.all;
import static telbera.gui.GuiTestSupport.frame;
import static telbera.gui.GuiTestSupport.load;
import static telbera.gui.GuiTestSupport.onEdt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import telbera.data.GlobalData;
import telbera.gui.GlobalGUIData;
import telbera.gui.GuiTestSupport;
import telbera.gui.jframes.celldescription.CellDescriptionJFrame;

class ProfileGridJFrameTest {

	private static JScrollPane scrollPane() {
		// The first scroll pane in the grid frame holds the table in its viewport and the plot in
		// its column header.
		return all(frame(ProfileGridJFrame.class), JScrollPane.class, s -> true).get(0);
	}

	private static JTable grid() {
		return (JTable) scrollPane().getViewport().getView();
	}

	/** The grid row of a residue: five rows stand above the residues while highlight is template */
	private static int rowOf(String symbol) {
		return 5 + Arrays.asList(GlobalData.gridData.getProfileGrid().getSortedAminoAcidSymbols()).indexOf(symbol);
	}

	@Test
	void showsTheColumnsAndResidueRowsOfTheLoadedAlignment() throws Exception {
		load("small.afa", 2);
		onEdt(() -> {
			JTable grid = grid();
			assertEquals(20, grid.getColumnCount());
			// Five rows stand above the residues, and 21 residue rows follow.
			assertEquals(5 + 21, grid.getRowCount());
			// prepareRenderer returns the component as it would be painted, so its colour and text
			// are read without drawing.
			Component methionine = grid.prepareRenderer(grid.getCellRenderer(rowOf("M"), 0), rowOf("M"), 0);
			// All five sequences have M in column 1, which gives pure red and the count 5.
			assertEquals(new Color(255, 0, 0), methionine.getBackground());
			assertEquals("5", ((JLabel) methionine).getText());
			Component absent = grid.prepareRenderer(grid.getCellRenderer(rowOf("W"), 0), rowOf("W"), 0);
			// No sequence has W in column 1, so the cell is blank rather than showing 0.
			assertEquals("", ((JLabel) absent).getText());
		});
	}

	@Test
	void aClickOnACellListsItsSpeciesInTheSequencesWindow() throws Exception {
		load("small.afa", 2);
		onEdt(() -> {
			JTable grid = grid();
			Rectangle cell = grid.getCellRect(rowOf("E"), 9, true);
			// A click at the cell's centre, dispatched straight to the table, selects the residue
			// and column that the Sequences button then lists.
			grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_CLICKED, 0, 0,
					cell.x + cell.width / 2, cell.y + cell.height / 2, 1, false, MouseEvent.BUTTON1));
			GuiTestSupport.button(GlobalGUIData.gui.getGridParametersPanel(), "Sequences").doClick();
			JTextArea species = all(frame(CellDescriptionJFrame.class), JTextArea.class, t -> true).get(0);
			// Human and zebrafish are the two sequences with E in column 10.
			assertEquals("human\nzebrafish", species.getText());
		});
	}

	@Test
	void drawsTheSimilarityPlotOnceComputed() throws Exception {
		load("small.afa", 2);
		onEdt(() -> assertNull(scrollPane().getColumnHeader().getView()));
		GuiTestSupport.computeSimilarityPlot();
		onEdt(() -> {
			Component plot = scrollPane().getColumnHeader().getView();
			assertNotNull(plot);
			// The plot is painted off-screen into an image of its preferred size; setSize gives
			// the component that same size before paint.
			BufferedImage image = new BufferedImage(plot.getPreferredSize().width, plot.getPreferredSize().height, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = image.createGraphics();
			plot.setSize(plot.getPreferredSize());
			plot.paint(graphics);
			int red = 0;
			for (int x = 0; x < image.getWidth(); x++)
				for (int y = 0; y < image.getHeight(); y++)
					red += image.getRGB(x, y) == Color.RED.getRGB() ? 1 : 0;
			// More than 50 pure red pixels count as the threshold line and marked points being
			// drawn.
			assertTrue(red > 50, "threshold line and marked points");
		});
	}
}
