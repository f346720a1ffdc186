/*
 * Orders teams by name through AnTeamAnbietenViewModel.compareOrganisationNames, and showTeams
 * sorts the team adapter with the single shared INSTANCE.
 */
package app.quaralia.edit;

import de.cyrinex.tam.server.model.mobile.auftraege.OrganisationDTO;

import java.util.Comparator;

public final class OrganisationNameComparator implements Comparator<OrganisationDTO> {

	public static final OrganisationNameComparator INSTANCE = new OrganisationNameComparator();

	private OrganisationNameComparator() {
	}

	@Override
	public int compare(final OrganisationDTO o1, final OrganisationDTO o2) {
		return (AnTeamAnbietenViewModel.compareOrganisationNames(o1, o2));
	}

}
