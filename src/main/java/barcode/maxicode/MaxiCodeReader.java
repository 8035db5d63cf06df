/*
 * Reads a MaxiCode symbol only from a pure, unrotated image; without a PURE_BARCODE hint key it
 * reports not found at once. The black matrix is cropped to the rectangle around its set pixels
 * and sampled onto a fixed 30 by 33 module grid. That grid goes to the ZXing decoder, whose text,
 * raw bytes and error-correction level form the result, which carries no result points.
 */
package barcode.maxicode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.maxicode.decoder.Decoder;

import java.util.Map;

public final class MaxiCodeReader implements Reader {

    public static final int MAX_COLUMNS = 30;
    public static final int MAX_ROWS = 33;
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    /**
     * One decoder instance serves every decode call on this reader.
     */
    public final Decoder decoder = new Decoder();

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image,
                                     Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        // Only the presence of the key matters; its value is never read, so even false enables
        // decoding.
        if (hints == null || !hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            throw NotFoundException.getNotFoundInstance();
        }

        BitMatrix bits = extractBitMatrix(image.getBlackMatrix());
        // ChecksumException and FormatException from the decoder pass through to the caller
        // unchanged.
        DecoderResult decoderResult = decoder.decode(bits, hints);
        Result result = new Result(decoderResult.getText(),
                decoderResult.getRawBytes(),
                NO_POINTS,
                BarcodeFormat.MAXICODE);

        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

    /**
     * Samples the modules of a code from a pure, unrotated image, using the
     * rectangle that encloses the set bits.
     */
    public static BitMatrix extractBitMatrix(BitMatrix image) throws NotFoundException {
        int[] enclosingRectangle = image.getEnclosingRectangle();
        // An image with no set pixels has no enclosing rectangle.
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];

        // Now just read off the bits
        BitMatrix bits = new BitMatrix(MAX_COLUMNS, MAX_ROWS);
        for (int y = 0; y < MAX_ROWS; y++) {
            // Each sample falls at a module centre: with height 330, row 0 reads top + 5 and row 1
            // reads top + 15.
            int iy = top + (y * height + height / 2) / MAX_ROWS;
            // With width 300, column 0 samples left + 5 on even rows and left + 10 on odd rows.
            for (int x = 0; x < MAX_COLUMNS; x++) {
                // Odd rows are shifted by half a module.
                int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / MAX_COLUMNS;
                if (image.get(ix, iy)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }
}
