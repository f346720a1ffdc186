// Stand-in for the minezo.binding view-model binding library: the displayed child of a ViewAnimator or ViewFlipper, one-way.
package minezo.binding.bindingProviders;

import android.view.View;
import android.widget.ViewAnimator;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;

public class ViewAnimatorProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof ViewAnimator) || !attributeName.equals("displayedChild"))
            return null;
        return cast(new ViewAttribute<ViewAnimator, Integer>(Integer.class, (ViewAnimator) view, attributeName) {
            @Override
            public Integer get() {
                return getView().getDisplayedChild();
            }

            @Override
            public void doSetAttributeValue(Object newValue) {
                int child = newValue == null ? 0 : (Integer) newValue;
                if (getView().getDisplayedChild() != child)
                    getView().setDisplayedChild(child);
            }

            @Override
            public BindingType acceptThisTypeAs(Class<?> type) {
                return BindingType.OneWay;
            }
        });
    }
}
