/*
 * Binds the start-work form to its view model, starts loading the selectable systems once binding
 * has finished, and adds the chosen system's id to the result intent next to the model's own
 * extras.
 */
package app.workflow.agent;

import android.content.Intent;

import org.androidannotations.annotations.EFragment;

import app.transition.QuaraliaFormFragment;

/**
 * Form for choosing the working system of an order; the systems are loaded once the form is bound.
 */
@EFragment
public class StartWorkFragment extends QuaraliaFormFragment {

    /**
     * Extra keys read by the transitions that start or change the work on a system.
     */
    public static final String SYSTEM_ID_EXTRA = "systemID";
    public static final String BEMERKUNG_EXTRA = "bemerkung";

    @Override
    public void onBindingComplete() {
        // Super runs first so the model is fully bound before the load starts.
        super.onBindingComplete();
        ((StartWorkViewModel) getViewModel()).loadSystems(quaralia);
    }

    /**
     * The remark comes with the model's fields (the model may declare its own, required one); the
     * chosen system's id is added under systemID.
     */
    @Override
    public Intent putViewModelExtras(Intent data) {
        super.putViewModelExtras(data);
        // The id is read only when the intent is built, so it is whatever system is selected at
        // that moment.
        data.putExtra(SYSTEM_ID_EXTRA, ((StartWorkViewModel) getViewModel()).system.get());
        return data;
    }
}
