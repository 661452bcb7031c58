/*
 * Dispatches a barcode request to a format-specific encoder. For each call, encode picks one
 * encoder class for the Actions value, builds a new instance of it and forwards the same contents,
 * format and hints to it. No encoder is kept between calls, so the selector holds no state.
 */
package app.barcode;

import ce.Code128Encoder;
import ce.Code39Encoder;
import ce.Code93Encoder;
import ce.CodabarEncoder;
import ce.Ean13Encoder;
import ce.Ean8Encoder;
import ce.ItfEncoder;
import ce.UpcAEncoder;
import ce.UpcEEncoder;
import ae.DataMatrixEncoder;
import de.Pdf417Encoder;
import fe.QrCodeEncoder;
import wd.AztecEncoder;

import com.google.zxing.WriterException;

import java.util.EnumMap;

import yd.EncodedMatrix;

/**
 * This Encoder selector class provides BarcodeEncoder instances
 * by using the format argument.
 */
public final class BarcodeEncoderSelector implements BarcodeEncoder {

    @Override
    public EncodedMatrix encode(String contents, Actions format,
                                EnumMap hints) throws WriterException {
        // Thirteen formats have an encoder. Any other Actions value reaches the default branch and
        // throws IllegalArgumentException naming the format before any encoding starts. A null
        // format makes the enum switch throw NullPointerException.
        BarcodeEncoder writer;
        switch (format) {
            case EAN_8:
                writer = new Ean8Encoder();
                break;
            case UPC_E:
                writer = new UpcEEncoder();
                break;
            case EAN_13:
                writer = new Ean13Encoder();
                break;
            case UPC_A:
                writer = new UpcAEncoder();
                break;
            case QR_CODE:
                writer = new QrCodeEncoder();
                break;
            case CODE_39:
                writer = new Code39Encoder();
                break;
            case CODE_93:
                writer = new Code93Encoder();
                break;
            case CODE_128:
                writer = new Code128Encoder();
                break;
            case ITF:
                writer = new ItfEncoder();
                break;
            case PDF_417:
                writer = new Pdf417Encoder();
                break;
            case CODABAR:
                writer = new CodabarEncoder();
                break;
            case DATA_MATRIX:
                writer = new DataMatrixEncoder();
                break;
            case AZTEC:
                writer = new AztecEncoder();
                break;
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }
        // The format goes through unchanged, so the chosen encoder sees the same value that
        // selected it. A WriterException from that encoder reaches the caller as is.
        return writer.encode(contents, format, hints);
    }
}
