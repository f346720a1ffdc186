package app.agent.finish;

import androidx.annotation.NonNull;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.Umfrage;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortAuswahlDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortMoeglichkeitDTO;

import g3.c.a.c.b;
import g3.c.a.c.q;

/**
 * Decides which survey input is required and which error string belongs to which field, based on
 * the answer options and the current selection and remark.
 */
public class UmfrageValidator {

	public static boolean isMultipleChoice(Umfrage umfrage) {
		return g3.c.a.a.i.O(umfrage.getAuswahlMoeglichkeiten()) && !isTextOnly(umfrage);
	}

	public static boolean isTextOnly(Umfrage umfrage) {
		return (g3.c.a.a.i.O(umfrage.getAuswahlMoeglichkeiten())
				&& umfrage.getAuswahlMoeglichkeiten().size() == 1
				&& umfrage.getAuswahlMoeglichkeiten().get(0).getTyp() == AntwortAuswahlDTO.TEXT);
	}

	public enum ErrorField {
		SPINNER,
		BEMERKUNG
	}

	@NonNull
	public static FieldErrors<ErrorField> getErrors(Umfrage umfrage) {
		FieldErrors<ErrorField> messages = new FieldErrors<>();
		Integer[] spinnerErrors = {};
		Integer[] remarkErrors = {};

		// Branches are exclusive: a missing selection on a multiple-choice survey reports only the
		// spinner error, never a remark error too.
		if (umfrage.getAuswahl() == null && isMultipleChoice(umfrage)) {
			spinnerErrors = b.o(spinnerErrors, R.string.auftrag_karte_uebergang_abschluss_umfrage_auswahl_required);
		} else if (isTextOnly(umfrage) && umfrage.getAuswahlMoeglichkeiten().get(0).isErzwingtBemerkung()) {
			if (g3.c.a.c.w.p0(umfrage.getBemerkung())) {
				remarkErrors = b.o(remarkErrors, R.string.auftrag_karte_uebergang_abschluss_umfrage_bemerkung_required);
			}
		} else {
			// the option matching the current selection decides whether a remark is mandatory
			AntwortMoeglichkeitDTO antwort = g3.c.a.a.t.r(umfrage.getAuswahlMoeglichkeiten(), option -> q.q(option.getTyp(), umfrage.getAuswahl()));
			if (antwort != null) {
				if (antwort.isErzwingtBemerkung()) {
					if (g3.c.a.c.w.p0(umfrage.getBemerkung())) {
						remarkErrors = b.o(remarkErrors, R.string.auftrag_karte_uebergang_abschluss_umfrage_bemerkung_required);
					}
				}
			}
		}
		// Both fields are always put, possibly with empty arrays, so callers can clear stale
		// errors per field.
		messages.put(ErrorField.SPINNER, spinnerErrors);
		messages.put(ErrorField.BEMERKUNG, remarkErrors);
		return messages;
	}
}
