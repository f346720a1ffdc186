/*
 * Empty type passed as an extra argument to select a constructor overload, as
 * ClientSupervisorHandlerCallback does.
 */
package app.common.api;

public final class EmptyMarker {
}
