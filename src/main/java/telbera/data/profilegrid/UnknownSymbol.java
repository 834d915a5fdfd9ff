package telbera.data.profilegrid;

import java.util.Vector;

/**
 * A symbol that the alignment constants do not define, with the species and 1-based columns
 * where it occurs
 */
public class UnknownSymbol {
    private String symbol;
    /**
     * There is one entry per species, in order of first appearance.
     */
    private Vector<UnknownSymbolSpecies> species = new Vector<UnknownSymbolSpecies>();

    public UnknownSymbol(String nSymbol, String nSpecies, int nLocation) {
        symbol = nSymbol;
        // The constructor always adds the first entry, so getNumberOfSpecies is at least 1.
        species.add(new UnknownSymbolSpecies(nSpecies, nLocation));
    }

    /**
     * Adds the location to the species' entry, or a new entry for a species not seen yet.
     */
    public void addUnknownSymbolSpeciesAndLocation(String nSpecies, int nLocation) {
        for (int i = 0; i < species.size(); i++) {
            // Species names are matched case-sensitively.
            if (species.get(i).getSpecies().equals(nSpecies)) {
                species.get(i).addLocation(nLocation);
                return;
            }
        }
        species.add(new UnknownSymbolSpecies(nSpecies, nLocation));
    }

    public String getSymbol() {
        return symbol;
    }

    public int getNumberOfSpecies() {
        return species.size();
    }

    public UnknownSymbolSpecies getUnknownSymbolSpeciesAndLocation(int index) {
        // The index must be from 0 to getNumberOfSpecies() - 1, or Vector.get throws.
        return species.get(index);
    }
}
