/*
 * Callback that NotifyingList and its iterator invoke after the list changes.
 */
package app.util.collections;

public interface ChangeListener {
    void onChanged();
}
