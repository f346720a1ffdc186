package de.cyrinex.tam.server.model.mobile.auftraege;

/**
 * Möglichkeiten für einen Button, das letzte Element zeigt ein Textfeld
 *
 */
public enum AntwortAuswahlDTO {

	/** standard-Button (neutrale Rückmeldung) */
	NEUTRAL,

	/** positiv Button */
	POSITIV,

	/** negativ Button */
	NEGATIV,
	
	/** Freitext*/
	TEXT;

	/**
	 * Every type except TEXT is shown as a radio option; TEXT is the free-text entry.
	 */
	public boolean isRadio() {
		switch (this) {
		case NEUTRAL:
			return true;
		case POSITIV:
			return true;
		case NEGATIV:
			return true;
		case TEXT:
			return false;
		}
		// Not reached for the four known constants; the switch needs it to compile.
		return false;
	}

}
