/*
 * Builds the main window by stacking four panels in one column and disabling every panel but the
 * load panel. main creates a GlobalGUIData object and calls its displayWindow; this frame's own
 * displayWindow packs and shows it. Closing this window ends the program.
 */
package telbera.gui.jframes.main;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JFrame;

import telbera.gui.GlobalGUIData;
import telbera.gui.GridBagConstraintsInitializer;

/**
 * The main window: the load, grid parameters, similarity and export panels, stacked. Until an
 * alignment is loaded only the load panel is usable.
 */
public class MainJFrame extends JFrame {

	private static final long serialVersionUID = -7301937651093366405L;

	private LoadAlignmentJPanel loadAlignmentPanel = new LoadAlignmentJPanel();

	private GridParametersJPanel gridParametersPanel = new GridParametersJPanel();

	private SimilarityParametersJPanel similarityParametersPanel = new SimilarityParametersJPanel();

	private ExportJPanel exportPanel = new ExportJPanel();

	public MainJFrame() {
		super("TelbeRa");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLayout(new GridBagLayout());

		// These two panels are initialized before being added and disabled, so the disable calls
		// reach the components they create.
		gridParametersPanel.initializeAnalyzePanel();
		exportPanel.initializeExportPanel();

		GridBagConstraints constraints = new GridBagConstraints();
		GridBagConstraintsInitializer.resetConstraints(constraints);
		// Horizontal fill stretches each panel to the widest one's width.
		constraints.fill = GridBagConstraints.HORIZONTAL;

		add(loadAlignmentPanel, constraints);
		constraints.gridy++;
		add(gridParametersPanel, constraints);
		constraints.gridy++;
		add(similarityParametersPanel, constraints);
		constraints.gridy++;
		add(exportPanel, constraints);

		// performLoad enables these again.
		GlobalGUIData.disableAllComponents(gridParametersPanel);
		GlobalGUIData.disableAllComponents(gridParametersPanel.getPositionRulerJPanel());
		GlobalGUIData.disableAllComponents(similarityParametersPanel);
		// The nested panel holding the check box and compute button is disabled too, so those also
		// start unusable.
		GlobalGUIData.disableAllComponents(similarityParametersPanel.getEnabledSimilaritiesJPanel());
		GlobalGUIData.disableAllComponents(exportPanel);
	}

	public static void main(String[] args) {
		new GlobalGUIData().displayWindow();
	}

	public void displayWindow() {
		// Packing before showing opens the window at its contents' preferred size.
		pack();
		setVisible(true);
	}

	public LoadAlignmentJPanel getLoadAlignmentPanel() {
		return loadAlignmentPanel;
	}

	public GridParametersJPanel getGridParametersPanel() {
		return gridParametersPanel;
	}

	public SimilarityParametersJPanel getSimilarityParametersPanel() {
		return similarityParametersPanel;
	}

	public ExportJPanel getExportPanel() {
		return exportPanel;
	}
}
