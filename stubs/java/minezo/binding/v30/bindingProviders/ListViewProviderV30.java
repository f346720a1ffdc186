// Stand-in for the minezo.binding view-model binding library: checked-state changes of a list in multiple-choice-modal mode and its action mode.
package minezo.binding.v30.bindingProviders;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import minezo.binding.BindingType;
import minezo.binding.Command;
import minezo.binding.ViewAttribute;
import minezo.binding.bindingProviders.AbstractBindingProvider;
import minezo.binding.v30.actionbar.ItemCheckedStateChangedCommand;
import minezo.binding.viewAttributes.ViewEventAttribute;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * On an AbsListView: onItemCheckedStateChanged: an ItemCheckedStateChangedCommand gets its typed
 * call; another Command gets invoke(listView, item, position, id, checked). checkedItemPositions:
 * the list's checked positions (a SparseBooleanArray), handed to the model on every change.
 * actionModeMenu: menu resource of the action mode, which stays open while items are checked;
 * actionModeTitle: its title. onActionItem_&lt;item id name&gt;: the Command a click on that menu
 * item invokes as invoke(listView), then the action mode ends; actionItemVisible_&lt;item id
 * name&gt;: whether the item shows.
 */
public class ListViewProviderV30 extends AbstractBindingProvider {
    static final String ON_ACTION_ITEM = "onActionItem_";
    static final String ACTION_ITEM_VISIBLE = "actionItemVisible_";

    /** One listener per list serves all its attributes; the list holds only one. */
    private static final Map<AbsListView, ActionModeBinding> bindings = new WeakHashMap<AbsListView, ActionModeBinding>();

    static ActionModeBinding bindingOf(AbsListView listView) {
        ActionModeBinding binding = bindings.get(listView);
        if (binding == null) {
            binding = new ActionModeBinding(listView);
            bindings.put(listView, binding);
            listView.setMultiChoiceModeListener(binding);
        }
        return binding;
    }

    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof AbsListView))
            return null;
        final AbsListView listView = (AbsListView) view;
        if (attributeName.equals("onItemCheckedStateChanged") || attributeName.startsWith(ON_ACTION_ITEM)) {
            return cast(new ViewEventAttribute<AbsListView>(listView, attributeName) {
                @Override
                public void registerToListener(AbsListView view) {
                    bindingOf(view).commands.put(getAttributeName(), this);
                }
            });
        }
        if (attributeName.equals("checkedItemPositions")) {
            ViewAttribute<AbsListView, SparseBooleanArray> attribute = new ViewAttribute<AbsListView, SparseBooleanArray>(SparseBooleanArray.class, listView, attributeName) {
                @Override
                public SparseBooleanArray get() {
                    SparseBooleanArray checked = listView.getCheckedItemPositions();
                    return checked == null ? new SparseBooleanArray() : checked.clone();
                }

                @Override
                public void doSetAttributeValue(Object newValue) {
                }
            };
            bindingOf(listView).checkedPositions = attribute;
            return cast(attribute);
        }
        if (attributeName.equals("actionModeMenu") || attributeName.equals("actionModeTitle") || attributeName.startsWith(ACTION_ITEM_VISIBLE)) {
            return cast(new ViewAttribute<AbsListView, Object>(Object.class, listView, attributeName) {
                @Override
                public Object get() {
                    return bindingOf(listView).values.get(getAttributeName());
                }

                @Override
                public void doSetAttributeValue(Object newValue) {
                    ActionModeBinding binding = bindingOf(listView);
                    binding.values.put(getAttributeName(), newValue);
                    if (binding.mode != null)
                        binding.mode.invalidate();
                }

                @Override
                public BindingType acceptThisTypeAs(Class<?> type) {
                    return BindingType.OneWay;
                }
            });
        }
        return null;
    }

    static final class ActionModeBinding implements AbsListView.MultiChoiceModeListener {
        final AbsListView listView;
        final Map<String, ViewEventAttribute<AbsListView>> commands = new HashMap<String, ViewEventAttribute<AbsListView>>();
        final Map<String, Object> values = new HashMap<String, Object>();
        ViewAttribute<AbsListView, SparseBooleanArray> checkedPositions;
        ActionMode mode;

        ActionModeBinding(AbsListView listView) {
            this.listView = listView;
        }

        private String entryName(MenuItem item) {
            return listView.getResources().getResourceEntryName(item.getItemId());
        }

        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            if (checkedPositions != null)
                checkedPositions.notifyChanged(checkedPositions);
            ViewEventAttribute<AbsListView> attribute = commands.get("onItemCheckedStateChanged");
            Command command = attribute == null ? null : attribute.get();
            if (command instanceof ItemCheckedStateChangedCommand)
                ((ItemCheckedStateChangedCommand) command).onItemCheckedStateChanged(listView, mode, position, id, checked);
            else if (attribute != null)
                attribute.invokeCommand(listView, listView.getItemAtPosition(position), position, id, checked);
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            this.mode = mode;
            Object menuRes = values.get("actionModeMenu");
            if (menuRes instanceof Integer && (Integer) menuRes != 0)
                mode.getMenuInflater().inflate((Integer) menuRes, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            Object title = values.get("actionModeTitle");
            mode.setTitle(title == null ? null : title.toString());
            for (int i = 0; i < menu.size(); i++) {
                Object visible = values.get(ACTION_ITEM_VISIBLE + entryName(menu.getItem(i)));
                if (visible instanceof Boolean)
                    menu.getItem(i).setVisible((Boolean) visible);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            ViewEventAttribute<AbsListView> attribute = commands.get(ON_ACTION_ITEM + entryName(item));
            if (attribute == null)
                return false;
            attribute.invokeCommand(listView);
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            this.mode = null;
        }
    }
}
