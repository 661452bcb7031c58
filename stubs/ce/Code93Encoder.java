// Stands for ZXing's com.google.zxing.oned.Code93Writer (the CODE_93 writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package ce;

public final class Code93Encoder extends WriterEncoder {
    public Code93Encoder() {
        super(new com.google.zxing.oned.Code93Writer());
    }
}
