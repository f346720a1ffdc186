/*
 * Sizes image decoding against the heap. availableMemory measures how far the heap can still grow,
 * and calculateSize shrinks an image's decoded dimensions until a 4-byte-per-pixel bitmap of them
 * fits a quarter of that amount.
 */
package app.device;

import android.graphics.BitmapFactory;

import app.util.collections2.Size;

/**
 * Estimates the memory left for bitmaps and the size an image can be decoded to within it.
 */
public final class ImageSizeEstimator {

    /** Bytes per pixel of an ARGB_8888 bitmap. */
    public static final int BYTES_PER_PIXEL = 4;

    private ImageSizeEstimator() {
    }

    /**
     * Bytes the heap can still grow by: the maximum heap less what is in use.
     */
    public static long availableMemory() {
        Runtime runtime = Runtime.getRuntime();
        // totalMemory minus freeMemory is the heap in use; subtracting it from maxMemory leaves
        // the headroom.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }

    /**
     * The size of the encoded image divided by the divisor, halved further until its bitmap takes
     * at most a quarter of the available memory.
     */
    public static Size calculateSize(byte[] data, int divisor) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            // Not a decodable image: no size.
            return new Size(0, 0);
        }

        // A divisor below 1 is treated as 1, and each side stays at least 1.
        int width = Math.max(1, options.outWidth / Math.max(1, divisor));
        int height = Math.max(1, options.outHeight / Math.max(1, divisor));
        long budget = availableMemory() / 4;
        // Worked example: 2000x1500 needs 12,000,000 bytes, and with a budget of 8,000,000 one
        // halving gives 1000x750 at 3,000,000 bytes. The long cast keeps large products from
        // overflowing int.
        while ((long) width * height * BYTES_PER_PIXEL > budget && width > 1 && height > 1) {
            width /= 2;
            height /= 2;
        }
        return new Size(width, height);
    }
}
