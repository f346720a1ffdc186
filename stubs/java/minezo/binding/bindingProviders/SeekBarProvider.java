// Stand-in for the minezo.binding view-model binding library: the progress of a SeekBar, two-way.
package minezo.binding.bindingProviders;

import android.view.View;
import android.widget.SeekBar;

import minezo.binding.ViewAttribute;

public class SeekBarProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof SeekBar) || !attributeName.equals("progress"))
            return null;
        SeekBar seekBar = (SeekBar) view;
        ViewAttribute<SeekBar, Integer> attribute = new ViewAttribute<SeekBar, Integer>(Integer.class, seekBar, attributeName) {
            @Override
            public Integer get() {
                return getView().getProgress();
            }

            @Override
            public void doSetAttributeValue(Object newValue) {
                getView().setProgress(newValue == null ? 0 : (Integer) newValue);
            }
        };
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                attribute.notifyChanged(attribute);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return cast(attribute);
    }
}
