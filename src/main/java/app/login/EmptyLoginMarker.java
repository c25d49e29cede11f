/*
 * Carries no members, so only the type itself can be referenced.
 */
package app.login;

public final class EmptyLoginMarker {
}
