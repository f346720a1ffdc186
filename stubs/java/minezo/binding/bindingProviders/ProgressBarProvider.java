// Stand-in for the minezo.binding view-model binding library: the progress of a ProgressBar, one-way (SeekBars have SeekBarProvider).
package minezo.binding.bindingProviders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;

public class ProgressBarProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof ProgressBar) || view instanceof SeekBar || !attributeName.equals("progress"))
            return null;
        return cast(new ViewAttribute<ProgressBar, Integer>(Integer.class, (ProgressBar) view, attributeName) {
            @Override
            public Integer get() {
                return getView().getProgress();
            }

            @Override
            public void doSetAttributeValue(Object newValue) {
                getView().setProgress(newValue == null ? 0 : (Integer) newValue);
            }

            @Override
            public BindingType acceptThisTypeAs(Class<?> type) {
                return BindingType.OneWay;
            }
        });
    }
}
