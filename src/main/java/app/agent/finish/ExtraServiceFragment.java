/*
 * Fills container with one ZusatzdienstleistungView for each AbstractZusatzdienstleistungDTO from
 * the injected holder, in the holder's order. It runs after the views are bound, so container must
 * be set first.
 */
package app.agent.finish;

import android.view.ViewGroup;

import com.google.inject.Inject;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.AgentBeendetArbeitHolder;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.ZusatzdienstleistungView;
import de.cyrinex.tam.server.model.mobile.auftraege.AbstractZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.CheckboxZusatzdienstleistungDTO;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import app.ui.binding.BindingSupportFragment;
import org.apache.commons.collections4.IterableUtils;

@EFragment
@BindableViewConfig(layout = R.layout.auftrag_transition_dynamic_gui_template, viewModel = ContextViewModel.class)
public class ExtraServiceFragment extends BindingSupportFragment {
    @ViewById(R.id.container)
    public ViewGroup container;

    @Inject
    public AgentBeendetArbeitHolder agentBeendetArbeitHolder;

    @AfterViews
    public void addExtraServiceViews() {
        // compact is true only when every item is a CheckboxZusatzdienstleistungDTO, which
        // includes an empty list; one item of any other type makes every view non-compact.
        // Example: two checkbox items give true, while a checkbox plus another type gives false.
        boolean compact = !IterableUtils.matchesAny(agentBeendetArbeitHolder.getZusatzdienstleistungen(),
                x -> !(x instanceof CheckboxZusatzdienstleistungDTO));
        for (AbstractZusatzdienstleistungDTO dto : agentBeendetArbeitHolder.getZusatzdienstleistungen()) {
            ZusatzdienstleistungView zdView = ZusatzdienstleistungView.create(getContext(), dto, compact);
            container.addView(zdView);
        }
    }
}
