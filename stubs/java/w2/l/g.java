// Stand-in for androidx.databinding.DataBindingUtil under its shrunk name w2.l.g: hands on to the real class.
package w2.l;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public class g {
    /** inflate. */
    public static <T extends ViewDataBinding> T j(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
