/*
 * Declares ten notification kinds as plain enum constants without fields or behavior.
 */
package app.notify.type;

public enum NotificationType {
	Allgemein, 
	SlaWarnung, 
	SlaAbgelaufen, 
	ErinnerungReservierungAblauf, 
	ErinnerungBesichtigungsTermin, 
	Wiedervorlage, 
	NeuerBlogeintrag, 
	NeuerAuftrag, 
	EntfernterAuftrag, 
	PushGelesen 
}
