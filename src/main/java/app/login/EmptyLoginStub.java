/*
 * Has no members beyond those inherited from Object.
 */
package app.login;

public final class EmptyLoginStub {
}
