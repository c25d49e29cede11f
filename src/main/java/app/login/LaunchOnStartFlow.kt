/*
 * Suspend wrapper used from onStart that runs the action with the given scope.
 */
package app.login

import kotlinx.coroutines.CoroutineScope

suspend fun LaunchOnStartFlow(action: (CoroutineScope) -> Unit, scope: CoroutineScope) {
    action(scope)
}
