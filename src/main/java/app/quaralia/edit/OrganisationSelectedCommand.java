/*
 * Reacts to a team being picked in the team list by replacing the view model's user list with that
 * team's members, sorted by Nachname.
 */
package app.quaralia.edit;

import android.widget.AdapterView;

import de.cyrinex.tam.server.model.mobile.auftraege.BenutzerDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.OrganisationDTO;

import org.apache.commons.lang3.ObjectUtils;

import minezo.binding.viewAttributes.adapterView.ItemSelectedCommand;

public class OrganisationSelectedCommand extends ItemSelectedCommand {

    private final AnTeamAnbietenViewModel viewModel;

    public OrganisationSelectedCommand(final AnTeamAnbietenViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * ObjectUtils.compare is null-safe, so a null Nachname sorts before any set one.
     */
    public static int compareBenutzerNachnamen(final BenutzerDTO o1, final BenutzerDTO o2) {
        return ObjectUtils.compare(o1.getNachname(), o2.getNachname());
    }

    // fills the user list with the members of the selected team
    @Override
    public void onItemSelected(final AdapterView adapterView, final int itemId, final long rowId) {
        // Clearing first keeps users of a previously picked team from staying in the list.
        this.viewModel.benutzerAdapter.clear();
        // itemId is the selected position and indexes teamAdapter directly.
        final OrganisationDTO organisation = this.viewModel.teamAdapter.getItem(itemId);
        this.viewModel.benutzerAdapter.addAll(organisation.getBenutzer());
        this.viewModel.benutzerAdapter.sort(BenutzerNachnameComparator.INSTANCE);
    }

}
