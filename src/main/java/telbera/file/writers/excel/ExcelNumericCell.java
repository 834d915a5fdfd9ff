package telbera.file.writers.excel;

import jxl.write.WritableCellFormat;

/**
 * A numeric value that will be written to Excel
 */
public class ExcelNumericCell extends ExcelCell {

	/**
	 * The value of the cell when written to Excel
	 */
	private double value;

	
	/**
	 * Constructor
	 * 
	 * @param nFormat		The format of the cell
	 * @param nValue		The value of the cell
	 */
	public ExcelNumericCell(WritableCellFormat nFormat, double nValue){
		// Any format, including null, is stored as given.
		super.setFormat(nFormat);
		this.value = nValue;
	}

	/**
	 * Constructor
	 * 
	 * Value of this cell is NOT set in this constructor
	 * 
	 * @param nFormat		The format of the cell
	 */
	public ExcelNumericCell(WritableCellFormat nFormat){
		// The value keeps Java's default of 0.0, which the block writer turns into a blank cell.
		super.setFormat(nFormat);
		
		//don't set a value
	}
	
	/**
	 * Get the cell's value
	 * 
	 * @return		The cell's value
	 */
	public double getValue(){
		// The value is 0.0 when the format-only constructor was used, and a zero value is written
		// as a blank cell.
		return value;
	}
}
