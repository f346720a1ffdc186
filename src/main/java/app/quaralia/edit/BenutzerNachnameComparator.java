/*
 * Orders users by Nachname by delegating to OrganisationSelectedCommand.compareBenutzerNachnamen,
 * and is used to sort the user list after a team is picked.
 */
package app.quaralia.edit;

import de.cyrinex.tam.server.model.mobile.auftraege.BenutzerDTO;

import java.util.Comparator;

public final class BenutzerNachnameComparator implements Comparator<BenutzerDTO> {

	public static final BenutzerNachnameComparator INSTANCE = new BenutzerNachnameComparator();

	private BenutzerNachnameComparator() {
	}

	@Override
	public int compare(final BenutzerDTO o1, final BenutzerDTO o2) {
		return (OrganisationSelectedCommand.compareBenutzerNachnamen(o1, o2));
	}

}
