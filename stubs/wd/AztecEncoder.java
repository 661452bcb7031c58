// ZXing's AztecWriter (com.google.zxing.aztec.AztecWriter) under a hidden package, as the project's BarcodeEncoder
package wd;

import app.barcode.Actions;
import app.barcode.BarcodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.aztec.AztecWriter;
import java.util.EnumMap;
import java.util.Map;
import yd.EncodedMatrix;

public final class AztecEncoder implements BarcodeEncoder {
    private final AztecWriter writer = new AztecWriter();

    /** Encodes at the symbol's own smallest size; the format must be AZTEC, as for the ZXing writer. */
    @SuppressWarnings("unchecked")
    @Override
    public EncodedMatrix encode(String contents, Actions format, EnumMap hints) throws WriterException {
        BarcodeFormat barcodeFormat = format == null ? null : BarcodeFormat.valueOf(format.name());
        return new EncodedMatrix(writer.encode(contents, barcodeFormat, 0, 0, (Map<EncodeHintType, ?>) hints));
    }
}
