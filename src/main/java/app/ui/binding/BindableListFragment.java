/*
 * A list fragment whose content layout is inflated and bound to an injected view model through
 * ViewBindingHelper, and whose data comes from a loader with id LOADER_ID. onCreateView reads the
 * layout configuration, inflates it and swaps it in for the default list view. onViewCreated then
 * binds the model and starts loading. onLoadFinished passes the data to the subclass's
 * populateList and shows the list, and onDestroyView releases the helper, model and binder.
 * Subclasses supply the loader and the population step.
 */
package app.ui.binding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.inject.Inject;

import app.viewmodel.BaseViewModel;
import app.ui.list.ListViewReplacer;

import minezo.binding.Binder;
import minezo.binding.R;

import inject.fragment.InjectableListFragment;

import java.util.List;

public abstract class BindableListFragment<T extends List<?>> extends InjectableListFragment implements ViewModelHost, LoaderManager.LoaderCallbacks<T> {
    public static final int LOADER_ID = 0;

    @Inject
    public Binder binder;

    public BaseViewModel viewModel;

    public ViewBindingHelper viewHelper;

    @Override
    public BaseViewModel getViewModel() {
        return viewModel;
    }

    /**
     * On the first call the loader is created with initLoader while the progress indicator shows.
     * If a loader with this id already exists, it is restarted instead, so fresh data is fetched
     * rather than the earlier result being delivered again.
     */
    public void startLoading() {
        setEmptyText(getString(R.string.emptyList));

        if (getLoaderManager().getLoader(LOADER_ID) == null) {
            setListShown(false);
            getLoaderManager().initLoader(LOADER_ID, null, this);
        } else {
            reloadData();
        }
    }

    public void reloadData() {
        setListShown(false);
        getLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helper is created per view because onDestroyView nulls it. prepareViewAndModel must
        // run before inflateView, because it sets the layout id that inflateView uses.
        viewHelper = new ViewBindingHelper(binder, this);

        viewHelper.prepareViewAndModel();
        final View view = viewHelper.inflateView(container);

        // the bound layout takes the place of the default list view
        return new ListViewReplacer<View>() {
            @Override
            public View createListView(Context context) {
                return view;
            }
        }.replaceListView(super.onCreateView(inflater, container, savedInstanceState));
    }

    @Override
    public void onDestroyView() {
        // Inflated views are released first, then the references are dropped so the fragment no
        // longer holds the destroyed view hierarchy or model.
        viewHelper.destroy();

        viewHelper = null;
        viewModel = null;
        binder = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding needs the inflated result from onCreateView, and loading starts only after the
        // view model has been created and bound.
        viewHelper.bindViewToModel();

        startLoading();
    }

    @Override
    public void onViewModelCreated(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onViewModelInitialized(BaseViewModel viewModel) {

    }

    @Override
    public abstract Loader<T> onCreateLoader(int id, Bundle args);

    @Override
    public final void onLoadFinished(Loader<T> loader, T data) {
        populateList(data);
        setListShown(true);
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {

    }

    public abstract void populateList(T data);
}
