/*
 * Abstract listener type that CountdownController.start requires instead of the bare interface.
 */
package app.sub;

public abstract class CountdownCallbackBase implements CountdownListener {
}
