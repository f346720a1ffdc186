/*
 * Possible kinds for SystemDTO.typ; Jackson writes each as its constant name.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

public enum SystemTypDTO {
	Intern,
	VETAS,
	TIM2010,
	PHOTOFAIRY,
	GWZ,
	;
	
	SystemTypDTO() {
	}
}
