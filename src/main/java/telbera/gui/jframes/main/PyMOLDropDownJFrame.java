/*
 * A window that listens to its own window events: the constructor registers the frame as its
 * listener before positioning, sizing and showing it, so activation events already reach it when
 * it first appears. Activation prints a message to standard output.
 */
package telbera.gui.jframes.main;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;

/**
 * This class is the JFrame for the PyMOL drop down animation.
 */
public class PyMOLDropDownJFrame extends JFrame implements WindowListener {
	private static final long serialVersionUID = 2140327961829500563L;

	public final static int DROP_DOWN_DURATION_IN_MILLISECONDS = 3000;

	public PyMOLDropDownJFrame(int xStart, int yStart, int xSize, int ySize) {
		super();

		this.addWindowListener(this);

		this.setLocation(xStart, yStart);
		this.setSize(xSize, ySize);
		this.setVisible(true);
	}

	public void displayDropDownAnimation() {
	}

	/**
	 * Busy-waits until one millisecond has passed.
	 */
	public void pauseForOneMillisecond() {
		GregorianCalendar endTime = new GregorianCalendar();
		// The deadline is the current clock reading plus one; starting at 1000 ms, the loop spins
		// without sleeping while the clock reads below 1001 and exits once it reaches 1001.
		endTime.setTimeInMillis(Calendar.getInstance().getTimeInMillis() + 1);

		while (endTime.getTimeInMillis() > Calendar.getInstance()
				.getTimeInMillis()) {
		}
	}

	public void windowActivated(WindowEvent e) {
		// Only activation of this frame itself prints the message.
		if (e.getSource() == this) {
			System.out.println("ACTIVATED");
		}
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}
}
