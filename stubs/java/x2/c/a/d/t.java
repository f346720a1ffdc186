// Stand-in for the image-picker library's ReturnMode enum (com.esafirm.imagepicker, not served) under its shrunk name x2.c.a.d.t: own replacement.
package x2.c.a.d;

/**
 * Only NONE and ALL exist here; the library's ReturnMode also has CAMERA_ONLY and GALLERY_ONLY.
 */
public enum t {
    NONE,
    ALL
}
