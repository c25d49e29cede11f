/*
 * Error handler that ignores the throwable and reports false to the callback, if one is set.
 */
package app.sub

class ErrorFalseCallback(
    private val callback: ((Boolean) -> Unit)?,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        callback?.invoke(false)
    }
}
