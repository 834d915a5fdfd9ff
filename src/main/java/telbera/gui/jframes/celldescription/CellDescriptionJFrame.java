/*
 * Shows which sequences of the multiple sequence alignment have, at a chosen grid column, the
 * symbol of a chosen grid row, and can also show those sequences as a padded alignment in a
 * separate window. Outside callers pass a cell to setSelectedAminoAcid, which reads the sorted
 * symbols and the alignment from gridData, fills the text area with species names and sends the
 * alignment text to the AlignmentWindow. The button and the menu items are routed through
 * actionPerformed. setGrid and setDisplayedSequences only change the state that the next
 * setSelectedAminoAcid call reads; they do not refresh what is already shown.
 */
package telbera.gui.jframes.celldescription;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import telbera.data.calculations.GridData;
import telbera.data.calculations.Sequence;
import telbera.gui.GlobalGUIData;
import telbera.gui.GridBagConstraintsInitializer;
import telbera.gui.jframes.alignmentwindow.AlignmentWindow;

public class CellDescriptionJFrame extends JFrame implements ActionListener, ClipboardOwner {

    private static final long serialVersionUID = 503347149005198654L;

    /**
     * Holds one species name per line for the current cell, or "Select Cell" until the first
     * selection.
     */
    private JTextArea currentSelectedCell = new JTextArea("Select Cell");
    private GridData gridData;
    private JScrollPane scrollPane = new JScrollPane(currentSelectedCell);
    private JScrollBar verticalBar = new JScrollBar(JScrollBar.VERTICAL);
    private JScrollBar horizontalBar = new JScrollBar(JScrollBar.HORIZONTAL);
    /**
     * The last selected cell is kept so that openAlignmentWindow can recompute the lists without
     * being given the cell again.
     */
    private int row;
    private int column;

    private JButton showAlignmentJButton = new JButton("Show Alignment");
    /**
     * One AlignmentWindow exists per frame and is reused; whether it is visible decides whether
     * setSelectedAminoAcid builds alignment text at all.
     */
    private AlignmentWindow alignmentWindow = new AlignmentWindow();
    /**
     * True lists the sequences whose residue matches the row symbol; false lists those whose
     * residue does not match.
     */
    private boolean residuePresent = true;

    private MenuBar menuBar = new MenuBar();

    private Menu fileMenu = new Menu("File");
    private Menu aboutMenu = new Menu("About");
    private Menu editMenu = new Menu("Edit");

    private MenuItem aboutMenuItem = new MenuItem("TelbeRa");
    private MenuItem quitMenuItem = new MenuItem("Quit");
    private MenuItem copyItem = new MenuItem("Copy Sequence List");

    public CellDescriptionJFrame(GridData nGridData) {
        super("Sequences");
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        addWindowListener(GlobalGUIData.globalGUIData);

        GridBagConstraintsInitializer.resetConstraints(constraints);

        gridData = nGridData;
        initializeMenuBar();

        scrollPane.setVerticalScrollBar(verticalBar);
        scrollPane.setHorizontalScrollBar(horizontalBar);

        currentSelectedCell.setEditable(false);

        constraints.fill = GridBagConstraints.BOTH;

        // The scroll pane takes all extra space, while the button row below, with weight 0, keeps
        // its preferred height.
        constraints.weightx = 1;
        constraints.weighty = 1;
        add(scrollPane, constraints);

        constraints.gridy++;
        constraints.weightx = 0;
        constraints.weighty = 0;
        add(showAlignmentJButton, constraints);
        showAlignmentJButton.addActionListener(this);

        setSize(150, 300);
    }

    private void initializeMenuBar() {
        menuBar.add(fileMenu);
        menuBar.add(editMenu);
        // This menu is one shared global instance, and AWT removes a menu from its previous menu
        // bar when another bar adds it, so it shows only in the bar that added it last.
        menuBar.add(GlobalGUIData.cellDescriptionOpenWindowsMenu);
        menuBar.add(aboutMenu);

        quitMenuItem.addActionListener(this);

        aboutMenu.add(aboutMenuItem);
        aboutMenuItem.addActionListener(this);

        editMenu.add(copyItem);
        copyItem.addActionListener(this);

        fileMenu.add(quitMenuItem);

        setMenuBar(menuBar);
    }

    @Override
    public void setVisible(boolean visible) {
        // The text area takes the frame's background each time the frame is shown, and again on
        // every selection.
        currentSelectedCell.setBackground(getBackground());
        super.setVisible(visible);
    }

    /**
     * Results depend on the template and highlight indices in GlobalGUIData, on residuePresent and
     * on whether the alignment window is visible at the moment of the call.
     */
    public void setSelectedAminoAcid(int row, int column) {
        this.row = row;
        this.column = column;

        String listOfSequences = "";

        Vector<Sequence> alignmentSequences = new Vector<Sequence>();

        // The template sequence always heads the alignment list; the highlight sequence comes
        // second unless it is the same index, so the same sequence is not listed twice.
        alignmentSequences.add(gridData.getMultipleSequenceAlignment()
                .getSequence(GlobalGUIData.globalGUIData.getTemplateSequence()));
        if (GlobalGUIData.globalGUIData.getTemplateSequence() != GlobalGUIData.globalGUIData
                .getHighlightSequence()) {
            alignmentSequences.add(gridData
                    .getMultipleSequenceAlignment().getSequence(
                            GlobalGUIData.globalGUIData.getHighlightSequence()));
        }

        // Handle gaps
        boolean hasAtLeastOneSpecies = false;
        // The row indexes the profile grid's sorted symbol array, so the row must be within that
        // array.
        String currentSymbol = gridData.getProfileGrid().getSortedAminoAcidSymbols()[row];
        // '.', '-' and '_' all count as gaps, so a gap row matches a residue written with any of
        // the three characters.
        boolean currentSymbolIsGap = (currentSymbol.equalsIgnoreCase(".")
                || currentSymbol.equalsIgnoreCase("-") || currentSymbol
                .equalsIgnoreCase("_"));

        for (int i = 0; i < gridData.getMultipleSequenceAlignment()
                .getNumberOfSequences(); i++) {
            // For example, with row symbol "A" and residues "a", "G" and "-" at the column, the
            // true branch lists only the first sequence (case is ignored), and the false branch
            // lists the other two.
            if (residuePresent) {
                String comparisonSymbol = gridData.getMultipleSequenceAlignment()
                        .getSequence(i).getAminoAcid(column);
                boolean comparisonSymbolIsGap = (comparisonSymbol.equalsIgnoreCase(".")
                        || comparisonSymbol.equalsIgnoreCase("-") || comparisonSymbol
                        .equalsIgnoreCase("_"));
                if (comparisonSymbol.equalsIgnoreCase(currentSymbol)
                        || (currentSymbolIsGap && comparisonSymbolIsGap)) {
                    Sequence currentSequence = gridData.getMultipleSequenceAlignment()
                            .getSequence(i);
                    listOfSequences = listOfSequences
                            .concat(currentSequence.getSpecies().concat("\n"));
                    if (alignmentWindow.isVisible()) {
                        // A matching sequence is added even when it is already in the list as the
                        // template or highlight sequence, so it can appear twice in the alignment.
                        alignmentSequences.add(currentSequence);
                    }
                    hasAtLeastOneSpecies = true;
                }
            } else {
                String comparisonSymbol = gridData.getMultipleSequenceAlignment()
                        .getSequence(i).getAminoAcid(column);
                boolean comparisonSymbolIsGap = (comparisonSymbol.equalsIgnoreCase(".")
                        || comparisonSymbol.equalsIgnoreCase("-") || comparisonSymbol
                        .equalsIgnoreCase("_"));
                if (!comparisonSymbol.equalsIgnoreCase(currentSymbol)
                        && !(currentSymbolIsGap && comparisonSymbolIsGap)) {
                    Sequence currentSequence = gridData.getMultipleSequenceAlignment()
                            .getSequence(i);
                    listOfSequences = listOfSequences
                            .concat(currentSequence.getSpecies().concat("\n"));
                    if (alignmentWindow.isVisible()) {
                        alignmentSequences.add(currentSequence);
                    }
                    hasAtLeastOneSpecies = true;
                }
            }
        }


        if (hasAtLeastOneSpecies) {
            // Drops the final newline; this is skipped when nothing matched, because substring
            // would otherwise get an end of -1 on the empty string.
            listOfSequences = listOfSequences.substring(0, listOfSequences.length() - 1);
        }

        StringBuffer alignment = new StringBuffer("");

        if (alignmentWindow.isVisible()) {
            // Every name is padded to the longest name plus one space: with "Hs" and "Mouse", "Hs"
            // gets four spaces and "Mouse" one, so all sequences start in the same column.
            int maxSequenceName = 0;
            for (int index = 0; index < alignmentSequences.size(); index++) {
                if (alignmentSequences.get(index).getSpecies().length() > maxSequenceName) {
                    maxSequenceName = alignmentSequences.get(index).getSpecies().length();
                }
            }
            for (int index = 0; index < alignmentSequences.size(); index++) {
                Sequence currentSequence = alignmentSequences.get(index);
                alignment.append(currentSequence.getSpecies());
                int difference = (maxSequenceName
                        - currentSequence.getSpecies().length() + 1);
                for (int i = 0; i < difference; i++) {
                    alignment.append(" ");
                }
                alignment.append(currentSequence.getEntireSequence() + "\n");
            }
        }

        currentSelectedCell.setText(listOfSequences);
        currentSelectedCell.setBackground(getBackground());
        // When the window is hidden it receives an empty string.
        alignmentWindow.updateText(alignment.toString());
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == quitMenuItem) {
            // Ends the whole application, not just this frame.
            System.exit(0);
        }

        if (e.getSource() == aboutMenuItem) {
            GlobalGUIData.displayAboutDialog();
        }

        if (e.getSource() == copyItem) {
            copySelectedText();
        }

        if (e.getSource() == showAlignmentJButton) {
            openAlignmentWindow();
        }
    }

    /**
     * The window is made visible before the recompute, because setSelectedAminoAcid builds
     * alignment text only for a visible window.
     */
    public void openAlignmentWindow() {
        alignmentWindow.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        alignmentWindow.setVisible(true);
        // Before any selection, row and column are still 0, so the first cell is used.
        setSelectedAminoAcid(getSelectedRow(), getSelectedColumn());
    }

    public void copySelectedText() {
        Clipboard clipboard = getToolkit().getSystemClipboard();
        // Copies the whole species list, not just highlighted text; this frame is the owner, and
        // losing ownership does nothing.
        clipboard.setContents(new StringSelection(currentSelectedCell.getText()), this);
    }

    public void setGrid(GridData nGridData) {
        gridData = nGridData;
    }

    public void setDisplayedSequences(boolean nResiduePresent) {
        residuePresent = nResiduePresent;
    }

    public int getSelectedRow() {
        return row;
    }

    public int getSelectedColumn() {
        return column;
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) {}
}
