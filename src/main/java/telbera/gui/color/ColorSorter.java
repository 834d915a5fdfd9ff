package telbera.gui.color;

import jxl.format.Colour;
import jxl.format.RGB;

/**
 * A colour ordered so that like colours sit together: the greys first, then by hue, each from
 * dark to light.
 */
public class ColorSorter implements Comparable<ColorSorter> {

	private Colour colour;

	public ColorSorter(Colour nColour) {
		colour = nColour;
	}

	public Colour getColour() {
		return colour;
	}

	public int compareTo(ColorSorter other) {
		float[] hsb = toHSB(colour), otherHSB = toHSB(other.getColour());
		// A grey has saturation 0 and is given hue -1, below every real hue in [0, 1), so greys
		// come first.
		int byHue = Float.compare(hsb[1] == 0 ? -1 : hsb[0], otherHSB[1] == 0 ? -1 : otherHSB[0]);
		// Equal hues, black and white among them, are ordered by brightness, darker first.
		return byHue != 0 ? byHue : Float.compare(hsb[2], otherHSB[2]);
	}

	private static float[] toHSB(Colour colour) {
		RGB rgb = colour.getDefaultRGB();
		return java.awt.Color.RGBtoHSB(rgb.getRed(), rgb.getGreen(), rgb.getBlue(), null);
	}
}
