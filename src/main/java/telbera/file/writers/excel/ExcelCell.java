package telbera.file.writers.excel;

import jxl.write.WritableCellFormat;

/**
 * Holds data about a cell that will be written to Excel
 */
public abstract class ExcelCell {

	/**
	 * What the cell should look like in Excel
	 */
	private WritableCellFormat format;

	/**
	 * Get the cell's format
	 * @return	The format
	 */
	public WritableCellFormat getFormat(){
		// The format is shared by reference, so ExcelDataBlockWriter's background changes alter
		// this same object for every cell that uses it.
		return format;
	}

	/**
	 * Set the cell's format
	 * @param nFormat	The new format
	 */
	public void setFormat(WritableCellFormat nFormat){
		// Null is accepted here, but the writer reads the background colour of the format without
		// a null check.
		format = nFormat;
	}
}
