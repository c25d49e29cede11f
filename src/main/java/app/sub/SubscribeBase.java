/*
 * Abstract class with no members; subclasses gain only the shared type.
 */
package app.sub;

public abstract class SubscribeBase {}
