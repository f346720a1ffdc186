/*
 * Shows a bound edit dialog for one order. onCreateView gets the layout and the model through
 * ViewBindingHelper, and onViewCreated binds them before calling onBindingComplete; the viewModel
 * field is only set through onViewModelCreated. On save, canSave validates the model and
 * finishWithResult copies its public observable values into the result Intent by reflection.
 * onDestroyView drops the helper and the model, so a new view builds both again. Once
 * initOrientationListener has registered it, the fragment also sets card column counts from
 * resources on each orientation change.
 */
package app.transition;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;

import de.cyrinex.android.widget.cards.CardLayout;
import de.cyrinex.android.widget.cards.GridCardLayout;
import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;

import minezo.binding.Binder;
import minezo.binding.IObservable;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

import roboguice.util.Ln;

import app.startup.CardLayoutBean;
import app.ui.base.EditDialogFragment;
import app.ui.binding.ViewBindingHelper;
import app.ui.binding.ViewModelHost;
import app.viewmodel.BaseViewModel;

/**
 * Edit dialog of a transition for one order: a bound form whose layout and view model come from the
 * arguments (layout, modelClass) or else from the BindableViewConfig of the subclass. On save the
 * model is validated and its values are returned as result extras.
 */
@EFragment
public class QuaraliaFormFragment extends EditDialogFragment implements ViewModelHost, CardLayoutBean.CardLayoutListener {

    @Inject
    public Binder binder;

    /**
     * Read from the argument key "modelClass"; used both with an argument layout and as a
     * replacement for the configured model class.
     */
    @FragmentArg("modelClass")
    public Class<? extends BaseViewModel> viewModelClass;

    @FragmentArg
    public Quaralia quaralia;

    @Bean
    public CardLayoutBean cardOrientationHelper;

    public BaseViewModel viewModel;

    public ViewBindingHelper viewHelper;

    /**
     * Orientation callbacks only reach this fragment after this has been called; nothing in this
     * class calls it.
     */
    public final void initOrientationListener() {
        cardOrientationHelper.setListener(this);
    }

    /**
     * A layout from the arguments wins; without one the subclass's BindableViewConfig is used,
     * with a model class from the arguments taking the place of the configured one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewHelper = new ViewBindingHelper(binder, this);
        // layoutResId is inherited; zero or a negative value means no layout was given in the
        // arguments.
        if (layoutResId > 0) {
            viewHelper.prepareViewAndModel(layoutResId, viewModelClass);
        } else {
            viewHelper.viewModelClass = viewModelClass;
            viewHelper.prepareViewAndModel();
        }
        View view = viewHelper.inflateView(container);
        // If the helper inflates nothing, the dialog falls back to the view of EditDialogFragment.
        return view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding follows super.onViewCreated, so overrides of onBindingComplete see views that
        // are already bound.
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
        // The null check covers a view that is destroyed without onCreateView having created the
        // helper.
        if (viewHelper != null) {
            viewHelper.destroy();
            viewHelper = null;
        }
        viewModel = null;
        super.onDestroyView();
    }

    /**
     * An invalid model keeps the dialog open.
     */
    @Override
    public boolean canSave() {
        // A null model has nothing to check; validate returning null counts as invalid, just like
        // false. The parent's canSave must agree as well.
        return (viewModel == null || Boolean.TRUE.equals(viewModel.validate())) && super.canSave();
    }

    @Override
    public void finishWithResult(Intent resultIntent) {
        // Checked again here so that a direct call cannot skip validation; an invalid model leaves
        // the dialog open and sends no result.
        if (canSave()) {
            super.finishWithResult(putViewModelExtras(resultIntent));
        }
    }

    /**
     * Puts the value of every public observable of the model under the field's name; subclasses
     * write their own extras.
     */
    public Intent putViewModelExtras(Intent data) {
        if (viewModel != null) {
            // getFields lists only public fields, inherited ones included.
            for (Field field : viewModel.getClass().getFields()) {
                try {
                    // A field hidden by one of the same name in a subclass is skipped.
                    if (!field.equals(viewModel.getClass().getField(field.getName()))) {
                        continue;
                    }
                    Object value = field.get(viewModel);
                    if (value instanceof IObservable) {
                        Object observed = ((IObservable<?>) value).get();
                        // Values that are not Serializable are dropped without notice; a null
                        // value still puts the key, with null as its value.
                        if (observed == null || observed instanceof Serializable) {
                            data.putExtra(field.getName(), (Serializable) observed);
                        }
                    }
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    // A field that cannot be read is logged and skipped; the remaining fields are
                    // still written.
                    Ln.e(e, "Feld %s", field.getName());
                }
            }
        }
        return data;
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

    public int getColumnCount() {
        // The count comes from resources, so it can differ between configurations such as portrait
        // and landscape.
        return getResources().getInteger(R.integer.cardAreaColumnCount);
    }

    @Override
    public void onOrientationChanged() {
    }

    @Override
    public void onOrientationChanged(CardLayout cardLayout) {
        cardLayout.setNumColumns(getColumnCount());
    }

    @Override
    public void onOrientationChanged(GridCardLayout gridCardLayout) {
        gridCardLayout.setNumColumns(getColumnCount());
    }
}
