// Stands for ZXing's com.google.zxing.oned.Code39Writer (the CODE_39 writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package ce;

public final class Code39Encoder extends WriterEncoder {
    public Code39Encoder() {
        super(new com.google.zxing.oned.Code39Writer());
    }
}
