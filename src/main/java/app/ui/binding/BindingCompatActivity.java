/*
 * An activity that inflates the layout named by its configuration and binds it to the configured
 * view model. onCreate builds a ViewBindingHelper, sets the inflated view as content and then
 * binds it; the model reaches the viewModel field through onViewModelCreated. onDestroy releases
 * the helper and the model before the base class tears down the injector.
 */
package app.ui.binding;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;

import minezo.binding.Binder;

import app.ui.base.BaseActivity;
import app.viewmodel.BaseViewModel;

/**
 * Activity whose content view is the layout named by its BindableViewConfig, bound to the view
 * model named there.
 */
public class BindingCompatActivity extends BaseActivity implements ViewModelHost {

    @Inject
    public Binder binder;

    public BaseViewModel viewModel;

    public ViewBindingHelper viewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, which is where BaseActivity injects binder.
        viewHelper = new ViewBindingHelper(binder, this);
        // The views are set before the model is bound, so the binding sees the final hierarchy.
        if (viewHelper.prepareViewAndModel()) {
            // An activity has no container to inflate into, so the parent is null.
            View view = viewHelper.inflateView(null);
            // Without an inflated view the content stays as it is, yet the model is still bound.
            if (view != null) {
                setContentView(view);
            }
            viewHelper.bindViewToModel();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity whose onCreate never created the helper.
        if (viewHelper != null) {
            viewHelper.destroy();
            viewHelper = null;
        }
        viewModel = null;
        super.onDestroy();
    }

    @Override
    public BaseViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void onViewModelCreated(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onViewModelInitialized(BaseViewModel viewModel) {
    }

    /**
     * An activity is its own host activity, so the ViewModelHost contract works the same for
     * activities and fragments.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
