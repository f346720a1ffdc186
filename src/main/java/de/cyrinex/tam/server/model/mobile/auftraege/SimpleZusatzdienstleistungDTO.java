package de.cyrinex.tam.server.model.mobile.auftraege;

/**
 * Ein einfaches Zusatzdienstleistungs-Auswahlelement als Objekt
 */
public class SimpleZusatzdienstleistungDTO extends AbstractZusatzdienstleistungDTO {
}
