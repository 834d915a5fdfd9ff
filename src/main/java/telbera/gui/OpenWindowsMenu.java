package telbera.gui;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * The Window menu of a frame: one item per open frame, which brings that frame to the front.
 */
public class OpenWindowsMenu extends Menu {

	private static final long serialVersionUID = -5839219478830564613L;

	public OpenWindowsMenu() {
		super("Window");
	}

	public void updateOpenWindows() {
		// The menu is rebuilt from scratch, so frames no longer in the list drop off. The titles
		// are read now, so a later title change shows only after the next update.
		removeAll();
		for (final JFrame frame : GlobalGUIData.currentlyOpenWindows) {
			MenuItem item = new MenuItem(frame.getTitle());
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// A hidden frame is made visible before it is brought to the front.
					frame.setVisible(true);
					frame.toFront();
				}
			});
			add(item);
		}
	}
}
