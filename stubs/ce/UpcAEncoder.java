// Stands for ZXing's com.google.zxing.oned.UPCAWriter (the UPC_A writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package ce;

public final class UpcAEncoder extends WriterEncoder {
    public UpcAEncoder() {
        super(new com.google.zxing.oned.UPCAWriter());
    }
}
