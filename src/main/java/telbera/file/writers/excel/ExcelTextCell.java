package telbera.file.writers.excel;

import jxl.write.WritableCellFormat;

/**
 * Text that will be written to Excel
 */
public class ExcelTextCell extends ExcelCell {

	/**
	 * The value of the cell when written to Excel
	 */
	private String value;

	
	/**
	 * Constructor
	 * 
	 * @param nFormat		The format of the cell
	 * @param nValue		The value of the cell
	 */
	public ExcelTextCell(WritableCellFormat nFormat, String nValue){
		super.setFormat(nFormat);
		// A null value is stored as is, and the block writer's number parse then throws
		// NullPointerException.
		this.value = nValue;
	}
	
	/**
	 * Get the cell's value
	 * 
	 * @return		The cell's value
	 */
	public String getValue(){
		// This text is tried as a number before being written as a label.
		return value;
	}
}
