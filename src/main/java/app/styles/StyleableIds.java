/*
 * Holds fixed integer id arrays as public static constants, one per style group, read directly by
 * other code. Every nonempty array lists its ids in ascending numeric order. Several ids appear in
 * more than one array, so changing an id in one array does not change it in the others.
 */
package app.styles;

// Styleable attribute id arrays.
public final class StyleableIds {
    /**
     * Ten consecutive ids, one for each value from the first entry to the last, with no gaps.
     */
    public static final int[] colorStyleAttrs = {2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748,
            2130968749, 2130968750, 2130968751};
    /**
     * Zero-length array: a loop over it runs no iterations, and any index into it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] emptyStyleAttrs = {};
    /**
     * Largest array, still ascending across both value ranges. It shares 16842972 and 2130969227
     * with zoomStyleAttrs, 2130969184 with toolbarStyleAttrs, and 2130968858 with groupStyleAttrs.
     */
    public static final int[] mainStyleAttrs = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996,
            16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072,
            16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968674, 2130968675, 2130968676,
            2130968753, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968858, 2130968861, 2130968862,
            2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051,
            2130969052, 2130969053, 2130969054, 2130969055, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061,
            2130969082, 2130969184, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
            2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
            2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
            2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
            2130969227, 2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235,
            2130969236, 2130969237, 2130969238, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245,
            2130969246, 2130969247, 2130969248, 2130969251, 2130969253, 2130969257};
    /**
     * Four consecutive ids.
     */
    public static final int[] cardStyleAttrs = {2130969492, 2130969493, 2130969494, 2130969495};
    public static final int[] chipStyleAttrs = {2130968864, 2130969450};
    /**
     * Each empty initializer here and below creates its own zero-length array, so two of them
     * never compare equal with ==.
     */
    public static final int[] fabStyleAttrs = {};
    public static final int[] gridStyleAttrs = {};
    public static final int[] hintStyleAttrs = {};
    public static final int[] iconStyleAttrs = {};
    public static final int[] itemStyleAttrs = {};
    public static final int[] keyStyleAttrs = {};
    public static final int[] labelStyleAttrs = {};
    public static final int[] menuStyleAttrs = {};
    public static final int[] navStyleAttrs = {};
    public static final int[] opticStyleAttrs = {};
    /**
     * Six consecutive ids.
     */
    public static final int[] panelStyleAttrs = {2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969360};
    public static final int[] quickStyleAttrs = {};
    /**
     * Eight consecutive ids.
     */
    public static final int[] rangeStyleAttrs = {2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379,
            2130969380};
    public static final int[] sliderStyleAttrs = {2130969410, 2130969413};
    public static final int[] tabStyleAttrs = {};
    /**
     * Shares 2130969184 with mainStyleAttrs and 2130969384 with zoomStyleAttrs.
     */
    public static final int[] toolbarStyleAttrs = {2130968637, 2130968902, 2130969184, 2130969361, 2130969384, 2130969546};
    public static final int[] viewStyleAttrs = {2130968921, 2130969186};
    /**
     * Three consecutive ids.
     */
    public static final int[] windowStyleAttrs = {2130969655, 2130969656, 2130969657};
    public static final int[] extraStyleAttrs = {2130968798, 2130969653};
    public static final int[] yieldStyleAttrs = {};
    /**
     * Mixes ids from both value ranges, taking two of them from mainStyleAttrs and one from
     * toolbarStyleAttrs.
     */
    public static final int[] zoomStyleAttrs = {16842972, 16843551, 2130969227, 2130969384, 2130969783};
    /**
     * 2130968863 is also the first entry of editStyleAttrs.
     */
    public static final int[] alphaStyleAttrs = {16842960, 2130968863};
    public static final int[] badgeStyleAttrs = {2130968924};
    public static final int[] calendarStyleAttrs = {};
    public static final int[] dialogStyleAttrs = {};
    /**
     * After the shared first id come four consecutive ids.
     */
    public static final int[] editStyleAttrs = {2130968863, 2130969497, 2130969498, 2130969499, 2130969500};
    public static final int[] fontStyleAttrs = {};
    /**
     * Its single id also appears in mainStyleAttrs.
     */
    public static final int[] groupStyleAttrs = {2130968858};
}
