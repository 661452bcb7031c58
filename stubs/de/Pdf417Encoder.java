// Stands for ZXing's com.google.zxing.pdf417.PDF417Writer (the PDF_417 writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package de;

public final class Pdf417Encoder extends ce.WriterEncoder {
    public Pdf417Encoder() {
        super(new com.google.zxing.pdf417.PDF417Writer());
    }
}
