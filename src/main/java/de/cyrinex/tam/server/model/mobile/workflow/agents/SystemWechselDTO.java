/*
 * Request that inherits systemId and bemerkung through ZurBearbeitungDTO and adds nothing.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

public class SystemWechselDTO
  extends ZurBearbeitungDTO
{
  
}
