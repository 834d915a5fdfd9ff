package telbera.data.calculations;

/**
 * The four nucleotides and the gap. Nucleotides have no properties, so they sort by symbol or name
 * only.
 */
public class DNAConstants extends AlignmentConstants {

	public DNAConstants() {
		// With no properties, getSortTypes offers only Symbol and Name, and every nucleotide gets
		// an empty property list.
		super(new String[] { "Adenine", "Cytosine", "Guanine", "Thymine", "Gap" },
				new String[] { "A", "C", "G", "T", "-" },
				new String[0], new double[0][]);
	}

	/**
	 * A match of two nucleotides scores 5 and a mismatch -4, case ignored. A gap or any other
	 * symbol is scored as BLOSUM62 scores "*": -4 against a nucleotide, 1 against another such
	 * symbol.
	 */
	@Override
	public int getMatrixValue(String nucleotide1, String nucleotide2) {
		int index1 = nucleotideIndex(nucleotide1), index2 = nucleotideIndex(nucleotide2);
		// Two unknown symbols such as "N" and "-" both have index -1, so they are equal here and
		// score 1, not -4.
		if (index1 != index2)
			return -4;
		return index1 < 0 ? 1 : 5;
	}

	private static int nucleotideIndex(String nucleotide) {
		// Any string that is not exactly one character gives -1.
		return nucleotide.length() == 1 ? "ACGT".indexOf(Character.toUpperCase(nucleotide.charAt(0))) : -1;
	}

}
