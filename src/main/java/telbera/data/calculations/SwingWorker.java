package telbera.data.calculations;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own, then finished() on the Swing event thread.
 */
public abstract class SwingWorker {

	public abstract Object construct();

	public void finished() {
	}

	/**
	 * Each call starts a new thread, and the return value of construct is dropped. If construct
	 * throws, finished is never scheduled.
	 */
	public void start() {
		new Thread(new Runnable() {
			public void run() {
				construct();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finished();
					}
				});
			}
		}).start();
	}

}
