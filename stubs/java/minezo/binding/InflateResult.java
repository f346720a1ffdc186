// Stand-in for the minezo.binding view-model binding library: an inflated layout and the views that carry binding attributes.
package minezo.binding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class InflateResult {
    public View rootView;
    public List<View> processedViews = new ArrayList<View>();
}
