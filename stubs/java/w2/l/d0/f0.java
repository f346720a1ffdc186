// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter under its shrunk name w2.l.d0.f0: hands on to the real class.
package w2.l.d0;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class f0 {
    /** setText. */
    public static void A(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
