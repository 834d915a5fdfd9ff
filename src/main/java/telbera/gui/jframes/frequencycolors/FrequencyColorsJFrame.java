/*
 * Lets the user edit one row per conservation range, each a threshold field and a colour combo
 * box, filled at start and on Restore Defaults from ConservationRange.DEFAULT_CONSERVATION_RANGE.
 * Apply and Restore Defaults both build a new ConservationRange from the rows in row order, store
 * it on GlobalData.gridData and ask the shared GlobalGUIData object to redraw the profile grid
 * frame. The thresholds array links the two paths: setDefaults fills it, and updateProfileGrid
 * falls back on it for a row whose text is not a number.
 */
package telbera.gui.jframes.frequencycolors;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MenuBar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import telbera.data.GlobalData;
import telbera.data.profilegrid.ConservationRange;
import telbera.gui.GlobalGUIData;
import telbera.gui.GridBagConstraintsInitializer;
import telbera.gui.color.ColorComboBoxRenderer;

import jxl.format.Colour;

/**
 * Chooses the conservation ranges: for each, the lowest frequency that takes it and its colour.
 * The ranges chosen here hold for every alignment loaded after.
 */
public class FrequencyColorsJFrame extends JFrame implements ActionListener {

	private static final long serialVersionUID = -834402516958124937L;

	/**
	 * Field initializers run in declaration order, so this must stay above the three arrays sized
	 * from its range count.
	 */
	private ConservationRange defaults = ConservationRange.DEFAULT_CONSERVATION_RANGE;

	private JTextField[] thresholdBlanks = new JTextField[defaults.getNumberOfRanges()];

	private JComboBox[] colourBlanks = new JComboBox[defaults.getNumberOfRanges()];

	/**
	 * The last thresholds that were numbers, kept when a field holds other text
	 */
	private double[] thresholds = new double[defaults.getNumberOfRanges()];

	private JButton applyButton = new JButton("Apply");

	private JButton restoreDefaultsButton = new JButton("Restore Defaults");

	private MenuBar menuBar = new MenuBar();

	public FrequencyColorsJFrame() {
		super("Frequency Colors");
		addWindowListener(GlobalGUIData.globalGUIData);

		menuBar.add(GlobalGUIData.frequencyColorsOpenWindowsMenu);
		setMenuBar(menuBar);

		initializeFrequencyColorsPanel();
		// Must follow the panel setup, which creates the fields and combo boxes this fills; pack
		// comes last so the window fits the filled rows.
		setDefaults();
		pack();
	}

	private void initializeFrequencyColorsPanel() {
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		GridBagConstraintsInitializer.resetConstraints(constraints);
		constraints.insets = new Insets(2, 5, 2, 5);

		panel.add(new JLabel("Frequency At Least"), constraints);
		constraints.gridx++;
		panel.add(new JLabel("Color"), constraints);

		for (int i = 0; i < thresholdBlanks.length; i++) {
			thresholdBlanks[i] = new JTextField(5);
			colourBlanks[i] = new JComboBox(GlobalGUIData.SORTED_COLOURS);
			colourBlanks[i].setRenderer(new ColorComboBoxRenderer());

			constraints.gridy++;
			constraints.gridx = 0;
			panel.add(thresholdBlanks[i], constraints);
			constraints.gridx++;
			// Only the combo box stretches to the column width; fill goes back to NONE so the next
			// row's text field keeps its five-column size.
			constraints.fill = GridBagConstraints.HORIZONTAL;
			panel.add(colourBlanks[i], constraints);
			constraints.fill = GridBagConstraints.NONE;
		}

		constraints.gridy++;
		constraints.gridx = 0;
		panel.add(restoreDefaultsButton, constraints);
		constraints.gridx++;
		panel.add(applyButton, constraints);

		applyButton.addActionListener(this);
		restoreDefaultsButton.addActionListener(this);

		add(panel);
	}

	private void setDefaults() {
		Double[] defaultThresholds = defaults.getDefaultConservationRanges();
		Colour[] defaultColours = defaults.getDefaultConservationColors();
		for (int i = 0; i < thresholdBlanks.length; i++) {
			// Resetting the fallback too means a later bad entry reverts to the default, not to an
			// older user value.
			thresholds[i] = defaultThresholds[i];
			thresholdBlanks[i].setText(String.valueOf(defaultThresholds[i]));
			colourBlanks[i].setSelectedIndex(GlobalGUIData.getColorIndexWithName(defaultColours[i].getDescription()));
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Restore Defaults refills the rows first and then falls through to the apply branch
		// below, so the defaults reach the grid at once.
		if (e.getSource() == restoreDefaultsButton) {
			setDefaults();
		}

		if (e.getSource() == applyButton || e.getSource() == restoreDefaultsButton) {
			updateProfileGrid();
			GlobalGUIData.globalGUIData.updateProfileGridFrame();
		}
	}

	/**
	 * Gives the ranges in the rows to the loaded alignment.
	 */
	public void updateProfileGrid() {
		ConservationRange conservationRange = new ConservationRange();
		for (int i = 0; i < thresholdBlanks.length; i++) {
			try {
				thresholds[i] = Double.parseDouble(thresholdBlanks[i].getText());
			} catch (NumberFormatException e) {
				// A row whose text does not parse keeps its last number: with 0.4 stored and abc
				// typed, the field shows 0.4 again and 0.4 is used.
				thresholdBlanks[i].setText(String.valueOf(thresholds[i]));
			}
			// The selected index maps back into the same SORTED_COLOURS array the combo box was
			// built from.
			conservationRange.addConservationRange(thresholds[i], GlobalGUIData.SORTED_COLOURS[colourBlanks[i].getSelectedIndex()]);
		}

		GlobalData.gridData.setConservationRange(conservationRange);
	}
}
