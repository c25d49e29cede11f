/*
 * Final class with no members; it cannot be subclassed.
 */
package app.sub;

public final class SubscribePlaceholder {}
