// ZXing's BitMatrix (com.google.zxing.common.BitMatrix, final) under a hidden package: a holds the BitMatrix it stands for
package yd;

import com.google.zxing.common.BitMatrix;

public final class EncodedMatrix {
    public final BitMatrix a;

    public EncodedMatrix(BitMatrix matrix) {
        this.a = matrix;
    }

    /** An all-unset matrix of the given size. */
    public EncodedMatrix(int width, int height) {
        this(new BitMatrix(width, height));
    }

    public boolean get(int x, int y) {
        return a.get(x, y);
    }

    public void set(int x, int y) {
        a.set(x, y);
    }

    public int getWidth() {
        return a.getWidth();
    }

    public int getHeight() {
        return a.getHeight();
    }
}
