/*
 * Builds a titled panel with a Browse button, a file name field, a Load button and two combo boxes
 * for the file type and the alignment type. Browse and Load are handed to GlobalGUIData, and other
 * code reads the choices back through the getters, which give the combo boxes' selected indices,
 * not their text. The name without path is held separately, set from outside and null until then.
 */
package telbera.gui.jframes.main;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import telbera.gui.GlobalGUIData;
import telbera.gui.GridBagConstraintsInitializer;

/**
 * Chooses the alignment file, its file type and its alignment type, and loads it.
 */
public class LoadAlignmentJPanel extends JPanel implements ActionListener {

	private static final long serialVersionUID = -3268011954129573712L;

	/**
	 * One constraints object is reused for every add; GridBagLayout keeps its own copy per
	 * component, so later changes do not move components already added.
	 */
	private GridBagConstraints constraints = new GridBagConstraints();

	private Border border = new LineBorder(new Color(128, 0, 0), 1);

	private TitledBorder loadPanelBorder = BorderFactory.createTitledBorder(border, "Load Alignment");

	private JButton browseButton = new JButton("Browse");

	private JTextField loadFileBlank = new JTextField(20);

	/**
	 * Enabled once a file is chosen.
	 */
	private JButton loadFileButton = new JButton("Load");

	/**
	 * Indices as GridData reads them: 0 weighted MSF, 1 unweighted aligned FASTA, 2 by extension.
	 */
	private JComboBox typeOfMSABlank = new JComboBox(new String[] {
			"Weighted (.msf)", "Unweighted (.afa)", "By File Extension" });

	/**
	 * 0 protein, 1 DNA
	 */
	private JComboBox alignmentTypeBlank = new JComboBox(new String[] { "Protein", "DNA" });

	private JLabel fileTypeLabel = new JLabel("File Type:");

	private JLabel alignmentTypeLabel = new JLabel("Alignment Type:");

	private String filenameWithoutPath;

	public LoadAlignmentJPanel() {
		super();
		initializeLoadPanel();
	}

	private void initializeLoadPanel() {
		loadPanelBorder.setTitleColor(new Color(0, 0, 0));
		setBorder(loadPanelBorder);
		setLayout(new GridBagLayout());

		// By File Extension is the starting choice.
		typeOfMSABlank.setSelectedIndex(2);
		// Nothing in this class enables the button again; getLoadFileButton exposes it for that.
		loadFileButton.setEnabled(false);

		browseButton.addActionListener(this);
		loadFileButton.addActionListener(this);

		GridBagConstraintsInitializer.resetConstraints(constraints);

		// Row 0 holds Browse in column 0, the name field across columns 1 and 2, and Load in
		// column 3. Row 1 pairs each label, anchored east, with its combo box, anchored west, so
		// each pair meets at their shared cell edge.
		add(browseButton, constraints);

		constraints.gridx = 1;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;

		add(loadFileBlank, constraints);

		constraints.gridx = 3;
		// Width and fill are reset so Load takes one unstretched cell.
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;

		add(loadFileButton, constraints);

		constraints.gridy++;
		constraints.gridx = 0;
		constraints.anchor = GridBagConstraints.EAST;

		add(fileTypeLabel, constraints);

		constraints.gridx = 1;
		constraints.anchor = GridBagConstraints.WEST;

		add(typeOfMSABlank, constraints);

		constraints.gridx = 2;
		constraints.anchor = GridBagConstraints.EAST;

		add(alignmentTypeLabel, constraints);

		constraints.gridx = 3;
		constraints.anchor = GridBagConstraints.WEST;

		add(alignmentTypeBlank, constraints);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == browseButton) {
			GlobalGUIData.browseForMSAFile();
		}

		if (e.getSource() == loadFileButton) {
			GlobalGUIData.globalGUIData.performLoad();
		}
	}

	public JTextField getLoadFileBlank() {
		return loadFileBlank;
	}

	public JButton getLoadFileButton() {
		return loadFileButton;
	}

	public String getFilename() {
		// The raw field text, so it may be empty or a hand-typed path.
		return loadFileBlank.getText();
	}

	public String getFilenameWithoutPath() {
		return filenameWithoutPath;
	}

	public void setFilenameWithoutPath(String nFilenameWithoutPath) {
		filenameWithoutPath = nFilenameWithoutPath;
	}

	public int getTypeOfMSA() {
		// An index, so reordering the item arrays changes what callers receive.
		return typeOfMSABlank.getSelectedIndex();
	}

	public int getAlignmentType() {
		return alignmentTypeBlank.getSelectedIndex();
	}
}
