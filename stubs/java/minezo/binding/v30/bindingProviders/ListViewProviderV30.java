// Stand-in for the minezo.binding view-model binding library: checked-state changes of a list in multiple-choice-modal mode.
package minezo.binding.v30.bindingProviders;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import minezo.binding.Command;
import minezo.binding.ViewAttribute;
import minezo.binding.bindingProviders.AbstractBindingProvider;
import minezo.binding.v30.actionbar.ItemCheckedStateChangedCommand;
import minezo.binding.viewAttributes.ViewEventAttribute;

/**
 * onItemCheckedStateChanged: an ItemCheckedStateChangedCommand gets its typed call; another
 * Command gets invoke(listView, item, position, id, checked). The action mode opens with an empty
 * menu and stays open while items are checked.
 */
public class ListViewProviderV30 extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof AbsListView) || !attributeName.equals("onItemCheckedStateChanged"))
            return null;
        return cast(new ViewEventAttribute<AbsListView>((AbsListView) view, attributeName) {
            @Override
            public void registerToListener(final AbsListView listView) {
                listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                    @Override
                    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                        Command command = get();
                        if (command instanceof ItemCheckedStateChangedCommand)
                            ((ItemCheckedStateChangedCommand) command).onItemCheckedStateChanged(listView, mode, position, id, checked);
                        else
                            invokeCommand(listView, listView.getItemAtPosition(position), position, id, checked);
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                    }
                });
            }
        });
    }
}
