package app.maxicode;

import app.imaging.PixelSource;

import com.google.zxing.NotFoundException;

import java.util.Map;

import app.barcode.BarcodeReader;
import app.barcode.CodeFormat;
import app.barcode.DecodeHint;
import app.barcode.DecodePoint;
import app.barcode.DecodeResult;
import app.barcode.ResultMetadataKey;

import app.barcode.common.BitGrid;
import app.barcode.common.DecodedData;

import app.maxicode.decoder.MaxiCodeDecoder;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements BarcodeReader {

  public static final DecodePoint[] NO_POINTS = new DecodePoint[0];

  /**
   * Only the pure-image path is used, so there are no result points to report.
   */
  public final MaxiCodeDecoder decoder = new MaxiCodeDecoder(0);

  @Override
  public final void reset() {
    // do nothing
  }

  @Override
  public final DecodeResult decode(PixelSource image) throws NotFoundException{
    return decode(image, null);
  }

  @Override
  public final DecodeResult decode(PixelSource image, Map<DecodeHint,?> hints)
      throws NotFoundException {
    DecodedData decoderResult;
    // Assumes a pure image. Hints go to the decoder unchanged.
    decoderResult = decoder.decode(extractPureBits(image.getBitGrid()), hints);
    DecodeResult result = new DecodeResult(
        (String) decoderResult.text, (byte[]) decoderResult.rawBytes, NO_POINTS, CodeFormat.MAXICODE);
    String ecLevel = (String) decoderResult.ecLevel;
    // The error-correction level is attached only when the decoder supplied one.
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataKey.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;

  }


  /**
   * Reads the code's bits from a "pure" image -- that is, a monochrome image
   * which contains only an unrotated, unskewed image of a code.
   */
  private static BitGrid extractPureBits(BitGrid image) throws NotFoundException {

    // Bounding box of all set bits, scanned one 32-bit word at a time
    int minX = image.width;
    // Starts inverted so the first set bit shrinks the box. If no bit is set, the max values stay
    // -1 and the rectangle is null.
    int minY = image.height;
    int maxX = -1;
    int maxY = -1;
    for (int row = 0; row < image.height; row++) {
      for (int word = 0; word < image.rowSize; word++) {
        int wordBits = image.bits[row * image.rowSize + word];
        if (wordBits != 0) {
          if (row < minY) {
            minY = row;
          }
          if (row > maxY) {
            maxY = row;
          }
          // word << 5 is word * 32, the x of bit 0 in this word.
          int wordX = word << 5;
          if (wordX < minX) {
            int bit = 0;
            // This finds the lowest set bit, for example 0b1000 gives 3. The loop ends because
            // wordBits is nonzero.
            while (wordBits << (31 - bit) == 0) {
              bit++;
            }
            if (wordX + bit < minX) {
              minX = wordX + bit;
            }
          }
          if (wordX + 31 > maxX) {
            int bit = 31;
            // An unsigned shift finds the highest set bit without sign-extension.
            while (wordBits >>> bit == 0) {
              bit--;
            }
            if (wordX + bit > maxX) {
              maxX = wordX + bit;
            }
          }
        }
      }
    }
    int[] enclosingRectangle;
    if (maxX >= minX && maxY >= minY) {
      enclosingRectangle = new int[] {minX, minY, maxX - minX + 1, maxY - minY + 1};
    } else {
      enclosingRectangle = null;
    }
    if (enclosingRectangle == null) {
      throw NotFoundException.INSTANCE;
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // Now just read off the bits
    BitGrid bits = new BitGrid(30, 33);
    // Samples 33 rows by 30 columns at cell centres. With height 66, row 0 maps to top + 33/33 =
    // top + 1.
    for (int y = 0; y < 33; y++) {
      int iy = top + (y * height + height / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // Odd rows shift half a cell right, giving a staggered grid. With width 60 and x = 0, even
        // rows give 1 and odd rows give (30 + 30) / 30 = 2.
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

}
