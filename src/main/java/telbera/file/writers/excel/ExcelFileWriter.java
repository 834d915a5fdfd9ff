package telbera.file.writers.excel;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import telbera.data.calculations.AminoAcidConstants;
import telbera.data.profilegrid.ProfileGrid;
import telbera.data.profilegrid.Tier;

import jxl.format.Colour;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Converts a profile grid to a formatted Excel file
 */
public class ExcelFileWriter {

	/**
	 * The workbook
	 */
	private WritableWorkbook workbook;

	/**
	 * The profile grid
	 */
	private ProfileGrid profileGrid;

	/**
	 * The current sheet we're writing to
	 */
	private WritableSheet currentSheet;

	/**
	 * The names of all the amino acid constants
	 */
	private ExcelTextCell[] aminoAcidConstantsNames;

	/**
	 * All of the amino acid constants
	 */
	private ExcelNumericCell[][] aminoAcidConstants;

	/**
	 * All of the amino acid symbols we'll be writing out
	 */
	private ExcelTextCell[] aminoAcidSymbols;

	/**
	 * All of the amino acid names we'll be writing out
	 */
	private ExcelTextCell[] aminoAcidNames;

	/**
	 * The name of the comparison sequence
	 */
	private ExcelTextCell comparisonSequenceRowName;

	/**
	 * The name of the highlight sequence
	 */
	private ExcelTextCell highlightSequenceRowName;

	/**
	 * Actually writes the data to the file
	 */
	private ExcelDataBlockWriter dataWriter;

	/**
	 * The current tier we're writing to
	 */
	private Tier tier;

	/**
	 * The starting column to write the current tier to the sheet
	 */
	private int startCol;

	/**
	 * The starting row to write the current tier to the sheet
	 */
	private int startRow;

	/**
	 * The number of rows between the first row of the tier and the amino acid data rows
	 */
	private static int AMINO_ACID_DATA_ROW_OFFSET = 4;

	/**
	 * The number of columns between the starting column of this tier and the amino acid data
	 */
	private static int AMINO_ACID_DATA_COLUMN_OFFSET = 2;

	/**
	 * The number of columns between the starting column of this tier and the amino acid names
	 */
	private static int AMINO_ACID_NAMES_COLUMN_OFFSET = 0;

	/**
	 * The number of columns between the starting column of this tier and the amino acid symbol
	 */
	private static int AMINO_ACID_SYMBOLS_COLUMN_OFFSET = 1;

	/**
	 * The label of the position in alignment row
	 */
	private ExcelTextCell POSITION_IN_ALIGNMENT = new ExcelTextCell(DefaultFonts.getBoldAndRightAligned(), "Posn");

	/**
	 * The number of rows between the first row of the tier and the position in the alignment row
	 */
	private static int POSITION_IN_ALIGNMENT_ROW_OFFSET = 0;

	/**
	 * The number of columns between the starting column of this tier and the position in the alignment row
	 */
	private static int POSITION_IN_ALIGNMENT_COLUMN_OFFSET = 1;

	/**
	 * The name of the major amino acid row
	 */
	private ExcelTextCell MAJOR_ROW = new ExcelTextCell(DefaultFonts.getBoldAndRightAligned(), "Major");

	/**
	 * The number of rows between the position in the alignment row and the major amino acid row
	 */
	private static int MAJOR_ROW_OFFSET = 1;

	/**
	 * The number of columns between the starting column of this tier and the major amino acid
	 */
	private static int MAJOR_COLUMN_OFFSET = 1;

	/**
	 * The number of rows between the position in the alignment row and the comparison sequence row
	 */
	private static int COMPARISON_SEQUENCE_ROW_OFFSET = 2;

	/**
	 * The number of columns between the starting column of this tier and the comparison sequence
	 */
	private static int COMPARISON_SEQUENCE_COLUMN_OFFSET = 1;

	/**
	 * The number of rows between the position in the alignment row and the highlight sequence row
	 */
	private static int HIGHLIGHT_SEQUENCE_ROW_OFFSET = 3;

	/**
	 * The number of columns between the starting column of this tier and the highlight sequence
	 */
	private static int HIGHLIGHT_SEQUENCE_COLUMN_OFFSET = 1;

	/**
	 * This is how many rows each tier of the spreadsheet consumes
	 */
	private static int ROWS_PER_TIER = 28;

	/**
	 * Format for all numbers when formatted as a string
	 */
	private static DecimalFormat formatter = new DecimalFormat();

	static {
		// With at most one integer digit, a value like 12.345 would format as "2.35" because the
		// higher digits are dropped.
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(2);
		formatter.setMaximumIntegerDigits(1);
		formatter.setMinimumIntegerDigits(1);
	}

	/**
	 * Default constructor
	 * 
	 * @param nWorkbook			The workbook
	 * @param nProfileGrid		The profile grid
	 */
	public ExcelFileWriter(WritableWorkbook nWorkbook, ProfileGrid nProfileGrid){
		workbook = nWorkbook;
		profileGrid = nProfileGrid;

		//save off all the amino acid symbols, amino acid names, and constants (for every amino acid)
		//so we don't have to keep calculating these over and over again
		setAminoAcidSymbols();
		// The order of these three calls does not matter because each reads only from profileGrid.
		setAminoAcidNames();
		setAminoAcidConstants();

		//save off sequence names
		comparisonSequenceRowName = new ExcelTextCell(DefaultFonts.getBoldAndCentered(), profileGrid.getTemplateSequenceName().getValue());
		// The highlight name keeps the grid's own formatting, while the comparison name always
		// uses bold centred text.
		WritableCellFormat highlightSequenceRowFormat = ProfileGridFormatToExcelFormatConverter.extractWritableCellFormat(profileGrid.getHighlightSequenceName());
		highlightSequenceRowName = new ExcelTextCell(highlightSequenceRowFormat, profileGrid.getHighlightSequenceName().getValue());
	}

	/**
	 * Main method of the class that actually writes to the workbook document by
	 * putting together all of the pieces and writing the file.
	 * 
	 * @param columnsPerTier		Number of columns per tier
	 * @param firstColumn			First column from the profile grid to write
	 * @param lastColumn			Last column from the profile grid to write
	 */
	public void writeExcelFile(int columnsPerTier, int firstColumn, int lastColumn) throws IOException, WriteException{
		//create all of the sheets and write the file
		writePortionOfProfileGridInCurrentSheet(columnsPerTier, firstColumn, lastColumn);	//write the profile grid with sequences and information
		// The legend goes on the grid sheet below the last tier, at the startRow left by
		// writePortionOfProfileGridInCurrentSheet.
		writeColorLegend();																	//write the color legend

		//if there are unknown amino acids in the sequence, write out their information
		if(profileGrid.getUnknownSymbolsInSequence() != null){
			// Both sheets are created only when the unknown-symbol list is non-null, even if that
			// list is empty.
			writeUnknownAminoAcidSheet();
			writePlotSimSheet();
		}

		//write and close the workbook
		writeWorkbook();
		// jxl needs write() before close(), and errors from either call reach the caller.
		closeWorkbook();
	}


	/**
	 * Write A PORTION OF the profile grid to its own sheet of the workbook, where
	 * the sheet is named after the sort type and the highlight sequence name
	 * 
	 * Includes the position in multiple sequence alignment, major amino acid, comparison
	 * sequence, highlight sequence, and the amino acid names, symbols and counts.
	 * 
	 * The columns are split into tiers that are written one below the other.
	 * 
	 * @param columnsPerTier	Number of columns per tier
	 * @param firstColumn		First column to write
	 * @param lastColumn		Last column to write
	 */
	private void writePortionOfProfileGridInCurrentSheet(int columnsPerTier, int firstColumn, int lastColumn){
		//make a sheet for the portion of the profile grid
		createSheet(profileGrid.getSortType() + "-" + profileGrid.getHighlightSequenceName());

		// This is integer division, so the ceil has no effect and the result is the number of
		// whole tiers. For example, 25 columns at 10 per tier gives 2 full tiers, and the
		// remaining 5 go into the partial tier.
		int numberOfFullTiers = (int) Math.ceil((lastColumn-firstColumn+1)/columnsPerTier);

		//write as many "full" tiers as possible
		for(int i = 0; i < numberOfFullTiers; i++){
			//write tier to the sheet
			tier = profileGrid.getTier(firstColumn + columnsPerTier*i, firstColumn + columnsPerTier*i + columnsPerTier);
			startCol = 0;
			startRow = ROWS_PER_TIER*i;
			writeTier();
		}

		//write a final partial tier, when columns are left for one
		boolean partialTier = firstColumn + columnsPerTier*numberOfFullTiers <= lastColumn;
		if(partialTier){
			tier = profileGrid.getTier(firstColumn + columnsPerTier*numberOfFullTiers, lastColumn + 1);
			startCol = 0;
			startRow = ROWS_PER_TIER*numberOfFullTiers;
			writeTier();
		}
		
		startCol = 0;
		// This leaves startRow one tier below the last one, so the colour legend written next does
		// not overlap the grid.
		startRow = ROWS_PER_TIER*(numberOfFullTiers + (partialTier ? 1 : 0));
	}

	/**
	 * Write all the unknown amino acid data to its own sheet, one row per
	 * unknown amino acid and species, with one location per column.
	 * 
	 * Includes information for: the symbol of the unknown amino acid, the species in which the
	 * substitution was found, and the location in the sequence of the substitution.
	 */
	private void writeUnknownAminoAcidSheet(){
		//create a new sheet to hold flags
		createSheet("Flags");

		startCol = 0;
		startRow = 0;

		writeUnknownAAs();
	}
	
	/**
	 * Write the PlotSim values to their own sheet, one row per value with its index
	 */
	private void writePlotSimSheet(){
		//create a new sheet to hold the PlotSim values
		createSheet("PlotSim_WS_" + profileGrid.getWindowSize() + "_" + profileGrid.getWeightedString());

		startCol = 0;
		startRow = 0;

		ExcelTextCell[] currentRow = new ExcelTextCell[2];
		DecimalFormat decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ROOT));
		decimalFormat.setMaximumFractionDigits(3);
		decimalFormat.setMinimumFractionDigits(3);
		for(int i = 0; i < profileGrid.getPlotSimValues().size(); i++){
			currentRow[0] = new ExcelTextCell(DefaultFonts.getDefaultFormat(), String.valueOf(i + 1));
			// Formatting to three decimals and parsing back rounds the value, for example 0.12345
			// becomes "0.123" and then 0.123. The format takes no grouping and a point, whatever
			// the locale, so parseDouble can read it.
			currentRow[1] = new ExcelTextCell(DefaultFonts.getDefaultFormat(), String.valueOf(Double.parseDouble(decimalFormat.format(profileGrid.getPlotSimValues().get(i)))));
			dataWriter.writeRow(currentRow, startCol, startRow + i);
		}
	}

	/**
	 * Write all the unknown amino acid data to the current sheet, one row per
	 * unknown amino acid and species, with one location per column.
	 * 
	 * Includes information for: the symbol of the unknown amino acid, the species in which the
	 * substitution was found, and the location in the sequence of the substitution.
	 */
	private void writeUnknownAAs(){
		// The row is shared across all symbols and species so that each (symbol, species) pair
		// gets its own consecutive row.
		for(int i = 0, row = startRow; i < profileGrid.getUnknownSymbolsInSequence().size(); i++){
			for(int j = 0; j < profileGrid.getUnknownSymbolsInSequence().get(i).getNumberOfSpecies(); j++){
				// Location columns restart at 2 for every species row.
				int col = startCol + 2; //skip over the symbol and species columns (0 and 1)
				//label each row with the symbol of the unknown amino acid
				dataWriter.writeString(new ExcelTextCell(DefaultFonts.getDefaultFormat(), profileGrid.getUnknownSymbolsInSequence().get(i).getSymbol()), 0, row);

				//label each row with each of the species in which the unknown amino acid appears
				dataWriter.writeString(new ExcelTextCell(DefaultFonts.getDefaultFormat(), profileGrid.getUnknownSymbolsInSequence().get(i).getUnknownSymbolSpeciesAndLocation(j).getSpecies()), 1, row);

				for(int k = 0; k < profileGrid.getUnknownSymbolsInSequence().get(i).getUnknownSymbolSpeciesAndLocation(j).getNumberOfLocations(); k++){
					//write the index of the location in the sequence in which the unknown amino acid appears
					dataWriter.writeDouble(new ExcelNumericCell(DefaultFonts.getDefaultFormat(), profileGrid.getUnknownSymbolsInSequence().get(i).getUnknownSymbolSpeciesAndLocation(j).getLocation(k)), col, row);
					// Each location uses one more column to the right, with no upper bound.
					col++;
				}
				row++;
			}
		}
	}

	/**
	 * Write a single tier of the profile grid to the workbook document
	 * 
	 * Includes the position in multiple sequence alignment, major amino acid, comparison
	 * sequence, highlight sequence, and the amino acid names, symbols and counts
	 */
	private void writeTier(){
		// Every row is placed relative to startRow/startCol, so these calls can run in any order,
		// but ROWS_PER_TIER (28) must cover 4 header rows plus all amino-acid rows.
		writePositionRow();
		writeMajorRow();
		writeComparisonSequenceRow();
		writeHighlightSequenceRow();
		writeAminoAcidNamesAndSymbols();
		writeAminoAcidCounts();
	}

	/**
	 * Write the color legend (each threshold with its color) and the number of
	 * sequences to the current sheet
	 */
	private void writeColorLegend(){
		// These are created per call because each ExcelTextCell carries a format object that the
		// block writer may change in place.
		ExcelTextCell THRESHOLD = new ExcelTextCell(DefaultFonts.getBoldAndCentered(), "Threshold");
		ExcelTextCell THRESHOLD_COLOR = new ExcelTextCell(DefaultFonts.getBoldAndCentered(), "Color");
		ExcelTextCell SEQUENCES = new ExcelTextCell(DefaultFonts.getBoldAndCentered(), "Sequences:");

		dataWriter.writeString(THRESHOLD, startCol, startRow);
		dataWriter.writeString(THRESHOLD_COLOR, startCol + 1, startRow);

		for(int i = 0; i<profileGrid.getNumberOfThresholds(); i++){
			//write the percentage threshold
			dataWriter.writeString(new ExcelTextCell(DefaultFonts.getDefaultFormatAndCentered(), String.valueOf(profileGrid.getThreshold(i))), startCol, startRow+1+i);

			//if the color is black, change it to automatic to avoid black text on a black background
			if(profileGrid.getColour(i) != Colour.WHITE){
				Colour colour;
				// Black is written as AUTOMATIC, but the label still reads "Black" because the
				// original colour's description is used.
				if(profileGrid.getColour(i) == Colour.BLACK){
					colour = Colour.AUTOMATIC;
				} else {
					colour = profileGrid.getColour(i);
				}
				dataWriter.writeString(new ExcelTextCell(DefaultFonts.getDefaultFormatWithBackgroundColourAndCentered(colour), toTitleCase(profileGrid.getColour(i).getDescription())), startCol + 1, startRow+1+i);
			} else {
				dataWriter.writeString(new ExcelTextCell(DefaultFonts.getDefaultFormatAndCentered(), toTitleCase(profileGrid.getColour(i).getDescription())), startCol + 1, startRow+1+i);
			}
		}

		//write sequence count
		dataWriter.writeString(SEQUENCES, startCol, startRow+1+profileGrid.getNumberOfThresholds());
		// The count is written numerically, so zero sequences shows as a blank cell.
		dataWriter.writeDouble(new ExcelNumericCell(DefaultFonts.getDefaultFormatAndCentered(), profileGrid.getNumberOfSequences()), startCol + 1, startRow+1+profileGrid.getNumberOfThresholds());
	}

	/**
	 * Write the position in alignment row to the workbook document
	 */
	private void writePositionRow(){
		dataWriter.writeString(POSITION_IN_ALIGNMENT, startCol + POSITION_IN_ALIGNMENT_COLUMN_OFFSET, startRow + POSITION_IN_ALIGNMENT_ROW_OFFSET);
		dataWriter.writeRow(ProfileGridCellToExcelCellConverter.getTextCells(tier.getPositionInAlignmentRow()), startCol + POSITION_IN_ALIGNMENT_COLUMN_OFFSET+1, startRow + POSITION_IN_ALIGNMENT_ROW_OFFSET);
	}

	/**
	 * Write the major amino acid row to the workbook document
	 */
	private void writeMajorRow(){
		dataWriter.writeString(MAJOR_ROW, startCol + MAJOR_COLUMN_OFFSET, startRow + MAJOR_ROW_OFFSET);
		dataWriter.writeRow(ProfileGridCellToExcelCellConverter.getTextCells(tier.getMajorAminoAcidRow()), startCol + MAJOR_COLUMN_OFFSET+1, startRow + MAJOR_ROW_OFFSET);
	}

	/**
	 * Write the selected template sequence's row to the workbook document
	 */
	private void writeComparisonSequenceRow(){
		dataWriter.writeString(comparisonSequenceRowName, startCol + COMPARISON_SEQUENCE_COLUMN_OFFSET, startRow + COMPARISON_SEQUENCE_ROW_OFFSET);
		dataWriter.writeRow(ProfileGridCellToExcelCellConverter.getTextCells(tier.getTemplateSequenceRow()), startCol + COMPARISON_SEQUENCE_COLUMN_OFFSET+1, startRow + COMPARISON_SEQUENCE_ROW_OFFSET);
	}

	/**
	 * Write the selected highlight sequence's row to the workbook document
	 */
	private void writeHighlightSequenceRow(){
		dataWriter.writeString(highlightSequenceRowName, startCol + HIGHLIGHT_SEQUENCE_COLUMN_OFFSET, startRow + HIGHLIGHT_SEQUENCE_ROW_OFFSET);
		dataWriter.writeRow(ProfileGridCellToExcelCellConverter.getTextCells(tier.getHighlightSequenceRow()), startCol + HIGHLIGHT_SEQUENCE_COLUMN_OFFSET+1, startRow + HIGHLIGHT_SEQUENCE_ROW_OFFSET);
	}

	/**
	 * Write the amino acid names and abbreviations to the workbook document
	 */
	private void writeAminoAcidNamesAndSymbols(){
		writeAminoAcidNames(startCol + AMINO_ACID_NAMES_COLUMN_OFFSET, startRow + AMINO_ACID_DATA_ROW_OFFSET);
		writeAminoAcidSymbols(startCol + AMINO_ACID_SYMBOLS_COLUMN_OFFSET, startRow + AMINO_ACID_DATA_ROW_OFFSET);
		// This second symbol column sits just right of the counts. With 10 count columns it lands
		// at startCol+1+10+1 = startCol+12, one past the last count column at startCol+11.
		writeAminoAcidSymbols(startCol + AMINO_ACID_SYMBOLS_COLUMN_OFFSET + tier.getAminoAcidCounts().length + 1, startRow + AMINO_ACID_DATA_ROW_OFFSET);
	}

	/**
	 * Write the amino acid counts in this tier to the workbook document
	 */
	private void writeAminoAcidCounts(){
		dataWriter.writeBlock(ProfileGridCellToExcelCellConverter.getNumericCells(tier.getAminoAcidCounts()), startCol + AMINO_ACID_DATA_COLUMN_OFFSET, startRow + AMINO_ACID_DATA_ROW_OFFSET);
	}

	/**
	 * Write a column of amino acid symbols to the workbook document
	 * 
	 * @param col		The column to write to
	 * @param row		The row to write to
	 */
	private void writeAminoAcidSymbols(int col, int row){
		dataWriter.writeCol(aminoAcidSymbols, col, row);
	}

	/**
	 * Write a column of amino acid names to the workbook document
	 * 
	 * @param col		The column to write to
	 * @param row		The row to write to
	 */
	private void writeAminoAcidNames(int col, int row){
		dataWriter.writeCol(aminoAcidNames, col, row);
	}

	/**
	 * Save off the amino acid constant names and, for every amino acid that appears in
	 * this profile grid except the last, its constants from the alignment
	 */
	private void setAminoAcidConstants(){
		// The names and constant cells are built but are not written by any method in this class.
		aminoAcidConstantsNames = new ExcelTextCell[AminoAcidConstants.CONSTANT_NAMES.length];
		for(int i = 0; i < AminoAcidConstants.CONSTANT_NAMES.length; i++){
			aminoAcidConstantsNames[i] = new ExcelTextCell( DefaultFonts.getBoldAndCentered(), AminoAcidConstants.CONSTANT_NAMES[i]);
		}

		// The outer index is the constant kind and the inner index is the amino acid, which is the
		// transpose of the order returned per symbol.
		aminoAcidConstants = new ExcelNumericCell[AminoAcidConstants.ALL_CONSTANTS.length][];
		for(int i = 0; i < AminoAcidConstants.ALL_CONSTANTS.length; i++){
			aminoAcidConstants[i] = new ExcelNumericCell[AminoAcidConstants.ALL_CONSTANTS[i].length];
		}

		// The last sorted symbol is skipped, so its slot stays null. Each symbol's constants array
		// must be no longer than ALL_CONSTANTS, and each ALL_CONSTANTS[j] must have at least as
		// many entries as there are symbols minus one.
		for(int i = 0; i < profileGrid.getSortedAminoAcidSymbols().length-1; i++){
			double[] oldAminoAcidConstants = profileGrid.getAlignmentConstants().getConstantsForSymbol(profileGrid.getSortedAminoAcidSymbols()[i]);
			for(int j = 0; j < oldAminoAcidConstants.length; j++){
				aminoAcidConstants[j][i] = new ExcelNumericCell(DefaultFonts.getDefaultFormat(), oldAminoAcidConstants[j]);
			}
		}
	}

	/**
	 * Save off all the amino acid symbols that appear in this profile grid
	 */
	private void setAminoAcidSymbols(){
		String[] oldAminoAcidSymbols = profileGrid.getSortedAminoAcidSymbols();
		ExcelTextCell[] nAminoAcidSymbols = new ExcelTextCell[oldAminoAcidSymbols.length];
		for(int i = 0; i < nAminoAcidSymbols.length; i++){
			nAminoAcidSymbols[i] = new ExcelTextCell(DefaultFonts.getBoldAndCentered(), oldAminoAcidSymbols[i]);
		}
		aminoAcidSymbols = nAminoAcidSymbols;
	}

	/**
	 * Save off all the amino acid names that appear in this profile grid
	 */
	private void setAminoAcidNames(){
		String[] oldAminoAcidNames = profileGrid.getSortedAminoAcidNames();
		ExcelTextCell[] nAminoAcidNames = new ExcelTextCell[oldAminoAcidNames.length];
		for(int i = 0; i < nAminoAcidNames.length; i++){
			nAminoAcidNames[i] = new ExcelTextCell(DefaultFonts.getBoldAndRightAligned(), oldAminoAcidNames[i]);
		}
		aminoAcidNames = nAminoAcidNames;
	}

	/**
	 * Write the workbook to an Excel file
	 */
	public void writeWorkbook() throws IOException{
		workbook.write();
	}

	/**
	 * Close the workbook
	 */
	public void closeWorkbook() throws IOException, WriteException{
		workbook.close();
	}

	/**
	 * Create a new sheet in the workbook
	 * 
	 * @param sheetName		The name of the sheet
	 */
	private void createSheet(String sheetName){	
		// Appending at index getNumberOfSheets() keeps sheets in creation order: grid first, then
		// Flags, then PlotSim.
		currentSheet = workbook.createSheet(sheetName, workbook.getNumberOfSheets());
		// A new writer is needed per sheet because each writer is bound to one sheet.
		dataWriter = new ExcelDataBlockWriter(currentSheet);
	}

	/**
	 * Given a string, converts it to title case (first letters in all words are capitalized)
	 * 
	 * @param string	The string we're going to convert
	 * @return			The string, converted to title case
	 */
	private static String toTitleCase(String string){
		String newString = "";
		boolean cap = true;

		for(int i = 0; i < string.length(); i++){

			if(cap){
				// Upper-casing one character can give more than one, so the check below looks only
				// at the last appended character.
				newString = newString + String.valueOf(string.charAt(i)).toUpperCase();
			} else {
				newString = newString + string.charAt(i);
			}

			// Only a space starts a new word, not tabs or hyphens, and the rest of each word keeps
			// its original case. For example, "light blue" becomes "Light Blue". An empty input
			// returns "".
			if(newString.substring(newString.length()-1, newString.length()).equalsIgnoreCase(" ")){
				cap = true;
			} else {
				cap = false;
			}
		}

		return newString;
	}
}
