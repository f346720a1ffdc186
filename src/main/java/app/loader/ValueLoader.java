/*
 * Caches the last value delivered and hands it out again on start, reloading only when content has
 * changed or nothing is cached.
 */
package app.loader;

import android.content.Context;

public abstract class ValueLoader<T> extends j3.e.a<T> {
    public T data;

    public ValueLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T data) {
        // While isReset() holds, incoming data is dropped and the cache reset to null.
        if (isReset()) {
            this.data = null;
            return;
        }
        this.data = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        onStopLoading();
        data = null;
    }

    @Override
    public void onStartLoading() {
        // The cached value is delivered first. forceLoad then runs when takeContentChanged()
        // reports a change or data is still null, as on the first start.
        if (data != null) {
            deliverResult(data);
        }

        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }
}
