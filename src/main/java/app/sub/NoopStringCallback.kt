/*
 * A string callback with an empty body, for calls that require one.
 */
package app.sub

object NoopStringCallback : (String) -> Unit {
    override fun invoke(p: String) {
    }
}
