/*
 * Data binding mapper that resolves no layouts: both binder lookups return null and every tag maps
 * to layout id 0.
 */
package app.modules.base.logging;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding mapper of the logging module, which has no bound layouts: it binds nothing and
 * knows only the id 0 ("_all").
 */
public class LoggingDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Null means no binding exists for the layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Any id other than 0 has no name and yields null.
        return id == 0 ? "_all" : null;
    }
}
