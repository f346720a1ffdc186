/*
 * An empty final class that declares no fields, constructors or methods.
 */
package app.gms.availability.api.internal;

public final class EmptyHolder {
}
