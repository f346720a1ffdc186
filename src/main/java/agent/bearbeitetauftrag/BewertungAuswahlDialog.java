/*
 * A fragment with no code of its own; its annotation binds the rating-selection layout to
 * RequestBewertungIdWorkerSingleton as its view model.
 */
package agent.bearbeitetauftrag;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import app.ui.binding.BindingFragment;

@BindableViewConfig( layout = R.layout.auftrag_transition_agent_bearbeitet_auftrag_bewertung_auswahl,
        viewModel = RequestBewertungIdWorkerSingleton.class )
public class BewertungAuswahlDialog extends BindingFragment
{
}
