package telbera.file.writers.excel;

import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WriteException;

/**
 * The cell formats of the labels and legend in the Excel file. Each call returns a new format,
 * because ExcelDataBlockWriter changes formats in place and JExcelApi refuses to change a format
 * that a written cell already uses.
 */
public abstract class DefaultFonts {

	public static WritableCellFormat getDefaultFormat() {
		// Arial at the default size and weight.
		return new WritableCellFormat(new WritableFont(WritableFont.ARIAL));
	}

	public static WritableCellFormat getDefaultFormatAndCentered() {
		return aligned(getDefaultFormat(), Alignment.CENTRE);
	}

	public static WritableCellFormat getBoldAndCentered() {
		return aligned(getBold(), Alignment.CENTRE);
	}

	public static WritableCellFormat getBoldAndRightAligned() {
		return aligned(getBold(), Alignment.RIGHT);
	}

	public static WritableCellFormat getDefaultFormatWithBackgroundColourAndCentered(Colour colour) {
		WritableCellFormat format = getDefaultFormatAndCentered();
		try {
			// If setting the background fails, the format is returned without it.
			format.setBackground(colour);
		} catch (WriteException e) {}
		return format;
	}

	private static WritableCellFormat getBold() {
		// The bold WritableFont constructor needs a point size, so the default size is passed
		// explicitly.
		return new WritableCellFormat(new WritableFont(WritableFont.ARIAL, WritableFont.DEFAULT_POINT_SIZE, WritableFont.BOLD));
	}

	/**
	 * Changes and returns the same format it was given.
	 */
	private static WritableCellFormat aligned(WritableCellFormat format, Alignment alignment) {
		try {
			format.setAlignment(alignment);
		} catch (WriteException e) {}
		return format;
	}
}
