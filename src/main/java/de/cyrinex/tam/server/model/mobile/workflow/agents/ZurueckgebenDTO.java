/*
 * Request that inherits only the bemerkung remark and the SimpleAuftragsListDTO fields.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

public class ZurueckgebenDTO extends ExtendedAuftragsListDTO {
}
