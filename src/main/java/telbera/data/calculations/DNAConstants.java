package telbera.data.calculations;

/**
 * The four nucleotides and the gap. Nucleotides have no properties, so they sort by symbol or name
 * only.
 */
public class DNAConstants extends AlignmentConstants {

	public DNAConstants() {
		super(new String[] { "Adenine", "Cytosine", "Guanine", "Thymine", "Gap" },
				new String[] { "A", "C", "G", "T", "-" },
				new String[0], new double[0][]);
	}

}
