package telbera.file.writers.excel;

import jxl.format.Colour;
import jxl.format.Pattern;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Writes out all of the Excel cells
 */
public class ExcelDataBlockWriter {

	/**
	 * The Excel sheet
	 */
	private WritableSheet sheet;


	/**
	 * Constructor
	 * 
	 * @param nSheet	The Excel sheet
	 */
	public ExcelDataBlockWriter(WritableSheet nSheet){
		sheet = nSheet;
	}


	/**
	 * Write a single Excel cell that contains text
	 * 
	 * @param textCell		The text cell
	 * @param col			The column
	 * @param row			The row
	 */
	public void writeString(ExcelTextCell textCell, int col, int row){
		// A string that parses as a double is stored as a number, not as text.
		addTextCell(col, row, textCell);
	}

	/**
	 * Write a single Excel cell that contains a numeric value
	 * 
	 * @param numericCell		The numeric cell
	 * @param col				The column
	 * @param row				The row
	 */
	public void writeDouble(ExcelNumericCell numericCell, int col, int row){
		addNumericCell(col, row, numericCell);
	}

	/**
	 * Write a row of Excel cells that contains text
	 * 
	 * @param textCells		The text cells
	 * @param startCol		The starting column
	 * @param startRow		The starting row
	 */
	public void writeRow( ExcelTextCell[] textCells, int startCol, int startRow){
		// Each array element goes one column to the right of the previous one; an empty array
		// writes nothing.
		for(int i = 0, col = startCol; i < textCells.length; i++, col++){
			addTextCell(col, startRow, textCells[i]);
		}
	}

	/**
	 * Write a row of Excel cells that contains numeric values
	 * 
	 * @param numericCells	The numeric cells
	 * @param startCol		The starting column
	 * @param startRow		The starting row
	 */
	public void writeRow( ExcelNumericCell[] numericCells, int startCol, int startRow){
		for(int i = 0, col = startCol; i<numericCells.length; i++, col++){	
			addNumericCell(col, startRow, numericCells[i]);
		}
	}

	/**
	 * Write a column of Excel cells that contains text
	 * 
	 * @param textCells		The text cells
	 * @param startCol		The starting column
	 * @param startRow		The starting row
	 */
	public void writeCol( ExcelTextCell[] textCells, int startCol, int startRow){
		// Each array element goes one row below the previous one, in a fixed column.
		for(int i = 0, row = startRow; i < textCells.length; i++, row++){
			addTextCell(startCol, row, textCells[i]);
		}
	}

	/**
	 * Write a column of Excel cells that contains numeric values
	 * 
	 * @param numericCells	The numeric cells
	 * @param startCol		The starting column
	 * @param startRow		The starting row
	 */
	public void writeCol( ExcelNumericCell[] numericCells, int startCol, int startRow){
		for(int i = 0, row = startRow; i<numericCells.length; i++, row++){	
			addNumericCell(startCol, row, numericCells[i]);
		}
	}

	/**
	 * Write a block of Excel cells that contains text
	 * 
	 * @param textCells		The text cells
	 * @param startCol		The starting column
	 * @param startRow		The starting row
	 */
	public void writeBlock( ExcelTextCell[][] textCells, int startCol, int startRow){
		// The outer index is the column and the inner index is the row, so textCells[i][j] lands
		// at (startCol+i, startRow+j).
		for(int i = 0, col = startCol; i < textCells.length; i++, col++){
			writeCol(textCells[i], col, startRow);
		}
	}

	/**
	 * Write a block of Excel cells that contains numeric values
	 * 
	 * @param numericCells	The numeric cells
	 * @param startCol		The starting column
	 * @param startRow		The starting row
	 */
	public void writeBlock( ExcelNumericCell[][] numericCells, int startCol, int startRow){
		// Same column-major layout as the text block: numericCells[i][j] lands at (startCol+i,
		// startRow+j).
		for(int i = 0, col = startCol; i < numericCells.length; i++, col++){
			writeCol(numericCells[i], col, startRow);
		}
	}

	/**
	 * Add an Excel cell that contains text
	 * 
	 * @param col		The column
	 * @param row		The row
	 * @param textCell	The text cell 
	 */
	private void addTextCell(int col, int row, ExcelTextCell textCell){
		// Text such as "12" or "1e3" becomes a numeric cell via Double.parseDouble. A null value
		// throws NullPointerException, which is not caught here.
		try {
			//try to parse the string as a number
			sheet.addCell( new jxl.write.Number( col, row, Double.parseDouble(textCell.getValue()), textCell.getFormat() ) );
		} catch (NumberFormatException e) {
			//if the string is not a number (and thus cannot be parsed as one), add it without parsing
			addTextCellWithoutParsingNumber(col, row, textCell);
		} catch (RowsExceededException e) {
		} catch (WriteException e) {}
	}

	/**
	 * Add an Excel cell that contains text - NEVER interpret this string as a number
	 * 
	 * @param col		The column
	 * @param row		The row
	 * @param textCell	The text cell
	 */
	private void addTextCellWithoutParsingNumber(int col, int row, ExcelTextCell textCell){
		try {
			//get rid of empty white backgrounds completely, don't extract other formatting
			WritableCellFormat format = textCell.getFormat();

			// The colour values are compared rather than the objects, so any Colour sharing
			// white's value counts as white.
			if(format.getBackgroundColour().getValue() == Colour.WHITE.getValue()){
				// This changes the shared format object in place and returns it unchanged if jxl
				// rejects the change.
				format = extractAllFormattingExceptBackground(format);
			}

			// After the change above the background is white in either case, so this only
			// re-applies white with the default pattern.
			if(format.getBackgroundColour().getValue() == Colour.WHITE.getValue()){
				format.setBackground(Colour.WHITE);
			}

			//set the string without parsing it
			sheet.addCell( new Label(col, row, textCell.getValue(), format) );
		} catch (RowsExceededException e) {
		} catch (WriteException e) {}
	}

	/**
	 * Add an Excel cell that contains a numeric value
	 * 
	 * @param col			The column
	 * @param row			The row 
	 * @param numericCell	The numeric cell
	 */
	private void addNumericCell(int col, int row, ExcelNumericCell numericCell){
		// Write failures are swallowed silently, so a cell outside the sheet's limits is skipped
		// with no signal to the caller.
		try {
			// The format is changed in place, so the new background also affects every other cell
			// that shares this format object.
			WritableCellFormat format = numericCell.getFormat();

			//if the background is black, change it to automatic to avoid black text on a black background
			if(format.getBackgroundColour() == Colour.BLACK){
				// This compares object identity, so it depends on jxl handing out the BLACK
				// constant itself.
				format.setBackground(Colour.AUTOMATIC);
			}

			//get rid of empty white backgrounds completely
			if(format.getBackgroundColour().getValue() == Colour.WHITE.getValue()){
				format = extractAllFormattingExceptBackground(format);
			}

			//set numeric value if it is non-zero, otherwise substitute a blank string
			if(numericCell.getValue() != 0){
				// An exact zero is written as an empty label so that cells with no count show as
				// blank, while NaN and negative values still count as non-zero.
				sheet.addCell( new jxl.write.Number( col, row, numericCell.getValue(), format ) );
			} else {
				sheet.addCell( new Label(col, row, "", format) );
			}
		} catch (RowsExceededException e) {
		} catch (WriteException e) {}
	}

	/**
	 * Remove background formatting for this cell
	 * 
	 * @param oldFormat	The current writable cell format
	 * @return			The same format with a white background and no pattern, or unchanged if it could not be changed
	 */
	private WritableCellFormat extractAllFormattingExceptBackground(WritableCellFormat oldFormat){
		// The same object is returned, so the caller's format and any sharers all lose their
		// background.
		try {
			oldFormat.setBackground(Colour.WHITE, Pattern.NONE);
			return oldFormat;
		} catch (WriteException e) {
			return oldFormat;
		}
	}
}
