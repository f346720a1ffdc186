/*
 * Form fragment for the offer transition. Once binding is complete it asks the view model to load
 * the teams for the quaralia, and when the form is confirmed it copies duration, chosen user id
 * and remark into the result intent under the three key constants.
 */
package app.quaralia.edit;

import android.content.Intent;

import com.google.inject.Inject;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import minezo.binding.coercion.TypeCoercer;

import java.io.Serializable;

import org.androidannotations.annotations.EFragment;

import app.transition.QuaraliaFormFragment;

@BindableViewConfig(layout = R.layout.auftrag_transition_an_team_anbieten, viewModel = QuaraliaEditPresenter.class)
@EFragment
public class AnTeamAnbietenFragment extends QuaraliaFormFragment {

    @Inject
    public TypeCoercer typeCoercer;

    /**
     * AnTeamAnbietenAgent reads the extras back under these same keys.
     */
    public static final String DAUER_EXTRA = "anbiete_dauer";

    public static final String BENUTZER_EXTRA = "benutzer";

    public static final String BEMERKUNG_EXTRA = "bemerkung";

    @Override
    public void onBindingComplete() {
        super.onBindingComplete();
        ((AnTeamAnbietenViewModel) getViewModel()).loadTeams(quaralia);
    }

    @Override
    public Intent putViewModelExtras(final Intent data) {
        final AnTeamAnbietenViewModel vm = (AnTeamAnbietenViewModel) getViewModel();
        // The duration is typed as text, so it is coerced to Integer, and the Serializable cast
        // picks the matching putExtra overload.
        data.putExtra(DAUER_EXTRA, (Serializable) typeCoercer.coerce(vm.dauer.get(), Integer.class));
        data.putExtra(BENUTZER_EXTRA, vm.benutzer.get().getId());
        data.putExtra(BEMERKUNG_EXTRA, vm.bemerkung.get());
        return data;
    }
}
