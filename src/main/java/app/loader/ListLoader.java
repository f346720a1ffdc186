package app.loader;

import android.content.Context;

import java.util.List;

public abstract class ListLoader<T> extends w2.s.c.a<List<T>> {
    public List<T> data;

    public ListLoader(Context context) {
        super(context);
    }

    @Override
    public void f(List<T> data) {
        // While l() holds, the delivered list is emptied and nothing is stored or forwarded.
        if (l()) {
            if (data != null) {
                data.clear();
            }
            return;
        }
        // The previous list is kept only until the new one is stored, then cleared if it is a
        // different, non-empty instance.
        List<T> oldData = this.data;
        this.data = data;
        // Delivery to the superclass happens only when m() holds; the data is stored either way.
        if (m())
            super.f(data);
        if (oldData != null && oldData != data) {
            if (oldData.size() > 0) {
                oldData.clear();
            }
        }
    }

    @Override
    public void J(List<T> data) {
        if (data != null) {
            if (data.size() > 0) {
                data.clear();
            }
        }
    }

    @Override
    public void r() {
        super.r();
        // t() runs before the stored list is cleared, so pending work is released first.
        t();
        if (this.data != null && this.data.size() > 0) {
            this.data.clear();
        }

        this.data = null;
    }

    @Override
    public void s() {
        if (this.data != null) {
            f(this.data);
        }

        if (A() || this.data == null) {
            h();
        }
    }

    @Override
    public void t() {
        b();
    }
}
