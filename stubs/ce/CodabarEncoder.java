// Stands for ZXing's com.google.zxing.oned.CodaBarWriter (the CODABAR writer), as the project's BarcodeEncoder; hands on to the served ZXing writer.
package ce;

import java.util.EnumMap;
import java.util.Map;

import app.barcode.Actions;
import app.barcode.BarcodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import yd.EncodedMatrix;

public final class CodabarEncoder implements BarcodeEncoder, Writer {
    private final Writer writer = new com.google.zxing.oned.CodaBarWriter();

    /** Encodes at the code's own smallest size; the format must be CODABAR, as for the ZXing writer. */
    @SuppressWarnings("unchecked")
    @Override
    public EncodedMatrix encode(String contents, Actions format, EnumMap hints) throws WriterException {
        BarcodeFormat barcodeFormat = format == null ? null : BarcodeFormat.valueOf(format.name());
        return new EncodedMatrix(writer.encode(contents, barcodeFormat, 0, 0, (Map<EncodeHintType, ?>) hints));
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return writer.encode(contents, format, width, height);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        return writer.encode(contents, format, width, height, hints);
    }
}
