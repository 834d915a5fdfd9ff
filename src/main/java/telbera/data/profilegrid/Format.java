/*
 * Holds the look of one grid cell as mutable fields. Alignment and weight are fixed by the
 * constructor, while the background, the border colour and the four border flags are set
 * afterwards. ProfileGridFormatToExcelFormatConverter reads every one of these fields to build the
 * matching Excel cell format.
 */
package telbera.data.profilegrid;

import jxl.format.Colour;

/**
 * How one cell of the ProfileGrid looks: alignment, weight, background colour and borders
 * @see Cell
 */
public class Format {

    public static final int CENTER_ALIGNED = 0;
    public static final int RIGHT_ALIGNED = 1;

    /**
     * Named values for the constructor's bold argument.
     */
    public static final boolean BOLD = true;
    public static final boolean NOT_BOLD = false;

    /**
     * Fixed at construction, since there are no setters for alignment or weight.
     */
    private int alignment;
    private boolean bold;

    /**
     * Null until conservation colouring sets one
     */
    private Colour backgroundColor;

    /**
     * Black by default, so a border that is enabled without a colour being set comes out black.
     */
    private Colour borderColor = Colour.BLACK;

    /**
     * All four start false, so a new format has no borders until each side is enabled.
     */
    private boolean leftBorderEnabled, rightBorderEnabled, topBorderEnabled, bottomBorderEnabled;

    public Format(int nAlignment, boolean nBold) {
        alignment = nAlignment;
        bold = nBold;
    }

    public int getAlignment() {
        return alignment;
    }

    public boolean isBold() {
        return bold;
    }

    public Colour getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Colour nBackgroundColor) {
        backgroundColor = nBackgroundColor;
    }

    public Colour getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Colour nBorderColor) {
        borderColor = nBorderColor;
    }

    public boolean isLeftBorderEnabled() {
        return leftBorderEnabled;
    }

    public void setLeftBorderEnabled(boolean enabled) {
        leftBorderEnabled = enabled;
    }

    public boolean isRightBorderEnabled() {
        return rightBorderEnabled;
    }

    public void setRightBorderEnabled(boolean enabled) {
        rightBorderEnabled = enabled;
    }

    public boolean isTopBorderEnabled() {
        return topBorderEnabled;
    }

    public void setTopBorderEnabled(boolean enabled) {
        topBorderEnabled = enabled;
    }

    public boolean isBottomBorderEnabled() {
        return bottomBorderEnabled;
    }

    public void setBottomBorderEnabled(boolean enabled) {
        bottomBorderEnabled = enabled;
    }
}
