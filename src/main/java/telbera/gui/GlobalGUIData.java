/*
 * Connects the main window to its secondary frames and to the shared analysis data in GlobalData.
 * The constructor publishes a single instance through the static globalGUIData field. That
 * instance builds the menu bar and the profile grid and frequency colour frames, and listens for
 * window events on the main frame. A load runs from browseForMSAFile to performLoad, which swaps
 * in a new GridData, rebuilds the cell description pane, refills the parameter controls and calls
 * computeProfileGrid. That method copies the current control values into
 * GlobalData.analysisOptions, analyzes the grid and refreshes the frames, while the static sorted
 * colour arrays give the index space for colour choices.
 */
package telbera.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import telbera.data.GlobalData;
import telbera.data.calculations.GridData;
import telbera.gui.color.ColorPriorityQueue;
import telbera.gui.color.ColorSorter;
import telbera.gui.jframes.celldescription.CellDescriptionJFrame;
import telbera.gui.jframes.frequencycolors.FrequencyColorsJFrame;
import telbera.gui.jframes.main.MainJFrame;
import telbera.gui.jframes.profilegrid.ProfileGridJFrame;

import jxl.format.Colour;

public class GlobalGUIData implements ActionListener, WindowListener {

	/**
	 * Set by the constructor to the instance being built; performLoad reaches computeProfileGrid
	 * through it.
	 */
	public static GlobalGUIData globalGUIData;
	
	//We sort the order in the which the colors will appear
	//and that order is what will be returned by this method
	public static Colour[] SORTED_COLOURS = getSortedColours();
	
	//the names of the sorted colors
	public static String[] SORTED_COLOUR_NAMES = getSortedColourNames();
	
	
	//Below are the menu objects
	private MenuBar menuBar;
	/**
	 * File holds only Quit and About holds only the application item; both items report to
	 * actionPerformed.
	 */
	private Menu fileMenu, aboutMenu;
	private MenuItem aboutMenuItem, quitMenuItem;
	
	//This Vector keeps track of the open jframes
	public static Vector<JFrame> currentlyOpenWindows = new Vector<JFrame>();
	
	//This is the main JFrame
	public static MainJFrame gui = new MainJFrame();
	/**
	 * Shown on the main frame's menu bar; this and the public OpenWindowsMenu fields below are all
	 * refreshed together by updateWindowMenu.
	 */
	private static OpenWindowsMenu guiOpenWindowsMenu = new OpenWindowsMenu();
	
	//This is the jframe in which the profile grid is drawn
	private ProfileGridJFrame profileGridJFrame;
	
	//this is the open windows menu
	public static OpenWindowsMenu profileGridOpenWindowsMenu = new OpenWindowsMenu();

	//This is the cell description pane
	private static CellDescriptionJFrame cellDescriptionJFrame;
	public static OpenWindowsMenu cellDescriptionOpenWindowsMenu = new OpenWindowsMenu();

	//These are the objects associated with the choose colors dialog
	private static FrequencyColorsJFrame freqColor;
	public static OpenWindowsMenu frequencyColorsOpenWindowsMenu = new OpenWindowsMenu();
	
	public static OpenWindowsMenu alignmentOpenWindowsMenu = new OpenWindowsMenu();
	
	//This boolean tells us if this is the first time the compute profile grid method was executed
	//for a particular loaded alignment
	private boolean firstCompute;
	
	
	/**
	 * The static main frame already exists from class initialisation, so this only attaches the
	 * listener and menus to it. The cell description pane is not created here but on each
	 * successful performLoad, so methods that use it need a load first.
	 */
	public GlobalGUIData() {
		
		//initialize global data
		this.firstCompute = true;
		this.menuBar = new MenuBar();
		this.fileMenu = new Menu("File");
		this.aboutMenu = new Menu("About");
		this.aboutMenuItem = new MenuItem("TelbeRa");
		this.quitMenuItem = new MenuItem("Quit");
		
		// Published before the addActionListener calls below pass globalGUIData, so they register
		// this instance rather than null.
		globalGUIData = this;
		
		profileGridJFrame = new ProfileGridJFrame();
		freqColor = new FrequencyColorsJFrame();
		
		//add listener to track new jframes that are opening
		gui.addWindowListener(this);
		
		//set the menu bar
		gui.setMenuBar(this.menuBar);

		//set file menu
		menuBar.add(fileMenu);
		
		//set the open windows menu
		menuBar.add(guiOpenWindowsMenu);
		
		//make the about menu dialog
		menuBar.add(aboutMenu);
		
		//set quit option
		quitMenuItem.addActionListener(globalGUIData);
		aboutMenu.add(aboutMenuItem);
		aboutMenuItem.addActionListener(globalGUIData);
		fileMenu.add(quitMenuItem);
		
	}

	
	//this method will only be called in this class so we can make it private
	private static Colour[] getSortedColours() {
		
		//We will use a priority queue to ensure the colors are sorted as we'd like to present them
		ColorPriorityQueue allColors = new ColorPriorityQueue();
		
		//Black, gray and white are added explicitly
		allColors.add(new ColorSorter(Colour.BLACK));
		allColors.add(new ColorSorter(Colour.GRAY_80));
		// Internal colour indexes 10 through 62 are tried; one the queue reports as already
		// present is not added again, so the array length is the count of entries queued.
		for(int i = 10; i < 63; i++) {
			if(i == 20) continue; //color index 20 is skipped
			
			if(allColors.doesNotContain(new ColorSorter(Colour.getInternalColour(i))))
				allColors.add(new ColorSorter(Colour.getInternalColour(i)));
		}		
		allColors.add(new ColorSorter(Colour.WHITE));
		
		// The static field is assigned here and also returned, so both end up holding this array;
		// each remove takes the next colour in the queue's priority order, one per slot.
		SORTED_COLOURS = new Colour[allColors.size()];
		
		//This should return the colors in order
		for(int i = 0; i < SORTED_COLOURS.length; i++)
			SORTED_COLOURS[i] = allColors.remove().getColour();
		return SORTED_COLOURS;
		
	}

	//this method will only be called in this class so we can make it private
	private static String[] getSortedColourNames() {
		
		//We will use a priority queue to ensure the colors are sorted as we'd like to present them
		ColorPriorityQueue allColors = new ColorPriorityQueue();
		
		//Black, white and gray are added explicitly
		allColors.add(new ColorSorter(Colour.BLACK));
		allColors.add(new ColorSorter(Colour.WHITE));
		allColors.add(new ColorSorter(Colour.GRAY_80));
		// Same queue-and-drain scheme as getSortedColours, keeping only each colour's description.
		for(int i = 10; i < 63; i++) {
			if(allColors.doesNotContain(new ColorSorter(Colour.getInternalColour(i))))
				allColors.add(new ColorSorter(Colour.getInternalColour(i)));
		}		
		
		SORTED_COLOUR_NAMES = new String[allColors.size()];
		
		//This should return the colors in order
		for(int i = 0; i < SORTED_COLOUR_NAMES.length; i++)
			SORTED_COLOUR_NAMES[i] = allColors.remove().getColour().getDescription();
		return SORTED_COLOUR_NAMES;
		
	}
	
	
	/**
	 * Linear, case-insensitive search over the descriptions in SORTED_COLOURS; returns the first
	 * matching index, or -1 when none match, so a name differing only in case from entry 0's
	 * description gives 0.
	 */
	public static int getColorIndexWithName(String name) {
		
		for(int i = 0; i < SORTED_COLOURS.length; i++)
			if(name.equalsIgnoreCase(SORTED_COLOURS[i].getDescription()))
				return i;
		return -1;
	}
	
	public void displayWindow() {
		gui.displayWindow();
	}
	
	/**
	 * Re-sorts the grid from the sorted data when either sort option reports a change, otherwise
	 * only refreshes the existing grid. It then redraws and re-applies the current cell selection
	 * so the pane and the grid agree. It uses cellDescriptionJFrame, so a load must have
	 * completed.
	 */
	public void updateProfileGridFrame() {
		//We check to see if the user has changed the sorting types
		if(GlobalData.analysisOptions.getSortTypeChanged()
				|| GlobalData.analysisOptions.getSortAscendingChanged()) { 
			GlobalData.gridData.convertSortedDataToProfileGrid();
		} else {
			GlobalData.gridData.updateProfileGrid();
		}
		profileGridJFrame.run();
		setCellDescriptionDialogSelectedAminoAcid(cellDescriptionJFrame.getSelectedRow(), 
				cellDescriptionJFrame.getSelectedColumn());
	}
	
	public void openFrequencyColorsSelectionDialog() {
		// Places the dialog just right of the main window with its top at half the main window's
		// height; a main frame at (100, 50) sized 600x400 puts it at (701, 250).
		freqColor.setLocation(gui.getX() + gui.getWidth() + 1, gui.getY() + gui.getHeight() / 2);
		freqColor.setVisible(true);
		
	}

	
	public void openIdentifySequencesDialog() {
		// Same right-hand placement as the colour dialog but at a quarter of the height; the grid
		// is re-bound before showing, and update is called with the frame's own Graphics to paint
		// it at once.
		cellDescriptionJFrame.setLocation(gui.getX() + gui.getWidth() + 1, gui.getY() + gui.getHeight() / 4);
		cellDescriptionJFrame.setGrid(GlobalData.gridData);
		cellDescriptionJFrame.setVisible(true);		
		cellDescriptionJFrame.update(cellDescriptionJFrame.getGraphics());
	}
	
	public void setCellDescriptionPaneVisible(boolean isVisible) {
		cellDescriptionJFrame.setVisible(isVisible);
	}
	
	/**
	 * The pane takes the new row and column first, then the grid frame refreshes its selected
	 * cell, keeping the two in step.
	 */
	public void setCellDescriptionDialogSelectedAminoAcid(int row, int column) {
		cellDescriptionJFrame.setSelectedAminoAcid(row, column);
		profileGridJFrame.setSelectedCell();
	}
	
	
	/**
	 * Re-applies the current selection after changing the displayed sequences so the pane redraws
	 * with the new setting.
	 */
	public void updateDisplayedSequences() {
		cellDescriptionJFrame.setDisplayedSequences(gui.getGridParametersPanel().getDisplayedResidueIfPresent());
		cellDescriptionJFrame.setSelectedAminoAcid(cellDescriptionJFrame.getSelectedRow(), 
				cellDescriptionJFrame.getSelectedColumn());
	}
	

	/**
	 * The path is built before the result is checked; when the dialog is cancelled getFile returns
	 * null and the panel is left unchanged, including the load button's state.
	 */
	public static void browseForMSAFile() {
		FileDialog fileDialog = new FileDialog(gui, "Load Alignment", FileDialog.LOAD);
		fileDialog.setVisible(true);
		String msaFilename = fileDialog.getDirectory() + fileDialog.getFile();
		if(fileDialog.getFile() != null) {
			gui.getLoadAlignmentPanel().getLoadFileBlank().setText(msaFilename);
			gui.getLoadAlignmentPanel().getLoadFileButton().setEnabled(true);
			gui.getLoadAlignmentPanel().setFilenameWithoutPath(fileDialog.getFile());
		}
	}
	

	/**
	 * The null checks cover the first load, when none of these frames has been shown and the cell
	 * description pane does not exist yet.
	 */
	private void resetJFrames() {
		//We need to hide all JFrames that were already open, if they are open
		if(profileGridJFrame != null) profileGridJFrame.setVisible(false);
		if(cellDescriptionJFrame != null) cellDescriptionJFrame.setVisible(false);
		if(freqColor != null) freqColor.setVisible(false);
		
	}
	
	/**
	 * Builds a GridData from the load panel's file name, path and alignment types; only after it
	 * reads successfully are the old frames hidden and the new grid installed.
	 */
	public void performLoad() {
		GridData loadedGridData = new GridData(
				gui.getLoadAlignmentPanel().getFilenameWithoutPath(),
				gui.getLoadAlignmentPanel().getFilename(), 
				gui.getLoadAlignmentPanel().getTypeOfMSA(),
				gui.getLoadAlignmentPanel().getAlignmentType());
		// A file that can't be read or whose type can't be told is not loaded, and what was loaded
		// before stays.
		if(!loadedGridData.gridReadSuccessfuly()) {
			JOptionPane.showMessageDialog(gui, "The file can't be read, or its type can't be told: choose it, or name the file .afa or .msf.",
					"Load Alignment", JOptionPane.ERROR_MESSAGE);
			return;
		}
		resetJFrames();
		// The default export name is the full alignment path plus .xls, so /data/reca.afa becomes
		// /data/reca.afa.xls.
		gui.getExportPanel().setOutputFilename(
				gui.getLoadAlignmentPanel().getFilename() + ".xls");	

		GlobalData.gridData = loadedGridData;
		
		// Rebuilt on every load so the pane is bound to the new GridData rather than the previous
		// one, which is disposed.
		if(cellDescriptionJFrame != null) cellDescriptionJFrame.dispose();
		cellDescriptionJFrame = new CellDescriptionJFrame(GlobalData.gridData);
		
		//Clear the menu so we don't have two loaded alignments in memory mistakenly
		gui.getGridParametersPanel().clearHighlightSequence();
		gui.getGridParametersPanel().clearPositionSequence();
		gui.getGridParametersPanel().clearSortTypeBlank();
		// Species names are appended in alignment order to both lists, so list position i is
		// sequence i; computeProfileGrid maps the selected indexes back through getSequence.
		int numberOfSequences = GlobalData.gridData.getMultipleSequenceAlignment().getNumberOfSequences();
		for(int i = 0; i < numberOfSequences; i++) {
			gui.getGridParametersPanel().addToHighlightSequence(
					GlobalData.gridData.getMultipleSequenceAlignment().getSequence(i).getSpecies());
			gui.getGridParametersPanel().addToTemplateSequence(
					GlobalData.gridData.getMultipleSequenceAlignment().getSequence(i).getSpecies());
		}
		// Reset so the compute below treats this as a fresh alignment: sorted data is converted,
		// the export panel is enabled and the grid frame is placed.
		firstCompute = true;
		gui.getGridParametersPanel().setSortTypeBlank(
				GlobalData.gridData.getAlignmentConstants().getSortTypes());

		
		//Re-enable panels
		GlobalGUIData.enableAllComponents(gui.getGridParametersPanel());
		GlobalGUIData.enableAllComponents(gui.getSimilarityParametersPanel().getEnabledSimilaritiesJPanel());
		gui.getSimilarityParametersPanel().enableProfileGridButton();
		GlobalGUIData.disableAllComponents(gui.getSimilarityParametersPanel());
		GlobalGUIData.disableAllComponents(gui.getGridParametersPanel().getPositionRulerJPanel());
		GlobalGUIData.disableAllComponents(gui.getExportPanel());
		
		// Resizes the main window to the refilled controls before computing, since placing the
		// grid frame reads the main window's bounds.
		gui.pack();
		
		//Now we automatically compute a profile grid
		globalGUIData.computeProfileGrid();
		
	}
	
	/**
	 * Order matters: option values go into analysisOptions and parameters into gridData before
	 * analyze runs. firstCompute is cleared only after the first-load steps, just before
	 * updateProfileGridFrame redraws.
	 */
	public void computeProfileGrid() {
		
		//compute profile grid and display
		gui.getSimilarityParametersPanel().disableProfileGridButton();
		
		GlobalData.analysisOptions.setHighlightSequence(GlobalData.gridData.getMultipleSequenceAlignment().getSequence(getHighlightSequence()));
		GlobalData.analysisOptions.setTemplateSequence(GlobalData.gridData.getMultipleSequenceAlignment().getSequence(getTemplateSequence()));
		GlobalData.analysisOptions.setHighlightSequenceColour(getHighlightSequenceColour());
		GlobalData.analysisOptions.setPositionRowStart(getPositionRowStart());
		GlobalData.analysisOptions.setShowValuesAs(getShowValuesAs());
		GlobalData.analysisOptions.setSkipGaps(getSkipGaps());
		GlobalData.analysisOptions.setSortType(getSortType());
		GlobalData.analysisOptions.setSortAscending(isAscendingSort());
		GlobalData.analysisOptions.setSimilarityParametersEnabled(similarityParametersEnabled());

	
		// The last argument is true only when similarity parameters are enabled and this is not
		// the first compute after a load.
		GlobalData.gridData.setAnalysisParameters(getOutputFilename(), getWindowSize(), getColumnsPerTier(),
				getThreshold(), frequencyColorsEnabled(), (similarityParametersEnabled() && !firstCompute));
		
		// On the first compute after a load the sorted data is converted into the grid before
		// analysis; later computes reach that conversion only through updateProfileGridFrame when
		// a sort option changed.
		if(firstCompute) 
			GlobalData.gridData.convertSortedDataToProfileGrid();
		GlobalData.gridData.analyze(true);
		GlobalGUIData.enableAllComponents(gui.getGridParametersPanel()); //re-activate the color selection options
		GlobalGUIData.enableAllComponents(gui.getGridParametersPanel().getPositionRulerJPanel());
		if(firstCompute) {
			GlobalGUIData.enableAllComponents(gui.getExportPanel());
			gui.getExportPanel().setOutputFileType(0);
		}
		// The export range is reset on every compute to columns 1 through the shortest sequence
		// length; sequences of 350, 362 and 348 residues give 1 to 348.
		gui.getExportPanel().setFinalColumn(GlobalData.gridData.getMultipleSequenceAlignment().getMinSequenceLength());
		gui.getExportPanel().setStartColumn(1);
		GlobalGUIData.enableAllComponents(gui.getExportPanel().getColumnsSelectionPanel());
		// Similarity controls are re-enabled only when they are switched on and no similarity
		// computation is still running.
		if(similarityParametersEnabled()) {
			if(!gui.getSimilarityParametersPanel().currentlyComputing()) {
				GlobalGUIData.enableAllComponents(gui.getSimilarityParametersPanel());
			}
		}
		profileGridJFrame.resetDisplay();
		// Only the first compute after a load moves the grid frame, so later recomputes leave it
		// where it is.
		if(firstCompute) profileGridJFrame.setLocation(globalGUIData.getProfileGridLocation());
		firstCompute = false;
		profileGridJFrame.setVisible(true);
		freqColor.updateProfileGrid();
		updateProfileGridFrame();
		
		
	}
	
	public void setSimilarityPlotComputeButtonRed() {
		gui.getSimilarityParametersPanel().setSimilarityComputationButtonRed();
	}
	
	public void setSimilarityPlotComputeButtonDone() {
		gui.getSimilarityParametersPanel().setSimilarityComputationButtonDone();
	}
	
	public void resetDisplay() {
		profileGridJFrame.resetDisplay();
	}

	/**
	 * The main window's top-right corner; a main frame at (100, 50) that is 600 wide gives (700,
	 * 50).
	 */
	public Point getProfileGridLocation() {
		return new Point(gui.getX() + gui.getWidth(), gui.getY());
	}
	
	
	public void browseForOutputFile() {
		FileDialog fileDialog = new FileDialog(gui, "Choose Output File", FileDialog.SAVE);
		fileDialog.setVisible(true);
		String outputFileName = fileDialog.getDirectory() + fileDialog.getFile();
		if(fileDialog.getFile() != null) {
			gui.getExportPanel().getOutputFileBlank().setText(outputFileName);
		}
	}
	
	public boolean getDisplayedResidueIfPresent() {
		return gui.getGridParametersPanel().getDisplayedResidueIfPresent();
	}
	
	public boolean similarityParametersEnabled() {
		return gui.getSimilarityParametersPanel().similarityParametersEnabled();
	}
	
	/**
	 * The panel's colour index is used as a position in SORTED_COLOURS, so it must lie within that
	 * array.
	 */
	public Colour getHighlightSequenceColour() {
		return SORTED_COLOURS[gui.getGridParametersPanel().getHighlightSequenceColor()];
	}
	
	public String getOutputFilename() {
		return gui.getExportPanel().getOutputFilename();
	}
	
	public int getColumnsPerTier() {
		return gui.getExportPanel().getColumnsPerTier();
	}
	
	public double getThreshold() {
		return gui.getSimilarityParametersPanel().getThreshold();
	}
	
	public int getWindowSize() {
		return gui.getSimilarityParametersPanel().getWindowSize();
	}
	
	public int getHighlightSequence() {
		return gui.getGridParametersPanel().getHighlightSequence();
	}
	
	public int getSortType() {
		return gui.getGridParametersPanel().getSortType();
	}

	public boolean isAscendingSort() {
		return gui.getGridParametersPanel().isAscendingSort();
	}

	public int getTemplateSequence() {
		return gui.getGridParametersPanel().getPositionSequence();
	}
	
	/**
	 * When the panel's start value throws NumberFormatException, position numbering falls back to
	 * 1.
	 */
	public int getPositionRowStart() {
		try {
			return gui.getGridParametersPanel().getPositionStart();
		} catch(NumberFormatException e) {
			return 1;
		}
	}
	
	public boolean getSkipGaps() {
		return gui.getGridParametersPanel().skipGapsEnabled();
	}
	
	public boolean frequencyColorsEnabled() {
		return gui.getGridParametersPanel().frequencyColorsEnabled();
	}
	
	
	
	/**
	 * Only the container's direct children change; nested components keep their own state, so
	 * callers also pass inner panels such as the position ruler.
	 */
	public static void disableAllComponents(Container cont) {
		Component[] allComponents = cont.getComponents();
		for(int i = 0; i < allComponents.length; i++) {
			allComponents[i].setEnabled(false);
		}
	}
	
	public static void enableAllComponents(Container cont) {
		Component[] allComponents = cont.getComponents();
		for(int i = 0; i < allComponents.length; i++) {
			allComponents[i].setEnabled(true);
		}
	}

	
	@Override
	public void actionPerformed(ActionEvent event) {

		// Quit ends the process at once with status 0, without closing the open frames first.
		if(event.getSource() == quitMenuItem)
			System.exit(0);
		
		if(event.getSource() == aboutMenuItem) {
			displayAboutDialog();
		}
		
		
	}
	
	
	/**
	 * Stacks five rows in one GridBag column by incrementing gridy, with a larger gap under the
	 * second row and text left-aligned from the third row on. The modeless, fixed-size dialog is
	 * centred horizontally over the main window at its top edge. A main frame at x=100 and 800
	 * wide with a 600-wide dialog gives x=200.
	 */
	public static void displayAboutDialog() {
		
			JPanel aboutJPanel = new JPanel();
			aboutJPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();

			// Reset first so every field starts from the shared defaults; the insets are then
			// replaced with new objects rather than edited, leaving the shared Insets unchanged.
			GridBagConstraintsInitializer.resetConstraints(constraints);
			constraints.insets = new Insets(0, 10, 2, 10);
			JLabel rowOne = new JLabel("TelbeRa v1.2.2, August 19th, 2009");
			rowOne.setHorizontalAlignment(SwingConstants.CENTER);
			JLabel rowTwo = new JLabel("http://www.grid-viewer.example");
			rowTwo.setHorizontalAlignment(SwingConstants.CENTER);
			JTextArea rowThree = new JTextArea(
				"Cite publication: A.B.Sample, C.D.Example, and E.F.Placeholder, ProfileGrids as a new visual" +
				"\nrepresentation of large multiple sequence alignments: a case study of the RecA protein" +
				"\nfamily, BMC Bioinformatics 9: 554 (2008)");
			rowThree.setBackground(gui.getBackground());
			rowThree.setEditable(false);
			
			JTextArea rowFive = new JTextArea(
				"The ProfileGrid representation is in the public domain" +
				"\nif others wish to code their own implementations.");
			rowFive.setBackground(gui.getBackground());
			rowFive.setFont(new Font(rowFive.getFont().getName(), Font.BOLD, rowFive.getFont().getSize()));
			rowFive.setEditable(false);
			
			JTextArea rowSix = new JTextArea(
				"Copyright (c) 2007 The Regents of the University of California. All Rights Reserved.\n\n" +
				"Permission to use, copy, modify, and distribute this software and its documentation\n" +
				"for educational, research and non-profit purposes, without fee, and without a written\n" +
				"agreement is hereby granted, provided that the above copyright notice, this paragraph\n" +
				"and the following three paragraphs appear in all copies.\n\n" +
				"Permission to incorporate this software into commercial products may be obtained\n" +
				"by contacting grid-viewer.example.\n\n" +
				"This software program and documentation are copyrighted by The Regents of the University\n " +
				"of California. The software program and documentation are supplied \"as is\", without any\n" +
				"accompanying services from The Regents. The Regents does not warrant that the operation of \n" +
				"the program will be uninterrupted or error-free. The end-user understands that the program\n" +
				"was developed for research purposes and is advised not to rely exclusively on the program\n" +
				"for any reason.\n\n" + 
				"IN NO EVENT SHALLTHE UNIVERSITY OF CALIFORNIA BE LIABLE TO ANY PARTY FOR DIRECT,\n" +
				"INDIRECT, SPECIAL, INCIDENTAL, OR CONSEQUENTIAL DAMAGES, INCLUDING LOST PROFITS,\n" +
				"ARISING OUT OF THE USEOF THIS SOFTWARE AND ITS DOCUMENTATION, EVEN IF THE" +
				"\nUNIVERSITY OF CALIFORNIA HAS BEEN ADVISED OF THE POSSIBILITY OF SUCH DAMAGE. \n" +
				"THE UNIVERSITY OF CALIFORNIA SPECIFICALLY DISCLAIMS ANY WARRANTIES, INCLUDING,\n" +
				"BUT NOT LIMITED TO, THE IMPLIED WARRANTIES OF MERCHANTABILITY AND FITNESS FOR\n" +
				"A PARTICULAR PURPOSE AND ANY STATUTORY WARRANTY OF NON-INFRINGEMENT. THE\n" +
				"SOFTWARE PROVIDED HEREUNDER IS ON AN \"AS IS\" BASIS, AND THE UNIVERSITY OF\n" +
				"CALIFORNIA HAS NO OBLIGATIONS TO PROVIDE MAINTENANCE, SUPPORT, UPDATES,\n" +
				"ENHANCEMENTS, OR MODIFICATIONS.");
			rowSix.setBackground(gui.getBackground());
			rowSix.setEditable(false);
			
			aboutJPanel.add(rowOne, constraints);
			constraints.gridy++;
			constraints.insets = new Insets(0, 10, 10, 10);
			aboutJPanel.add(rowTwo, constraints);
			constraints.insets = new Insets(0, 10, 2, 10);
			constraints.gridy++;
			constraints.anchor = GridBagConstraints.LINE_START;
			aboutJPanel.add(rowThree, constraints);
			constraints.insets = new Insets(10, 10, 2, 10);
			constraints.gridy++;	
			aboutJPanel.add(rowFive, constraints);
			constraints.gridy++;	
			aboutJPanel.add(rowSix, constraints);
			aboutJPanel.setBackground(gui.getBackground());
			
			JDialog aboutDialog = new JDialog(gui, "About");
			aboutDialog.add(aboutJPanel);
			aboutDialog.pack();
			aboutDialog.setLocation(
					gui.getX() + (gui.getWidth() - aboutDialog.getWidth()) / 2,
					gui.getY());
			aboutDialog.setResizable(false);
			aboutDialog.setVisible(true);		
		
	}
	
	
	public static int getShowValuesAs() {
		return gui.getGridParametersPanel().showValueAs();
	}
	
	//The following methods will keep track of the number of open JFrames
	//and make sure that they are reflected in the Window Menu
	@Override
	public void windowActivated(WindowEvent event) {
		//we only add to the currentlyOpenWindows element if it doesn't exist already
		if(!currentlyOpenWindows.contains(event.getSource())) {
			// The contains check keeps each frame in the list once, since activation fires each
			// time a frame gains focus.
			currentlyOpenWindows.add((JFrame)event.getSource());
		}
		updateWindowMenu();	
		
	}

	@Override
	public void windowClosed(WindowEvent event) {
		// Closing and then closed can both arrive for one frame; the second finds nothing to
		// remove and only refreshes the menus.
		if(currentlyOpenWindows.contains(event.getSource())) {
			currentlyOpenWindows.remove(event.getSource());
		}
		updateWindowMenu();	
	}

	@Override
	public void windowClosing(WindowEvent event) {
		if(currentlyOpenWindows.contains(event.getSource())) {
			currentlyOpenWindows.remove(event.getSource());
		}
		updateWindowMenu();	
	}

	@Override
	public void windowDeactivated(WindowEvent event) {}

	@Override
	public void windowDeiconified(WindowEvent event) {}

	@Override
	public void windowIconified(WindowEvent event) {}

	@Override
	public void windowOpened(WindowEvent event) {
		if(!currentlyOpenWindows.contains(event.getSource())) {
			currentlyOpenWindows.add((JFrame)event.getSource());
		}
		updateWindowMenu();	
	}

	
	//This should be executed whenever the Window menu needs to be redisplayed
	private void updateWindowMenu() {
		// Every OpenWindowsMenu is refreshed on each event so the Window menus of all frames show
		// the same list.
		guiOpenWindowsMenu.updateOpenWindows();
		profileGridOpenWindowsMenu.updateOpenWindows();
		cellDescriptionOpenWindowsMenu.updateOpenWindows();
		frequencyColorsOpenWindowsMenu.updateOpenWindows();
		alignmentOpenWindowsMenu.updateOpenWindows();
		
	}

	
}
