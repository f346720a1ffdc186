// Stand-in for the minezo.binding view-model binding library: the checked state of a CheckBox, Switch or RadioButton, two-way.
package minezo.binding.bindingProviders;

import android.view.View;
import android.widget.CompoundButton;

import minezo.binding.ViewAttribute;

public class CompoundButtonProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof CompoundButton) || !attributeName.equals("checked"))
            return null;
        CompoundButton button = (CompoundButton) view;
        ViewAttribute<CompoundButton, Boolean> attribute = new ViewAttribute<CompoundButton, Boolean>(Boolean.class, button, attributeName) {
            @Override
            public Boolean get() {
                return getView().isChecked();
            }

            @Override
            public void doSetAttributeValue(Object newValue) {
                boolean checked = Boolean.TRUE.equals(newValue);
                if (getView().isChecked() != checked)
                    getView().setChecked(checked);
            }
        };
        button.setOnCheckedChangeListener((changed, isChecked) -> attribute.notifyChanged(attribute));
        return cast(attribute);
    }
}
