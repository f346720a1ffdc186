/*
 * Holds the offer form's state: the team list, the user list of the chosen team, and the duration
 * and remark fields, each marked required. loadTeams fetches teams on a background thread and
 * hands them to showTeams on the UI thread, which refills and sorts teamAdapter. Selecting a team
 * triggers onOrganisationChanged, which refills benutzerAdapter. init must run before either
 * adapter is used, since both are created there.
 */
package app.quaralia.edit;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.BenutzerDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.OrganisationDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTeamWeitergebenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTeamWeitergebenResponseDTO;

import app.transition.TransitionInputForm;
import app.ui.list2.ObjectListAdapter;
import app.rpc.handler.RpcExecutor;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import minezo.binding.Observable;
import minezo.binding.observables.StringObservable;
import minezo.binding.validation.validators.Required;
import minezo.binding.viewAttributes.adapterView.ItemSelectedCommand;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import roboguice.inject.ContextSingleton;

@ERoboguiceBean
@EBean
@ContextSingleton
public class AnTeamAnbietenViewModel extends TransitionInputForm {

    @Required(errorMessage = R.string.validation_value_required)
    public Observable<BenutzerDTO> benutzer = new Observable<>(BenutzerDTO.class);

    @Required(errorMessage = R.string.validation_value_required)
    public StringObservable dauer = new StringObservable();

    @Required(errorMessage = R.string.validation_value_required)
    public StringObservable bemerkung = new StringObservable();
    /**
     * Gets this instance so the command can reach both adapters.
     */
    public ItemSelectedCommand onOrganisationChanged = new OrganisationSelectedCommand(this);

    public ObjectListAdapter<BenutzerDTO> benutzerAdapter;
    public ObjectListAdapter<OrganisationDTO> teamAdapter;

    /**
     * ObjectUtils.compare is null-safe and ranks a null name before any non-null name, so unnamed
     * teams sort first.
     */
    public static int compareOrganisationNames(final OrganisationDTO o1, final OrganisationDTO o2) {
        return ObjectUtils.compare(o1.getName(), o2.getName());
    }

    @Background
    public void loadTeams(final Quaralia quaralia) {
        final ListTeamWeitergebenDTO dto = new ListTeamWeitergebenDTO();
        dto.setQuaraliaId(quaralia.getId());
        // The call goes through RpcExecutor with the form's errorHandler, and a null response
        // leaves the current team list untouched.
        final ListTeamWeitergebenResponseDTO response = RpcExecutor.execute(() -> auftragService.listTeamWeitergeben(dto), errorHandler);

        if (response != null) {
            showTeams(response.getOrganisationen());
        }
    }

    @UiThread
    public void showTeams(final List<OrganisationDTO> teams) {
        // A null list also keeps the existing entries.
        if (teams != null) {
            // Teams replace whatever the adapter holds, then the whole list is sorted by
            // name.
            teamAdapter.clear();
            teamAdapter.addAll(teams);
            teamAdapter.sort(OrganisationNameComparator.INSTANCE);
        }
    }

    @Override
    public void init() {
        super.init();
        // The null checks keep existing adapters, so a repeated init does not replace adapters
        // that are already filled.
        if (this.benutzerAdapter == null) {
            this.benutzerAdapter = new ObjectListAdapter<BenutzerDTO>(this.context, new ArrayList<>()) {

                @Override
                public String toLabel(final BenutzerDTO object) {
                    // The label is Nachname then Vorname, with null parts turned into empty
                    // strings; for example, Nachname "Berg" with Vorname null gives "Berg ", which
                    // trim makes "Berg".
                    return String.format("%s %s", StringUtils.defaultString(object.getNachname()), StringUtils.defaultString(object.getVorname())).trim();
                }

            };
        }
        if (this.teamAdapter == null) {
            this.teamAdapter = new ObjectListAdapter<OrganisationDTO>(this.context, new ArrayList<>()) {

                @Override
                public String toLabel(final OrganisationDTO object) {
                    return object.getName();
                }

            };
        }
    }

}
