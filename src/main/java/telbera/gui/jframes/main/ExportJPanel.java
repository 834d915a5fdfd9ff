/*
 * Collects export settings (output filename, format, column range and columns per tier), and on
 * Export writes them into the global GlobalData.gridData before calling its Excel or PyMOL writer.
 * initializeExportPanel must be called once to build the layout and register the listeners; until
 * then the panel is empty and inert. It leaves the Export button and the range fields disabled,
 * and nothing in this class enables them again. Changing the format rewrites a three-letter
 * filename extension and turns the columns-per-tier field on or off. Numeric fields read as 0 when
 * their text is not an integer, and a value of 0 or less leaves the matching gridData setting
 * unchanged.
 */
package telbera.gui.jframes.main;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import telbera.data.GlobalData;
import telbera.gui.GlobalGUIData;

import jxl.write.WriteException;

public class ExportJPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 8154981749436394738L;

    private JLabel columnsPerTierLabel = new JLabel("Columns Per Tier:");
    private JLabel formatLabel = new JLabel("Format:");

    private JButton outputFileBrowseButton = new JButton("Browse");

    /**
     * Defaults to 50 columns per tier.
     */
    private JTextField columnsPerTierBlank = new JTextField(String.valueOf(50), 4);
    private JTextField outputFileBlank = new JTextField(1);

    private JButton exportButton = new JButton("Export");

    private JLabel rangeJLabel = new JLabel("  Range:");
    private JTextField startOfRange = new JTextField(4);
    private JTextField endOfRange = new JTextField(4);
    private JLabel toLabel = new JLabel("to");

    /**
     * Index 0 is Excel and index 1 is PyMOL; actionPerformed and setOutputFileType depend on this
     * order.
     */
    private JComboBox fileTypeSelection = new JComboBox(new String[] {"Excel", "PyMOL"});

    /**
     * Holds the range label and the start and end fields in its own grid bag, so the whole range
     * row is placed as one cell of the outer layout.
     */
    private JPanel columnsSelectionPanel = new JPanel();

    public void initializeExportPanel() {
        Border border = new LineBorder(new Color(9, 0, 128), 1);
        TitledBorder exportPanelBorder = BorderFactory.createTitledBorder(border, "Export");
        exportPanelBorder.setTitleColor(new Color(0, 0, 0));
        setBorder(exportPanelBorder);
        GridBagLayout exportPanelLayout = new GridBagLayout();
        GridBagConstraints exportPanelConstraints = new GridBagConstraints();
        setLayout(exportPanelLayout);

        // On the first row the filename field takes all extra width, and the Browse button keeps
        // its preferred size.
        exportPanelConstraints.fill = GridBagConstraints.HORIZONTAL;

        exportPanelConstraints.gridx = 0;
        exportPanelConstraints.gridy = 0;
        exportPanelConstraints.weightx = 0;
        exportPanelConstraints.gridwidth = 1;
        outputFileBrowseButton.addActionListener(this);
        add(outputFileBrowseButton, exportPanelConstraints);

        exportPanelConstraints.gridx = 1;
        exportPanelConstraints.gridy = 0;
        exportPanelConstraints.weightx = 1;
        exportPanelConstraints.gridwidth = 8;
        add(outputFileBlank, exportPanelConstraints);

        exportPanelConstraints.fill = GridBagConstraints.NONE;

        exportPanelConstraints.gridx = 0;
        exportPanelConstraints.gridy = 1;
        exportPanelConstraints.weightx = 0;
        exportPanelConstraints.gridwidth = 1;
        add(formatLabel, exportPanelConstraints);
        exportPanelConstraints.gridx = 1;
        exportPanelConstraints.gridy = 1;
        exportPanelConstraints.weightx = 0;
        exportPanelConstraints.gridwidth = 3;
        exportPanelConstraints.anchor = GridBagConstraints.LINE_START;
        add(fileTypeSelection, exportPanelConstraints);

        // Only the exportPanelConstraints values that hold when the sub-panel is added (x 4, y 1,
        // width 5, height 2) decide its placement; the values set in between are overwritten
        // before they are used.
        exportPanelConstraints.gridx = 4;
        exportPanelConstraints.gridwidth = 4;
        columnsSelectionPanel.setLayout(new GridBagLayout());
        GridBagConstraints columnSelectionConstraints = new GridBagConstraints();
        columnSelectionConstraints.weightx = 0;
        columnSelectionConstraints.weighty = 0;
        // Inside the sub-panel the label sits at x 2, the start field at 3, "to" at 4 and the end
        // field at 9; empty grid columns take no width, so the end field follows "to" directly.
        columnSelectionConstraints.gridx = 2;
        columnSelectionConstraints.gridy = 0;
        columnSelectionConstraints.fill = GridBagConstraints.BOTH;
        columnSelectionConstraints.anchor = GridBagConstraints.LINE_START;
        columnSelectionConstraints.gridwidth = 1;
        columnSelectionConstraints.gridheight = 1;
        exportPanelConstraints.gridx = 4;
        exportPanelConstraints.gridy = 1;
        exportPanelConstraints.weightx = 0;
        exportPanelConstraints.gridwidth = 5;
        exportPanelConstraints.gridheight = 2;
        exportPanelConstraints.ipadx = 0;
        exportPanelConstraints.anchor = GridBagConstraints.LINE_START;
        columnsSelectionPanel.add(rangeJLabel, columnSelectionConstraints);
        exportPanelConstraints.gridx = 4;
        exportPanelConstraints.gridy = 1;
        exportPanelConstraints.weightx = 0;
        exportPanelConstraints.gridwidth = 5;
        exportPanelConstraints.gridheight = 2;
        exportPanelConstraints.ipadx = 0;
        exportPanelConstraints.anchor = GridBagConstraints.LINE_START;
        // The range starts at column 1 by default, and the end field starts empty.
        startOfRange.setText(String.valueOf(1));
        columnSelectionConstraints.gridx++;
        columnSelectionConstraints.weightx = 1;
        columnsSelectionPanel.add(startOfRange, columnSelectionConstraints);
        exportPanelConstraints.gridx = 3;
        exportPanelConstraints.gridy = 1;
        exportPanelConstraints.weightx = 0;
        exportPanelConstraints.gridwidth = 5;
        exportPanelConstraints.gridheight = 2;
        exportPanelConstraints.ipadx = 0;
        exportPanelConstraints.anchor = GridBagConstraints.LINE_START;
        columnSelectionConstraints.gridx++;
        columnSelectionConstraints.weightx = 0;
        columnsSelectionPanel.add(toLabel, columnSelectionConstraints);
        exportPanelConstraints.gridx = 4;
        exportPanelConstraints.gridy = 1;
        exportPanelConstraints.weightx = 0;
        exportPanelConstraints.gridwidth = 5;
        exportPanelConstraints.gridheight = 2;
        exportPanelConstraints.ipadx = 0;
        exportPanelConstraints.anchor = GridBagConstraints.LINE_START;
        columnSelectionConstraints.gridx += 5;
        columnSelectionConstraints.weightx = 1;
        columnsSelectionPanel.add(endOfRange, columnSelectionConstraints);
        add(columnsSelectionPanel, exportPanelConstraints);

        exportPanelConstraints.gridx = 0;
        exportPanelConstraints.gridy = 2;
        exportPanelConstraints.weightx = 0;
        exportPanelConstraints.gridwidth = 2;
        add(columnsPerTierLabel, exportPanelConstraints);

        columnSelectionConstraints.fill = GridBagConstraints.HORIZONTAL;

        exportPanelConstraints.gridx = 2;
        exportPanelConstraints.gridy = 2;
        // The columns-per-tier field gets most of the spare width on its row.
        exportPanelConstraints.weightx = 10;
        exportPanelConstraints.gridwidth = 20;
        exportPanelConstraints.anchor = GridBagConstraints.LINE_START;
        add(columnsPerTierBlank, exportPanelConstraints);

        exportPanelConstraints.weightx = 1;

        exportPanelConstraints.gridx = 4;
        exportPanelConstraints.gridy = 2;
        exportPanelConstraints.weightx = 0;
        exportPanelConstraints.gridwidth = 5;
        exportPanelConstraints.gridheight = 2;
        exportPanelConstraints.ipadx = 0;
        exportPanelConstraints.anchor = GridBagConstraints.LINE_END;
        add(exportButton, exportPanelConstraints);

        exportButton.addActionListener(this);
        // Export starts disabled, and this class never re-enables it.
        exportButton.setEnabled(false);

        // The range controls start disabled through a GlobalGUIData helper.
        GlobalGUIData.disableAllComponents(columnsSelectionPanel);

        fileTypeSelection.addActionListener(this);
    }

    /**
     * Empty or non-numeric text gives 0; negative numbers parse and are returned, and callers
     * treat both as "not set".
     */
    public int getColumnsPerTier() {
        try {
            return Integer.parseInt(columnsPerTierBlank.getText());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getFirstColumn() {
        try {
            return Integer.parseInt(startOfRange.getText());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setStartColumn(int nStartColumn) {
        startOfRange.setText(String.valueOf(nStartColumn));
    }

    public void setFinalColumn(int nFinalColumn) {
        endOfRange.setText(String.valueOf(nFinalColumn));
    }

    public int getLastColumn() {
        try {
            return Integer.parseInt(endOfRange.getText());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getOutputFilename() {
        return outputFileBlank.getText();
    }

    /**
     * Export dispatches on the selected format index. Only IO and spreadsheet write errors are
     * caught and shown in a dialog; other exceptions pass through.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == exportButton) {
            try {
                if (fileTypeSelection.getSelectedIndex() == 0) {
                    outputExcelFile();
                }
                if (fileTypeSelection.getSelectedIndex() == 1) {
                    outputPyMOLScript();
                }
            } catch (IOException | WriteException exception) {
                JOptionPane.showMessageDialog(this, "The file could not be written: " + exception.getMessage(),
                        "Export", JOptionPane.ERROR_MESSAGE);
            }
        }
        if (e.getSource() == outputFileBrowseButton) {
            GlobalGUIData.globalGUIData.browseForOutputFile();
        }
        if (e.getSource() == fileTypeSelection) {
            if (fileTypeSelection.getSelectedIndex() == 0) {
                // Replace the three-letter extension only when there is one to replace
                if (outputFileBlank.getText().matches(".*\\.\\w{3}")) {
                    // The last three characters are swapped: "out.pml" becomes "out.xls". Text
                    // without a three-letter extension is left as it is.
                    outputFileBlank.setText(outputFileBlank.getText().substring(0,
                            outputFileBlank.getText().length() - 3)
                            + "xls");
                }
                // Columns per tier applies only to Excel output, so the field is enabled for that
                // format.
                columnsPerTierLabel.setEnabled(true);
                columnsPerTierBlank.setEnabled(true);
            }
            if (fileTypeSelection.getSelectedIndex() == 1) {
                // The pattern must match the whole text, ending in a dot and three word
                // characters: "out.pdb" becomes "out.pml", while "out.xlsx" or "out" stays as it
                // is.
                if (outputFileBlank.getText().matches(".*\\.\\w{3}")) {
                    outputFileBlank.setText(outputFileBlank.getText().substring(0,
                            outputFileBlank.getText().length() - 3)
                            + "pml");
                }
                // The PyMOL writer does not read columns per tier, so the field is disabled.
                columnsPerTierLabel.setEnabled(false);
                columnsPerTierBlank.setEnabled(false);
            }
        }
    }

    public void setOutputFileType(int index) {
        // Selecting an index makes the combo box fire an action event, so once the listeners are
        // registered this also rewrites the extension and toggles the tier field.
        fileTypeSelection.setSelectedIndex(index);
    }

    /**
     * Gives outside code the range sub-panel so it can change whether its components are enabled.
     */
    public JPanel getColumnsSelectionPanel() {
        return columnsSelectionPanel;
    }

    /**
     * Shared by both exports: the first and last columns are pushed only when positive, and the
     * filename is always passed exactly as typed, even if empty.
     */
    private void setOutputData() {
        try {
            if (getFirstColumn() > 0) {
                GlobalData.gridData.setFirstColumn(getFirstColumn());
            }
            if (getLastColumn() > 0) {
                GlobalData.gridData.setLastColumn(getLastColumn());
            }
            GlobalData.gridData.updateOutputFile(getOutputFilename());
        } catch (NumberFormatException e) {
        }
    }

    private void outputExcelFile() throws IOException, WriteException {
        try {
            // The tier width is set before the range and filename, and the Excel file is written
            // even when the tier value was invalid and skipped.
            if (getColumnsPerTier() > 0) {
                GlobalData.gridData.setColumnsPerTier(getColumnsPerTier());
            }
            setOutputData();
        } catch (NumberFormatException e) {
        }

        GlobalData.gridData.outputExcelFile();
    }

    /**
     * Uses the same range and filename as the Excel export but ignores columns per tier.
     */
    private void outputPyMOLScript() throws IOException {
        setOutputData();
        GlobalData.gridData.outputPyMOLScript();
    }

    public void setOutputFilename(String nFilename) {
        outputFileBlank.setText(nFilename);
    }

    /**
     * Gives outside code the filename field itself, so its text can be read or changed directly.
     */
    public JTextField getOutputFileBlank() {
        return outputFileBlank;
    }
}
