/*
 * Collects the resource ids of the camera screen and of the attachment feature in one class,
 * nested by resource type, so code can refer to them in one place. The class holds no logic and no
 * state. Each constant is read from the R class by name, so renaming or removing one of these
 * resources breaks compilation here.
 */
package app.databinding2;

import de.cyrinex.tam.R;

/**
 * Resource ids of the camera screen and the document attachments, grouped like an R class with one
 * nested class per resource type. Every constant is the app's own R id of the same name.
 */
public final class CameraResources {

    /**
     * The private constructor makes the class only a holder of the nested constant groups.
     */
    private CameraResources() {
    }

    /**
     * Sizes for the focus shape and the image preview.
     */
    public static final class DimenIds {
        public static final int cameraFocusShapeSize = R.dimen.cameraFocusShapeSize;
        public static final int imagePreviewHeight = R.dimen.imagePreviewHeight;
        public static final int imagePreviewWidth = R.dimen.imagePreviewWidth;
    }

    /**
     * Three focus-state drawables, three flash-mode icons and the thumb of a seek bar.
     */
    public static final class DrawableIds {
        public static final int focus_failed = R.drawable.focus_failed;
        public static final int focus_progress = R.drawable.focus_progress;
        public static final int focus_successful = R.drawable.focus_successful;
        public static final int ic_flash_auto = R.drawable.ic_flash_auto;
        public static final int ic_flash_off = R.drawable.ic_flash_off;
        public static final int ic_flash_on = R.drawable.ic_flash_on;
        public static final int seekbar_thumb = R.drawable.seekbar_thumb;
    }

    /**
     * The one layout in this group, simple_camera.
     */
    public static final class LayoutIds {
        public static final int simple_camera = R.layout.simple_camera;
    }

    /**
     * The one menu in this group, document_management_menu.
     */
    public static final class Menus {
        public static final int document_management_menu = R.menu.document_management_menu;
    }

    /** Texts of the camera. */
    public static final class StringIds {
        public static final int camera_initialization_error_message = R.string.camera_initialization_error_message;
        public static final int camera_initialization_error_title = R.string.camera_initialization_error_title;
        public static final int camera_permission_denied_error = R.string.camera_permission_denied_error;
        public static final int camera_take_picture_error_message = R.string.camera_take_picture_error_message;
    }

    /** Texts of the document attachments. */
    public static final class Strings {
        public static final int add_attachment = R.string.add_attachment;
        public static final int add_attachment_error = R.string.add_attachment_error;
        public static final int add_image_error = R.string.add_image_error;
        public static final int dokument_missing = R.string.dokument_missing;
        public static final int edit_images_disabled = R.string.edit_images_disabled;
        public static final int install_file_manager = R.string.install_file_manager;
        public static final int items_selected = R.string.items_selected;
        public static final int no_compatible_apps_for_file = R.string.no_compatible_apps_for_file;
        public static final int wrong_document_type_error = R.string.wrong_document_type_error;
    }

    /**
     * Ids of views looked up by the camera code: the control panel, the exposure controls, the
     * shutter button and the surface container.
     */
    public static final class ViewIds {
        public static final int controlPanel = R.id.controlPanel;
        public static final int exposureBar = R.id.exposureBar;
        public static final int exposureButton = R.id.exposureButton;
        public static final int shutterButton = R.id.shutterButton;
        public static final int surfaceContainer = R.id.surfaceContainer;
    }
}
