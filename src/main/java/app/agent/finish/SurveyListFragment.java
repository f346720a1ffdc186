/*
 * Adds one UmfrageView per Umfrage from the injected holder to container, in the holder's order,
 * using the activity as each view's context. It runs after the views are bound, so container must
 * be set first. Like ExtraServiceFragment, it uses ContextViewModel and the shared dynamic
 * template layout.
 */
package app.agent.finish;

import android.view.ViewGroup;

import com.google.inject.Inject;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.AgentBeendetArbeitHolder;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.Umfrage;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.UmfrageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import app.ui.binding.BindingSupportFragment;

@EFragment
@BindableViewConfig(layout = R.layout.auftrag_transition_dynamic_gui_template, viewModel = ContextViewModel.class)
public class SurveyListFragment extends BindingSupportFragment {
    @ViewById(R.id.container)
    public ViewGroup container;

    @Inject
    public AgentBeendetArbeitHolder agentBeendetArbeitHolder;

    @AfterViews
    public void addSurveyViews() {
        for (Umfrage umfrage : agentBeendetArbeitHolder.getUmfrage()) {
            UmfrageView view = UmfrageView.create(getActivity(), umfrage);
            container.addView(view);
        }
    }
}
