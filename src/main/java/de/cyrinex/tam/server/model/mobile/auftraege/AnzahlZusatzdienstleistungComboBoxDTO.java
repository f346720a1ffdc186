/*
 * Number extra service under the "zahlenCombo" tag, with no fields of its own.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

public class AnzahlZusatzdienstleistungComboBoxDTO extends AnzahlZusatzdienstleistungDTO {

}
