/*
 * Builds one display order of an alignment's residues. Every residue but the last, the gap, is
 * wrapped in a Symbol together with its properties, the sort type and the direction; these are
 * sorted and written back as parallel name and symbol arrays, with the gap appended at the end.
 * The result also carries a readable label of the sort.
 */
package telbera.data.calculations;

import java.util.Arrays;

/**
 * The residue names and symbols of an alignment in the order of one sort, the gap kept last.
 */
public class SortedAminoAcidNamesAndSymbols {

	private String[] sortedAminoAcidNames;
	private String[] sortedAminoAcidSymbols;
	private String sortType;

	private SortedAminoAcidNamesAndSymbols(String[] nSortedAminoAcidNames, String[] nSortedAminoAcidSymbols, String nSortType) {
		sortedAminoAcidNames = nSortedAminoAcidNames;
		sortedAminoAcidSymbols = nSortedAminoAcidSymbols;
		sortType = nSortType;
	}

	/**
	 * Sorts the residues by the sort type, an index into constants.getSortTypes().
	 */
	public static SortedAminoAcidNamesAndSymbols sort(int sortType, boolean ascending, AlignmentConstants constants) {
		String[] names = constants.getNames();
		String[] symbols = constants.getSymbols();
		// The gap is the last symbol, so it is left out of the sort; with DNAConstants' five
		// symbols, four are sorted.
		int numberOfResidues = symbols.length - 1;

		Symbol[] residues = new Symbol[numberOfResidues];
		for (int i = 0; i < numberOfResidues; i++) {
			residues[i] = new Symbol(names[i], symbols[i], constants.getConstantsForSymbol(symbols[i]), sortType, ascending);
		}
		// The order comes from Symbol's own comparison, which was given the sort type and
		// direction.
		Arrays.sort(residues);

		String[] sortedNames = new String[symbols.length];
		String[] sortedSymbols = new String[symbols.length];
		for (int i = 0; i < numberOfResidues; i++) {
			sortedNames[i] = residues[i].getName();
			sortedSymbols[i] = residues[i].getSymbol();
		}
		// The gap is copied unchanged into the final slot of both arrays.
		sortedNames[numberOfResidues] = names[numberOfResidues];
		sortedSymbols[numberOfResidues] = symbols[numberOfResidues];

		// With sortType 1 and ascending false this gives "Name Descending"; a sortType outside
		// getSortTypes() throws ArrayIndexOutOfBoundsException.
		String description = constants.getSortTypes()[sortType] + (ascending ? " Ascending" : " Descending");
		return new SortedAminoAcidNamesAndSymbols(sortedNames, sortedSymbols, description);
	}

	public String[] getSortedAminoAcidNames() {
		return sortedAminoAcidNames;
	}

	public String[] getSortedAminoAcidSymbols() {
		return sortedAminoAcidSymbols;
	}

	public String getSortType() {
		return sortType;
	}

}
