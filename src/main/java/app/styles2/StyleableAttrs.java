/*
 * Holds six arrays of attribute ids as static fields, filled once by the static initializer when
 * the class is first loaded. Each field keeps the same array object for the life of the class.
 */
package app.styles2;

public final class StyleableAttrs {
    public static final int[] groupAttrs;
    public static final int[] iconAttrs;
    public static final int[] titleAttrs;
    public static final int[] sizeAttrs;
    public static final int[] badgeAttrs;
    public static final int[] colorAttrs;

    static {
        groupAttrs = new int[] {2130969092, 2130969658};
        iconAttrs = new int[] {2130969768};
        titleAttrs = new int[] {2130969097, 2130969143, 2130969177,
                2130969405
        };
        sizeAttrs = new int[] {2130968713, 2130968714, 2130968715};
        badgeAttrs = new int[] {2130968752};
        colorAttrs = new int[]{2130969774};
    }
}
