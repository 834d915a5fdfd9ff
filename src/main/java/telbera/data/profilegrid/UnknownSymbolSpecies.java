/*
 * Keeps a species name together with the locations of its unknown symbols.
 */
package telbera.data.profilegrid;

import java.util.Vector;

/**
 * A species together with the locations of its unknown symbols
 */
public class UnknownSymbolSpecies {
    private String  species;
    Vector <Integer> locations=new Vector<Integer>();

    /**
     * The constructor stores the first location, so the count is always at least one.
     */
    public UnknownSymbolSpecies(String nSpecies, int nLocation){
        species = nSpecies;
        locations.add(nLocation);
    }

    public String getSpecies(){
        return species;
    }

    public int getNumberOfLocations(){
        return locations.size();
    }

    public int getLocation(int index ){
        return locations.get(index);
    }

    /**
     * Duplicates are kept, in the order they were added.
     */
    public void addLocation(int nLoc) {
        locations.add(nLoc);
    }
}
