// Stand-in for the minezo.binding view-model binding library: attributes every view has (visibility, enabled, onClick, onLongClick).
package minezo.binding.bindingProviders;

import android.view.View;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;
import minezo.binding.viewAttributes.ViewEventAttribute;

public class ViewProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        switch (attributeName) {
            case "visibility":
                return cast(new BooleanViewAttribute(view, attributeName) {
                    @Override
                    public Boolean get() {
                        return getView().getVisibility() == View.VISIBLE;
                    }

                    @Override
                    protected void apply(boolean value) {
                        getView().setVisibility(value ? View.VISIBLE : View.GONE);
                    }
                });
            case "enabled":
                return cast(new BooleanViewAttribute(view, attributeName) {
                    @Override
                    public Boolean get() {
                        return getView().isEnabled();
                    }

                    @Override
                    protected void apply(boolean value) {
                        getView().setEnabled(value);
                    }
                });
            case "onClick":
                return cast(new ViewEventAttribute<View>(view, attributeName) {
                    @Override
                    public void registerToListener(View view) {
                        view.setOnClickListener(clicked -> invokeCommand(clicked));
                    }
                });
            case "onLongClick":
                return cast(new ViewEventAttribute<View>(view, attributeName) {
                    @Override
                    public void registerToListener(View view) {
                        view.setOnLongClickListener(clicked -> {
                            invokeCommand(clicked);
                            return get() != null;
                        });
                    }
                });
            default:
                return null;
        }
    }

    /** A one-way Boolean attribute; null counts as false. */
    public abstract static class BooleanViewAttribute extends ViewAttribute<View, Boolean> {
        public BooleanViewAttribute(View view, String attributeName) {
            super(Boolean.class, view, attributeName);
        }

        protected abstract void apply(boolean value);

        @Override
        public void doSetAttributeValue(Object newValue) {
            apply(Boolean.TRUE.equals(newValue));
        }

        @Override
        public BindingType acceptThisTypeAs(Class<?> type) {
            return BindingType.OneWay;
        }
    }
}
