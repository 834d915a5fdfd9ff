/*
 * Builds the display grid from sorted residue counts. computeProfileGrid reads the alignment, the
 * analysis options and an optional multiple-sequence analysis from GlobalData, and fills one set
 * of Text and Numeric cells per column. It wraps those cells in a Tier and then decorates the Tier
 * in place with region borders, conservation colours, the major-residue row, position numbering,
 * region labels, the template row and highlight frames. Finally it stores a new ProfileGrid back
 * into GlobalData.gridData. Working data is held in static fields that each call overwrites, so
 * the private helpers rely on computeProfileGrid having set entireAlignment and the endpoint
 * arrays first, and updateProfileGrid reruns the whole pipeline from the current settings.
 */
package telbera.data;

import java.util.Vector;

import telbera.data.calculations.AlignmentConstants;
import telbera.data.calculations.MultipleSequenceAnalysis;
import telbera.data.calculations.Sequence;
import telbera.data.calculations.SortedData;
import telbera.data.profilegrid.ConservationRange;
import telbera.data.profilegrid.Format;
import telbera.data.profilegrid.Numeric;
import telbera.data.profilegrid.ProfileGrid;
import telbera.data.profilegrid.Text;
import telbera.data.profilegrid.Tier;
import telbera.data.profilegrid.UnknownSymbol;

/**
 * This class converts instances of SortedData and ConservationRange to a
 * ProfileGrid
 * 
 * @see SortedData
 * @see telbera.data.calculations.SortedData
 * 
 * 
 */
public class SortedDataToProfileGrid {

	/**
	 * Scalars captured on each computeProfileGrid call; showValuesAs selects counts, fractions or
	 * blanks, and windowSize is 0 when there is no analysis.
	 */
	private static int showValuesAs, numberOfSequences, windowSize,
	numberOfAminoAcids, alignmentLength;

	/**
	 * Cell arrays sized to alignmentLength, one entry per column; highlightSequenceArray holds the
	 * highlight sequence's own position numbers, while highlightSequenceRow holds its residues.
	 */
	private static Text templateSequenceName, highlightSequenceName,
	positionInAlignmentRow[], motiffNumberingRow[],
	majorAminoAcidRow[], templateSequenceRow[],highlightSequenceRow[],highlightSequenceArray[];

	/**
	 * Indexed [column][residue], matching the layout of sortedData.getAminoAcidCounts().
	 */
	private static Numeric aminoAcidCounts[][];

	/**
	 * weightedString is null without an analysis; the two name strings are compared ignoring case
	 * to decide whether a separate highlight sequence is shown.
	 */
	private static String weightedString, templateSequenceNameString,
	highlightSequenceNameString,sortType;

	/**
	 * The Tier built by computeProfileGrid; the calculate helpers read and modify its cells
	 * through its getters.
	 */
	private static Tier entireAlignment;

	/**
	 * Endpoint arrays hold inclusive start/end column pairs in ascending order, so region k spans
	 * the columns at entries 2k and 2k+1; numberOfMotiffAndVariableRegions stays null unless
	 * regions are computed.
	 */
	private static int[] motiffEndpointIndices, variableRegionEnpointIndices,
	numberOfMotiffAndVariableRegions;

	/**
	 * Corrected similarity values for the current window length, or null without an analysis.
	 */
	private static Vector<Double> plotSimValues;

	/**
	 * Re-computes the profileGrid data based on current values in
	 * gridData. This method calls the computeProfileGrid method with current
	 * values.
	 */
	public static void updateProfileGrid() { 
		// Reads every input from the shared grid data, so a redraw uses whatever settings were
		// last stored there.
		SortedData sortedData = GlobalData.gridData.getSortedData();
		ConservationRange conservationRange = GlobalData.gridData
		.getConservationRanges();
		AlignmentConstants alignmentConstants = GlobalData.gridData
		.getAlignmentConstants();
		double threshold = GlobalData.gridData.getThreshold();
		boolean frequencyColorsEnabled = GlobalData.gridData
		.getFrequencyColorsEnabled();

		computeProfileGrid(sortedData, conservationRange, threshold,
				frequencyColorsEnabled, alignmentConstants);
	}

	/**
	 * Computes the data to be displayed in the ProfileGrid. The calculations
	 * applied are conservation colouring, the major residue row, the position
	 * rows, motiff and variable region bordering and highlight sequence
	 * marking. The data is stored in the gridData variable of GlobalData.
	 * 
	 * @param sortedData
	 *            the sortedData to convert
	 * @param conservationRanges
	 *            the conservationRanges to convert
	 * @param threshold
	 *            the threshold
	 * @param frequencyColorsEnabled
	 *            whether cells are coloured by their conservation range
	 * @param constants the AlignmentConstants
	 * 
	 * @see telbera.data.calculations.SortedData
	 */
	public static void computeProfileGrid(SortedData sortedData,
			ConservationRange conservationRanges,double threshold,boolean frequencyColorsEnabled,AlignmentConstants constants) {
		
		// Drops the reference to the previous grid before the collection request and the new
		// allocations, and leaves GlobalData with no grid if a later step throws.
		GlobalData.gridData.setProfileGrid(null);
		
		
		Runtime.getRuntime().gc();

		MultipleSequenceAnalysis msa = GlobalData.gridData.getMSA();

		// Each analysis-derived value falls back to null or 0, so a grid can still be built
		// without a multiple-sequence analysis.
		weightedString = msa!=null?msa.getWeightedString():null;

		plotSimValues = msa!=null?msa.getCorrected().get(msa.getWindowLength()):null;
		windowSize = msa!=null?msa.getWindowLength():0;

		// Number of residue rows, taken from the sorted name list; each column gets one count cell
		// per entry.
		numberOfAminoAcids = sortedData.getSortedAminoAcidNames().length;

		// The shortest sequence length bounds every column loop, so getAminoAcid(i) on the
		// template and highlight sequences is only called with indices below it.
		alignmentLength = GlobalData.gridData.getMultipleSequenceAlignment()
		.getMinSequenceLength();
		
		positionInAlignmentRow = new Text[alignmentLength];
		highlightSequenceArray = new Text[alignmentLength];
		// Filled by calculatePositionRow with the running position number of every column, gap or
		// not, and rewritten by the highlight numbering when that step runs.
		int positionInAlignmentRowWithoutSkippingGaps[] = new int[alignmentLength];
		motiffNumberingRow = new Text[alignmentLength];
		majorAminoAcidRow = new Text[alignmentLength];
		templateSequenceRow = new Text[alignmentLength];
		highlightSequenceRow = new Text[alignmentLength];
		aminoAcidCounts = new Numeric[alignmentLength][numberOfAminoAcids];

		templateSequenceNameString = GlobalData.analysisOptions
		.getTemplateSequence().getSpecies();
		
		highlightSequenceNameString = GlobalData.analysisOptions.getHighlightSequence().getSpecies();
		
		templateSequenceName = new Text(new Format(Format.RIGHT_ALIGNED, Format.BOLD),
				templateSequenceNameString);
		
		
		
		// The highlight name is blanked when it equals the template name ignoring case; for
		// example, "Human" against "HUMAN" yields "". A blank name skips the border colour below
		// and, through the matching checks, the highlight residues and numbering.
		highlightSequenceName = new Text(new Format(Format.CENTER_ALIGNED, Format.BOLD),
				highlightSequenceNameString.equalsIgnoreCase(templateSequenceNameString)?"":highlightSequenceNameString);
		

		sortType = sortedData.getSortType();
		
		// The border colour is set only when a highlight name is visible.
		if(!highlightSequenceName.getValue().equalsIgnoreCase("")){
			highlightSequenceName.getFormat().setBorderColor(GlobalData.analysisOptions.getHighlightSequenceColour());
		}

		motiffEndpointIndices = msa!=null?msa.getMotiffEndpointIndices():null;
		variableRegionEnpointIndices = msa!=null?msa.getVariableEndpointIndices():null;

		showValuesAs = GlobalData.analysisOptions.getShowValuesAs();

		numberOfSequences = GlobalData.gridData.getMultipleSequenceAlignment()
		.getNumberOfSequences();

		// For each column, creates empty bold centred cells that later steps fill in; the
		// highlight row gets its residues straight away unless it matches the template.
		for (int i = 0; i < alignmentLength; i++) {
			
			positionInAlignmentRow[i] = new Text(new Format(Format.CENTER_ALIGNED,
					Format.BOLD), "");
			
			highlightSequenceArray[i] = new Text(new Format(Format.CENTER_ALIGNED,
					Format.BOLD), "");
			
			motiffNumberingRow[i] = new Text(new Format(Format.CENTER_ALIGNED,
					Format.BOLD), "");
			
			majorAminoAcidRow[i] = new Text(new Format(Format.CENTER_ALIGNED,
					Format.BOLD), "");
			
			templateSequenceRow[i] = new Text(new Format(Format.CENTER_ALIGNED,
					Format.BOLD), "");
			
			highlightSequenceRow[i] = new Text(new Format(Format.CENTER_ALIGNED,
					Format.BOLD),
					
					highlightSequenceNameString.equalsIgnoreCase(templateSequenceNameString)?"":
						
						GlobalData.analysisOptions.getHighlightSequence().getAminoAcid(i));
			

			// Example: with showValuesAs 1, 10 sequences and a count of 3, the cell value is 0.3;
			// with 0 it is 3.0; with 2 it stays 0.
			for (int j = 0; j < numberOfAminoAcids; j++) {

				double curData = 0;

				// 0 shows raw counts, 1 shows fractions, 2 shows no values
				if (showValuesAs != 2) {
					curData = sortedData.getAminoAcidCounts()[i][j]
					/ (double) (showValuesAs == 0 ? 1
							: numberOfSequences);

				}
				aminoAcidCounts[i][j] = new Numeric(new Format(
						Format.CENTER_ALIGNED, Format.NOT_BOLD), curData);
				
			}
		}

		// The steps after this point change Format flags and Text values of the cells handed to
		// the Tier here.
		entireAlignment = new Tier(positionInAlignmentRow, motiffNumberingRow,
				majorAminoAcidRow, templateSequenceRow, aminoAcidCounts,
				constants, sortedData.getAminoAcidCounts(),
				positionInAlignmentRowWithoutSkippingGaps,highlightSequenceArray);
		
		// Must be attached before calculateMotiffBorderings, which reads this row through
		// getHighlightSequenceRow.
		entireAlignment.setHighlightSequenceRow(highlightSequenceRow);
		
		numberOfMotiffAndVariableRegions = null;
		if (msa!=null && GlobalData.analysisOptions.getSimilarityParametersEnabled()) {
			// Border and label steps dereference the endpoint arrays, so they run only when an MSA
			// exists and similarity parameters are enabled; otherwise the grid has no regions.
			numberOfMotiffAndVariableRegions = calculateNumberOfMotiffAndVariableRegions();
			calculateMotiffBorderings();
		}

		// Colouring compares raw counts against the number of sequences, so it does not depend on
		// showValuesAs.
		if (frequencyColorsEnabled) {
			calculateConservedCellColors(entireAlignment.getAminoAcidCounts(),
					conservationRanges, GlobalData.gridData
					.getMultipleSequenceAlignment()
					.getNumberOfSequences(), sortedData);
		}

		// The threshold fraction is turned into a count here; for example, 0.5 with 20 sequences
		// requires more than 10 occurrences for a residue to be shown as major.
		calculateMajorRow(entireAlignment, sortedData
				.getSortedAminoAcidSymbols(), threshold
				* GlobalData.gridData.getMultipleSequenceAlignment()
				.getNumberOfSequences(), sortedData);

		calculatePositionRow(entireAlignment.getPositionInAlignmentRow(),
				positionInAlignmentRowWithoutSkippingGaps);
		
		// Like the name checks above, this comparison ignores case.
		if(!highlightSequenceNameString.equalsIgnoreCase(templateSequenceNameString)){
			calculatePositionRowForHighlightSequence(entireAlignment.getHighlightSequenceArray(),
					positionInAlignmentRowWithoutSkippingGaps);
		}

		if (msa!=null && GlobalData.analysisOptions.getSimilarityParametersEnabled()) {
			calculateMotiffAndVarRegions();
		}

		calculateTemplateSequenceRow(entireAlignment.getTemplateSequenceRow());
		// Runs last, so highlight frames are added on top of any region borders already set on the
		// same count cells.
		calculateHighlightSequenceCells(entireAlignment.getAminoAcidCounts());

		Vector<UnknownSymbol> unknownSymbols = msa!=null?msa.getUnknownSymbols():null;
		
		// The region arrays and counts passed here are null when regions were not computed.
		GlobalData.gridData.setProfileGrid(new ProfileGrid(entireAlignment,
				sortedData.getSortedAminoAcidNames(), sortedData
				.getSortedAminoAcidSymbols(), templateSequenceName,
				sortType, highlightSequenceName, motiffEndpointIndices, variableRegionEnpointIndices,
				numberOfMotiffAndVariableRegions, unknownSymbols,
				conservationRanges, plotSimValues, windowSize,
				weightedString, GlobalData.gridData.getMultipleSequenceAlignment().
				getNumberOfSequences(),constants,showValuesAs));
		


	}

	/**
	 * Each region is one start/end pair, so six motif endpoints give 3 motif regions; integer
	 * division drops an odd trailing entry.
	 */
	private static int[] calculateNumberOfMotiffAndVariableRegions() {
		int numberOfMotifRegions = motiffEndpointIndices.length / 2;
		int numberOfVariableRegions = variableRegionEnpointIndices.length / 2;

		return new int[] { numberOfMotifRegions, numberOfVariableRegions };
	}

	/**
	 * Collects the Format objects of the major, template and highlight rows and of every count
	 * cell, then walks the columns while consuming the motif endpoints in order. Each endpoint
	 * alternately opens or closes a region, drawing a left or right border down the whole column.
	 * Every column inside a region also gets a top border on the major row and a bottom border on
	 * the last residue row, so each motif is framed as a box.
	 */
	private static void calculateMotiffBorderings() {
		Text[] majorAminoAcidRow = entireAlignment.getMajorAminoAcidRow();
		Text[] comparisonSequenceRow = entireAlignment.getTemplateSequenceRow();
		Text[] highlightSequenceRow = entireAlignment.getHighlightSequenceRow();
		Numeric[][] aminoAcidCounts = entireAlignment.getAminoAcidCounts();

		Format[] majorAminoAcidRowFormats = new Format[majorAminoAcidRow.length];
		Format[] comparisonSequenceRowFormats = new Format[comparisonSequenceRow.length];
		Format[] highlightSequenceRowFormats = new Format[highlightSequenceRow.length];
		Format[][] aminoAcidCountsFormats = new Format[aminoAcidCounts.length][];

		for (int i = 0; i < entireAlignment.getMajorAminoAcidRow().length; i++) {
			majorAminoAcidRowFormats[i] = entireAlignment.getMajorAminoAcidRow()[i]
			                                                                     .getFormat();
		}

		for (int i = 0; i < entireAlignment.getTemplateSequenceRow().length; i++) {
			comparisonSequenceRowFormats[i] = entireAlignment
			.getTemplateSequenceRow()[i].getFormat();
		}
		
		for (int i = 0; i < entireAlignment.getHighlightSequenceRow().length; i++) {
			highlightSequenceRowFormats[i] = entireAlignment
			.getHighlightSequenceRow()[i].getFormat();
		}

		for (int i = 0; i < entireAlignment.getAminoAcidCounts().length; i++) {

			aminoAcidCountsFormats[i] = new Format[aminoAcidCounts[i].length];

			for (int j = 0; j < entireAlignment.getAminoAcidCounts()[i].length; j++) {

				aminoAcidCountsFormats[i][j] = entireAlignment
				.getAminoAcidCounts()[i][j].getFormat();

			}

		}

		boolean leftEndpoint = true;

		boolean inMotiff = false;

		int indexIntoMotiffEndpoints = 0;

		// Stops once all endpoints are consumed; endpoints must be ascending because only the next
		// one is compared with i.
		for (int i = 0; i < aminoAcidCountsFormats.length
		&& indexIntoMotiffEndpoints < motiffEndpointIndices.length; i++) {

			// Example: endpoints {4, 7} open at column 4 and set inMotiff for columns 4 to 6, then
			// close at 7, where this branch draws that column's top and bottom borders itself
			// because inMotiff is already false below.
			if (i == motiffEndpointIndices[indexIntoMotiffEndpoints]) {

				indexIntoMotiffEndpoints++;

				majorAminoAcidRowFormats[i].setTopBorderEnabled(true);
				aminoAcidCountsFormats[i][aminoAcidCountsFormats[i].length - 1]
				                           .setBottomBorderEnabled(true);

				if (leftEndpoint) {
					inMotiff = true;
					majorAminoAcidRowFormats[i].setLeftBorderEnabled(true);
					comparisonSequenceRowFormats[i].setLeftBorderEnabled(true);
					highlightSequenceRowFormats[i].setLeftBorderEnabled(true);

					for (int j = 0; j < aminoAcidCountsFormats[i].length; j++) {
						aminoAcidCountsFormats[i][j].setLeftBorderEnabled(true);
					}
				} else {
					inMotiff = false;
					majorAminoAcidRowFormats[i].setRightBorderEnabled(true);
					comparisonSequenceRowFormats[i].setRightBorderEnabled(true);
					highlightSequenceRowFormats[i].setRightBorderEnabled(true);

					for (int j = 0; j < aminoAcidCountsFormats[i].length; j++) {
						aminoAcidCountsFormats[i][j].setRightBorderEnabled(true);
					}
				}

				leftEndpoint = !leftEndpoint;

			}

			if (inMotiff) {
				majorAminoAcidRowFormats[i].setTopBorderEnabled(true);
				aminoAcidCountsFormats[i][aminoAcidCountsFormats[i].length - 1]
				                           .setBottomBorderEnabled(true);
			}

		}

	}

	/**
	 * Writes "Mot n" over each inclusive motif span, then "Var n" over each variable span,
	 * numbering both from 0; for example, the pair {2, 3} gives "Mot 0" in columns 2 and 3.
	 * Variable labels are written second, so they replace motif labels in any overlapping column.
	 */
	private static void calculateMotiffAndVarRegions() {

		int currentNum = 0;
		
		Text[] motifNumberingRow = entireAlignment.getMotifNumberingRow();

		for (int i = 0; i < motiffEndpointIndices.length; i += 2) {

			for (int j = motiffEndpointIndices[i]; j <= motiffEndpointIndices[i + 1]; j++) {

				motifNumberingRow[j].setValue("Mot " + currentNum);

			}

			currentNum++;

		}
		
		currentNum = 0;

		for (int i = 0; i < variableRegionEnpointIndices.length; i += 2) {

			for (int j = variableRegionEnpointIndices[i]; j <= variableRegionEnpointIndices[i + 1]; j++) {

				motifNumberingRow[j].setValue("Var " + currentNum);

			}

			currentNum++;

		}
	}

	/**
	 * For each cell, scans all conservation ranges and applies the colour of the highest threshold
	 * the cell's fraction reaches. maxValSet stops a lower threshold met later from replacing a
	 * higher one: with thresholds 0.5 and 0.8 in either order, a fraction of 0.9 ends with the 0.8
	 * colour and 0.6 ends with the 0.5 colour. A cell below every threshold keeps its existing
	 * background.
	 */
	private static void calculateConservedCellColors(Numeric[][] aminoAcidData,
			ConservationRange conservationRanges,double numberOfSequences,SortedData sortedData) {

		for (int i = 0; i < aminoAcidData.length; i++) {
			for (int j = 0; j < aminoAcidData[i].length; j++) {
				
				double maxValSet = 0;
				
				for (int k = 0; k < conservationRanges.getNumberOfRanges(); k++) {
					
					if (sortedData.getAminoAcidCounts()[i][j]/numberOfSequences >= conservationRanges
							.getThreshold(k)
							&& maxValSet <= conservationRanges.getThreshold(k)) {


						aminoAcidData[i][j].getFormat().setBackgroundColor(
								conservationRanges.getColour(k));
						
						maxValSet = conservationRanges.getThreshold(k);

					}
				}

			}
		}
	}

	/**
	 * Puts a column's most frequent symbol in the major row only when its count is strictly
	 * greater than threshold, which is already a count, and the symbol is not "*", "-" or ".";
	 * otherwise the cell stays empty.
	 */
	private static void calculateMajorRow(Tier entireAlignment,
			String[] sortedAminoAcidSymbols, double threshold, SortedData sortedData) {

		for (int i = 0; i < entireAlignment.getMajorAminoAcidRow().length; i++) {

			int[] currentColumn = sortedData.getAminoAcidCounts()[i];

			int indexOfMaxiumumOccuringAminoAcid = getIndexOfMaximumOccuringAminoAcidIn(currentColumn);

			if (currentColumn[indexOfMaxiumumOccuringAminoAcid] > threshold && 
					(!sortedAminoAcidSymbols[indexOfMaxiumumOccuringAminoAcid].equalsIgnoreCase("*")
					&&	!sortedAminoAcidSymbols[indexOfMaxiumumOccuringAminoAcid].equalsIgnoreCase("-")
							&&	!sortedAminoAcidSymbols[indexOfMaxiumumOccuringAminoAcid].equalsIgnoreCase("."))) {
				
				entireAlignment.getMajorAminoAcidRow()[i]
						.setValue(sortedAminoAcidSymbols[indexOfMaxiumumOccuringAminoAcid]);
				
			}

		}

	}

	/**
	 * Returns the first index holding the largest count, since only a strictly greater count
	 * replaces it; a column of all zeros returns 0.
	 */
	private static int getIndexOfMaximumOccuringAminoAcidIn(
			int[] aminoAcidCountsColumn) {

		int index = 0;
		double maxCounts = 0;

		for (int i = 0; i < aminoAcidCountsColumn.length; i++) {

			if (aminoAcidCountsColumn[i] > maxCounts) {
				index = i;
				maxCounts = aminoAcidCountsColumn[i];
			}
		}

		return index;
	}

	/**
	 * Each column stores the running number, taken before any increment, in the int array. With
	 * gap skipping, a column whose template residue is "*", "-" or "." gets no label and does not
	 * advance the counter; for example, start 1 and template "A-C" give the labels 1, blank, 2.
	 */
	private static void calculatePositionRow(Text[] positionInAlignmentRow,
			int positionInAlignmentRowWithoutSkippingGaps[]) {

		int currentPosition = GlobalData.analysisOptions.getPositionRowStart();

		Sequence templateSequence = GlobalData.analysisOptions
		.getTemplateSequence();

		for (int i = 0; i < positionInAlignmentRow.length; i++) {

			positionInAlignmentRowWithoutSkippingGaps[i] = currentPosition;

			if (GlobalData.analysisOptions.getSkipGaps()) {

				if (!templateSequence.getAminoAcid(i).equalsIgnoreCase("*")
						&& !templateSequence.getAminoAcid(i).equalsIgnoreCase(
						"-")
						&&	!templateSequence.getAminoAcid(i).equalsIgnoreCase("."))
				{
					positionInAlignmentRow[i]
					                       .setValue(String.valueOf(currentPosition));
					currentPosition++;
				}
			} else {

				positionInAlignmentRow[i]
				                       .setValue(String.valueOf(currentPosition));
				currentPosition++;
			}

		}
	}

	/**
	 * Applies the same numbering to the highlight sequence's residues and writes it into the
	 * highlight position cells. It also rewrites the int array, so after it runs that array
	 * follows the highlight sequence rather than the template.
	 */
	private static void calculatePositionRowForHighlightSequence(Text[] highlightSequenceArray,
			int positionInAlignmentRowWithoutSkippingGaps[]) {

		int currentPosition = GlobalData.analysisOptions.getPositionRowStart();

		Sequence highlightSequence = GlobalData.analysisOptions
		.getHighlightSequence();

		for (int i = 0; i < highlightSequenceArray.length; i++) {

			positionInAlignmentRowWithoutSkippingGaps[i] = currentPosition;

			if (GlobalData.analysisOptions.getSkipGaps()) {

				if (!highlightSequence.getAminoAcid(i).equalsIgnoreCase("*")
						&& !highlightSequence.getAminoAcid(i).equalsIgnoreCase(
						"-")
						&&	!highlightSequence.getAminoAcid(i).equalsIgnoreCase("."))
				{
					highlightSequenceArray[i]
					                       .setValue(String.valueOf(currentPosition));
					currentPosition++;
				}
			} else {

				highlightSequenceArray[i]
				                       .setValue(String.valueOf(currentPosition));
				currentPosition++;
			}

		}
	}

	/**
	 * Copies each column's template residue into the template row; the row length equals
	 * alignmentLength, so every index stays within the shortest sequence.
	 */
	private static void calculateTemplateSequenceRow(
			Text[] comparisonSequenceRow) {

		Sequence templateSequence = GlobalData.analysisOptions
		.getTemplateSequence();

		for (int i = 0; i < comparisonSequenceRow.length; i++) {

			comparisonSequenceRow[i].setValue(templateSequence
					.getAminoAcid(i));

		}

	}
	
	/**
	 * Where a column's highlight residue differs from the template residue, ignoring case, draws a
	 * highlight-coloured border on all four sides of the count cell whose symbol equals that
	 * residue. Columns where the two residues match get no frame.
	 */
	private static void calculateHighlightSequenceCells(Numeric[][] aminoAcidCounts){
		
		String aminoAcidSymbols[] = GlobalData.gridData.getSortedData().getSortedAminoAcidSymbols();
		
		Sequence templateSequence = GlobalData.analysisOptions.getTemplateSequence();
		Sequence highlightSequence = GlobalData.analysisOptions.getHighlightSequence();
		
		for(int i = 0;i<aminoAcidCounts.length;i++){
			
			for(int j = 0;j<aminoAcidCounts[i].length;j++){
				
				if(!highlightSequence.getAminoAcid(i).equalsIgnoreCase(templateSequence.getAminoAcid(i)) && 
						highlightSequence.getAminoAcid(i).equalsIgnoreCase(aminoAcidSymbols[j])){
					
					aminoAcidCounts[i][j].getFormat().setBorderColor(GlobalData.analysisOptions.getHighlightSequenceColour());
					aminoAcidCounts[i][j].getFormat().setLeftBorderEnabled(true);
					aminoAcidCounts[i][j].getFormat().setRightBorderEnabled(true);
					aminoAcidCounts[i][j].getFormat().setTopBorderEnabled(true);
					aminoAcidCounts[i][j].getFormat().setBottomBorderEnabled(true);
					
				}
				
			}
			
		}
		
	}
	
}
