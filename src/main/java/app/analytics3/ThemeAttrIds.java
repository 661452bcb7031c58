/*
 * Eight public static int arrays of resource ids, each holding one styleable attribute group.
 * Elements of a final array can still be changed, and any change is seen by every reader.
 */
package app.analytics3;

public final class ThemeAttrIds {
    public static final int[] firstStyleable = {2130969446};
    public static final int[] secondStyleable = {2130968690, 2130968930, 2130969305};
    public static final int[] thirdStyleable = {2130969142};
    public static final int[] fourthStyleable = {2130969400, 2130969658};
    public static final int[] fifthStyleable = {2130969547};
    public static final int[] sixthStyleable = {2130968689, 2130968693, 2130968888, 2130969507};
    /**
     * Seventeen ids, the largest of the groups.
     */
    public static final int[] seventhStyleable = {2130968623, 2130968632, 2130968653, 2130968655, 2130968657,
            2130968658, 2130968659, 2130968669, 2130969074, 2130969093, 2130969098, 2130969100, 2130969119,
            2130969558, 2130969598, 2130969659, 2130969688};
    public static final int[] eighthStyleable = {2130969107, 2130969261, 2130969341, 2130969399, 2130969650,
            2130969651, 2130969652, 2130969777};
}
