// Stands for ZXing's com.google.zxing.oned.CodaBarWriter (the CODABAR writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package ce;

public final class CodabarEncoder extends WriterEncoder {
    public CodabarEncoder() {
        super(new com.google.zxing.oned.CodaBarWriter());
    }
}
