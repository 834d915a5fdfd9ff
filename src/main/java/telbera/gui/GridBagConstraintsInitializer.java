/*
 * Resets a GridBagConstraints to one set of defaults: a single centred, unfilled cell at row and
 * column zero with full weight.
 */
package telbera.gui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

public final class GridBagConstraintsInitializer {

	/**
	 * Shared by every reset constraints object; editing its fields changes all of them.
	 */
	public static Insets insets = new Insets(0, 0, 0, 0);
	
	public static void resetConstraints(GridBagConstraints constraints) {
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.NONE;
		constraints.gridheight = 1;
		constraints.gridwidth = 1;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = GridBagConstraintsInitializer.insets;
		constraints.ipadx = 0;
		constraints.ipady = 0;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
	}
}
