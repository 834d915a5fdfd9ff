/*
 * Holds one block of the profile grid as parallel per-column arrays: the position,
 * motif-numbering, major-residue, template and highlight rows of Text cells, the residue counts as
 * both Numeric cells and ints, and the unskipped positions. subTier cuts the same column range out
 * of every array, which splits a tier into narrower ones. The highlight row is not a constructor
 * argument, so it must be set with setHighlightSequenceRow before subTier is called, because
 * subTier copies it along with the rest.
 */
package telbera.data.profilegrid;

import java.util.Arrays;

import telbera.data.calculations.AlignmentConstants;

/**
 * The rows of the ProfileGrid over a stretch of alignment columns
 * @see ProfileGrid
 */
public class Tier {
    /**
     * Every array here is indexed by column, so index i means the same column in each one and
     * subTier's ranges line up.
     */
    private Text[] positionInAlignmentRow;
    private Text[] motifNumberingRow;
    private Text[] majorAminoAcidRow;
    private Text[] templateSequenceRow;
    private Text[] highlightSequenceRow;
    private Text[] highlightSequenceArray;

    /**
     * Indexed [column][residue]
     */
    private Numeric[][] aminoAcidCounts;
    /**
     * Sliced by column in subTier, the same way as aminoAcidCounts.
     */
    private int[][] integerAminoAcidCounts;
    private int[] positonInAlignmentRowWithoutSkippingGaps;
    /**
     * Passed unchanged to every sub-tier.
     */
    private AlignmentConstants constants;

    public Tier(Text[] nPositionInAlignmentRow, Text[] nMotifNumberingRow, Text[] nMajorAminoAcidRow, Text[] nTemplateSequenceRow, Numeric[][] nAminoAcidCounts, AlignmentConstants nConstants, int[][] nIntegerAminoAcidCounts, int[] nPositonInAlignmentRowWithoutSkippingGaps, Text[] nHighlightSequenceArray) {
        positionInAlignmentRow = nPositionInAlignmentRow;
        motifNumberingRow = nMotifNumberingRow;
        majorAminoAcidRow = nMajorAminoAcidRow;
        templateSequenceRow = nTemplateSequenceRow;
        aminoAcidCounts = nAminoAcidCounts;
        constants = nConstants;
        integerAminoAcidCounts = nIntegerAminoAcidCounts;
        positonInAlignmentRowWithoutSkippingGaps = nPositonInAlignmentRowWithoutSkippingGaps;
        highlightSequenceArray = nHighlightSequenceArray;
    }

    /**
     * The columns from start up to, not including, end; the cells are shared with this tier.
     */
    public Tier subTier(int start, int end) {
        // Example: start 10 and end 20 give columns 10 to 19, ten per row. copyOfRange throws if
        // start is negative, start is past the length, or start is greater than end, and it pads
        // with null or 0 when end runs past the length.
        Tier subTier = new Tier(Arrays.copyOfRange(positionInAlignmentRow, start, end),
                Arrays.copyOfRange(motifNumberingRow, start, end),
                Arrays.copyOfRange(majorAminoAcidRow, start, end),
                Arrays.copyOfRange(templateSequenceRow, start, end),
                Arrays.copyOfRange(aminoAcidCounts, start, end), constants,
                Arrays.copyOfRange(integerAminoAcidCounts, start, end),
                Arrays.copyOfRange(positonInAlignmentRowWithoutSkippingGaps, start, end),
                Arrays.copyOfRange(highlightSequenceArray, start, end));
        // Set separately because the constructor takes no highlight row; on a tier whose row was
        // never set, this copy throws NullPointerException.
        subTier.setHighlightSequenceRow(Arrays.copyOfRange(highlightSequenceRow, start, end));
        return subTier;
    }

    /**
     * Each getter returns the stored array itself, so a caller's changes show up in this tier.
     */
    public Text[] getPositionInAlignmentRow() {
        return positionInAlignmentRow;
    }

    public Text[] getMotifNumberingRow() {
        return motifNumberingRow;
    }

    public Text[] getMajorAminoAcidRow() {
        return majorAminoAcidRow;
    }

    public Text[] getTemplateSequenceRow() {
        return templateSequenceRow;
    }

    public Text[] getHighlightSequenceRow() {
        return highlightSequenceRow;
    }

    /**
     * Stores the caller's array as it is, without copying it.
     */
    public void setHighlightSequenceRow(Text[] nHighlightSequenceRow) {
        highlightSequenceRow = nHighlightSequenceRow;
    }

    public Text[] getHighlightSequenceArray() {
        return highlightSequenceArray;
    }

    public Numeric[][] getAminoAcidCounts() {
        return aminoAcidCounts;
    }

    public int[][] getIntegerAminoAcidCounts() {
        return integerAminoAcidCounts;
    }

    public int[] getPositonInAlignmentRowWithoutSkippingGaps() {
        return positonInAlignmentRowWithoutSkippingGaps;
    }
}
