// Stand-in for androidx.loader.content.AsyncTaskLoader under its shrunk name w2.s.c.a: hands on to the real class (overridable members bridged).
package w2.s.c;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

public abstract class a<D> extends AsyncTaskLoader<D> {
    public a(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        f(data);
    }

    /** deliverResult. */
    public void f(D data) {
        super.deliverResult(data);
    }

    @Override
    public void onCanceled(D data) {
        J(data);
    }

    /** onCanceled. */
    public void J(D data) {
        super.onCanceled(data);
    }

    @Override
    protected void onReset() {
        r();
    }

    /** onReset. */
    public void r() {
        super.onReset();
    }

    @Override
    protected void onStartLoading() {
        s();
    }

    /** onStartLoading. */
    public void s() {
        super.onStartLoading();
    }

    @Override
    protected void onStopLoading() {
        t();
    }

    /** onStopLoading. */
    public void t() {
        super.onStopLoading();
    }

    /** isReset. */
    public boolean l() {
        return isReset();
    }

    /** isStarted. */
    public boolean m() {
        return isStarted();
    }

    /** takeContentChanged. */
    public boolean A() {
        return takeContentChanged();
    }

    /** forceLoad. */
    public void h() {
        forceLoad();
    }

    /** cancelLoad. */
    public boolean b() {
        return cancelLoad();
    }
}
