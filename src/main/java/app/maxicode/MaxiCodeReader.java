/*
 * Decodes a MaxiCode from an image that holds only the symbol, upright and unskewed. It finds the
 * bounding box of all black pixels and samples a 30 by 33 module grid from that box. The grid goes
 * to ZXing's MaxiCode decoder. The result carries no result points and gets error correction level
 * metadata only when the decoder reports one. No finder pattern is located, so any stray black
 * pixel widens the box and shifts every sample.
 */
package app.maxicode;

import com.google.zxing.BinaryBitmap;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.Map;

import com.google.zxing.Reader;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPoint;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.maxicode.decoder.Decoder;

/**
 * This implementation can detect and decode a MaxiCode in an image.
 */
public final class MaxiCodeReader implements Reader {

  /**
   * This is a shared empty array, because the pure-image sampling locates no points to report.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  public final Decoder decoder = new Decoder();

  @Override
  public final void reset() {
    // do nothing
  }

  @Override
  public final Result decode(BinaryBitmap image)
      throws NotFoundException, ChecksumException, FormatException {
    // Delegates with null hints.
    return decode(image, null);
  }

  @Override
  public final Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException, ChecksumException, FormatException {
    DecoderResult decoderResult;
    // Throws NotFoundException for an all-white image, and checksum or format failures from the
    // decoder propagate unchanged.
    decoderResult = decoder.decode(extractPureBits(image.getBlackMatrix()), hints);
    Result result = new Result(
        decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;

  }


  /**
   * Reads the code's bits from a "pure" image -- that is, a monochrome image
   * which contains only an unrotated, unskewed image of a code.
   */
  private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {

    // Bounding box of all set bits, scanned one 32-bit word at a time
    int minX = image.getWidth();
    int minY = image.getHeight();
    int maxX = -1;
    int maxY = -1;
    for (int row = 0; row < image.getHeight(); row++) {
      int[] rowBits = image.getRow(row, null).getBitArray();
      for (int word = 0; word < image.getRowSize(); word++) {
        int wordBits = rowBits[word];
        if (wordBits != 0) {
          if (row < minY) {
            minY = row;
          }
          if (row > maxY) {
            maxY = row;
          }
          // Each int of the row packs 32 pixels, so the word index times 32 gives the x of its bit
          // 0; for example, word 2 starts at x 64.
          int wordX = word << 5;
          if (wordX < minX) {
            int bit = 0;
            // Finds the lowest set bit, which is the leftmost pixel; for 0b1000 the loop stops at
            // bit 3. The loop always ends because the word is non-zero.
            while (wordBits << (31 - bit) == 0) {
              bit++;
            }
            if (wordX + bit < minX) {
              minX = wordX + bit;
            }
          }
          if (wordX + 31 > maxX) {
            int bit = 31;
            // Finds the highest set bit, which is the rightmost pixel; for 0b1000 it also stops at
            // bit 3.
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
    // Both maxima stay at -1 when no bit is set, so this check fails only for an image with no
    // black pixel.
    if (maxX >= minX && maxY >= minY) {
      enclosingRectangle = new int[] {minX, minY, maxX - minX + 1, maxY - minY + 1};
    } else {
      enclosingRectangle = null;
    }
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    // Now just read off the bits
    BitMatrix bits = new BitMatrix(30, 33);
    for (int y = 0; y < 33; y++) {
      // Samples the middle of each of the 33 rows; with a height of 66, row 0 reads at top + 1 and
      // row 32 reads at top + 65.
      int iy = top + (y * height + height / 2) / 33;
      for (int x = 0; x < 30; x++) {
        // Odd rows shift right by half a module for MaxiCode's offset rows; with a width of 60,
        // column 0 reads at left + 1 on even rows and at left + 2 on odd rows.
        int ix = left + (x * width + width / 2 + (y & 0x01) * width / 2) / 30;
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

}
