/*
 * Ignores the throwable and runs the callback only when one was given.
 */
package app.sub

class ErrorCallbackAction(private val callback: (()-> Unit)?): (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        callback?.invoke()
    }

}
