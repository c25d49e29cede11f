/*
 * Suspend wrapper that just invokes the action; CountdownCollector calls it from onCompletion.
 */
package app.login

suspend fun OnCompletionAction(action: () -> Unit) {
    action()
}
