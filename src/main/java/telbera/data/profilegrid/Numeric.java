package telbera.data.profilegrid;

/**
 * Basically wrapper class that allows for freq/count
 * to be a part of the ProfileGrid, as well as the
 * method toString()
 * @see Text
 */
public class Numeric extends Cell {

    private double value;

    public Numeric(Format nFormat, double nValue) {
        super(nFormat);
        value = nValue;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double nValue) {
        value = nValue;
    }

    @Override
    public String toString() {
        // Unformatted output, for example "0.25" or "1.0E-4".
        return String.valueOf(value);
    }
}
