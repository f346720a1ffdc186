/*
 * Classifies a survey question by its answer options and reports which fields are invalid;
 * getErrors always returns both keys, each with a possibly empty array of message ids.
 */
package app.agent.finish;

import androidx.annotation.NonNull;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.Umfrage;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortAuswahlDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortMoeglichkeitDTO;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.IterableUtils;

public class UmfrageValidator {

	public static boolean isMultipleChoice(Umfrage umfrage) {
		return CollectionUtils.isNotEmpty(umfrage.getAuswahlMoeglichkeiten()) && !isTextOnly(umfrage);
	}

	/**
	 * Text-only means exactly one option, of type TEXT; a single option of any other type counts
	 * as multiple choice, and a null or empty list is neither.
	 */
	public static boolean isTextOnly(Umfrage umfrage) {
		return (CollectionUtils.isNotEmpty(umfrage.getAuswahlMoeglichkeiten())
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

		// An unanswered multiple-choice question yields only the selection error; the remark is
		// then not checked, even if an option forces one.
		if (umfrage.getAuswahl() == null && isMultipleChoice(umfrage)) {
			spinnerErrors = ArrayUtils.add(spinnerErrors, R.string.auftrag_karte_uebergang_abschluss_umfrage_auswahl_required);
		} else if (isTextOnly(umfrage) && umfrage.getAuswahlMoeglichkeiten().get(0).isErzwingtBemerkung()) {
			if (StringUtils.isBlank(umfrage.getBemerkung())) {
				remarkErrors = ArrayUtils.add(remarkErrors, R.string.auftrag_karte_uebergang_abschluss_umfrage_bemerkung_required);
			}
		} else {
			// the option matching the current selection decides whether a remark is mandatory
			AntwortMoeglichkeitDTO antwort = IterableUtils.find(umfrage.getAuswahlMoeglichkeiten(), option -> ObjectUtils.equals(option.getTyp(), umfrage.getAuswahl()));
			// The option is the one whose type equals the selection, compared null-safely by
			// ObjectUtils.equals; if none matches, no remark error is added.
			if (antwort != null) {
				if (antwort.isErzwingtBemerkung()) {
					if (StringUtils.isBlank(umfrage.getBemerkung())) {
						remarkErrors = ArrayUtils.add(remarkErrors, R.string.auftrag_karte_uebergang_abschluss_umfrage_bemerkung_required);
					}
				}
			}
		}
		messages.put(ErrorField.SPINNER, spinnerErrors);
		messages.put(ErrorField.BEMERKUNG, remarkErrors);
		return messages;
	}
}
