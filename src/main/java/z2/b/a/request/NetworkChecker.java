package z2.b.a.request;

import android.content.Context;

public interface NetworkChecker {

    /**
     * Returns whether the network is online
     * Causes network IO operation!
     *
     * @return true if online, false if not
     */
    Boolean isOnline();

    /**
     * Returns whether the network is online,
     * reusing a successful check for 5 minutes,
     * so this result can be wrong
     *
     * @return true if online, false if not
     */
    Boolean isOnlineFast();

    /**
     * Checks whether the network is online
     *
     * @param callback callback
     */
    void checkOnline(NetworkCallback callback);

    /**
     * Checks whether the network is online
     * If offline, shows a message notification
     *
     * @param callback callback
     */
    void checkOnlineWithNotification(Context context, NetworkCallback callback);

    /**
     * Checks whether the network is online
     * If offline, shows a message notification
     *
     * @param callback callback
     */
    void checkOnlineWithNotification(Context context, int stringResource, NetworkCallback callback);

    /**
     * Callback that ignores both outcomes, for callers that want only the side effects of a check.
     */
    class NoOpCallback implements NetworkChecker.NetworkCallback {
        @Override
        public void isOnline() {
        }

        @Override
        public void onOffline() {
        }
    }

    interface NetworkCallback {
        /**
         * Called when the device is online; it is a notification, not a query.
         */
        void isOnline();

        void onOffline();
    }

}
