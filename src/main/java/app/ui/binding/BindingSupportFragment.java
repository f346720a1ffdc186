/*
 * Binds a fragment's view to its view model. onCreateView lets ViewBindingHelper pick and inflate
 * the configured layout; onViewCreated binds it and calls onBindingComplete, and the model reaches
 * the viewModel field through onViewModelCreated. onDestroyView releases the helper and the model,
 * so each new view gets a fresh helper and a fresh binding.
 */
package app.ui.binding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;

import minezo.binding.Binder;

import app.viewmodel.BaseViewModel;

/**
 * Fragment whose view is the layout named by its BindableViewConfig (with its optional embedded
 * layout), bound to the view model named there once the view exists.
 */
public class BindingSupportFragment extends j3.g.b implements ViewModelHost {

    @Inject
    public Binder binder;

    public BaseViewModel viewModel;

    public ViewBindingHelper viewHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new helper for every view; binder has to be injected before onCreateView runs.
        viewHelper = new ViewBindingHelper(binder, this);
        viewHelper.prepareViewAndModel();
        // If this returns null, the fragment has no view and the framework does not call
        // onViewCreated.
        return viewHelper.inflateView(container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound after super.onViewCreated, so onBindingComplete sees views that are already bound.
        viewHelper.bindViewToModel();
        onBindingComplete();
    }

    /**
     * Called once the view is bound to its model.
     */
    public void onBindingComplete() {
    }

    @Override
    public void onDestroyView() {
        // Relies on onCreateView having created the helper for this view.
        viewHelper.destroy();
        viewHelper = null;
        viewModel = null;
        super.onDestroyView();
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
}
