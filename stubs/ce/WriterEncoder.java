// Base of the barcode encoders of the stand-ins: the project's BarcodeEncoder over a served ZXing writer, which does the work.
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

public abstract class WriterEncoder implements BarcodeEncoder, Writer {
    private final Writer writer;

    protected WriterEncoder(Writer writer) {
        this.writer = writer;
    }

    /** Encodes at the code's own smallest size; the format must be the writer's, as for the ZXing writer. */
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
