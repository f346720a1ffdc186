// Stand-in for the minezo.binding view-model binding library: the PagerAdapter of an androidx ViewPager, one-way.
package minezo.binding.v30.bindingProviders;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;
import minezo.binding.bindingProviders.AbstractBindingProvider;

public class ViewPagerViewProviderV30 extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof ViewPager) || !attributeName.equals("adapter"))
            return null;
        return cast(new ViewAttribute<ViewPager, PagerAdapter>(PagerAdapter.class, (ViewPager) view, attributeName) {
            @Override
            public PagerAdapter get() {
                return getView().getAdapter();
            }

            @Override
            public void doSetAttributeValue(Object newValue) {
                if (getView().getAdapter() != newValue)
                    getView().setAdapter((PagerAdapter) newValue);
            }

            @Override
            public BindingType acceptThisTypeAs(Class<?> type) {
                return BindingType.OneWay;
            }
        });
    }
}
