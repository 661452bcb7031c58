// Stands for ZXing's com.google.zxing.oned.UPCEWriter (the UPC_E writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package ce;

public final class UpcEEncoder extends WriterEncoder {
    public UpcEEncoder() {
        super(new com.google.zxing.oned.UPCEWriter());
    }
}
