package telbera.data.calculations;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import telbera.data.profilegrid.UnknownSymbol;

/**
 * Result of the similarity analysis: one similarity curve per window width, plus the motif and
 * variable region boundaries found in the widest window.
 */
public class MultipleSequenceAnalysis {
	private Vector<Vector<Double>> correctedWindowSizes;	//values of each window (the x-axis)
	private int[] motiffEndpointIndices;					//the points where the motiff/endpoint spots of the graph are
	private int[] variableEndpointIndices;					//same, but the variable/endpoint spots
	private int windowLength;								//the size of a window
	private Vector<UnknownSymbol> unkSymbolInSeq;			//all unknown amino acid symbols
	private String weightedString;
	
	private MultipleSequenceAnalysis(Vector<Vector<Double>> nUncorrectedWindowSizes, int nWindowLength, Vector<Vector<Double>> nCorrectedWindowSizes, int[] motiffEndpoints, int[] nVariableEndpointIndices, Vector<UnknownSymbol> nUnknownSymbolsInSequences, String nWeightedString) {
		
		windowLength = nWindowLength;
		correctedWindowSizes = nCorrectedWindowSizes;
		motiffEndpointIndices = motiffEndpoints;
		variableEndpointIndices = nVariableEndpointIndices;
		unkSymbolInSeq = nUnknownSymbolsInSequences;
		weightedString = nWeightedString;
	}

	/**
	 * Returns the corrected graph values for every window size
	 * @return	graph values per window size
	 */
	public Vector<Vector<Double>> getWindowSizes() {
		return correctedWindowSizes;
	}
	
	/**
	 * Returns the window length used for the analysis
	 * @return	window size
	 */
	public int getWindowLength() {
		return windowLength;
	}
	
	/**
	 * returns corrected window vector
	 * @return	the whole arrayList containing all corrected window size arrays
	 */
	public Vector<Vector<Double>> getCorrected() {
		return correctedWindowSizes;
	}
	
	/**
	 * returns the points where the spots of the graph that start a motiff region lie
	 * @return
	 */
	public int[] getMotiffEndpointIndices() {
		return motiffEndpointIndices;
	}
	
	/**
	 * returns the points where the spots of the graph that start a variable region lie
	 * @return
	 */
	public int[] getVariableEndpointIndices() {
		return variableEndpointIndices;
	}
	
	/**
	 * Creates the multiple sequence analysis. 
	 * Performs computation of the similarity of each column and window.
	 * @param 	alignment		multipleSequenceAlignment to analyze
	 * @param 	windowLength	window length used to compute the similarities
	 * @param 	threshold		threshold used to strip data from the graph that is below a threshold
	 * @param 	weightedString	wether the multipleSequenceAlignment is weighted or unweighted
	 * @param 	constants		amino acid/DNA constants
	 * @return	multipleSequenceAnalysis	the analyze of the multipleSequenceAlignment
	 */
	public static MultipleSequenceAnalysis analyze(MultipleSequenceAlignment alignment, int windowLength, double threshold, String weightedString, AlignmentConstants constants) {
		// Steps: a pairwise score per column, averaged over windows of width 1 to windowLength,
		// then corrected and scanned for regions.
		Vector<Double> columnValues = new Vector<Double>();	//arrayList containing all the comparison values per column
		Vector<Integer> gapsPerColumn = new Vector<Integer>();
		int minimumLength = alignment.getMinSequenceLength();
		int numberOfSpecies = alignment.getNumberOfSequences(), columnNumber;
		int i, j, gapsInCurrentColumn;
		double columnSum, aa1w, aa2w;
		double divisor, currentValue;
		
		String currentSymbol;
		
		//for Unknown Amino Acid accounting
		Hashtable<String, UnknownSymbol> unknownSymbols = new Hashtable<String, UnknownSymbol>();

		// Only the first minimumLength columns are scored, so longer sequences add nothing past
		// that point.
		for (columnNumber = 0; columnNumber < minimumLength; columnNumber++) {
			gapsInCurrentColumn = 0;
			columnSum = 0.0;
			for (i = 0; i < numberOfSpecies; i++) {
				aa1w = alignment.getSequence(i).getWeight();
				
				currentSymbol = alignment.getSequence(i).getAminoAcid(columnNumber);
				
				// Undefined symbols are recorded with 1-based column numbers but still enter the
				// pair scores below.
				if (!constants.isSymbolDefined(currentSymbol)) {

					if (unknownSymbols.containsKey(currentSymbol)) {
						unknownSymbols.get(currentSymbol).addUnknownSymbolSpeciesAndLocation(alignment.getSequence(i).getSpecies(), columnNumber+1);
					}
					else {
						unknownSymbols.put(currentSymbol, new UnknownSymbol(currentSymbol, alignment.getSequence(i).getSpecies(), columnNumber+1));
					}
					
				}

				// These four symbols count as gaps. The count later scales the column down.
				if (currentSymbol.equalsIgnoreCase(".") || currentSymbol.equalsIgnoreCase("*") || currentSymbol.equalsIgnoreCase("_") || currentSymbol.equalsIgnoreCase("-") ) {
					gapsInCurrentColumn++;
				}

				// Each pair i<j is visited once and scored in both directions, each direction
				// weighted by the other sequence's weight. Three sequences give pairs (0,1), (0,2)
				// and (1,2), so six terms per column.
				for (j = (i + 1); j < numberOfSpecies; j++) {
					String aa2 = alignment.getSequence(j).getAminoAcid(columnNumber);
					aa2w = alignment.getSequence(j).getWeight();
					columnSum += constants.getMatrixValue(currentSymbol, aa2) * aa2w;
					columnSum += constants.getMatrixValue(aa2, currentSymbol) * aa1w;
				}
			}
			gapsPerColumn.add(gapsInCurrentColumn);
			columnValues.add(columnSum);
		}

		Vector<Vector<Double>> uncorrectedWindowSizes = new Vector<Vector<Double>>();
		// Index 0 is a placeholder so that uncorrectedWindowSizes.get(k) holds the curve for window
		// width k.
		uncorrectedWindowSizes.add(null);
		for (int k = 1; k <= windowLength; k++) {
			Vector<Double> uncorrectedSimilarities = new Vector<Double>();
			// Yields exactly minimumLength values, one per column, with the window roughly centred
			// on it. For k = 5 and 10 columns, leftColumn runs from -2 to 7.
			for (int leftColumn = - (k / 2); leftColumn < minimumLength - (k / 2); leftColumn++) {
				double plotcon = 0;
				// A window that would reach past either end of the alignment keeps the value 0.
				if(leftColumn >= 0 &&  leftColumn + k <= minimumLength){ //prevents values from being out of bounds
					//only iterates over possible columns	
					for (i = leftColumn; i < (leftColumn + k); i++) {
						plotcon += columnValues.get(i);
					}
				}
				// Computed in double so large counts do not overflow int. For 4 sequences and k =
				// 3 the divisor is 4 * 3 * 3 * 3 = 108. With a single sequence it is 0.
				divisor = (double) numberOfSpecies * k * (numberOfSpecies - 1) * k;
				currentValue = plotcon / divisor;
				uncorrectedSimilarities.add(currentValue);
			}
			uncorrectedWindowSizes.add(uncorrectedSimilarities);
		}
		
		Vector<UnknownSymbol> allUnknownSymbols = new Vector<UnknownSymbol>();
		
		Iterator<UnknownSymbol> it = unknownSymbols.values().iterator();
		while (it.hasNext()) {
			allUnknownSymbols.add(it.next());
		}
		
		return performCorrections(alignment, uncorrectedWindowSizes, gapsPerColumn, numberOfSpecies, windowLength, minimumLength, threshold, allUnknownSymbols, weightedString);
	}
	
	/**
	 * Performs correction of data (normalizing and rescaling
	 * @param alignment						multiple sequence alignment
	 * @param uncorrectedWindowSizes	similarity values
	 * @param gapsPerColumn				gaps per column in alignment
	 * @param numberOfSpecies			total number of species
	 * @param windowLength				size of window used
	 * @param minimumLength				smallest length in alignment
	 * @param threshold						threshold used
	 * @param unknownSymbolsInSequences a set of symbols/species that could not be classified
	 * @param weightedString			whether this alignment is weighted or not
	 * @return
	 */
	private static MultipleSequenceAnalysis performCorrections(MultipleSequenceAlignment alignment, Vector<Vector<Double>> uncorrectedWindowSizes, Vector<Integer> gapsPerColumn, int numberOfSpecies, int windowLength, int minimumLength, double threshold, Vector<UnknownSymbol> unknownSymbolsInSequences, String weightedString) {
		
		// One list per entry of uncorrectedWindowSizes. Index 0 stays empty, matching the placeholder
		// there.
		Vector<Vector<Double>> correctedWindowSizes = new Vector<Vector<Double>>();
	
		for (int i = 0; i < uncorrectedWindowSizes.size(); i++) {
			correctedWindowSizes.add(new Vector<Double>());
		}

		int maximumOccuringAminoAcidInColumn = 0;

		int i, k;
		double minValue, normalizationConstant;
		int maxColumnIndex;
		double maxValue;

		for (k = 1; k <= windowLength; k++) {
			
			//fill corrected window sizes with new values for each window
			for (i = 0; i < uncorrectedWindowSizes.get(k).size(); i++) {
				correctedWindowSizes.get(k).add(uncorrectedWindowSizes.get(k).get(i));
			}
			
			//correction step to move low values up to axis.
			minValue = Double.MAX_VALUE;
			for (i = 0; i < correctedWindowSizes.get(k).size(); i++) {
				if (correctedWindowSizes.get(k).get(i) < minValue) {
					minValue = correctedWindowSizes.get(k).get(i);
				}
			}
			for (i = 0; i < correctedWindowSizes.get(k).size(); i++) {
				correctedWindowSizes.get(k).set(i, correctedWindowSizes.get(k).get(i) - minValue);
			}
			
			//correction step to remove gap regions.
			for (i = 0; i < correctedWindowSizes.get(k).size(); i++) {
				// Scales by the share of non-gap sequences in column i, so 3 gaps among 10
				// sequences give a factor of 0.7. This relies on each curve having one value per
				// column.
				correctedWindowSizes.get(k).set(i, correctedWindowSizes.get(k).get(i) * (((double) numberOfSpecies - gapsPerColumn.get(i)) / numberOfSpecies));
			}
			
			//correction step to set the highest value to a 1.
			maxValue = Double.MIN_VALUE;
			// Double.MIN_VALUE is the smallest positive double, so if no value is positive,
			// maxColumnIndex stays 0.
			maxColumnIndex = 0;
			for (i = 0; i < correctedWindowSizes.get(k).size(); i++) {
				if (correctedWindowSizes.get(k).get(i) > maxValue) {
					maxValue = correctedWindowSizes.get(k).get(i);
					maxColumnIndex = i;
				}
			}
			Hashtable<String, Integer> aminoAcidLookupTable = new Hashtable<String, Integer>();

			//occurrences of each amino acid in the column
			Vector<Integer> aminoAcidCounts = new Vector<Integer>();
			//names of the amino acids found in the column
			Vector<String> aminoAcidNames = new Vector<String>();
			String currentAminoAcid;
			// Counts each symbol in the highest-scoring column. Gaps count like any other symbol,
			// and on a tie the first symbol seen wins.
			for (i = 0; i < numberOfSpecies; i++) {
				currentAminoAcid = alignment.getSequence(i).getAminoAcid(maxColumnIndex);
				if (!aminoAcidLookupTable.containsKey(currentAminoAcid)) {
					aminoAcidLookupTable.put(currentAminoAcid, aminoAcidCounts.size());
					aminoAcidCounts.add(1);
					aminoAcidNames.add(currentAminoAcid);
				}
				else {
					aminoAcidCounts.set(aminoAcidLookupTable.get(currentAminoAcid), aminoAcidCounts.get(aminoAcidLookupTable.get(currentAminoAcid)) + 1);
				}
			}
			int maximumOccurence=0, indexOfMaximalOccurence=0;
			for (i = 0; i < aminoAcidCounts.size(); i++) {
				if (aminoAcidCounts.get(i) > maximumOccurence) {
					maximumOccurence = aminoAcidCounts.get(i);
					indexOfMaximalOccurence = i;
				}
			}
			maximumOccuringAminoAcidInColumn = aminoAcidCounts.get(indexOfMaximalOccurence);
			// multiplies highest value by 1/highest value to
			// set the highest value back to 1; a curve that is all zero stays zero.
			normalizationConstant = correctedWindowSizes.get(k).get(maxColumnIndex) == 0 ? 0 : 1 / correctedWindowSizes.get(k).get(maxColumnIndex);
			for(i = 0; i < correctedWindowSizes.get(k).size(); i++) {
				correctedWindowSizes.get(k).set(i, correctedWindowSizes.get(k).get(i) * normalizationConstant);
			}

			for (i = 0; i < correctedWindowSizes.get(k).size(); i++) {
				// After normalization the peak is 1. This rescales it to the share of sequences
				// carrying the most common symbol, so 7 of 10 gives a peak of 0.7.
				correctedWindowSizes.get(k).set(i, correctedWindowSizes.get(k).get(i) * ((double) maximumOccuringAminoAcidInColumn / numberOfSpecies));
			}
		}
		return calculateMotiffEndpoints(uncorrectedWindowSizes, windowLength, correctedWindowSizes, threshold, unknownSymbolsInSequences, weightedString);

	}

	/**
	 * Finds the endpoints and variable regions for the alignment while discarding any regions below the threshold parameter.
	 * @param uncorrectedWindowSizes	similarity values
	 * @param windowLength				size of window used
	 * @param correctedWindowSizes	similarity values corrected and scaled
	 * @param threshold						threshold used
	 * @param unknownSymbolsInSequences	set of unclassified symbols/species
	 * @param weightedString			whether this alignment is weighted or not
	 * @return
	 */
	private static MultipleSequenceAnalysis calculateMotiffEndpoints(Vector<Vector<Double>> uncorrectedWindowSizes, int windowLength, Vector<Vector<Double>> correctedWindowSizes, double threshold, Vector<UnknownSymbol> unknownSymbolsInSequences, String weightedString) {
		
		/*
		 * Calculation of the maximums and minimums of each region, is used to
		 * calculate the plot points that become red dots, and
		 * the plot points that need to be drawn above the line.
		 */
		Vector<Double> columnValuesInDefaultWindow = correctedWindowSizes.get(windowLength);
		// Regions come from the widest window only, and the threshold is compared against the
		// corrected values.
		Vector<Integer> motiffEndpoints = new Vector<Integer>();
		Vector<Integer> variableEndpoints = new Vector<Integer>();

		boolean leftEndpointSearch = true;

		int i;
		// A region starts at the first value above threshold and ends at the first value below it.
		// A value equal to threshold neither opens nor closes one. Entries come in start/end
		// pairs.
		for(i = 0; i < columnValuesInDefaultWindow.size(); i++){
			if (leftEndpointSearch) {
				if (columnValuesInDefaultWindow.get(i) > threshold) {
					motiffEndpoints.add(i);
					leftEndpointSearch = false;
				}
			}
			else {
				if (columnValuesInDefaultWindow.get(i) < threshold) {
					motiffEndpoints.add(i);
					leftEndpointSearch = true;
				}
			}
		}
		
		// A region still open at the end is closed at the last column index.
		if (motiffEndpoints.size() % 2 == 1) {
			motiffEndpoints.add(correctedWindowSizes.get(windowLength).size() - 1);
		}

		// even indices start a motiff region, odd indices end it
		for (i = 0; i < motiffEndpoints.size(); i++) {
			// Variable regions fill the spaces around motif regions as start/end pairs. For 20
			// columns with motif endpoints 5 and 12, the variable endpoints are 0, 4, 13 and 19.
			if (i == 0) {
				if (motiffEndpoints.get(0) != 0) {
					variableEndpoints.add(0);
					variableEndpoints.add(motiffEndpoints.get(i) - 1);
				}
			}
			else if ((motiffEndpoints.get(i - 1) + 1) != motiffEndpoints.get(i) && i % 2 == 0) {
				variableEndpoints.add(motiffEndpoints.get(i) - 1);
			}
			else if (i < (motiffEndpoints.size() - 1)) {
				if ((motiffEndpoints.get(i + 1) - 1) != motiffEndpoints.get(i) && i % 2 == 1) {
					variableEndpoints.add(motiffEndpoints.get(i) + 1);
				}
			}
			else if (i == (motiffEndpoints.size() - 1)
					&& motiffEndpoints.get(i) != correctedWindowSizes.get(windowLength).size() - 1) {
				variableEndpoints.add(motiffEndpoints.get(i) + 1);
				variableEndpoints.add(correctedWindowSizes.get(windowLength).size() - 1);
			}
		}

		// pad to an even number of points
		if (variableEndpoints.size() % 2 == 1) {
			variableEndpoints.add(correctedWindowSizes.get(windowLength).size() - 1);
		}

		int[] motiffEndpointsIntArray = new int[motiffEndpoints.size()];

		for (i = 0; i < motiffEndpoints.size(); i++) {
			motiffEndpointsIntArray[i] = motiffEndpoints.get(i);
		}

		int[] variableEndpointsIntArray = new int[variableEndpoints.size()];

		for (i = 0; i < variableEndpoints.size(); i++) {
			variableEndpointsIntArray[i] = variableEndpoints.get(i);
		}
		
		return new MultipleSequenceAnalysis(uncorrectedWindowSizes, windowLength, correctedWindowSizes, motiffEndpointsIntArray, variableEndpointsIntArray, unknownSymbolsInSequences, weightedString);
	}
	
	public Vector<UnknownSymbol> getUnknownSymbols() {
		return unkSymbolInSeq;
	}
	
	public String getWeightedString() {
		return weightedString;
	}

}
