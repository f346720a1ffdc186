/*
 * Callbacks and accessors through which ViewBindingHelper reaches the component that owns a bound
 * view model and supplies the activity used for injection.
 */
package app.ui.binding;

import android.app.Activity;

import app.viewmodel.BaseViewModel;

public interface ViewModelHost {
    BaseViewModel getViewModel();

    void onViewModelCreated(BaseViewModel viewModel);

    void onViewModelInitialized(BaseViewModel viewModel);

    Activity getActivity();
}
