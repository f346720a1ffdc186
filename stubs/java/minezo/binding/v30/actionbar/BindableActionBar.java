// Stand-in for the minezo.binding view-model binding library: a view standing for the activity's action bar, so action-bar attributes bind like view attributes.
package minezo.binding.v30.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BindableActionBar extends View {
    public BindableActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
