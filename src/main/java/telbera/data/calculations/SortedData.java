package telbera.data.calculations;

import telbera.data.GlobalData;

/**
 * Does a lot of the work to separate the ProfileGridData
 * from the sorting.  Pretty much IS sorting.
 * @see ProfileGridData
 */
public class SortedData {
    /**
     * The sorted names and symbols for the amino acids. This is what
     * determines the sort
     */
    private SortedAminoAcidNamesAndSymbols sortedAminoAcidNamesAndSymbols;

    /**
     * Rows allocated with this width are replaced in analyze, so each row's real width is the
     * number of sorted names.
     */
    public static int TOTAL_AA_PLUS_ONE = 21;

    /**
     * The AA counts in each column
     */
    private int[][] aminoAcidCounts;

    /**
     * Default Constructor
     * @param nSortedAminoAcidNamesAndSymbols the SortedAminoAcidNames to assign
     * @param AACounts the amino acid counts in each column
     */
    public SortedData(SortedAminoAcidNamesAndSymbols nSortedAminoAcidNamesAndSymbols, int[][] AACounts) {
        this.sortedAminoAcidNamesAndSymbols = nSortedAminoAcidNamesAndSymbols;
        this.aminoAcidCounts = AACounts;
    }

    /**
     * Counts how often each sorted symbol occurs in one column of the alignment.
     * Gaps ("." or "-") are counted in the last slot.
     * @param sortedAminoAcidNamesAndSymbols the sorted names and symbols
     * @param alignment the alignment to count in
     * @param columnIndex the column to count
     * @return the count for each sorted symbol
     * @see SortedAminoAcidNamesAndSymbols
     */
    public static int[] getAminoAcidCountsInColumn(SortedAminoAcidNamesAndSymbols sortedAminoAcidNamesAndSymbols, MultipleSequenceAlignment alignment, int columnIndex) {
        // One slot per sorted name, and the last slot also receives gaps, so at least one sorted
        // name is needed or the gap index becomes -1.
        int numberOfAminoAcidNamesAndSymbols = sortedAminoAcidNamesAndSymbols.getSortedAminoAcidNames().length;
        int[] aminoAcidCounts=new int[numberOfAminoAcidNamesAndSymbols];

        int numberOfSequences=alignment.getNumberOfSequences();

        for (int i = 0; i < numberOfSequences; i++) {
            Sequence currentSequence = alignment.getSequence(i);
            String currentAminoAcid = currentSequence.getAminoAcid(columnIndex);
            for (int j = 0; j < numberOfAminoAcidNamesAndSymbols; j++) {
                // Matching ignores case, and a residue equal to several sorted symbols is counted
                // in each of their slots.
                if (currentAminoAcid.equalsIgnoreCase(sortedAminoAcidNamesAndSymbols.getSortedAminoAcidSymbols()[j])) {
                    aminoAcidCounts[j]++;
                }
            }
            // "-" matches the gap symbol, the last sorted symbol, above; "." is counted there too.
            // Any other residue that matches no sorted symbol is counted nowhere, so a column's
            // counts can sum to less than the number of sequences.
            if(currentAminoAcid.equalsIgnoreCase(".")) {
                aminoAcidCounts[numberOfAminoAcidNamesAndSymbols-1]++;
            }
        }
        
        // Raw counts, not frequencies; an alignment with no sequences yields all zeros.
        return aminoAcidCounts;
    }

    /**
     * Sorts the amino acids using the global analysis options and counts
     * the sorted symbols in every column of the alignment.
     * @param alignment the alignment to analyze
     * @param msa the multiple sequence analysis
     * @param constants the alignment constants used for sorting
     * @return the sorted names and symbols together with the column counts
     * @see SortedAminoAcidNamesAndSymbols
     */
    public static SortedData analyze(MultipleSequenceAlignment alignment, MultipleSequenceAnalysis msa, AlignmentConstants constants) {
        // The sort order comes from the global analysis options, not from the arguments.
        SortedAminoAcidNamesAndSymbols sortedAminoAcidNamesAndSymbols = SortedAminoAcidNamesAndSymbols.sort(GlobalData.analysisOptions.getSortType(), GlobalData.analysisOptions.getSortAscending(), constants);
        // Only columns present in every sequence are counted; with lengths 120 and 118 this gives
        // 118 columns, and the last two columns of the longer sequence are ignored.
        int seqLen = alignment.getMinSequenceLength();
        int[][] AACounts = new int[seqLen][TOTAL_AA_PLUS_ONE];
        for (int i = 0; i < seqLen; i++) {
            AACounts[i] = getAminoAcidCountsInColumn(sortedAminoAcidNamesAndSymbols, alignment, i);
        }

        return new SortedData(sortedAminoAcidNamesAndSymbols, AACounts);
    }

    /**
     * Returns the number of times each amino acid appears in each column.
     * @see getSortType
     */
    public int[][] getAminoAcidCounts() {
        // Returns the stored array itself, so changes made by callers show up here.
        return aminoAcidCounts;
    }

    /**
     * Returns the sorted amino acid names
     * @see getSortType
     */
    public String[] getSortedAminoAcidNames() {
        return sortedAminoAcidNamesAndSymbols.getSortedAminoAcidNames();
    }

    /**
     * Returns the sorted amino acid symbols
     * @see getSortType
     */
    public String[] getSortedAminoAcidSymbols() {
        return sortedAminoAcidNamesAndSymbols.getSortedAminoAcidSymbols();
    }

    /**
     * Returns the type of sort that was performed
     * @see getSortedAminoAcidNames
     */
    public String getSortType() {
        return sortedAminoAcidNamesAndSymbols.getSortType();
    }
}
