package app.barcode;

import com.google.zxing.WriterException;

import java.util.EnumMap;

import yd.EncodedMatrix;

/**
 * The interface which is implemented by all barcode encoders
 */
public interface BarcodeEncoder {
    /**
     * Encodes contents in the given format; failure is reported through WriterException.
     */
    EncodedMatrix encode(String contents,
                         Actions format,
                         EnumMap hints) throws WriterException;
}
