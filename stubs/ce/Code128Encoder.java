// Stands for ZXing's com.google.zxing.oned.Code128Writer (the CODE_128 writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package ce;

public final class Code128Encoder extends WriterEncoder {
    public Code128Encoder() {
        super(new com.google.zxing.oned.Code128Writer());
    }
}
