// Stand-in for the minezo.binding view-model binding library: refreshing state and refresh command of a SwipeRefreshLayout.
package minezo.binding.bindingProviders;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;
import minezo.binding.viewAttributes.ViewEventAttribute;

public class SwipeRefreshLayoutProvider extends AbstractBindingProvider {
    @Override
    public <Tv extends View> ViewAttribute<Tv, ?> createAttributeForView(View view, String attributeName) {
        if (!(view instanceof SwipeRefreshLayout))
            return null;
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
        if (attributeName.equals("refreshing"))
            return cast(new ViewAttribute<SwipeRefreshLayout, Boolean>(Boolean.class, layout, attributeName) {
                @Override
                public Boolean get() {
                    return getView().isRefreshing();
                }

                @Override
                public void doSetAttributeValue(Object newValue) {
                    getView().setRefreshing(Boolean.TRUE.equals(newValue));
                }

                @Override
                public BindingType acceptThisTypeAs(Class<?> type) {
                    return BindingType.OneWay;
                }
            });
        if (attributeName.equals("onRefresh"))
            return cast(new ViewEventAttribute<SwipeRefreshLayout>(layout, attributeName) {
                @Override
                public void registerToListener(SwipeRefreshLayout view) {
                    view.setOnRefreshListener(() -> invokeCommand(view));
                }
            });
        return null;
    }
}
