/*
 * A stateless, single-instance comparator that orders employees by surname by delegating to
 * TransferViewModel.compareBySurname.
 */
package app.workflow.transfer;

import de.cyrinex.tam.server.model.mobile.auftraege.BenutzerDTO;

public final class SurnameComparator implements java.util.Comparator<BenutzerDTO> {
    public final static SurnameComparator INSTANCE = new SurnameComparator();

    private SurnameComparator() {}

    @Override
    public final int compare(BenutzerDTO b1, BenutzerDTO b2) {
        return TransferViewModel.compareBySurname(b1, b2);
    }
}
