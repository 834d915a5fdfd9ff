/*
 * Builds the similarity plot panel and routes its events. Ticking the check box enables every
 * component of this panel through GlobalGUIData and clearing it disables them; in both cases, and
 * on a key released in either text field, the compute button is enabled. The compute button calls
 * computeProfileGrid on the shared GlobalGUIData object. The getters parse the field text at call
 * time and fall back to the defaults. setSimilarityComputationButtonRed and
 * setSimilarityComputationButtonDone bracket a computation, and currentlyComputing reports the
 * flag they set.
 */
package telbera.gui.jframes.main;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import telbera.gui.GlobalGUIData;
import telbera.gui.GridBagConstraintsInitializer;

/**
 * Holds the similarity plot's window size and threshold, the check box that enables the plot and
 * the button that computes the profile grid.
 */
public class SimilarityParametersJPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = -1403872745915632708L;

	/**
	 * Shown at start and returned when the window size field is not a whole number.
	 */
	private static final int DEFAULT_WINDOW_SIZE = 5;

	/**
	 * Also the share of sequences a residue needs to stand in the major row.
	 */
	private static final double DEFAULT_THRESHOLD = 0.5;

	private GridBagConstraints constraints = new GridBagConstraints();

	private Border border = new LineBorder(new Color(128, 64, 0), 1);

	private TitledBorder similarityPanelBorder = BorderFactory.createTitledBorder(border, "Similarity Plot");

	private JTextField windowSizeBlank = new JTextField(String.valueOf(DEFAULT_WINDOW_SIZE), 4);

	private JTextField thresholdBlank = new JTextField(String.valueOf(DEFAULT_THRESHOLD), 4);

	private JLabel windowSizeLabel = new JLabel("Window Size:");

	private JLabel thresholdLabel = new JLabel("Threshold:");

	/**
	 * Holds the check box and the compute button, which stay usable while the parameters are
	 * disabled.
	 */
	private JPanel enabledSimilaritiesJPanel = new JPanel(new GridBagLayout());

	private JCheckBox similarityParametersJCheckBox = new JCheckBox("Compute Similarity Plot");

	private JButton profileGridButton = new JButton("Compute ProfileGrid");

	/**
	 * Saved at construction so setSimilarityComputationButtonDone can restore the look after the
	 * red marking.
	 */
	private Color profileGridButtonBackground = profileGridButton.getBackground();

	/**
	 * Volatile, so a change made on one thread is seen by reads on another. It is set before the
	 * button turns red and cleared only after its look is restored.
	 */
	private volatile boolean computing = false;

	public SimilarityParametersJPanel() {
		super();
		initializeSimilarityPanel();
	}

	private void initializeSimilarityPanel() {
		similarityPanelBorder.setTitleColor(new Color(0, 0, 0));
		setBorder(similarityPanelBorder);
		setLayout(new GridBagLayout());

		similarityParametersJCheckBox.addActionListener(this);
		profileGridButton.addActionListener(this);
		// Any released key, even an arrow key, enables the button; the text is not checked here.
		KeyAdapter parameterChanged = new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				enableProfileGridButton();
			}
		};
		windowSizeBlank.addKeyListener(parameterChanged);
		thresholdBlank.addKeyListener(parameterChanged);

		GridBagConstraintsInitializer.resetConstraints(constraints);

		enabledSimilaritiesJPanel.add(similarityParametersJCheckBox, constraints);
		constraints.gridx++;
		enabledSimilaritiesJPanel.add(profileGridButton, constraints);

		// Reset because gridx was advanced for the nested panel; the span of 4 covers the two
		// labels and two fields of the row below.
		GridBagConstraintsInitializer.resetConstraints(constraints);
		constraints.gridwidth = 4;

		add(enabledSimilaritiesJPanel, constraints);

		constraints.gridy++;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.EAST;

		add(windowSizeLabel, constraints);

		constraints.gridx++;
		constraints.anchor = GridBagConstraints.WEST;

		add(windowSizeBlank, constraints);

		constraints.gridx++;
		constraints.anchor = GridBagConstraints.EAST;

		add(thresholdLabel, constraints);

		constraints.gridx++;
		constraints.anchor = GridBagConstraints.WEST;

		add(thresholdBlank, constraints);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == similarityParametersJCheckBox) {
			// The parameters are usable only while the plot is enabled.
			if (similarityParametersEnabled()) {
				GlobalGUIData.enableAllComponents(this);
			} else {
				GlobalGUIData.disableAllComponents(this);
			}
			// Runs after either branch, so the compute button ends enabled even when the
			// parameters were just disabled.
			enableProfileGridButton();
		}

		if (e.getSource() == profileGridButton) {
			GlobalGUIData.globalGUIData.computeProfileGrid();
		}
	}

	public int getWindowSize() {
		try {
			// For example, 7 gives 7, while 7.5 or an empty field makes parseInt throw and gives
			// 5.
			return Integer.parseInt(windowSizeBlank.getText());
		} catch (NumberFormatException e) {
			return DEFAULT_WINDOW_SIZE;
		}
	}

	public double getThreshold() {
		try {
			// For example, 0.6 gives 0.6, and an empty field gives 0.5.
			return Double.parseDouble(thresholdBlank.getText());
		} catch (NumberFormatException e) {
			return DEFAULT_THRESHOLD;
		}
	}

	public JPanel getEnabledSimilaritiesJPanel() {
		return enabledSimilaritiesJPanel;
	}

	public boolean similarityParametersEnabled() {
		return similarityParametersJCheckBox.isSelected();
	}

	public void enableProfileGridButton() {
		profileGridButton.setEnabled(true);
	}

	public void disableProfileGridButton() {
		profileGridButton.setEnabled(false);
	}

	/**
	 * Marks the button while the similarity plot is computed.
	 */
	public void setSimilarityComputationButtonRed() {
		computing = true;
		profileGridButton.setBackground(Color.RED);
		profileGridButton.setText("Computing...");
	}

	public void setSimilarityComputationButtonDone() {
		// The look is restored before the flag is cleared.
		profileGridButton.setBackground(profileGridButtonBackground);
		profileGridButton.setText("Compute ProfileGrid");
		computing = false;
	}

	public boolean currentlyComputing() {
		return computing;
	}
}
