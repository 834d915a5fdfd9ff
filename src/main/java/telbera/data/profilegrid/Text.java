package telbera.data.profilegrid;

/**
 * Basically wrapper class that allows for SequenceNames
 * to be a part of the ProfileGrid, as well as the
 * method toString()
 * @see Numeric
 */
public class Text extends Cell {

    private String value;

    public Text(Format nFormat, String nValue) {
        super(nFormat);
        value = nValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String nValue) {
        value = nValue;
    }

    @Override
    public String toString() {
        // Returns the stored value unchanged, so a null value gives null rather than a string.
        return value;
    }
}
