/*
 * Number extra service under the "zahlen" tag, with the same fields as its parent.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

public class AnzahlZusatzdienstleistungTextBoxDTO extends AnzahlZusatzdienstleistungDTO {

}
