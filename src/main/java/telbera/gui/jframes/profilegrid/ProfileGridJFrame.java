/*
 * Draws the profile grid of GlobalData.gridData with two JTables in one scroll pane: the row-names
 * table as the row header, the grid table as the view, and the similarity plot as the column
 * header when the grid has plot values. run reads the grid, rebuilds the header rows and their
 * names, fires structure changes on both models, then sets column widths and the plot header. The
 * table models, the renderer and the plot read the outer fields grid, headerRows, headerRowNames
 * and the selection directly, so those fields must be set before the models are told to refresh. A
 * click is turned into a residue row and alignment column, stored, and passed to GlobalGUIData.
 */
package telbera.gui.jframes.profilegrid;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import telbera.data.GlobalData;
import telbera.data.calculations.GridData;
import telbera.data.profilegrid.Cell;
import telbera.data.profilegrid.Format;
import telbera.data.profilegrid.Numeric;
import telbera.data.profilegrid.ProfileGrid;
import telbera.data.profilegrid.Text;
import telbera.data.profilegrid.Tier;
import telbera.gui.GlobalGUIData;

import jxl.format.Colour;
import jxl.format.RGB;

/**
 * Shows the current ProfileGrid: one column per alignment column, the position, motif, major,
 * template and highlight rows above one row per sorted residue, and the similarity plot above the
 * grid once it is computed. A click on a residue cell selects it.
 */
public class ProfileGridJFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = -6215773418093866212L;

	private static final int PLOT_HEIGHT = 120;

	private static final int ROW_HEIGHT = 18;

	private static final Font CELL_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 11);

	private static final Font BOLD_CELL_FONT = CELL_FONT.deriveFont(Font.BOLD);

	/**
	 * At most two decimals and no trailing zeros: 2.0 gives 2, 0.456 gives 0.46.
	 */
	private static final DecimalFormat VALUE_FORMAT = new DecimalFormat("0.##");

	/**
	 * The grid drawn, null until run() and after resetDisplay()
	 */
	private ProfileGrid grid;

	private GridData gridDataShown;

	/**
	 * Rows of the grid above the residue rows
	 */
	private Vector<Text[]> headerRows = new Vector<Text[]>();

	private Vector<String> headerRowNames = new Vector<String>();

	/**
	 * The residue row and alignment column last clicked; a new alignment starts at 0, 0 as the
	 * Sequences window does
	 */
	private int selectedRow, selectedColumn;

	private ProfileGridTableModel gridModel = new ProfileGridTableModel();

	private JTable gridTable = new JTable(gridModel);

	private JTable rowNamesTable = new JTable(new RowNamesTableModel());

	private SimilarityPlot similarityPlot = new SimilarityPlot();

	private JScrollPane scrollPane = new JScrollPane(gridTable);

	private MenuBar menuBar = new MenuBar();

	private Menu fileMenu = new Menu("File");

	private Menu aboutMenu = new Menu("About");

	private MenuItem aboutMenuItem = new MenuItem("TelbeRa");

	private MenuItem quitMenuItem = new MenuItem("Quit");

	public ProfileGridJFrame() {
		super("ProfileGrid");
		addWindowListener(GlobalGUIData.globalGUIData);
		initializeMenuBar();

		gridTable.setDefaultRenderer(Object.class, new CellRenderer());
		rowNamesTable.setDefaultRenderer(Object.class, new CellRenderer());
		for (JTable table : new JTable[] { gridTable, rowNamesTable }) {
			// Without column headers, the scroll pane's column header slot is free for the
			// similarity plot.
			table.setTableHeader(null);
			// Auto resize off keeps the widths set by setColumnWidths and lets the grid scroll
			// sideways.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			table.setRowHeight(ROW_HEIGHT);
			table.setRowSelectionAllowed(false);
			table.setShowGrid(false);
			table.setFocusable(false);
		}

		gridTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				selectCellAt(e.getPoint());
			}
		});

		// As the row header, the names table scrolls vertically with the grid but stays put when
		// the grid scrolls sideways.
		scrollPane.setRowHeaderView(rowNamesTable);
		add(scrollPane);

		setSize(900, 650);
	}

	private void initializeMenuBar() {
		menuBar.add(fileMenu);
		menuBar.add(GlobalGUIData.profileGridOpenWindowsMenu);
		menuBar.add(aboutMenu);

		fileMenu.add(quitMenuItem);
		quitMenuItem.addActionListener(this);

		aboutMenu.add(aboutMenuItem);
		aboutMenuItem.addActionListener(this);

		setMenuBar(menuBar);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == quitMenuItem) {
			System.exit(0);
		}

		if (e.getSource() == aboutMenuItem) {
			GlobalGUIData.displayAboutDialog();
		}
	}

	/**
	 * Draws the current grid of GlobalData.gridData.
	 */
	public void run() {
		grid = GlobalData.gridData.getProfileGrid();
		// A different GridData object, compared by reference, resets the selection to 0, 0;
		// redrawing the same object keeps it.
		if (gridDataShown != GlobalData.gridData) {
			gridDataShown = GlobalData.gridData;
			selectedRow = 0;
			selectedColumn = 0;
		}

		// The order of these calls is the order of the rows on screen, and headerRows.size() is
		// the offset every residue index is taken from.
		Tier entireAlignment = grid.getEntireAlignment();
		headerRows.clear();
		headerRowNames.clear();
		addHeaderRow("Posn", entireAlignment.getPositionInAlignmentRow());
		addHeaderRow("Motifs", entireAlignment.getMotifNumberingRow());
		addHeaderRow("Major", entireAlignment.getMajorAminoAcidRow());
		addHeaderRow(grid.getTemplateSequenceName().getValue(), entireAlignment.getTemplateSequenceRow());
		addHeaderRow(grid.getHighlightSequenceName().getValue(), entireAlignment.getHighlightSequenceRow());
		// The highlight name is empty when the highlight sequence is the template.
		if (!grid.getHighlightSequenceName().getValue().equals("")) {
			addHeaderRow("Highlight Posn", entireAlignment.getHighlightSequenceArray());
		}

		// A structure change makes JTable rebuild its columns, which drops earlier widths, so the
		// widths are set again after each fire.
		gridModel.fireTableStructureChanged();
		((AbstractTableModel) rowNamesTable.getModel()).fireTableStructureChanged();
		setColumnWidths(gridTable, columnWidth());
		// Column 0 gets the widest row name; column 1, the symbols, gets the width of WW.
		setColumnWidths(rowNamesTable, rowNamesWidth(), textWidth(BOLD_CELL_FONT, "WW"));

		// Without plot values the column header is removed and the corner label is blank.
		scrollPane.setColumnHeaderView(grid.getPlotSimValues() != null ? similarityPlot : null);
		JLabel corner = new JLabel(grid.getPlotSimValues() != null ? "Similarity" : "");
		scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, corner);

		scrollPane.revalidate();
		repaint();
	}

	/**
	 * Drops the drawn grid, so the next run lays out the new grid from its start.
	 */
	public void resetDisplay() {
		// With grid null both models report no rows and no columns, and the plot paints only
		// white.
		grid = null;
		headerRows.clear();
		headerRowNames.clear();
		gridModel.fireTableStructureChanged();
		((AbstractTableModel) rowNamesTable.getModel()).fireTableStructureChanged();
		scrollPane.setColumnHeaderView(null);
		// Scrolls back to the top left, so a new grid is not shown at the old position.
		scrollPane.getViewport().setViewPosition(new Point(0, 0));
	}

	/**
	 * Shows the residue cell last clicked as selected.
	 */
	public void setSelectedCell() {
		// Only a repaint is needed, because the renderer reads selectedRow and selectedColumn each
		// time it draws.
		gridTable.repaint();
	}

	private void selectCellAt(Point point) {
		// Table row minus the header count gives the residue row: with 6 header rows, table row 8
		// is residue 2. A click on a header row or outside the rows, where rowAtPoint gives -1,
		// turns negative and is ignored.
		int row = gridTable.rowAtPoint(point) - headerRows.size();
		int column = gridTable.columnAtPoint(point);
		if (grid == null || row < 0 || column < 0)
			return;

		selectedRow = row;
		selectedColumn = column;
		GlobalGUIData.globalGUIData.setCellDescriptionDialogSelectedAminoAcid(row, column);
	}

	private void addHeaderRow(String name, Text[] row) {
		headerRowNames.add(name);
		headerRows.add(row);
	}

	/**
	 * Wide enough for every value and label of a column.
	 */
	private int columnWidth() {
		// Starts from the width of 000, so columns are never narrower than three digits; header
		// texts and formatted counts can only widen it.
		int width = textWidth(BOLD_CELL_FONT, "000");
		for (Text[] row : headerRows) {
			for (Text cell : row) {
				width = Math.max(width, textWidth(BOLD_CELL_FONT, cell.getValue()));
			}
		}
		for (Numeric[] column : grid.getEntireAlignment().getAminoAcidCounts()) {
			for (Numeric cell : column) {
				width = Math.max(width, textWidth(BOLD_CELL_FONT, valueText(cell)));
			}
		}
		return width + 6;
	}

	private int rowNamesWidth() {
		int width = 0;
		for (String name : headerRowNames) {
			width = Math.max(width, textWidth(BOLD_CELL_FONT, name));
		}
		for (String name : grid.getSortedAminoAcidNames()) {
			width = Math.max(width, textWidth(BOLD_CELL_FONT, name));
		}
		return width + 10;
	}

	private int textWidth(Font font, String text) {
		// A null text counts as zero width, so a cell without a value does not stop the scan.
		return text == null ? 0 : getFontMetrics(font).stringWidth(text);
	}

	private static void setColumnWidths(JTable table, int... widths) {
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn column = table.getColumnModel().getColumn(i);
			// The index is capped at the last width, so the last given width repeats: one width
			// sets every column, two set column 0 and then all the rest.
			column.setPreferredWidth(widths[Math.min(i, widths.length - 1)]);
			column.setWidth(column.getPreferredWidth());
		}
		table.setPreferredScrollableViewportSize(table.getPreferredSize());
	}

	/**
	 * Counts and fractions as the Show Values option made them; a zero is left blank.
	 */
	private static String valueText(Cell cell) {
		if (cell instanceof Numeric) {
			double value = ((Numeric) cell).getValue();
			// For example, 0 gives an empty cell, 2.0 gives 2 and 1.5 gives 1.5.
			return value == 0 ? "" : VALUE_FORMAT.format(value);
		}
		return cell.toString();
	}

	private static Color toColor(Colour colour) {
		RGB rgb = colour.getDefaultRGB();
		return new Color(rgb.getRed(), rgb.getGreen(), rgb.getBlue());
	}

	/**
	 * The header rows, then one row per sorted residue; one column per alignment column
	 */
	private class ProfileGridTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 3104658265931736370L;

		public int getRowCount() {
			return grid == null ? 0 : headerRows.size() + grid.getNumberOfAminoAcids();
		}

		public int getColumnCount() {
			return grid == null ? 0 : grid.getSequenceLength();
		}

		public Object getValueAt(int row, int column) {
			if (row < headerRows.size())
				return headerRows.get(row)[column];
			// Counts are indexed by column first and then by residue, so the table's row and
			// column are swapped here, and the row is offset by the header count.
			return grid.getEntireAlignment().getAminoAcidCounts()[column][row - headerRows.size()];
		}
	}

	/**
	 * The name of each row of the grid, and the symbol of each residue row
	 */
	private class RowNamesTableModel extends AbstractTableModel {

		private static final long serialVersionUID = -2790217455419851032L;

		public int getRowCount() {
			return gridModel.getRowCount();
		}

		public int getColumnCount() {
			return grid == null ? 0 : 2;
		}

		public Object getValueAt(int row, int column) {
			if (row < headerRows.size())
				return column == 0 ? headerRowNames.get(row) : "";
			int residue = row - headerRows.size();
			return column == 0 ? grid.getSortedAminoAcidNames()[residue] : grid.getSortedAminoAcidSymbols()[residue];
		}
	}

	/**
	 * Draws a cell by its Format: background, weight, alignment and borders
	 */
	private class CellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -4727018418474226290L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Passing false for selected and focused keeps the default selection and focus looks
			// from showing; the selection is drawn from selectedRow and selectedColumn below.
			super.getTableCellRendererComponent(table, value, false, false, row, column);

			if (!(value instanceof Cell)) {
				// The row names
				setText(value == null ? "" : value.toString());
				setFont(BOLD_CELL_FONT);
				setHorizontalAlignment(column == 0 ? SwingConstants.RIGHT : SwingConstants.CENTER);
				setBackground(Color.WHITE);
				setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 4));
				return this;
			}

			Format format = ((Cell) value).getFormat();
			setText(valueText((Cell) value));
			setFont(format.isBold() ? BOLD_CELL_FONT : CELL_FONT);
			setHorizontalAlignment(format.getAlignment() == Format.RIGHT_ALIGNED ? SwingConstants.RIGHT : SwingConstants.CENTER);
			setBackground(format.getBackgroundColor() == null ? Color.WHITE : toColor(format.getBackgroundColor()));
			setForeground(Color.BLACK);

			// Compared on the residue row, so header cells, whose residue index is negative, never
			// get the thick selection border.
			if (row - headerRows.size() == selectedRow && column == selectedColumn) {
				setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
			} else {
				// Each side the format enables gets a 2-pixel border in the format's border
				// colour; other sides get none.
				setBorder(BorderFactory.createMatteBorder(format.isTopBorderEnabled() ? 2 : 0,
						format.isLeftBorderEnabled() ? 2 : 0, format.isBottomBorderEnabled() ? 2 : 0,
						format.isRightBorderEnabled() ? 2 : 0, toColor(format.getBorderColor())));
			}
			return this;
		}
	}

	/**
	 * The similarity plot, one point per column above it, with the threshold drawn across and the
	 * points above it marked
	 */
	private class SimilarityPlot extends JComponent {

		private static final long serialVersionUID = 5470528923785470021L;

		public Dimension getPreferredSize() {
			// As wide as the grid table, so each point can sit above its column.
			return new Dimension(gridTable.getPreferredSize().width, PLOT_HEIGHT);
		}

		/**
		 * The height of a value, with room above the largest value and the threshold
		 */
		private int yOf(double value, double maximum) {
			// 0 maps to 115 and the maximum to 10, leaving 5 pixels below and 10 above; with
			// maximum 1.0, a value of 0.5 gives 115 - round(52.5) = 62.
			return PLOT_HEIGHT - 5 - (int) Math.round(value / maximum * (PLOT_HEIGHT - 15));
		}

		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Color.WHITE);
			g2.fillRect(0, 0, getWidth(), getHeight());
			if (grid == null || grid.getPlotSimValues() == null)
				return;

			Vector<Double> values = grid.getPlotSimValues();
			// The threshold is read from the global grid data at paint time, not from the drawn
			// grid.
			double threshold = GlobalData.gridData.getThreshold();
			// The scale is at least 1.0 and at least the threshold, then grows to the largest
			// value, so values between 0 and 1 keep a fixed scale.
			double maximum = Math.max(threshold, 1.0);
			for (Double value : values) {
				maximum = Math.max(maximum, value);
			}

			g2.setColor(Color.RED);
			g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 4, 4 }, 0));
			g2.drawLine(0, yOf(threshold, maximum), getWidth(), yOf(threshold, maximum));

			g2.setStroke(new BasicStroke(1));
			int previousX = 0, previousY = 0;
			for (int i = 0; i < values.size() && i < gridTable.getColumnCount(); i++) {
				// The column's left edge plus half its width puts the point over the column's
				// middle.
				int x = gridTable.getCellRect(0, i, true).x + gridTable.getColumnModel().getColumn(i).getWidth() / 2;
				int y = yOf(values.get(i), maximum);
				g2.setColor(Color.BLACK);
				if (i > 0) {
					g2.drawLine(previousX, previousY, x, y);
				}
				// Only values strictly above the threshold get a red dot; a value equal to it does
				// not.
				if (values.get(i) > threshold) {
					g2.setColor(Color.RED);
					g2.fillOval(x - 3, y - 3, 7, 7);
				}
				previousX = x;
				previousY = y;
			}

			g2.setColor(Color.GRAY);
			g2.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
			FontMetrics metrics = g2.getFontMetrics(CELL_FONT);
			g2.setFont(CELL_FONT);
			g2.setColor(Color.RED);
			// The label sits just above the threshold line; subtracting the descent keeps letters
			// like y off the line.
			g2.drawString("Threshold " + threshold, 2, yOf(threshold, maximum) - metrics.getDescent() - 1);
		}
	}
}
