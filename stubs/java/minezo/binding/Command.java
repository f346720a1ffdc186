// Stand-in for the minezo.binding view-model binding library: an action of the view model that views fire.
package minezo.binding;

import android.view.View;

/**
 * Clicks call invoke(view) without arguments; item events call invoke(adapterView, item, position, id).
 */
public abstract class Command {
    public abstract void invoke(View view, Object... args);
}
