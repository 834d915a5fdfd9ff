package telbera.gui.color;

import java.util.PriorityQueue;

import jxl.format.RGB;

/**
 * Colours drained in ColorSorter order.
 */
public class ColorPriorityQueue extends PriorityQueue<ColorSorter> {

	private static final long serialVersionUID = 2318504772963840219L;

	/**
	 * True when no colour of the same default RGB is in the queue yet.
	 */
	public boolean doesNotContain(ColorSorter colour) {
		// Colours are compared by default RGB, not identity, so two Colour constants with the same
		// RGB count as duplicates. Each check scans the whole queue.
		RGB rgb = colour.getColour().getDefaultRGB();
		for (ColorSorter queued : this) {
			RGB queuedRGB = queued.getColour().getDefaultRGB();
			if (queuedRGB.getRed() == rgb.getRed() && queuedRGB.getGreen() == rgb.getGreen()
					&& queuedRGB.getBlue() == rgb.getBlue())
				return false;
		}
		return true;
	}
}
