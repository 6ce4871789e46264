/*
 * Turns a luminance image into a black-and-white BitMatrix using local thresholds. The image is
 * cut into 8x8 blocks, and each block gets a black point from its own pixels. Each block is then
 * thresholded with the mean of a 5x5 neighbourhood of those black points. getBlackMatrix sizes the
 * block grid, runs calculateBlackPoints, and passes the result to calculateThresholdForBlock,
 * which calls thresholdBlock once per block. The result is cached in a field, and images under 40
 * pixels on either side use the inherited global-histogram method instead.
 */
package com.google.zxing.common;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;

public final class HybridBinarizer extends GlobalHistogramBinarizer {
    /**
     * The block constants must agree: 8 = 1 << 3 and 7 = 8 - 1, so shifts and masks stand in for
     * division and remainder by the block size.
     */
    private static final int BLOCK_SIZE = 8;
    private static final int BLOCK_SIZE_MASK = 7;
    private static final int BLOCK_SIZE_POWER = 3;
    /**
     * At 40 pixels or more there are at least 5 blocks per side, which the 5x5 window and the cap
     * in calculateThresholdForBlock need.
     */
    private static final int MINIMUM_DIMENSION = 40;
    /**
     * A block whose max minus min luminance is at most this is treated as flat and gets an
     * estimated black point instead of its mean.
     */
    private static final int MIN_DYNAMIC_RANGE = 24;
    /**
     * Cached result; once set, every later call returns it without recomputing.
     */
    private BitMatrix matrix;

    public HybridBinarizer(LuminanceSource source) {
        super(source);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        BitMatrix bitMatrix = this.matrix;
        if (bitMatrix != null) {
            return bitMatrix;
        }
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        if (width >= MINIMUM_DIMENSION && height >= MINIMUM_DIMENSION) {
            byte[] matrix = source.getMatrix();
            // Ceiling division by 8: a width of 45 gives 45 >> 3 = 5, and the 5 leftover pixels
            // add a sixth block column.
            int subWidth = width >> BLOCK_SIZE_POWER;
            if ((width & BLOCK_SIZE_MASK) != 0) {
                subWidth++;
            }
            int subHeight = height >> BLOCK_SIZE_POWER;
            if ((height & BLOCK_SIZE_MASK) != 0) {
                subHeight++;
            }
            BitMatrix blackMatrix = new BitMatrix(width, height);
            calculateThresholdForBlock(matrix, subWidth, subHeight, width, height, calculateBlackPoints(matrix, subWidth, subHeight, width, height), blackMatrix);
            this.matrix = blackMatrix;
        } else {
            this.matrix = super.getBlackMatrix();
        }
        return this.matrix;
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new HybridBinarizer(source);
    }

    private static void calculateThresholdForBlock(byte[] luminances, int subWidth, int subHeight, int width, int height, int[][] blackPoints, BitMatrix matrix) {
        int left;
        for (int y = 0; y < subHeight; y++) {
            // The last row of blocks is moved up to end at the image edge, overlapping the
            // previous row rather than running past it; height 45 gives top 40, clamped to 37.
            int top = y << BLOCK_SIZE_POWER;
            int maxTop = height - BLOCK_SIZE;
            if (top > maxTop) {
                top = maxTop;
            }
            // Clamping the centre to 2..subHeight-3 keeps the 5x5 window inside the grid; with
            // subHeight 6, rows 0, 1 and 2 all use centre 2.
            int centerY = cap(y, 2, subHeight - 3);
            int x = 0;
            while (x < subWidth) {
                int xOffset = x << BLOCK_SIZE_POWER;
                int maxLeft = width - BLOCK_SIZE;
                if (xOffset > maxLeft) {
                    xOffset = maxLeft;
                }
                left = cap(x, 2, subWidth - 3);
                // average of the surrounding 5x5 block black points
                int sum = 0;
                for (int z = -2; z <= 2; z++) {
                    int[] blackRow = blackPoints[centerY + z];
                    sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
                }
                // Integer mean of the 25 black points, used as this block's threshold.
                int average = sum / 25;
                thresholdBlock(luminances, xOffset, top, average, width, matrix);
                x++;
            }
        }
    }

    private static void thresholdBlock(byte[] luminances, int xOffset, int yOffset, int threshold, int width, BitMatrix matrix) {
        // Index of the block's top-left pixel in the row-major array; adding width after each row
        // moves down one line.
        int offset = yOffset * width + xOffset;
        for (int y = 0; y < BLOCK_SIZE; y++) {
            for (int x = 0; x < BLOCK_SIZE; x++) {
                // Java bytes are signed, so & 255 recovers 0..255; pixels at or below the
                // threshold become black.
                if ((luminances[offset + x] & 255) <= threshold) {
                    matrix.set(xOffset + x, yOffset + y);
                }
            }
            offset += width;
        }
    }

    /**
     * Gives one black point per block: the block mean when contrast is high enough, otherwise an
     * estimate from the minimum and already computed neighbours. Blocks are visited top to bottom
     * and left to right, which the neighbour lookup depends on.
     */
    private static int[][] calculateBlackPoints(byte[] luminances, int subWidth, int subHeight, int width, int height) {
        int[][] blackPoints = new int[subHeight][subWidth];
        for (int y = 0; y < subHeight; y++) {
            int yOffset = y << BLOCK_SIZE_POWER;
            int maxYOffset = height - BLOCK_SIZE;
            if (yOffset > maxYOffset) {
                yOffset = maxYOffset;
            }
            for (int x = 0; x < subWidth; x++) {
                int xOffset = x << BLOCK_SIZE_POWER;
                int maxXOffset = width - BLOCK_SIZE;
                if (xOffset > maxXOffset) {
                    xOffset = maxXOffset;
                }
                int min = 255;
                int max = 0;
                int sum = 0;
                for (int row = 0; row < BLOCK_SIZE; row++) {
                    int offset = ((yOffset + row) * width) + xOffset;
                    for (int col = 0; col < BLOCK_SIZE; col++) {
                        int pixel = luminances[offset + col] & 255;
                        sum += pixel;
                        if (pixel < min) {
                            min = pixel;
                        }
                        if (pixel > max) {
                            max = pixel;
                        }
                    }
                    // enough contrast found: only the sum of the remaining rows is still needed
                    if (max - min > MIN_DYNAMIC_RANGE) {
                        for (int nextRow = row + 1; nextRow < BLOCK_SIZE; nextRow++) {
                            int nextOffset = ((yOffset + nextRow) * width) + xOffset;
                            for (int col = 0; col < BLOCK_SIZE; col++) {
                                sum += luminances[nextOffset + col] & 255;
                            }
                        }
                        break;
                    }
                }
                // Divides by 64, the pixel count of an 8x8 block.
                int average = sum >> 6;
                if (max - min <= MIN_DYNAMIC_RANGE) {
                    // low-contrast block: use half the minimum, or the neighbours' estimate if higher than the minimum
                    average = min / 2;
                    // The first block row and column lack the three computed neighbours, so they
                    // keep min / 2.
                    if (y > 0 && x > 0) {
                        // Weights the block above once, the left one twice and the upper-left one
                        // once; for 40, 60 and 20 this gives (40 + 120 + 20) / 4 = 45.
                        int neighborAverage = ((blackPoints[y - 1][x] + (blackPoints[y][x - 1] * 2)) + blackPoints[y - 1][x - 1]) / 4;
                        if (min < neighborAverage) {
                            average = neighborAverage;
                        }
                    }
                }
                blackPoints[y][x] = average;
            }
        }
        return blackPoints;
    }

    private static int cap(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
