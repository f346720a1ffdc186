/*
 * Binds the problem data layout to ProblemViewModel and, once binding completes, asks the model to
 * load the problems for quaralia, which comes from the fragment arguments. With ProblemViewModel
 * that loading runs on a background thread.
 */
package app.auftrag.transition.problem;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.vommitarbeitergemeldet.VomMitarbeiterGemeldetModel;
import de.cyrinex.tam.domain.Quaralia;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

import app.ui.binding.BindingSupportFragment;

@BindableViewConfig(layout = R.layout.auftrag_transition_vom_mitarbeiter_gemeldet_data,
                    viewModel = ProblemViewModel.class)
@EFragment
public class VomMitarbeiterGemeldetDataFragment extends BindingSupportFragment
{
    @FragmentArg
    public Quaralia quaralia;

    @Override
    public void onBindingComplete()
    {
        super.onBindingComplete();

        VomMitarbeiterGemeldetModel model = (VomMitarbeiterGemeldetModel) getViewModel();

        model.loadProblems(quaralia);
    }
}
