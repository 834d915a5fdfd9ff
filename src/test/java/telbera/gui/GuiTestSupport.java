/*
 * Runs test actions on the Swing event thread with invokeAndWait and rethrows their exceptions in
 * the test thread, so component changes and checks happen on that thread. The program is started
 * once and then shared by every GUI test through GlobalGUIData.gui and GlobalData.gridData, so
 * state left by one test carries into the next. Components are found by walking the container
 * tree, and background work is awaited by polling a condition on the event thread.
 */
package telbera.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import telbera.data.GlobalData;
import telbera.gui.jframes.main.LoadAlignmentJPanel;
import telbera.gui.jframes.main.MainJFrame;

/**
 * Drives the program's windows as a user would, on the Swing event thread.
 */
public final class GuiTestSupport {

	public interface EdtAction {
		void run() throws Exception;
	}

	/**
	 * Must be called off the event thread, since invokeAndWait throws an Error there; Errors such
	 * as failed assertions are not caught below and come back wrapped in an
	 * InvocationTargetException.
	 */
	public static void onEdt(EdtAction action) throws Exception {
		// A one-element array lets the lambda hand the exception out, because a captured local
		// can't be reassigned.
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	public static <T> T query(Callable<T> query) throws Exception {
		List<T> result = new ArrayList<T>();
		onEdt(() -> result.add(query.call()));
		return result.get(0);
	}

	/** Starts the program once per test run, as its main does. */
	public static void start() throws Exception {
		onEdt(() -> {
			// main runs only while GlobalGUIData.globalGUIData is null, so later calls don't start
			// the program again once it is set.
			if (GlobalGUIData.globalGUIData == null)
				MainJFrame.main(new String[0]);
		});
	}

	/** Fills the load panel as Browse leaves it, then presses Load. */
	public static void load(String fileName, int typeOfMSA) throws Exception {
		start();
		String path = new File("src/test/resources/" + fileName).getAbsolutePath();
		onEdt(() -> {
			LoadAlignmentJPanel panel = GlobalGUIData.gui.getLoadAlignmentPanel();
			// The load panel's first combo box is the file type, so typeOfMSA is its index.
			all(panel, JComboBox.class, c -> true).get(0).setSelectedIndex(typeOfMSA);
			panel.getLoadFileBlank().setText(path);
			panel.getLoadFileButton().setEnabled(true);
			panel.setFilenameWithoutPath(fileName);
			// Clearing the box on every load lets computeSimilarityPlot's single click always tick
			// it.
			similarityCheckBox().setSelected(false);
			panel.getLoadFileButton().doClick();
		});
	}

	private static JCheckBox similarityCheckBox() {
		return all(GlobalGUIData.gui.getSimilarityParametersPanel(), JCheckBox.class, c -> true).get(0);
	}

	/** Ticks the similarity plot, presses compute and waits for the similarity worker. */
	public static void computeSimilarityPlot() throws Exception {
		onEdt(() -> {
			similarityCheckBox().doClick();
			button(GlobalGUIData.gui.getSimilarityParametersPanel(), "Compute ProfileGrid").doClick();
		});
		waitFor(() -> GlobalData.gridData.getProfileGrid() != null
				&& GlobalData.gridData.getProfileGrid().getPlotSimValues() != null);
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 400 polls 50 ms apart allow about 20 seconds before the AssertionError.
		for (int i = 0; i < 400; i++) {
			if (query(condition))
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for the message dialog that the program shows, closes it and returns its message */
	public static String closeMessageDialog() throws Exception {
		waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
		return query(() -> {
			String message = null;
			// Every showing dialog is disposed, and the message of the last one found is returned.
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					message = all((JDialog) window, JOptionPane.class, p -> true).get(0).getMessage().toString();
					window.dispose();
				}
			}
			return message;
		});
	}

	/**
	 * Depth-first in getComponents order, each container before its children, so callers can pick
	 * fields and combo boxes by index.
	 */
	public static <T> List<T> all(Container container, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<T>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child)))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type, test));
		}
		return found;
	}

	public static AbstractButton button(Container container, String text) {
		// First match by exact text; get(0) throws IndexOutOfBoundsException when none matches.
		return all(container, AbstractButton.class, b -> text.equals(b.getText())).get(0);
	}

	/** The last made of the visible frames of a type */
	public static <T extends Frame> T frame(Class<T> type) {
		T found = null;
		for (Frame frame : Frame.getFrames()) {
			if (type.isInstance(frame) && frame.isVisible())
				found = type.cast(frame);
		}
		if (found == null)
			throw new AssertionError("no " + type.getSimpleName());
		return found;
	}
}
