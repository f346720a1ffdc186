// Stand-in for androidx.databinding.ObservableField under its shrunk name w2.l.s: hands on to the real class.
package w2.l;

import androidx.databinding.ObservableField;

public class s<T> extends ObservableField<T> {
    public s() {
        super();
    }

    /** get. */
    public T a() {
        return get();
    }

    /** set. */
    public void b(T value) {
        set(value);
    }
}
