// Hidden name for ZXing's DataMatrixWriter (com.google.zxing.datamatrix) behind the app's BarcodeEncoder interface.
package ae;

import app.barcode.Actions;
import app.barcode.BarcodeEncoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;

import java.util.EnumMap;
import java.util.Map;

import yd.EncodedMatrix;

public final class DataMatrixEncoder implements BarcodeEncoder {

    /** Encodes contents as a Data Matrix symbol at its natural size (one module per cell). */
    @Override
    @SuppressWarnings("unchecked")
    public EncodedMatrix encode(String contents, Actions format, EnumMap hints) throws WriterException {
        BitMatrix symbol = new DataMatrixWriter().encode(contents, BarcodeFormat.DATA_MATRIX, 0, 0,
                (Map<EncodeHintType, ?>) hints);
        EncodedMatrix matrix = new EncodedMatrix(symbol.getWidth(), symbol.getHeight());
        for (int y = 0; y < symbol.getHeight(); y++) {
            for (int x = 0; x < symbol.getWidth(); x++) {
                if (symbol.get(x, y)) {
                    matrix.set(x, y);
                }
            }
        }
        return matrix;
    }
}
