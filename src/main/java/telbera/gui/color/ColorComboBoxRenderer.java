package telbera.gui.color;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import jxl.format.Colour;
import jxl.format.RGB;

/**
 * Shows each colour of a colour dropdown as its description written on that colour.
 */
public class ColorComboBoxRenderer extends JLabel implements ListCellRenderer<Object> {

	private static final long serialVersionUID = -2614946105472834760L;

	public ColorComboBoxRenderer() {
		// Without opaque, a JLabel does not paint its background colour.
		setOpaque(true);
	}

	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Every item in the list must be a jxl Colour, or the cast throws.
		Colour colour = (Colour) value;
		RGB rgb = colour.getDefaultRGB();
		Color background = new Color(rgb.getRed(), rgb.getGreen(), rgb.getBlue());

		setText(colour.getDescription());
		setBackground(background);
		// Dark colours get white text so the description stays readable.
		setForeground(0.299 * rgb.getRed() + 0.587 * rgb.getGreen() + 0.114 * rgb.getBlue() < 128 ? Color.WHITE : Color.BLACK);
		// Both borders are 2 pixels wide, so selecting an item does not shift its text.
		setBorder(isSelected ? BorderFactory.createLineBorder(Color.BLACK, 2) : BorderFactory.createEmptyBorder(2, 2, 2, 2));
		return this;
	}
}
