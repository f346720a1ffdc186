// Stand-in for the minezo.binding view-model binding library: finds the text view that shows an AdapterView's current (or empty) entry.
package minezo.binding.viewAttributes.adapterView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

public class AdapterViewHelper {
    /** The selected view, else the empty view, or the first TextView inside either; null if none. */
    public static TextView findEmptyView(AdapterView<?> adapterView) {
        TextView found = findTextView(adapterView.getSelectedView());
        return found != null ? found : findTextView(adapterView.getEmptyView());
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView)
            return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
