// Stand-in for the image-picker library's ImagePicker builder (com.esafirm.imagepicker, not served) under its shrunk name x2.c.a.d.l: own replacement that starts x2.c.a.d.ImagePickerActivity (the system picker).
package x2.c.a.d;

import android.app.Activity;
import android.content.Intent;

public class l {

    private final Activity activity;
    private boolean multi = true;
    private int limit;
    private boolean folderMode;
    private boolean showCamera = true;
    private t returnMode = t.NONE;

    private l(Activity activity) {
        this.activity = activity;
    }

    /** create(Activity). */
    public static l b(Activity activity) {
        return new l(activity);
    }

    /** folderMode(boolean); the system picker has its own browsing, so this is only recorded. */
    public l g(boolean folderMode) {
        this.folderMode = folderMode;
        return this;
    }

    /** limit(int): at most this many of the picked images are returned (0 = no limit). */
    public l q(int limit) {
        // Nothing checks this while the user picks, unlike the library's own picker, which refuses
        // selections past the limit; ImagePickerActivity trims the result afterwards.
        this.limit = limit;
        return this;
    }

    /** multi(). */
    public l r() {
        this.multi = true;
        return this;
    }

    /** returnMode(ReturnMode); the system picker returns at once, so this is only recorded. */
    public l t(t returnMode) {
        this.returnMode = returnMode;
        return this;
    }

    /** showCamera(boolean); the system picker offers no camera, so this is only recorded. */
    public l v(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** single(). */
    public l w() {
        this.multi = false;
        return this;
    }

    /**
     * start(requestCode): the result comes back to the calling Activity with the picked images as
     * an ArrayList of x2.c.a.g.b in the extra "selectedImages".
     */
    public void y(int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_MULTI, multi)
                .putExtra(ImagePickerActivity.EXTRA_LIMIT, multi ? limit : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
