// Stand-in for the minezo.binding view-model binding library: adapter and item events of any AdapterView.
package minezo.binding.bindingProviders;

import android.view.View;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;

import minezo.binding.BindingType;
import minezo.binding.Command;
import minezo.binding.ViewAttribute;
import minezo.binding.listeners.ViewMulticastListener;
import minezo.binding.viewAttributes.ViewEventAttribute;
import minezo.binding.viewAttributes.adapterView.ItemClickedCommand;
import minezo.binding.viewAttributes.adapterView.ItemSelectedCommand;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class AdapterViewProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof AdapterView))
            return null;
        AdapterView<?> adapterView = (AdapterView<?>) view;
        switch (attributeName) {
            case "adapter":
                if (view instanceof ExpandableListView)
                    return null;
                return cast(new ViewAttribute<AdapterView, Adapter>(Adapter.class, adapterView, attributeName) {
                    @Override
                    public Adapter get() {
                        return getView().getAdapter();
                    }

                    @Override
                    public void doSetAttributeValue(Object newValue) {
                        if (getView().getAdapter() != newValue)
                            getView().setAdapter((Adapter) newValue);
                    }

                    @Override
                    public BindingType acceptThisTypeAs(Class<?> type) {
                        return BindingType.OneWay;
                    }
                });
            case "onItemClicked":
                if (view instanceof AbsSpinner)
                    return null;
                return cast(new ViewEventAttribute<AdapterView>(adapterView, attributeName) {
                    @Override
                    public void registerToListener(AdapterView view) {
                        view.setOnItemClickListener((parent, item, position, id) -> fireItemEvent(get(), parent, position, id));
                    }
                });
            case "onItemSelected":
                ViewEventAttribute<AdapterView> selected = new ViewEventAttribute<AdapterView>(adapterView, attributeName) {
                    @Override
                    public void registerToListener(AdapterView view) {
                        getMulticastListener(ItemSelectedMulticast.class).register(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                                fireItemEvent(get(), parent, position, id);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }
                };
                return cast(selected);
            default:
                return null;
        }
    }

    /** ItemClickedCommand and ItemSelectedCommand get their typed call, other commands the item event form. */
    static void fireItemEvent(Command command, AdapterView<?> parent, int position, long id) {
        if (command instanceof ItemClickedCommand)
            ((ItemClickedCommand) command).onItemClicked(parent, position, id);
        else if (command instanceof ItemSelectedCommand)
            ((ItemSelectedCommand) command).onItemSelected(parent, position, id);
        else if (command != null)
            command.invoke(parent, parent.getItemAtPosition(position), position, id);
    }

    /** The one OnItemSelectedListener of an AdapterView, shared by onItemSelected and selectedItem. */
    public static class ItemSelectedMulticast extends ViewMulticastListener<AdapterView.OnItemSelectedListener>
            implements AdapterView.OnItemSelectedListener {
        @Override
        public void registerToView(View view) {
            ((AdapterView<?>) view).setOnItemSelectedListener(this);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            for (AdapterView.OnItemSelectedListener listener : listeners)
                listener.onItemSelected(parent, view, position, id);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            for (AdapterView.OnItemSelectedListener listener : listeners)
                listener.onNothingSelected(parent);
        }
    }

    /**
     * Shows a List, Collection or array (one value shows as a single entry) through an ArrayAdapter
     * of the given item layout, refilling it on each change.
     */
    public static class ItemsAttribute extends ViewAttribute<AdapterView, Object> {
        private final int itemLayout;
        private final int dropDownLayout;
        private ArrayAdapter<Object> adapter;

        public ItemsAttribute(AdapterView view, String attributeName, int itemLayout, int dropDownLayout) {
            super(Object.class, view, attributeName);
            this.itemLayout = itemLayout;
            this.dropDownLayout = dropDownLayout;
        }

        @Override
        public Object get() {
            return adapter == null ? null : toList(adapter);
        }

        @Override
        public void doSetAttributeValue(Object newValue) {
            List<Object> items = new ArrayList<Object>();
            if (newValue instanceof Collection)
                items.addAll((Collection<?>) newValue);
            else if (newValue != null && newValue.getClass().isArray())
                for (int i = 0; i < Array.getLength(newValue); i++)
                    items.add(Array.get(newValue, i));
            else if (newValue != null)
                items.add(newValue);
            if (adapter == null) {
                adapter = new ArrayAdapter<Object>(getView().getContext(), itemLayout, items);
                if (dropDownLayout != 0)
                    adapter.setDropDownViewResource(dropDownLayout);
                getView().setAdapter(adapter);
            } else {
                adapter.setNotifyOnChange(false);
                adapter.clear();
                adapter.addAll(items);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public BindingType acceptThisTypeAs(Class<?> type) {
            return BindingType.OneWay;
        }

        private static List<Object> toList(ArrayAdapter<Object> adapter) {
            List<Object> items = new ArrayList<Object>();
            for (int i = 0; i < adapter.getCount(); i++)
                items.add(adapter.getItem(i));
            return items;
        }
    }
}
