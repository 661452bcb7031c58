// Stands for ZXing's com.google.zxing.oned.EAN8Writer (the EAN_8 writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package ce;

public final class Ean8Encoder extends WriterEncoder {
    public Ean8Encoder() {
        super(new com.google.zxing.oned.EAN8Writer());
    }
}
