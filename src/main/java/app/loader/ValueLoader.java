package app.loader;

import android.content.Context;

public abstract class ValueLoader<T> extends j3.e.a<T> {
    public T data;

    public ValueLoader(Context context) {
        super(context);
    }

    @Override
    public void f(T data) {
        // While l() holds, incoming data is dropped and the cache reset to null.
        if (l()) {
            this.data = null;
            return;
        }
        this.data = data;
        if (m()) {
            super.f(data);
        }
    }

    @Override
    public void r() {
        super.r();
        t();
        data = null;
    }

    @Override
    public void s() {
        if (data != null) {
            f(data);
        }

        if (A() || data == null) {
            h();
        }
    }

    @Override
    public void t() {
        b();
    }
}
