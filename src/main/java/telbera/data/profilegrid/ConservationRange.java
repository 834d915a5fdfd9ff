/*
 * Holds conservation thresholds and their spreadsheet colours as two parallel lists, where
 * threshold i goes with colour i.
 */
package telbera.data.profilegrid;

import java.util.Vector;

import jxl.format.Colour;

/**
 * Contains the coloring for the conservation thresholds
 */
public class ConservationRange {
    public static Colour[] DEFAULT_CONSERVATION_RANGE_COLORS=new Colour[]{Colour.WHITE, Colour.GRAY_25, Colour.YELLOW, Colour.ORANGE, Colour.GREEN, Colour.RED};
    public static Double[] DEFAULT_CONSERVATION_RANGES={0.0, 0.1, 0.25, 0.5, 0.7, 0.9};
    /**
     * Must stay below the two default arrays, because static fields initialise in order and
     * earlier placement would pass null arrays.
     */
    public static ConservationRange DEFAULT_CONSERVATION_RANGE=new ConservationRange(DEFAULT_CONSERVATION_RANGE_COLORS, DEFAULT_CONSERVATION_RANGES);

    Vector <Double> range=new Vector<Double>();
    Vector <Colour> colours=new Vector<Colour>();

    public ConservationRange(){
    }

    /**
     * The two arrays are copied separately, so arrays of unequal length leave the lists out of
     * step.
     */
    public ConservationRange(Colour[] nColorRanges, Double [] nThresholds){
        for (int i=0; i<nColorRanges.length; i++){
            colours.add(nColorRanges[i]);
        }
        for (int i=0; i<nThresholds.length; i++){
            range.add(nThresholds[i]);
        }
    }


    /**
     * Counts thresholds only, not colours.
     */
    public int getNumberOfRanges(){
        return range.size();
    }

    /**
     * Appends to both lists together, which keeps each threshold paired with its colour.
     */
    public void addConservationRange(double freq, Colour colour) {
        range.add(freq);
        colours.add(colour);
    }

    public double getThreshold(int index){
        return range.get(index);
    }

    public Colour getColour(int index){
        return colours.get(index);
    }

    /**
     * Hands back the shared static array, so writing into it changes the defaults for every
     * instance.
     */
    public Colour [] getDefaultConservationColors(){
        return DEFAULT_CONSERVATION_RANGE_COLORS;
    }

    public Double [] getDefaultConservationRanges(){
        return DEFAULT_CONSERVATION_RANGES;
    }
}
