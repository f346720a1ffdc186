// Own picker Activity for the x2.c.a image-picker stand-in (the library is not served): runs the system picker and returns the picked images as copies in the cache dir.
package x2.c.a.d;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import x2.c.a.g.b;

/**
 * Launches Intent.ACTION_GET_CONTENT for image/*, copies each picked content Uri into a file
 * under the app's cache dir and finishes with RESULT_OK and the list as "selectedImages"
 * (x2.c.a.g.b holding the file path), or with RESULT_CANCELED.
 */
public class ImagePickerActivity extends Activity {

    static final String EXTRA_MULTI = "x2.c.a.d.multi";
    static final String EXTRA_LIMIT = "x2.c.a.d.limit";
    static final String RESULT_IMAGES = "selectedImages";

    private static final String TAG = "ImagePickerActivity";
    private static final int PICK_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The system picker is already running; its result arrives in onActivityResult.
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getBooleanExtra(EXTRA_MULTI, false)) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(pick, PICK_REQUEST);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No image picker available", e);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int limit = getIntent().getIntExtra(EXTRA_LIMIT, 0);
        // The system picker lets any number be chosen, unlike the library's grid, so surplus picks
        // are dropped from the end: with limit 2 and four picked, the first two stay; a limit of 0
        // or less keeps all.
        while (limit > 0 && uris.size() > limit) {
            uris.remove(uris.size() - 1);
        }

        // Copying may read from a remote provider, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<b> images = new ArrayList<>();
                for (int i = 0; i < uris.size(); i++) {
                    try {
                        // Each path names the cache copy rather than the image's own file, as the
                        // library's paths do, so the system may delete it when it clears the app
                        // cache.
                        images.add(new b(copyToCache(uris.get(i), i).getAbsolutePath()));
                    } catch (IOException | SecurityException e) {
                        Log.w(TAG, "Could not copy " + uris.get(i), e);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_IMAGES, images));
                        finish();
                    }
                });
            }
        }, TAG).start();
    }

    private File copyToCache(Uri uri, int index) throws IOException {
        File dir = new File(getCacheDir(), "imagepicker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(dir, "image_" + System.currentTimeMillis() + "_" + index + "." + (extension != null ? extension : "jpg"));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }
}
