// Stands for ZXing's com.google.zxing.oned.EAN13Writer (the EAN_13 writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package ce;

public final class Ean13Encoder extends WriterEncoder {
    public Ean13Encoder() {
        super(new com.google.zxing.oned.EAN13Writer());
    }
}
