package telbera.data.calculations;

/**
 * The twenty amino acids and the gap, with a few standard properties of each, and the BLOSUM62
 * substitution matrix used to score pairs of residues.
 */
public class AminoAcidConstants extends AlignmentConstants {

	/**
	 * NAMES and SYMBOLS are parallel, with the gap last, as AlignmentConstants requires.
	 */
	private static final String[] NAMES = { "Alanine", "Arginine", "Asparagine", "Aspartic Acid",
			"Cysteine", "Glutamine", "Glutamic Acid", "Glycine", "Histidine", "Isoleucine", "Leucine",
			"Lysine", "Methionine", "Phenylalanine", "Proline", "Serine", "Threonine", "Tryptophan",
			"Tyrosine", "Valine", "Gap" };

	private static final String[] SYMBOLS = { "A", "R", "N", "D", "C", "Q", "E", "G", "H", "I", "L",
			"K", "M", "F", "P", "S", "T", "W", "Y", "V", "-" };

	/**
	 * These must stay in ALL_CONSTANTS row order; getSortTypes lists them from index 2.
	 */
	public static final String[] CONSTANT_NAMES = { "Hydropathy", "Molecular Weight", "Isoelectric Point" };

	/**
	 * Indexed [property][amino acid], in CONSTANT_NAMES and SYMBOLS order: the Kyte-Doolittle
	 * hydropathy, the molecular weight of the free amino acid in daltons, and the isoelectric point.
	 */
	public static final double[][] ALL_CONSTANTS = {
		{ 1.8, -4.5, -3.5, -3.5, 2.5, -3.5, -3.5, -0.4, -3.2, 4.5, 3.8, -3.9, 1.9, 2.8, -1.6, -0.8, -0.7, -0.9, -1.3, 4.2 },
		{ 89.09, 174.20, 132.12, 133.10, 121.16, 146.15, 147.13, 75.07, 155.16, 131.17, 131.17, 146.19,
			149.21, 165.19, 115.13, 105.09, 119.12, 204.23, 181.19, 117.15 },
		{ 6.00, 10.76, 5.41, 2.77, 5.07, 5.65, 3.22, 5.97, 7.59, 6.02, 5.98, 9.74, 5.74, 5.48, 6.30, 5.68,
			5.60, 5.89, 5.66, 5.96 } };

	/**
	 * The rows and columns of BLOSUM62, in this order.
	 */
	private static final String MATRIX_SYMBOLS = "ARNDCQEGHILKMFPSTWYVBZX*";

	/**
	 * BLOSUM62 is 24 by 24 and symmetric, with rows and columns in MATRIX_SYMBOLS order. B, Z and
	 * X are the ambiguity codes, and "*" is the last row and column.
	 */
	private static final int[][] BLOSUM62 = {
		{4, -1, -2, -2, 0, -1, -1, 0, -2, -1, -1, -1, -1, -2, -1, 1, 0, -3, -2, 0, -2, -1, 0, -4},	// A
		{-1, 5, 0, -2, -3, 1, 0, -2, 0, -3, -2, 2, -1, -3, -2, -1, -1, -3, -2, -3, -1, 0, -1, -4},	// R
		{-2, 0, 6, 1, -3, 0, 0, 0, 1, -3, -3, 0, -2, -3, -2, 1, 0, -4, -2, -3, 3, 0, -1, -4},	// N
		{-2, -2, 1, 6, -3, 0, 2, -1, -1, -3, -4, -1, -3, -3, -1, 0, -1, -4, -3, -3, 4, 1, -1, -4},	// D
		{0, -3, -3, -3, 9, -3, -4, -3, -3, -1, -1, -3, -1, -2, -3, -1, -1, -2, -2, -1, -3, -3, -2, -4},	// C
		{-1, 1, 0, 0, -3, 5, 2, -2, 0, -3, -2, 1, 0, -3, -1, 0, -1, -2, -1, -2, 0, 3, -1, -4},	// Q
		{-1, 0, 0, 2, -4, 2, 5, -2, 0, -3, -3, 1, -2, -3, -1, 0, -1, -3, -2, -2, 1, 4, -1, -4},	// E
		{0, -2, 0, -1, -3, -2, -2, 6, -2, -4, -4, -2, -3, -3, -2, 0, -2, -2, -3, -3, -1, -2, -1, -4},	// G
		{-2, 0, 1, -1, -3, 0, 0, -2, 8, -3, -3, -1, -2, -1, -2, -1, -2, -2, 2, -3, 0, 0, -1, -4},	// H
		{-1, -3, -3, -3, -1, -3, -3, -4, -3, 4, 2, -3, 1, 0, -3, -2, -1, -3, -1, 3, -3, -3, -1, -4},	// I
		{-1, -2, -3, -4, -1, -2, -3, -4, -3, 2, 4, -2, 2, 0, -3, -2, -1, -2, -1, 1, -4, -3, -1, -4},	// L
		{-1, 2, 0, -1, -3, 1, 1, -2, -1, -3, -2, 5, -1, -3, -1, 0, -1, -3, -2, -2, 0, 1, -1, -4},	// K
		{-1, -1, -2, -3, -1, 0, -2, -3, -2, 1, 2, -1, 5, 0, -2, -1, -1, -1, -1, 1, -3, -1, -1, -4},	// M
		{-2, -3, -3, -3, -2, -3, -3, -3, -1, 0, 0, -3, 0, 6, -4, -2, -2, 1, 3, -1, -3, -3, -1, -4},	// F
		{-1, -2, -2, -1, -3, -1, -1, -2, -2, -3, -3, -1, -2, -4, 7, -1, -1, -4, -3, -2, -2, -1, -2, -4},	// P
		{1, -1, 1, 0, -1, 0, 0, 0, -1, -2, -2, 0, -1, -2, -1, 4, 1, -3, -2, -2, 0, 0, 0, -4},	// S
		{0, -1, 0, -1, -1, -1, -1, -2, -2, -1, -1, -1, -1, -2, -1, 1, 5, -2, -2, 0, -1, -1, 0, -4},	// T
		{-3, -3, -4, -4, -2, -2, -3, -2, -2, -3, -2, -3, -1, 1, -4, -3, -2, 11, 2, -3, -4, -3, -2, -4},	// W
		{-2, -2, -2, -3, -2, -1, -2, -3, 2, -1, -1, -2, -1, 3, -3, -2, -2, 2, 7, -1, -3, -2, -1, -4},	// Y
		{0, -3, -3, -3, -1, -2, -2, -3, -3, 3, 1, -2, 1, -1, -2, -2, 0, -3, -1, 4, -3, -2, -1, -4},	// V
		{-2, -1, 3, 4, -3, 0, 1, -1, 0, -3, -4, 0, -3, -3, -2, 0, -1, -4, -3, -3, 4, 1, -1, -4},	// B
		{-1, 0, 0, 1, -3, 3, 4, -2, 0, -3, -3, 1, -1, -3, -1, 0, -1, -3, -2, -2, 1, 4, -1, -4},	// Z
		{0, -1, -1, -1, -2, -1, -1, -1, -1, -1, -1, -1, -1, -1, -2, 0, 0, -2, -1, -1, -1, -1, -1, -4},	// X
		{-4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, -4, 1},	// *
	};

	public AminoAcidConstants() {
		super(NAMES, SYMBOLS, CONSTANT_NAMES, ALL_CONSTANTS);
	}

	/**
	 * The BLOSUM62 score of a pair, case ignored; a symbol outside the matrix, such as a gap, is
	 * scored as "*".
	 */
	@Override
	public int getMatrixValue(String aminoAcid1, String aminoAcid2) {
		// For example, ("w", "W") scores 11, ("A", "-") scores -4 because "-" maps to "*", and
		// ("-", ".") scores 1.
		return BLOSUM62[matrixIndex(aminoAcid1)][matrixIndex(aminoAcid2)];
	}

	private static int matrixIndex(String aminoAcid) {
		// A string that is not exactly one character, or a character not in MATRIX_SYMBOLS, maps
		// to the last index, which is "*".
		int index = aminoAcid.length() == 1 ? MATRIX_SYMBOLS.indexOf(Character.toUpperCase(aminoAcid.charAt(0))) : -1;
		return index < 0 ? MATRIX_SYMBOLS.length() - 1 : index;
	}

}
