package app.device;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.exifinterface.media.ExifInterface;

import com.google.inject.Inject;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.util.collections2.Size;

/**
 * Decodes images no larger than needed for a target size and reads how they are to be rotated.
 * A target size without width or height means the screen size.
 */
public class BitmapLoader {

    /** The JPEG standard's example luminance quantization table, which quality 50 uses as is. */
    public static final int[] STANDARD_LUMINANCE_TABLE = {
            16, 11, 10, 16, 24, 40, 51, 61,
            12, 12, 14, 19, 26, 58, 60, 55,
            14, 13, 16, 24, 40, 57, 69, 56,
            14, 17, 22, 29, 51, 87, 80, 62,
            18, 22, 37, 56, 68, 109, 103, 77,
            24, 35, 55, 64, 81, 104, 113, 92,
            49, 64, 78, 87, 103, 121, 120, 101,
            72, 92, 95, 98, 112, 100, 103, 99};

    public final Resources resources;

    @Inject
    public BitmapLoader(Resources resources) {
        this.resources = resources;
    }

    /**
     * Decodes the image with the largest power-of-two subsampling that keeps it at least as large
     * as the target size.
     */
    public Bitmap decodeBytesSampled(byte[] data, Size target) {
        BitmapFactory.Options options = readBounds(data);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, fitTarget(target));
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Decodes the image scaled down to fit inside the target size, keeping its aspect ratio.
     */
    public Bitmap decodeScaledBytes(byte[] data, Size target) {
        return scaleToFit(decodeBytesSampled(data, target), fitTarget(target));
    }

    /**
     * Decodes the image file scaled down to fit inside the target size, keeping its aspect ratio.
     */
    public Bitmap decodeScaledFile(File file, Size target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        Size fit = fitTarget(target);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, fit);
        options.inJustDecodeBounds = false;
        return scaleToFit(BitmapFactory.decodeFile(file.getPath(), options), fit);
    }

    /**
     * The clockwise rotation in degrees the EXIF data of the image file asks for.
     */
    public float getRotationFromPath(String path) throws IOException {
        return new ExifInterface(path).getRotationDegrees();
    }

    /**
     * The clockwise rotation in degrees the EXIF data of the image behind the URI asks for; 0 if it
     * cannot be opened.
     */
    public float getExifRotation(Activity activity, Uri uri) throws IOException {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            return 0;
        }
        try {
            return new ExifInterface(in).getRotationDegrees();
        } finally {
            in.close();
        }
    }

    /**
     * Estimates the JPEG quality (1 to 100) the stream was saved with, from its luminance
     * quantization table, so re-encoding it need not use a higher one; 100 if the stream is no
     * JPEG or has no such table. Closes the stream.
     */
    public int readJpegQuality(InputStream stream) throws IOException {
        try (DataInputStream in = new DataInputStream(stream)) {
            if (in.readUnsignedShort() != 0xFFD8) {
                return 100;
            }
            while (true) {
                int marker = in.readUnsignedByte();
                if (marker != 0xFF) {
                    return 100;
                }
                int type = in.readUnsignedByte();
                while (type == 0xFF) {
                    type = in.readUnsignedByte();
                }
                // Start of scan or end of image: no table before the image data.
                if (type == 0xDA || type == 0xD9) {
                    return 100;
                }
                int length = in.readUnsignedShort() - 2;
                if (type != 0xDB) {
                    in.skipBytes(length);
                    continue;
                }
                while (length > 0) {
                    int info = in.readUnsignedByte();
                    boolean sixteenBit = (info >> 4) != 0;
                    int sum = 0;
                    for (int i = 0; i < 64; i++) {
                        sum += sixteenBit ? in.readUnsignedShort() : in.readUnsignedByte();
                    }
                    length -= 1 + (sixteenBit ? 128 : 64);
                    if ((info & 0x0F) == 0) {
                        return qualityOf(sum);
                    }
                }
            }
        } catch (EOFException e) {
            return 100;
        }
    }

    /**
     * Inverts the usual quality scaling of the standard table: the table is scaled by 5000/q
     * percent below quality 50 and by 200-2q percent above.
     */
    private static int qualityOf(int tableSum) {
        int standardSum = 0;
        for (int value : STANDARD_LUMINANCE_TABLE) {
            standardSum += value;
        }
        double scale = tableSum * 100.0 / standardSum;
        double quality = scale <= 100 ? (200 - scale) / 2 : 5000 / scale;
        return (int) Math.max(1, Math.min(100, Math.round(quality)));
    }

    private static BitmapFactory.Options readBounds(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return options;
    }

    private Size fitTarget(Size target) {
        if (target != null && target.width > 0 && target.height > 0) {
            return target;
        }
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * The largest power of two by which both sides can be divided and still cover the target.
     */
    private static int sampleSize(int width, int height, Size target) {
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= target.width && height / (sampleSize * 2) >= target.height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap scaleToFit(Bitmap bitmap, Size target) {
        if (bitmap == null || (bitmap.getWidth() <= target.width && bitmap.getHeight() <= target.height)) {
            return bitmap;
        }
        float scale = Math.min((float) target.width / bitmap.getWidth(), (float) target.height / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
