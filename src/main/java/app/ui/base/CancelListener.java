/*
 * Callback used to route a cancel request from a ContainerActivity to its hosted fragment.
 */
package app.ui.base;

public interface CancelListener {

    void onCancelClicked();
}
