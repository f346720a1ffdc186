// Stand-in for the minezo.binding view-model binding library: a Command for item clicks of an AdapterView.
package minezo.binding.viewAttributes.adapterView;

import android.view.View;
import android.widget.AdapterView;

import minezo.binding.Command;

@SuppressWarnings("rawtypes")
public abstract class ItemClickedCommand extends Command {
    public abstract void onItemClicked(AdapterView adapterView, int position, long id);

    /** Expects the item event form: view = the AdapterView, args = item, position, id. */
    @Override
    public void invoke(View view, Object... args) {
        onItemClicked((AdapterView) view, (Integer) args[1], (Long) args[2]);
    }
}
