/*
 * Holds one alignment run from input file to output. The constructor reads the alignment file and
 * picks amino-acid or DNA constants, and setAnalysisParameters stores the window size, threshold
 * and output settings. analyze then computes the similarity analysis and sorted data, and the
 * output methods write a spreadsheet or a PyMOL script. The fields are shared state between these
 * calls, so parameters and column bounds must be set before analyze or output. In the graphical
 * case with similarity parameters on, the analysis runs in an inner worker whose completion builds
 * the grid and refreshes the GUI.
 */
package telbera.data.calculations;

import java.io.File;
import java.io.IOException;

import telbera.data.SortedDataToProfileGrid;
import telbera.data.profilegrid.ConservationRange;
import telbera.data.profilegrid.ProfileGrid;
import telbera.file.readers.FASTAFileReader;
import telbera.file.readers.MSFFileReader;
import telbera.file.writers.excel.ExcelFileWriter;
import telbera.file.writers.pymol.PyMOLScriptWriter;
import telbera.gui.GlobalGUIData;

import jxl.Workbook;
import jxl.write.WriteException;

public class GridData {

	private String inputFileWithoutPath;
	private String inputFile;
	private String outputFile;
	
	private MultipleSequenceAlignment multipleSequenceAlignment;
	private MultipleSequenceAnalysis msa;
	private SortedData sData;

	private int windowSize;
	private int columnsPerTier;
	private int firstColumn;
	private int lastColumn;
	
	private double threshold;
	
	private ProfileGrid profileGrid;
	
	private boolean frequencyColorsEnabled = true;
	private boolean gridReadCorrectly = false;
	
	private boolean simParamEnabled = false;
	
	private int msaType;
	
	private ConservationRange cRange = ConservationRange.DEFAULT_CONSERVATION_RANGE;
	
	private String weightedString;
	
	private AlignmentConstants constants;
	
	
	public GridData(String nInputFileWithoutPath, String nInputFile, int typeOfMSA, int alignmentType) {
		
		inputFileWithoutPath = nInputFileWithoutPath;
		inputFile = nInputFile;
		msaType = typeOfMSA;
		
		// The read runs before constants are chosen, which is fine because readInputFile does not
		// use them. A false result is kept for gridReadSuccessfuly rather than thrown.
		gridReadCorrectly = readInputFile();
		
		// 0 = protein alignment, 1 = DNA alignment
    	if (alignmentType == 0) {
    		
    		constants = new AminoAcidConstants();
    		
    	}
    	
    	// Any alignmentType other than 0 or 1 leaves constants null.
    	if (alignmentType == 1) {
    		
    		constants = new DNAConstants();
    		
    	}

	}
	
	public void setAnalysisParameters(String nOutputFile, int nWindowSize, int nColumnsPerTier, double nThreshold, boolean nFrequencyColorsEnabled, boolean similarityParametersEnabled) {
		outputFile = nOutputFile;
		windowSize =  nWindowSize;
		columnsPerTier = nColumnsPerTier;
		threshold = nThreshold;
		frequencyColorsEnabled = nFrequencyColorsEnabled;
		// Discards any earlier similarity analysis, so a graphical analyze without similarity
		// parameters passes null to SortedData.analyze until a new analysis is computed.
		msa = null;
		
		simParamEnabled = similarityParametersEnabled;
		
	}
	
	/**
	 * Type 1 reads aligned FASTA as unweighted, type 0 reads MSF as weighted, and any other type
	 * goes by file name. Returns false when no reader was chosen or the reader could not read the
	 * file.
	 */
	private boolean readInputFile() {
		
		if (msaType == 1) {	//not weighted MSA
			
			multipleSequenceAlignment = FASTAFileReader.readAlignedFasta(new File(inputFile));
			weightedString = "Unweighted";
		}
		else if (msaType == 0) { //weighted MSA
			
			multipleSequenceAlignment = MSFFileReader.readInMultipleSequenceAlignment(new File(inputFile));
			weightedString = "Weighted";
		}
		else{	//type chosen by file extension
			
			// The extension is matched anywhere in the full path, so a directory name containing
			// .afa also selects the FASTA reader.
			if (inputFile.contains(".afa")) {
				multipleSequenceAlignment = FASTAFileReader.readAlignedFasta(new File(inputFile));
				weightedString = "Unweighted";
			}
			else if (inputFile.contains(".msf")) {
				multipleSequenceAlignment = MSFFileReader.readInMultipleSequenceAlignment(new File(inputFile));
				weightedString = "Weighted";
			}
			else	//file is not MSA
				return false;
			
		}
		
		return multipleSequenceAlignment != null;
	}
	
	public void convertSortedDataToProfileGrid() {
		
		// Keeps the sorted data so getSortedData returns the latest run; the grid itself is built
		// from this data, the conservation range and the threshold.
		this.sData = SortedData.analyze(multipleSequenceAlignment, msa, constants);
		
		SortedDataToProfileGrid.computeProfileGrid(sData, cRange, threshold, frequencyColorsEnabled, constants);
	}
	
	public void updateProfileGrid() {

		SortedDataToProfileGrid.updateProfileGrid();
		
	}
	
	/**
	 * A file that can't be created or written throws, so the caller can tell the user.
	 */
	public void outputExcelFile() throws IOException, WriteException {

		ExcelFileWriter writer = new ExcelFileWriter(Workbook.createWorkbook(new File(outputFile)), profileGrid);
		// Column bounds are kept 1-based and shifted to 0-based for the writer: a first column of
		// 1 and a last of 50 are passed as 0 and 49.
		writer.writeExcelFile(columnsPerTier, firstColumn - 1, lastColumn - 1);
		
	}
	
	public void outputPyMOLScript() throws IOException {
		
		// Unlike the spreadsheet, the script receives the 1-based bounds unchanged.
		PyMOLScriptWriter.outputPyMOLScript(inputFileWithoutPath, outputFile, firstColumn, lastColumn);
		
	}
	
	public MultipleSequenceAnalysis getMSA() {
		return msa;
	}
	
	public ProfileGrid getProfileGrid() {
		return profileGrid;
	}

	public void updateOutputFile(String nOutputFile) {
		outputFile = nOutputFile;
		
	}
	
	public void disableFrequencyColors() {
		
		frequencyColorsEnabled = false;
		
	}
	
	public void enableFrequencyColors() {
		
		frequencyColorsEnabled = true;
		
	}
	
	public boolean getFrequencyColorsEnabled() {
		
		return frequencyColorsEnabled;
		
	}
	
	public boolean gridReadSuccessfuly() {
		return gridReadCorrectly;
	}

	public void setColumnsPerTier(int nColumnsPerTier) {
		columnsPerTier = nColumnsPerTier;
		
	}
	
	public void setFirstColumn(int nFirstColumn) {
		firstColumn = nFirstColumn;
	}
	
	public void setLastColumn(int nLastColumn) {
		lastColumn = nLastColumn;
	}
	
	public void setConservationRange(ConservationRange nCRange) {
		cRange = nCRange;
	}
	
	public ConservationRange getConservationRanges() {
		return cRange;
	}
	
	public void setWeightedString(String nWeightedString) {
		weightedString = nWeightedString;
	}

	public MultipleSequenceAlignment getMultipleSequenceAlignment() {
		return multipleSequenceAlignment;
	}

	public AlignmentConstants getAlignmentConstants() {
		return constants;
	}

	public SortedData getSortedData() {
		return sData;
	}

	public double getThreshold() {
		return threshold;
	}

	public void setProfileGrid(ProfileGrid nProfileGrid) {
		profileGrid = nProfileGrid;
	}
	
	public void analyze(boolean isGraphical) {

		
		// With similarity parameters on, the analysis runs in the worker and the flag is cleared,
		// so the next graphical call reuses that result through the second branch instead of
		// recomputing it.
		if (simParamEnabled && isGraphical) {
			
			new GUIComputationWorker().start();
			
			simParamEnabled = false;
			
		}
		else if (isGraphical) {
			
			// Uses whatever msa is currently held, which may be null after setAnalysisParameters.
			convertSortedDataToProfileGrid();
			
			updateProfileGrid();
			
		}
		else {
		
			// Non-graphical runs compute the similarity analysis synchronously before building the
			// grid.
			msa = MultipleSequenceAnalysis.analyze(multipleSequenceAlignment, windowSize, threshold, weightedString, constants);
		
			convertSortedDataToProfileGrid();
			
			updateProfileGrid();
		
		}
		
	}
	
	/**
	 * Rebuilds the sorted data from the current msa without refreshing any display.
	 */
	public void finished() {
		
		convertSortedDataToProfileGrid();
		
	}
	
	/**
	 * construct computes the similarity analysis between the two button-state calls, and finished
	 * then builds the grid and redraws the display; updateProfileGrid is not called on this path.
	 */
	private class GUIComputationWorker extends SwingWorker {
		
		@Override
		public Object construct() {
			
			GlobalGUIData.globalGUIData.setSimilarityPlotComputeButtonRed();
			
			msa = MultipleSequenceAnalysis.analyze(multipleSequenceAlignment, windowSize, threshold, weightedString, constants);
			
			GlobalGUIData.globalGUIData.setSimilarityPlotComputeButtonDone();

			// The result is already stored in the outer msa field, which finished relies on when
			// it rebuilds the grid.
			return msa;
		}
		
		@Override
		public void finished() {
			
			convertSortedDataToProfileGrid();
			
			GlobalGUIData.globalGUIData.resetDisplay();
			
			GlobalGUIData.globalGUIData.updateProfileGridFrame();
			
		}
		
	}
	
}
