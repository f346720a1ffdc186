// Stand-in for androidx.databinding.ObservableBoolean under its shrunk name w2.l.o: hands on to the real class.
package w2.l;

import androidx.databinding.ObservableBoolean;

public class o extends ObservableBoolean {
    public o() {
        super();
    }

    public o(boolean value) {
        super(value);
    }

    /** set. */
    public void b(boolean value) {
        set(value);
    }
}
