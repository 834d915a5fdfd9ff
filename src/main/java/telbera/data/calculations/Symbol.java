/*
 * Orders symbols by one of three keys chosen by compType: 1 compares names, 0 compares symbols,
 * and any other value compares the number at properties[compType-2]. When ascending is false each
 * result is reversed, so sorting a list of these runs from largest to smallest key.
 */
package telbera.data.calculations;

public class Symbol implements Comparable<Symbol> {
    private String name, symbol;
    private double[] properties;
    private int compType;
    boolean ascending=false;

    public Symbol(String nName, String nSymbol, double[] nProperties, int nCompType, boolean nAscending) {
        name = nName;
        symbol = nSymbol;
        properties = nProperties;
        compType = nCompType;
        ascending = nAscending;
    }

    public int compareTo(Symbol choice) {
        if (ascending){
            if (compType == 1) {
                return name.compareTo(choice.getName());
            } else if (compType == 0) {
                return symbol.compareTo(choice.getSymbol());
            } else {
                // For compType 3 the key is properties[1]; keys of 0.4 and 0.7 give -1 here, and
                // the same pair gives 1 in the descending branch below.
                if (getComparisonValue() > choice.getComparisonValue()) {
                    return 1;
                } else if (getComparisonValue() < choice.getComparisonValue()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        } else {
            if (compType == 1) {
                // Negating the String comparison flips the order, so "Alanine" sorts after
                // "Valine".
                return -1*(name.compareTo(choice.getName()));
            } else if (compType == 0) {
                return -1*symbol.compareTo(choice.getSymbol());
            } else {
                if (getComparisonValue() < choice.getComparisonValue()) {
                    return 1;
                } else if (getComparisonValue() > choice.getComparisonValue()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    public Double getComparisonValue() {
        // compType 0 or 1 would index properties at -2 or -1, so only call this for numeric sorts.
        return properties[compType-2];
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }
}
