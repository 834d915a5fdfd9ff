/*
 * Holds the analysis settings as plain fields with getters and setters, and keeps a pending-change
 * flag for each of the two sort settings. Each sort setter only ever raises its flag, and only the
 * matching plain getter lowers it. A caller that needs to know whether to re-sort must therefore
 * ask getSortTypeChanged or getSortAscendingChanged before it calls getSortType or
 * getSortAscending.
 */
package telbera.data;

import telbera.data.calculations.Sequence;

import jxl.format.Colour;

/**
 * The grid options chosen in the panels. The sort setters note a change, and the sort getters,
 * read when SortedData redoes the sort, clear it again.
 */
public class AnalysisOptions {

	private Sequence templateSequence;
	private Sequence highlightSequence;
	private Colour highlightSequenceColour;
	private int positionRowStart = 1;
	// 0 counts, 1 fractions, 2 no values
	private int showValuesAs;
	/**
	 * Starts true, so gaps are skipped until a panel turns this off.
	 */
	private boolean skipGaps = true;
	private int sortType;
	private boolean sortAscending = true;
	/**
	 * Both flags start false, so nothing is pending until a setter sees a different value.
	 */
	private boolean sortTypeChanged;
	private boolean sortAscendingChanged;
	private boolean similarityParametersEnabled;

	public Sequence getTemplateSequence() {
		return templateSequence;
	}

	public void setTemplateSequence(Sequence nTemplateSequence) {
		templateSequence = nTemplateSequence;
	}

	public Sequence getHighlightSequence() {
		return highlightSequence;
	}

	public void setHighlightSequence(Sequence nHighlightSequence) {
		highlightSequence = nHighlightSequence;
	}

	public Colour getHighlightSequenceColour() {
		return highlightSequenceColour;
	}

	public void setHighlightSequenceColour(Colour nHighlightSequenceColour) {
		highlightSequenceColour = nHighlightSequenceColour;
	}

	public int getPositionRowStart() {
		return positionRowStart;
	}

	public void setPositionRowStart(int nPositionRowStart) {
		positionRowStart = nPositionRowStart;
	}

	public int getShowValuesAs() {
		return showValuesAs;
	}

	public void setShowValuesAs(int nShowValuesAs) {
		showValuesAs = nShowValuesAs;
	}

	public boolean getSkipGaps() {
		return skipGaps;
	}

	public void setSkipGaps(boolean nSkipGaps) {
		skipGaps = nSkipGaps;
	}

	/**
	 * Read by SortedData.analyze when it sorts, so the sort is up to date with this value after.
	 */
	public int getSortType() {
		// The flag is cleared before the value is returned, so a getSortTypeChanged call made
		// after this one always sees false.
		sortTypeChanged = false;
		return sortType;
	}

	public void setSortType(int nSortType) {
		// OR-ing with the old flag keeps a pending change set. Starting from 0, setting 2 raises
		// the flag, and setting 0 again still leaves it true, because only getSortType clears it.
		sortTypeChanged = sortTypeChanged || sortType != nSortType;
		sortType = nSortType;
	}

	public boolean getSortAscending() {
		sortAscendingChanged = false;
		return sortAscending;
	}

	public void setSortAscending(boolean nSortAscending) {
		// Setting the same direction twice leaves the flag as it was: true stays true and false
		// stays false.
		sortAscendingChanged = sortAscendingChanged || sortAscending != nSortAscending;
		sortAscending = nSortAscending;
	}

	/**
	 * These are plain reads and reset nothing, so they can be polled any number of times.
	 */
	public boolean getSortTypeChanged() {
		return sortTypeChanged;
	}

	public boolean getSortAscendingChanged() {
		return sortAscendingChanged;
	}

	public boolean getSimilarityParametersEnabled() {
		return similarityParametersEnabled;
	}

	public void setSimilarityParametersEnabled(boolean nSimilarityParametersEnabled) {
		similarityParametersEnabled = nSimilarityParametersEnabled;
	}

}
