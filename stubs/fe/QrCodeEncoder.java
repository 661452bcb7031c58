// Stands for ZXing's com.google.zxing.qrcode.QRCodeWriter (the QR_CODE writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package fe;

public final class QrCodeEncoder extends ce.WriterEncoder {
    public QrCodeEncoder() {
        super(new com.google.zxing.qrcode.QRCodeWriter());
    }
}
