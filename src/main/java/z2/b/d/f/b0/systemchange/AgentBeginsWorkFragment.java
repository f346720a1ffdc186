/*
 * Fragment for the agent-begins-work step, bound to the given layout and to
 * SystemChangeViewModelImpl as its view model.
 */
package z2.b.d.f.b0.systemchange;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import org.androidannotations.annotations.EFragment;

import app.workflow.agent.StartWorkFragment;

@BindableViewConfig(layout = R.layout.auftrag_transition_agent_beginnt_arbeit, viewModel = SystemChangeViewModelImpl.class)
@EFragment
public class AgentBeginsWorkFragment extends StartWorkFragment {
}
