/*
 * Converts grid Text and Numeric cells, singly, as rows or as 2-D arrays, into ExcelTextCell and
 * ExcelNumericCell objects. The array overloads build an output of the same shape and hand each
 * element down to getTextCell or getNumericCell. Those two take the cell's WritableCellFormat from
 * ProfileGridFormatToExcelFormatConverter and pair it with the value, and numbers are first
 * rounded to at most two decimals.
 */
package telbera.file.writers.excel;

import java.text.DecimalFormat;
import java.text.ParseException;

import telbera.data.profilegrid.Numeric;
import telbera.data.profilegrid.Text;

import jxl.write.WritableCellFormat;

public abstract class ProfileGridCellToExcelCellConverter {
	/**
	 * Shared by every getNumericCell call and configured once by the static block below.
	 */
	private static DecimalFormat formatter;
	
	static {
		formatter = new DecimalFormat();
		formatter.setMinimumFractionDigits(0);
		formatter.setMaximumFractionDigits(2);
	}
	
	public static ExcelTextCell[][] getTextCells(Text[][] cells) {
		// Only the outer array is sized here. Each row comes from the 1-D overload, so jagged
		// input keeps each row's own length.
		ExcelTextCell[][] textCells = new ExcelTextCell[cells.length][];
		
		for(int i = 0; i < textCells.length; i++) {
			textCells[i] = getTextCells(cells[i]);
		}
		
		return textCells;
	}
	
	public static ExcelTextCell[] getTextCells(Text[] cells) {
		ExcelTextCell[] textCells = new ExcelTextCell[cells.length];
		
		for(int i = 0; i < textCells.length; i++) {
			textCells[i] = getTextCell(cells[i]);
		}
		
		return textCells;
	}
	
	public static ExcelNumericCell[][] getNumericCells(Numeric[][] cells) {
		ExcelNumericCell[][] numericCells = new ExcelNumericCell[cells.length][];
		
		for(int i = 0; i < numericCells.length; i++) {
			numericCells[i] = getNumericCells(cells[i]);
		}
		
		return numericCells;
	}
	
	public static ExcelNumericCell[] getNumericCells(Numeric[] cells) {
		ExcelNumericCell[] numericCells = new ExcelNumericCell[cells.length];
		
		for(int i = 0; i < numericCells.length; i++) {
			numericCells[i] = getNumericCell(cells[i]);
		}
		
		return numericCells;
	}
	
	public static ExcelNumericCell getNumericCell(Numeric cell) {
		WritableCellFormat format = ProfileGridFormatToExcelFormatConverter.extractWritableCellFormat(cell);
		
		double value = 0.0;
		try {
			// Formatting and then parsing rounds to at most two fraction digits, e.g. 3.14159
			// becomes "3.14" and then 3.14. If parsing fails, the stack trace is printed and the
			// value stays 0.0.
			value = formatter.parse(formatter.format(cell.getValue())).doubleValue();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return new ExcelNumericCell(format, value);
	}
	
	public static ExcelTextCell getTextCell(Text cell) {
		WritableCellFormat format = ProfileGridFormatToExcelFormatConverter.extractWritableCellFormat(cell);
		String value = cell.getValue();
		
		return new ExcelTextCell(format, value);
	}
}
