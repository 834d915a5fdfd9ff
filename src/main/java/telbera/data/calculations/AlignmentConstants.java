package telbera.data.calculations;

/**
 * The residues of one kind of alignment, with their names, one-letter symbols and properties.
 * The gap (symbol "-") is always the last residue.
 */
public abstract class AlignmentConstants {

	/**
	 * The characters the analysis counts as gaps.
	 */
	private static final String[] GAP_SYMBOLS = { ".", "-", "*", "_" };

	/**
	 * Names and symbols are parallel arrays, with the gap last in both.
	 */
	private String[] names;
	private String[] symbols;
	private String[] constantNames;

	/**
	 * Indexed [property][residue], over every residue but the gap.
	 */
	private double[][] allConstants;

	protected AlignmentConstants(String[] nNames, String[] nSymbols, String[] nConstantNames, double[][] nAllConstants) {
		names = nNames;
		symbols = nSymbols;
		constantNames = nConstantNames;
		allConstants = nAllConstants;
	}

	String[] getNames() {
		return names;
	}

	String[] getSymbols() {
		return symbols;
	}

	/**
	 * A residue symbol in either case, or one of the gap characters.
	 */
	public boolean isSymbolDefined(String symbol) {
		for (int i = 0; i < GAP_SYMBOLS.length; i++) {
			if (GAP_SYMBOLS[i].equals(symbol))
				return true;
		}
		// The lookup ignores case, so "a" counts as defined as well as "A".
		return indexOf(symbol) >= 0;
	}

	/**
	 * Index 0 sorts by symbol, 1 by name, and each later one by the property in the same order.
	 */
	public String[] getSortTypes() {
		// There are two fixed entries before the properties, so three properties give five sort
		// types.
		String[] sortTypes = new String[constantNames.length + 2];
		sortTypes[0] = "Symbol";
		sortTypes[1] = "Name";
		for (int i = 0; i < constantNames.length; i++) {
			sortTypes[i + 2] = constantNames[i];
		}
		return sortTypes;
	}

	/**
	 * The properties of one residue; the gap and unknown symbols have none.
	 */
	public double[] getConstantsForSymbol(String symbol) {
		int index = indexOf(symbol);
		// The gap's index is symbols.length - 1, and allConstants has no column for it. Gap
		// characters other than "-" are not symbols, so indexOf returns -1 for them.
		if (index < 0 || index >= symbols.length - 1)
			return new double[0];

		// This is empty when there are no properties, as for DNA.
		double[] constants = new double[allConstants.length];
		for (int i = 0; i < allConstants.length; i++) {
			constants[i] = allConstants[i][index];
		}
		return constants;
	}

	/**
	 * The substitution score of a pair of symbols, used by the similarity analysis.
	 */
	public abstract int getMatrixValue(String symbol1, String symbol2);

	private int indexOf(String symbol) {
		for (int i = 0; i < symbols.length; i++) {
			// The first case-insensitive match wins.
			if (symbols[i].equalsIgnoreCase(symbol))
				return i;
		}
		return -1;
	}

}
