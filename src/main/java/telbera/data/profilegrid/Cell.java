package telbera.data.profilegrid;

/**
 * Represents a single cell from the ProfileGrid
 * @see ProfileGrid
 */
public abstract class Cell {

    /**
     * The formatting used by the cell
     */
    private Format format;

    /**
     * Creates a cell with the given formatting
     * @param nFormat the formatting for this cell
     */
    public Cell(Format nFormat) {
        // The Format is stored as given, not copied, so cells built from one Format instance share
        // it.
        format = nFormat;
    }

    /**
     * Returns the formatting for this cell
     */
    public Format getFormat() {
        return format;
    }

    /**
     * Forces subclasses to provide a text form of their value
     * @see Double
     * @see String
     */
    @Override
    public abstract String toString();
}
