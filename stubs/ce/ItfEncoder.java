// Stands for ZXing's com.google.zxing.oned.ITFWriter (the ITF writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package ce;

public final class ItfEncoder extends WriterEncoder {
    public ItfEncoder() {
        super(new com.google.zxing.oned.ITFWriter());
    }
}
