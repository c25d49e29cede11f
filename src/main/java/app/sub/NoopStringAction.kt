/*
 * A string callback that does nothing, for calls that require one.
 */
package app.sub

internal object NoopStringAction : (String) -> Unit {
    override fun invoke(p: String) = Unit
}
