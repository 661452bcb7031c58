/*
 * Integer page rectangle stored as left, top, width and height. It is parsed from space-separated
 * text and converted to an Android Rect, or to a scaled RectF for drawing. Equality and hashing
 * use all four fields.
 */
package app.article;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

public final class LayoutRect {
    public int height;
    public int left;
    public int top;
    public int width;

    /**
     * Each value is truncated toward zero, e.g. 3.9 becomes 3 and -3.9 becomes -3.
     */
    public LayoutRect(RectF rectF) {
        this.left = (int) rectF.left;
        this.top = (int) rectF.top;
        this.width = (int) rectF.width();
        this.height = (int) rectF.height();
    }

    // Parses a whole number, falling back to a truncated decimal; returns 0 if neither parses.
    public static int parseCoordinate(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        // Text with a comma or dot skips the integer attempt. "12.7" gives 12, and "12,5" fails as
        // a float and gives 0. "3000000000" overflows int, then parses as a float and is clamped
        // to Integer.MAX_VALUE.
        if (!value.contains(",") && !value.contains(".")) {
            try {
                return Integer.parseInt(value);
            } catch (Throwable unused) {
            }
        }
        try {
            return (int) Float.parseFloat(value);
        } catch (Throwable unused2) {
            return 0;
        }
    }

    public final Rect toRect() {
        int x = this.left;
        int y = this.top;
        // Rect takes right and bottom edges, so width and height are added to the origin.
        return new Rect(x, y, this.width + x, this.height + y);
    }

    public LayoutRect() {
    }

    /**
     * All edges are multiplied, e.g. left 10 and width 20 at scale 2 span 20 to 60.
     */
    public final RectF toRectF(float scale) {
        return new RectF(((float) this.left) * scale, ((float) this.top) * scale, ((float) (this.left + this.width)) * scale, ((float) (this.top + this.height)) * scale);
    }

    public LayoutRect(int leftEdge, int topEdge, int rectWidth, int rectHeight) {
        this.left = leftEdge;
        this.top = topEdge;
        this.width = rectWidth;
        this.height = rectHeight;
    }

    // Parses "left top width height"; returns null if the text is malformed.
    public static LayoutRect parse(String text) {
        try {
            LayoutRect rect = new LayoutRect();
            // Splits on single spaces, so doubled spaces create empty tokens read as 0: "10  20 30
            // 40" yields 10, 0, 20, 30. Fewer than four tokens or null text throw and give null,
            // and extra tokens are ignored.
            String[] split = text.split(" ");
            rect.left = parseCoordinate(split[0]);
            rect.top = parseCoordinate(split[1]);
            rect.width = parseCoordinate(split[2]);
            rect.height = parseCoordinate(split[3]);
            return rect;
        } catch (Exception unused) {
            return null;
        }
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        LayoutRect other = (LayoutRect) object;
        if (this.left != other.left || this.top != other.top || this.width != other.width || this.height != other.height) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return (((((this.left * 31) + this.top) * 31) + this.width) * 31) + this.height;
    }
}
