package de.cyrinex.tam.server.model.mobile.auftraege;

import de.cyrinex.tam.server.model.mobile.SignedInDTO;

/**
 * Eine Anfrage zum Erhalt der Statistikdaten für das Cockpit
 */
public class InfoCockpitDTO extends SignedInDTO {
}
