/*
 * Carries one host's layout and view-model setup through its lifecycle. prepareViewAndModel takes
 * the layout and model class from the host's BindableViewConfig annotation or from explicit
 * arguments. inflateView inflates the layout through the Binder and may fill an embedded
 * container. bindViewToModel gets the model from the activity's injector and binds it to the
 * inflated views. The calls depend on fields set by earlier steps, so they must run in that order,
 * with destroy last.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.android.binding.activity.BindableViewConfig;

import common.base.Fallbacks;

import minezo.binding.Binder;
import minezo.binding.InflateResult;

import app.viewmodel.BaseViewModel;

import inject.Injectors;

import java.lang.annotation.Annotation;

import roboguice.util.Ln;

public class ViewBindingHelper {
    public ViewModelHost host;
    public Binder viewBinder;

    public Class<? extends BaseViewModel> viewModelClass;
    public InflateResult inflateResult;

    public int layoutId;
    public int embeddedContainerId;
    public int embeddedLayoutId;

    public ViewBindingHelper(Binder viewBinder, ViewModelHost host) {
        this.host = host;
        this.viewBinder = viewBinder;
    }

    private void inflateEmbeddedLayout(InflateResult viewInflateResult) {
        // If the container id is not found in the inflated root, nothing is embedded. Otherwise
        // the embedded layout is attached to the container, and its processed views are appended
        // to the outer result, which is the one later passed to bindView.
        ViewGroup embeddedLayoutContainer = (ViewGroup) viewInflateResult.rootView.findViewById(embeddedContainerId);

        if (embeddedLayoutContainer != null) {
            InflateResult embeddedInflateResult = viewBinder.inflateView(embeddedLayoutId, embeddedLayoutContainer, true);
            viewInflateResult.processedViews.addAll(embeddedInflateResult.processedViews);
        }
    }

    public void bindViewToModel() {
        // Without a model class, no model is created and nothing is bound. Otherwise the order is:
        // the host receives the model, init runs, the host is told it is initialized, the views
        // are bound, and completeInitialization runs last.
        if (viewModelClass != null) {
            BaseViewModel viewModel = Injectors.getInjector(host.getActivity()).getInstance(viewModelClass);
            host.onViewModelCreated(viewModel);

            viewModel.init();

            host.onViewModelInitialized(viewModel);

            // When no layout was inflated (layout id 0 or below), the model is still created and
            // initialized, but it is not bound.
            if (inflateResult != null)
                viewBinder.bindView(inflateResult, viewModel);

            viewModel.completeInitialization();
        }
    }

    public void destroy() {
        // The fields are nulled, so this helper cannot be used again after destroy.
        viewBinder = null;
        host = null;

        if (inflateResult != null) {
            inflateResult.processedViews.clear();
            inflateResult.rootView = null;
            inflateResult = null;
        }
    }

    public View inflateView(ViewGroup container) {
        return inflateView(layoutId, container);
    }

    public boolean prepareViewAndModel() {
        // Only the host's own class is checked for the annotation.
        Annotation annotation = host.getClass().getAnnotation(BindableViewConfig.class);

        if (annotation != null) {
            BindableViewConfig config = (BindableViewConfig) annotation;

            embeddedContainerId = config.embeddedLayoutContainerId();
            embeddedLayoutId = config.embeddedLayout();

            // an already set view model class wins over the one from the annotation
            prepareViewAndModel(config.layout(), Fallbacks.firstNonNull(viewModelClass, config.viewModel()));
            return true;
        } else {
            // With no annotation, a warning is logged and false is returned, leaving layoutId and
            // viewModelClass as they were.
            Ln.w("BindableViewConfig nicht definiert");
            return false;
        }
    }

    public View inflateView(int id, ViewGroup container) {
        // A non-positive id means no layout: null is returned and inflateResult keeps its earlier
        // value. The outer layout is inflated with attach set to false, while the embedded one is
        // attached to its container.
        if (id > 0) {
            inflateResult = viewBinder.inflateView(id, container, false);

            // Embedding happens only when both ids are 0 or above; a value of -1 in either one
            // turns it off.
            if (embeddedContainerId > -1 && embeddedLayoutId > -1)
                inflateEmbeddedLayout(inflateResult);

            return inflateResult.rootView;
        }

        return null;
    }

    public void prepareViewAndModel(int layoutId, Class<? extends BaseViewModel> viewModelClass) {
        this.layoutId = layoutId;
        this.viewModelClass = viewModelClass;
    }
}
