package app.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

public abstract class ListLoader<T> extends AsyncTaskLoader<List<T>> {
    public List<T> data;

    public ListLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(List<T> data) {
        // While isReset() holds, the delivered list is emptied and nothing is stored or forwarded.
        if (isReset()) {
            if (data != null) {
                data.clear();
            }
            return;
        }
        // The previous list is kept only until the new one is stored, then cleared if it is a
        // different, non-empty instance.
        List<T> oldData = this.data;
        this.data = data;
        // Delivery to the superclass happens only when isStarted() holds; the data is stored either way.
        if (isStarted())
            super.deliverResult(data);
        if (oldData != null && oldData != data) {
            if (oldData.size() > 0) {
                oldData.clear();
            }
        }
    }

    @Override
    public void onCanceled(List<T> data) {
        if (data != null) {
            if (data.size() > 0) {
                data.clear();
            }
        }
    }

    @Override
    public void onReset() {
        super.onReset();
        // onStopLoading() runs before the stored list is cleared, so pending work is released first.
        onStopLoading();
        if (this.data != null && this.data.size() > 0) {
            this.data.clear();
        }

        this.data = null;
    }

    @Override
    public void onStartLoading() {
        if (this.data != null) {
            deliverResult(this.data);
        }

        if (takeContentChanged() || this.data == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }
}
