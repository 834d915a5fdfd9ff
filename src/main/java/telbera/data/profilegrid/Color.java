/*
 * Named colours that are matched by name alone, with seven shared constants collected in COLORS.
 */
package telbera.data.profilegrid;

public class Color {
    public String name;
    public static Color WHITE=new Color("WHITE");
    public static Color GRAY=new Color("GRAY");
    public static Color YELLOW=new Color("YELLOW");
    public static Color ORANGE=new Color("ORANGE");
    public static Color GREEN=new Color("GREEN");
    public static Color RED=new Color("RED");
    public static Color SKY_BLUE=new Color("SKY_BLUE");
    public static Color[] COLORS={WHITE, GRAY, YELLOW, ORANGE, GREEN, RED, SKY_BLUE};
    public Color(String nName) {
        name=nName;
    }
    /**
     * Comparison ignores case, so new Color("red") matches RED; passing null throws a
     * NullPointerException.
     */
    public boolean isEqualTo(Color color){
        if (color.getName().equalsIgnoreCase(name)){
            return true;
        }
        return false;
    }

    public String getName() {
        return name;
    }
}
