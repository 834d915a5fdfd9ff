package telbera.gui.jframes.main;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import telbera.data.GlobalData;
import telbera.gui.GlobalGUIData;
import telbera.gui.GridBagConstraintsInitializer;
import telbera.gui.color.ColorComboBoxRenderer;

import jxl.format.Colour;
import jxl.format.RGB;

/**
 * This JPanel creates the upper analysis menu and stores the drop down
 * lists for the methods/sequences the user can choose to display. This
 * JPanel also stores the starting position for the ruler.
 */
public class GridParametersJPanel
	extends JPanel
	implements ActionListener, KeyListener {
	private static final long serialVersionUID = 4477656123215277926L;

	/**
	 * Sits just past the dropdown indices 0 ("Integer") and 1 ("Percentage"), so it never collides
	 * with a selected index.
	 */
	private static final int SHOW_VALUES_DISABLED = 2;

	private GridBagConstraints constraints = new GridBagConstraints();

	private GridBagLayout anaylzePanelOptionsAreaLayout = new GridBagLayout();

	private Border border = new LineBorder(new Color(0, 100, 0), 1);

	private TitledBorder analyzePanelBorder = BorderFactory
			.createTitledBorder(border, "Grid Parameters");

	/**
	 * The ruler start begins at 1, and the field is five columns wide.
	 */
	private JTextField startAtBlank = new JTextField(String.valueOf(1), 5);

	/**
	 * "Load Alignment" is a placeholder entry; the clear methods remove it before real entries are
	 * added.
	 */
	private JComboBox sortTypeBlank = new JComboBox(
			new String[] { "Load Alignment" });

	private JComboBox templateSequenceBlank = new JComboBox(
			new String[] { "Load Alignment" });

	private JComboBox highlightSequenceBlank = new JComboBox(
			new String[] { "Load Alignment" });

	private JComboBox highlightSequenceColor = new JComboBox(
			GlobalGUIData.SORTED_COLOURS);

	private JComboBox integerOrPercentage = new JComboBox(new String[] {
			"Integer", "Percentage" });

	private JComboBox identifySeqIfResIsAbsOrPres = new JComboBox(new String[] {
			"Present", "Absent" });

	private JTextArea identifySeqLabel = new JTextArea(
			"Identify sequences where\nselected residue is:");

	private JCheckBox frequencyColorsJCheckBox = new JCheckBox();

	private JCheckBox ascendingJCheckBox = new JCheckBox();

	private JCheckBox skipGapsJCheckBox = new JCheckBox();

	private JCheckBox showValuesJCheckBox = new JCheckBox();

	private JButton frequencyColorsButton = new JButton("Frequency Colors");

	private JButton identifySequencesButton = new JButton("Sequences");

	private JLabel templateSequenceLabel = new JLabel("Template Sequence:");

	private JLabel positionRulerLabel = new JLabel("Position Ruler:");

	private JLabel skipGapsLabel = new JLabel("Skip Gaps");

	private JLabel startAtLabel = new JLabel("Start At");

	private JLabel sortAscendingAndTypeLabel = new JLabel("Sort Ascending/Type:");

	private JLabel enableFrequencyColorsLabel = new JLabel("Enable Frequency Colors:");

	private JLabel showValuesLabel = new JLabel("Show Values:");

	private JLabel highlightSequenceLabel = new JLabel("Highlight Sequence:");

	private JLabel comparisonColorLabel = new JLabel("Highlight Color:");

	private JPanel positionRulerJPanel = new JPanel(new GridBagLayout());

	/**
	 * Builds nothing; initializeAnalyzePanel must run before the panel is usable.
	 */
	public GridParametersJPanel() {
		super();
	}

	/**
	 * Each branch compares against a different component, so one event runs at most one handler.
	 * The show-values checkbox shares the integer/percentage handler because showValueAs also
	 * enables or disables that dropdown.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == integerOrPercentage) {
			this.switchIntegerOrPercentage();
		}

		if (e.getSource() == showValuesJCheckBox) {
			this.switchIntegerOrPercentage();
		}

		if (e.getSource() == templateSequenceBlank) {
			this.updateTemplateSequence();
		}

		if (e.getSource() == highlightSequenceColor) {
			this.updateSequenceColor();
		}

		if (e.getSource() == highlightSequenceBlank) {
			this.updateHighlightSequence();
		}

		if (e.getSource() == sortTypeBlank) {
			this.updateSortType();
		}

		if (e.getSource() == ascendingJCheckBox) {
			this.updateAscendingOption();
		}

		if (e.getSource() == skipGapsJCheckBox) {
			this.updateSkipGapsOption();
		}

		if (e.getSource() == frequencyColorsJCheckBox) {
			this.changeFrequencyColorsDisplayedOption();
		}

		if (e.getSource() == frequencyColorsButton) {
			GlobalGUIData.globalGUIData.openFrequencyColorsSelectionDialog();
		}
		
		if (e.getSource() == identifySequencesButton) {
			GlobalGUIData.globalGUIData.openIdentifySequencesDialog();
		}
		
		if (e.getSource() == identifySeqIfResIsAbsOrPres) {
			GlobalGUIData.globalGUIData.updateDisplayedSequences();
		}
	}

	/**
	 * This method initializes the analyze panel.
	 */
	public void initializeAnalyzePanel() {
		analyzePanelBorder.setTitleColor(new Color(0, 0, 0));

		this.setBorder(analyzePanelBorder);
		this.setLayout(anaylzePanelOptionsAreaLayout);
		highlightSequenceColor.setRenderer(new ColorComboBoxRenderer());
		// Listeners go on before the colour is selected, so the selection below fires an action
		// event and runs updateSequenceColor. That sets the dropdown's foreground colour and the
		// highlight colour option. The checkbox setSelected calls further down fire no action
		// events.
		this.addListeners();
		this.highlightSequenceColor.setSelectedItem(Colour.OCEAN_BLUE);
		
		// A non-editable JTextArea with the panel's background and the label font stands in for a
		// two-line label.
		identifySeqLabel.setBackground(this.getBackground());
		identifySeqLabel.setEditable(false);
		identifySeqLabel.setFont(templateSequenceLabel.getFont());
		
		skipGapsJCheckBox.setSelected(true);
		frequencyColorsJCheckBox.setSelected(true);
		ascendingJCheckBox.setSelected(true);
		showValuesJCheckBox.setSelected(true);
		
		this.initializeLabels();
		
		GridBagConstraintsInitializer.resetConstraints(constraints);
		constraints.anchor = GridBagConstraints.WEST;
		
		// Controls sit in column 1 beside the labels placed in initializeLabels. Their rows must
		// match those labels: the template label spans two rows, so the highlight controls start
		// two rows below it.
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 10;

		this.add(templateSequenceBlank, constraints);

		constraints.gridx = 1;
		constraints.gridy = 0;

		// The ruler panel is filled before being added, so it is laid out with its contents.
		this.initializePositionRulerJPanel();
		
		this.add(positionRulerJPanel, constraints);

		constraints.gridx = 1;
		constraints.gridwidth = 6;
		constraints.gridy = 3;

		this.add(highlightSequenceBlank, constraints);

		constraints.gridy++;

		this.add(highlightSequenceColor, constraints);

		constraints.gridy++;
		constraints.gridx = 1;
		constraints.gridwidth = 1;
		constraints.weightx = 0;

		this.add(ascendingJCheckBox, constraints);

		constraints.gridx = 2;
		constraints.gridwidth = 4;

		this.add(sortTypeBlank, constraints);

		constraints.gridy++;
		constraints.gridx = 1;
		constraints.gridwidth = 1;

		this.add(frequencyColorsJCheckBox, constraints);

		constraints.gridx = 2;
		constraints.gridwidth = 4;

		this.add(frequencyColorsButton, constraints);

		constraints.gridy++;
		constraints.gridx = 1;
		constraints.gridwidth = 1;

		this.add(showValuesJCheckBox, constraints);

		constraints.gridx++;
		constraints.gridwidth = 4;

		this.add(integerOrPercentage, constraints);

		constraints.gridy++;
		constraints.gridx = 1;
		constraints.gridwidth = 2;

		this.add(identifySeqIfResIsAbsOrPres, constraints);

		// Steps past the two columns taken by the present/absent dropdown.
		constraints.gridx += 2;
		constraints.gridwidth = 2;
		constraints.anchor = GridBagConstraints.WEST;

		this.add(identifySequencesButton, constraints);
	}

	private void initializeLabels() {
		GridBagConstraintsInitializer.resetConstraints(constraints);
		// Labels are right-aligned so they sit against the controls in the next column.
		constraints.anchor = GridBagConstraints.EAST;
		
		this.add(positionRulerLabel, constraints);

		constraints.gridy++;
		// Spans two rows, and the next line skips both, so each later label stays on its control's
		// row.
		constraints.gridheight = 2;
		
		this.add(templateSequenceLabel, constraints);

		constraints.gridy += 2;
		constraints.gridheight = 1;
		
		this.add(highlightSequenceLabel, constraints);
		
		constraints.gridy++;
		
		this.add(comparisonColorLabel, constraints);
		
		constraints.gridy++;
		
		this.add(sortAscendingAndTypeLabel, constraints);
		
		constraints.gridy++;
		
		this.add(enableFrequencyColorsLabel, constraints);
		
		constraints.gridy++;
		
		this.add(showValuesLabel, constraints);
		
		constraints.gridy++;
		// Two rows because the label text has two lines.
		constraints.gridheight = 2;
		
		this.add(identifySeqLabel, constraints);
	}

	/**
	 * Lays out a 2x2 grid: the labels on top, the checkbox under "Skip Gaps" and the text field
	 * under "Start At".
	 */
	private void initializePositionRulerJPanel() {
		GridBagConstraints positionRulerJPanelConstraints = new GridBagConstraints();
		GridBagConstraintsInitializer.resetConstraints(positionRulerJPanelConstraints);
		
		positionRulerJPanelConstraints.ipadx = 5;
		
		positionRulerJPanel.add(skipGapsLabel, positionRulerJPanelConstraints);
		
		positionRulerJPanelConstraints.gridx++;
		
		positionRulerJPanel.add(startAtLabel, positionRulerJPanelConstraints);
		
		positionRulerJPanelConstraints.gridy++;
		// Only the text field stretches to its column width; fill is reset before the checkbox.
		positionRulerJPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
		
		positionRulerJPanel.add(startAtBlank, positionRulerJPanelConstraints);
		
		positionRulerJPanelConstraints.gridx--;
		positionRulerJPanelConstraints.fill = GridBagConstraints.NONE;
		
		positionRulerJPanel.add(skipGapsJCheckBox, positionRulerJPanelConstraints);
	}
	
	private void addListeners() {
		startAtBlank.addKeyListener(this);
		skipGapsJCheckBox.addActionListener(this);
		ascendingJCheckBox.addActionListener(this);
		sortTypeBlank.addActionListener(this);
		templateSequenceBlank.addActionListener(this);
		highlightSequenceBlank.addActionListener(this);
		integerOrPercentage.addActionListener(this);
		showValuesJCheckBox.addActionListener(this);
		identifySeqIfResIsAbsOrPres.addActionListener(this);
		frequencyColorsButton.addActionListener(this);
		frequencyColorsJCheckBox.addActionListener(this);
		identifySequencesButton.addActionListener(this);
		highlightSequenceColor.addActionListener(this);
	}

	public void switchIntegerOrPercentage() {
		// showValueAs also toggles whether the integer/percentage dropdown is enabled.
		GlobalData.analysisOptions.setShowValuesAs(this.showValueAs());
		GlobalGUIData.globalGUIData.updateProfileGridFrame();
	}

	public void updateSkipGapsOption() {
		GlobalData.analysisOptions.setSkipGaps(this.skipGapsEnabled());
		GlobalGUIData.globalGUIData.updateProfileGridFrame();
	}

	public void updateAscendingOption() {
		GlobalData.analysisOptions.setSortAscending(this.isAscendingSort());
		GlobalGUIData.globalGUIData.updateProfileGridFrame();
	}

	/**
	 * The colours button is enabled only while the checkbox is selected.
	 */
	public void changeFrequencyColorsDisplayedOption() {
		if (this.frequencyColorsEnabled()) {
			GlobalData.gridData.enableFrequencyColors();
			this.enableFrequencyColorsButton();
		} else {
			GlobalData.gridData.disableFrequencyColors();	
			this.disableFrequencyColorsButton();
		}

		GlobalGUIData.globalGUIData.updateProfileGridFrame();
	}

	public void updateSortType() {
		GlobalData.analysisOptions.setSortType(this.getSortType());
		GlobalGUIData.globalGUIData.updateProfileGridFrame();
	}

	public void updateTemplateSequence() {
		// Uses the dropdown index as the alignment's sequence index, so entries must be added in
		// alignment order. This also refreshes the grid through updateSequenceColor.
		GlobalData.analysisOptions.setTemplateSequence(GlobalData.gridData.getMultipleSequenceAlignment().getSequence(this.getPositionSequence()));
		this.updateSequenceColor();
	}

	public void updateHighlightSequence() {
		GlobalData.analysisOptions.setHighlightSequence(GlobalData.gridData
				.getMultipleSequenceAlignment().getSequence(
						this.getHighlightSequence()));
		this.updateSequenceColor();
	}

	public void updateSequenceColor() {
		// The colour dropdown is built from SORTED_COLOURS, so its selected index indexes the
		// array directly. The spreadsheet-format RGB is converted to an AWT Color.
		RGB currentColor = GlobalGUIData.SORTED_COLOURS[this.getHighlightSequenceColor()]
				.getDefaultRGB();
		
		this.setHighlightSequenceColor(new Color(currentColor.getRed(),
				currentColor.getGreen(), currentColor.getBlue()));

		GlobalData.analysisOptions
				.setHighlightSequenceColour(GlobalGUIData.SORTED_COLOURS[this
						.getHighlightSequenceColor()]);
		
		// Skips the refresh while no grid data exists, as can happen during
		// initializeAnalyzePanel.
		if (GlobalData.gridData != null) {
			GlobalGUIData.globalGUIData.updateProfileGridFrame();
		}
	}

	/**
	 * @return Returns a boolean for whether the skip gaps option is enabled for
	 *         viewing postion rules.
	 */
	public boolean skipGapsEnabled() {
		return skipGapsJCheckBox.isSelected();
	}

	/**
	 * @return Returns a boolean for whether the ascending option is enabled.
	 */
	public boolean isAscendingSort() {
		return ascendingJCheckBox.isSelected();
	}

	/**
	 * @return Returns an integer with the index of the selected sort type.
	 */
	public int getSortType() {
		return sortTypeBlank.getSelectedIndex();
	}

	/**
	 * @return Returns the integer of the index of the selected position sequence.
	 */
	public int getPositionSequence() {
		return templateSequenceBlank.getSelectedIndex();
	}

	/**
	 * @return Returns an integer for the starting position for the postion rules.
	 */
	public int getPositionStart() {
		// Throws NumberFormatException for an empty field, surrounding spaces, or non-numeric
		// text.
		return Integer.parseInt(startAtBlank.getText());
	}

	/**
	 * @return Returns a boolean for whether the frequency colors are enabled.
	 */
	public boolean frequencyColorsEnabled() {
		return frequencyColorsJCheckBox.isSelected();
	}

	/**
	 * @return Returns an integer for the index of the selected highlight
	 *         sequence.
	 */
	public int getHighlightSequence() {
		return highlightSequenceBlank.getSelectedIndex();
	}

	/**
	 * @return Returns whether the user has chosen to show the grid as integers
	 *         or as percentages. In most cases, the selected index of the
	 *         integer/percentage drop down is returned. However, if the
	 *         option to show the values is disabled,
	 *         SHOW_VALUES_DISABLED is returned.
	 */
	public int showValueAs() {
		// Returns 0 for integers, 1 for percentages, or SHOW_VALUES_DISABLED (2). It also enables
		// or disables the dropdown as a side effect.
		if (showValuesJCheckBox.isSelected()) {
			integerOrPercentage.setEnabled(true);
			return integerOrPercentage.getSelectedIndex();
		} else {
			integerOrPercentage.setEnabled(false);
			return SHOW_VALUES_DISABLED;
		}
	}
	
	public boolean getDisplayedResidueIfPresent() {
		// Index 0 is "Present", so only that choice returns true.
		if (identifySeqIfResIsAbsOrPres.getSelectedIndex() == 0) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * @return Returns the integer of the index of the selected highlight
	 *         sequence color.
	 */
	public int getHighlightSequenceColor() {
		return highlightSequenceColor.getSelectedIndex();
	}

	/**
	 * Removes all the sequences from the highlight sequence drop down.
	 */
	public void clearHighlightSequence() {
		// The listener is detached so that removing or adding items programmatically does not fire
		// actionPerformed and push option updates part-way through filling. The other clear and
		// add methods follow the same pattern.
		highlightSequenceBlank.removeActionListener(this);

		highlightSequenceBlank.removeAllItems();

		highlightSequenceBlank.addActionListener(this);
	}

	/**
	 * Removes all the sequences from the position sequence drop down.
	 */
	public void clearPositionSequence() {
		templateSequenceBlank.removeActionListener(this);

		templateSequenceBlank.removeAllItems();

		templateSequenceBlank.addActionListener(this);
	}

	/**
	 * Removes all the items from the sort type drop down.
	 */
	public void clearSortTypeBlank() {
		sortTypeBlank.removeActionListener(this);

		sortTypeBlank.removeAllItems();

		sortTypeBlank.addActionListener(this);
	}

	/**
	 * Adds the provied sequence species to the highlight sequence drop down.
	 * 
	 * @param species
	 *            Species name for sequence.
	 */
	public void addToHighlightSequence(String species) {
		highlightSequenceBlank.removeActionListener(this);

		highlightSequenceBlank.addItem(species);

		highlightSequenceBlank.addActionListener(this);
	}

	/**
	 * Adds the provied sequence species to the position sequence drop down.
	 * 
	 * @param species
	 *            Species name for sequence.
	 */
	public void addToTemplateSequence(String species) {
		templateSequenceBlank.removeActionListener(this);

		templateSequenceBlank.addItem(species);

		templateSequenceBlank.addActionListener(this);
	}

	/**
	 * @param data
	 *            Adds the array of strings data to the sort type drop down.
	 */
	public void setSortTypeBlank(String[] data) {
		sortTypeBlank.removeActionListener(this);
		// Appends without clearing first; call clearSortTypeBlank beforehand to avoid duplicate
		// entries.
		for (int i = 0; i < data.length; i++) {
			sortTypeBlank.addItem(data[i]);
		}
		sortTypeBlank.addActionListener(this);
	}

	/**
	 * Sets the color of the highlight sequence drop down.
	 * 
	 * @param nColor
	 *            Color to set the drop down.
	 */
	public void setHighlightSequenceColor(Color nColor) {
		highlightSequenceColor.setForeground(nColor);
	}

	/*
	 * keyPressed, keyReleased, and keyTyped are used for the key listener for
	 * positon ruler starting sequence
	 */
	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		// Uses key release because by then the field's text already includes the typed character.
		if (e.getSource() == startAtBlank) {
			this.updatePositionStart();
		}
	}

	/**
	 * When the user has changed the starting value for the position ruler, call
	 * this method to update the profile grid.
	 */
	public void updatePositionStart() {
		// A failed parse leaves the previous start in place, but the grid is still refreshed
		// below.
		try {
			GlobalData.analysisOptions.setPositionRowStart(this.getPositionStart());
		} catch (NumberFormatException e) {
			// a non-numeric entry leaves the previous start unchanged
		}
		
		GlobalGUIData.globalGUIData.updateProfileGridFrame();
	}
	
	public void enableFrequencyColorsButton() {
		frequencyColorsButton.setEnabled(true);
	}

	public void disableFrequencyColorsButton() {
		frequencyColorsButton.setEnabled(false);
	}
	
	public void keyTyped(KeyEvent e) {
	}

	public JPanel getPositionRulerJPanel() {
		return positionRulerJPanel;
	}

}
