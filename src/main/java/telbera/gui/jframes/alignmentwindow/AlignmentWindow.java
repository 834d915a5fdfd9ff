package telbera.gui.jframes.alignmentwindow;

import java.awt.Font;
import java.awt.MenuBar;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import telbera.gui.GlobalGUIData;

/**
 * Shows the sequences behind the selected cell, one per line, in a monospaced font so that their
 * residues stand in columns.
 */
public class AlignmentWindow extends JFrame {

	private static final long serialVersionUID = 7605361495521617358L;

	private JTextArea alignmentText = new JTextArea();

	private MenuBar menuBar = new MenuBar();

	public AlignmentWindow() {
		super("Alignment");
		addWindowListener(GlobalGUIData.globalGUIData);

		// This uses the alignment window's own Window menu, since an AWT menu sits in only one
		// menu bar at a time.
		menuBar.add(GlobalGUIData.alignmentOpenWindowsMenu);
		setMenuBar(menuBar);

		alignmentText.setEditable(false);
		alignmentText.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		add(new JScrollPane(alignmentText));

		setSize(600, 300);
	}

	public void updateText(String text) {
		alignmentText.setText(text);
		// Moving the caret to the start scrolls the view back to the first line of the new text.
		alignmentText.setCaretPosition(0);
	}
}
