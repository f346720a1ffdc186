// Stand-in for the minezo.binding view-model binding library: binds one view attribute to the view model.
package minezo.binding;

import android.view.View;

public interface AttributeBinder {
    /** False when no provider knows the attribute or the path does not resolve. */
    boolean bindAttribute(View view, String attributeName, String path, Object model);
}
