package telbera.data.profilegrid;

import java.util.Vector;

import telbera.data.calculations.AlignmentConstants;

import jxl.format.Colour;

/**
 * Represents the ProfileGrid.
 * That is, the 2D, dynamic, colored section of the Excel Output
 */
public class ProfileGrid {
    /**
     * The names of the amino acids after sorting
     */
    private String[] sortedAminoAcidNames;

    /**
     * The symbols of the amino acids after sorting
     */
    private String[] sortedAminoAcidSymbols;

    /**
     * The tier
     */
    private Tier entireAlignment;

    /**
     * The length of the sequence
     */
    private int sequenceLength;

    /**
     * The number of amino acids
     */
    private int numberOfAminoAcids;

    /**
     * Number of variable regions
     */
    private int numberOfVariableRegions;

    /**
     * Number of motif regions
     */
    private int numberOfMotifRegions;

    /**
     * The window size used to create the plot
     */
    private int windowSize;

    /**
     * The number of sequences in the alignment
     */
    private int numberOfSequences;

    private int integerOrPercentage;

    /**
     * The sequence that was compared to
     * This is the name
     */
    private Text comparisonSequenceName;

    /**
     * A description of how the symbols were sorted
     */
    private String sortType;

    private String weightedString;

    /**
     * The highlight sequence
     */
    private Text highlightSequenceName;

    /**
     * The indices of the motifs
     */
    private int[] motifEndpointIndices;

    /**
     * The indices of the variable regions
     */
    private int[] variableRegionEndpointIndices;

    /**
     * The coloring of the ranges
     */
    private ConservationRange thresholdColoring;

    /**
     * The similarity values of the comparison sequence
     */
    private Vector<Double> plotSimValues;

    /**
     * All the unknown symbols
     */
    private Vector<UnknownSymbol> unknownSymbols;

    /**
     * The alignment constants
     */
    private AlignmentConstants constants;

    /**
     * Arrays, vectors and cells are stored by reference, not copied.
     */
    public ProfileGrid(Tier nEntireAlignment, String[] nSortedAminoAcidNames, String[] nSortedAminoAcidSymbols, Text nComparisonSequenceName, String nSortType, Text nHighlightSequenceName, int[] nMotiffEndpointIndices, int[] nVariableRegionEndpointIndices, int[] numberOfMotiffAndVariableRegions, Vector<UnknownSymbol> nUnknownSymbols, ConservationRange nThresholdColoring, Vector<Double> nPlotSimValues, int nWindowSize, String nWeightedString, int nNumberOfSequences, AlignmentConstants nConstants, int nIntegerOrPercentage) {
        this.entireAlignment = nEntireAlignment;
        // One count row per column, so the row count is the alignment length.
        this.sequenceLength = this.entireAlignment.getAminoAcidCounts().length;
        // Taken from the first row, so the tier needs at least one column or this throws.
        this.numberOfAminoAcids = this.entireAlignment.getAminoAcidCounts()[0].length;
        this.sortedAminoAcidNames = nSortedAminoAcidNames;
        this.sortedAminoAcidSymbols = nSortedAminoAcidSymbols;
        this.comparisonSequenceName = nComparisonSequenceName;
        this.sortType = nSortType;
        this.highlightSequenceName = nHighlightSequenceName;
        // Endpoint arrays hold pairs: region n starts at entry 2n and ends, inclusively, at entry
        // 2n+1.
        this.motifEndpointIndices = nMotiffEndpointIndices;
        this.variableRegionEndpointIndices = nVariableRegionEndpointIndices;
        // Entry 0 is the motif count and entry 1 the variable region count; null means neither
        // kind exists.
        if (numberOfMotiffAndVariableRegions!=null) {
            this.numberOfMotifRegions= numberOfMotiffAndVariableRegions[0];
            this.numberOfVariableRegions= numberOfMotiffAndVariableRegions[1];
        } else {
            numberOfVariableRegions=0;
            numberOfMotifRegions=0;
        }
        this.unknownSymbols=nUnknownSymbols;
        this.thresholdColoring=nThresholdColoring;
        this.plotSimValues=nPlotSimValues;
        this.windowSize=nWindowSize;

        this.weightedString=nWeightedString;
        this.numberOfSequences=nNumberOfSequences;

        this.constants=nConstants;
        this.integerOrPercentage=nIntegerOrPercentage;
    }

    /**
     * Returns the alignment sub-region of the given variable region,
     * end point included
     * @param variableRegionNumber
     */
    public Tier getVariableRegion(int variableRegionNumber) {
        // subTier takes an exclusive end, hence the +1; endpoints {4, 9} give subTier(4, 10),
        // columns 4 through 9.
        return this.entireAlignment.subTier(this.variableRegionEndpointIndices[2*variableRegionNumber],this.variableRegionEndpointIndices[2*variableRegionNumber+1]+1);
    }

    /**
     * Returns the alignment sub-region of the given motif region,
     * end point included
     * @param motifRegionNumber
     */
    public Tier getMotifRegion(int motifRegionNumber) {
        return this.entireAlignment.subTier(this.motifEndpointIndices[2*motifRegionNumber],this.motifEndpointIndices[2*motifRegionNumber+1]+1);
    }

    /**
     * Returns the alignment region as a tier
     */
    public Tier getEntireAlignment() {
        return this.entireAlignment;
    }
    /**
     * Passes endCol straight through, so unlike the region getters the end column is not included.
     */
    public Tier  getTier(int startCol, int endCol){
        return this.entireAlignment.subTier(startCol, endCol);
    }

    /**
     * Returns the sequence length (alignment length)
     */
    public int getSequenceLength() {
        return sequenceLength;
    }
    /**
     * Returns the number of amino acids
     */
    public int getNumberOfAminoAcids() {
        return numberOfAminoAcids;
    }

    /**
     * Returns sorted names of the given AA
     */
    public String[] getSortedAminoAcidNames() {
        return sortedAminoAcidNames;
    }

    /**
     * Returns sorted symbols of the given AA
     */
    public String[] getSortedAminoAcidSymbols() {
        return sortedAminoAcidSymbols;
    }

    /**
     * Returns the name of the template (comparison) sequence
     */
    public Text getTemplateSequenceName() {
        return comparisonSequenceName;
    }

    /**
     * Returns the description of how the amino acids were sorted
     */
    public String getSortType() {
        return sortType;
    }
    /**
     * Returns the name of the highlight sequence
     */
    public Text getHighlightSequenceName() {
        return highlightSequenceName;
    }
    
    /**
     * Returns the endpoint indices of the motif regions
     */
    public int[] getMotifEndpointIndices() {
        return motifEndpointIndices;
    }

    /**
     * Returns the number of motif regions
     */
    public int getNumberOfMotifRegions() {
        return numberOfMotifRegions;
    }
    /**
     * Returns the number of variable regions
     */
    public int getNumberOfVariableRegions() {
        return numberOfVariableRegions;
    }
    /**
     * Returns all the unknown symbols in the sequence
     */
    public Vector<UnknownSymbol> getUnknownSymbolsInSequence() {
        return unknownSymbols;
    }

    /**
     * Returns the conservation threshold at the given index
     */
    public double getThreshold(int index) {
        // The index matches getColour, so threshold i and colour i describe the same range.
        return this.thresholdColoring.getThreshold(index);
    }
    /**
     * Returns the colour of the conservation range at the given index
     */
    public Colour getColour(int index) {
        return this.thresholdColoring.getColour(index);
    }
    /**
     * Returns the number of conservation thresholds
     */
    public int getNumberOfThresholds() {
        return this.thresholdColoring.getNumberOfRanges();
    }
    /**
     * Returns the similarity plot values
     */
    public Vector<Double> getPlotSimValues() {
        return plotSimValues;
    }
    /**
     * Returns the window size used for the plot
     */
    public int getWindowSize() {
        return windowSize;
    }
    /**
     * Returns the weighted string
     */
    public String getWeightedString() {
        return weightedString;
    }
    /**
     * Returns the number of sequences in the alignment
     */
    public int getNumberOfSequences() {
        return numberOfSequences;
    }
    /**
     * Returns the integer or percentage setting
     */
    public int getIntegerOrPercetnage() {
        return integerOrPercentage;
    }
    /**
     * Returns the alignment constants
     */
    public AlignmentConstants getAlignmentConstants(){
        return constants;
    }

    /**
     * Returns the border colour of the highlight sequence name's format
     */
    public Colour getHighlightSequenceColour(){
        // Needs a highlight sequence name; a null one throws here.
        return highlightSequenceName.getFormat().getBorderColor();
    }
}
