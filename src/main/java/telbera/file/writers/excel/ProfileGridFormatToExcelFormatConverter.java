/*
 * Builds a new Excel cell format from a grid cell's Format: the font weight is set at
 * construction, then the alignment, then the background if one is set, and then a thin border in
 * the format's border colour on each enabled side.
 */
package telbera.file.writers.excel;

import telbera.data.profilegrid.Cell;
import telbera.data.profilegrid.Format;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

/**
 * Converts the format of a profile-grid cell into an Excel cell format.
 */
public abstract class ProfileGridFormatToExcelFormatConverter {

	/**
	 * A new format per call, so the block writer may change it in place.
	 */
	public static WritableCellFormat extractWritableCellFormat(Cell cell) {
		Format format = cell.getFormat();
		WritableCellFormat cellFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL,
				WritableFont.DEFAULT_POINT_SIZE, format.isBold() ? WritableFont.BOLD : WritableFont.NO_BOLD));

		try {
			// Any alignment other than RIGHT_ALIGNED, CENTER_ALIGNED included, becomes centred.
			cellFormat.setAlignment(format.getAlignment() == Format.RIGHT_ALIGNED ? Alignment.RIGHT : Alignment.CENTRE);

			// Skipped when null, so a cell that was never coloured keeps the default background.
			if (format.getBackgroundColor() != null) {
				cellFormat.setBackground(format.getBackgroundColor());
			}

			if (format.isLeftBorderEnabled()) {
				cellFormat.setBorder(Border.LEFT, BorderLineStyle.THIN, format.getBorderColor());
			}
			if (format.isRightBorderEnabled()) {
				cellFormat.setBorder(Border.RIGHT, BorderLineStyle.THIN, format.getBorderColor());
			}
			if (format.isTopBorderEnabled()) {
				cellFormat.setBorder(Border.TOP, BorderLineStyle.THIN, format.getBorderColor());
			}
			if (format.isBottomBorderEnabled()) {
				cellFormat.setBorder(Border.BOTTOM, BorderLineStyle.THIN, format.getBorderColor());
			}
		} catch (WriteException e) {}

		return cellFormat;
	}
}
