/*
 * Counts down from seconds to 0. It calls startAction with the scope before the first value,
 * tickAction for each value, and completionAction when the flow ends. Because onCompletion sits
 * upstream of catch, completionAction also runs on failure; VerifyErrorHandler then logs the
 * error, so collection returns normally.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun CountdownCollector(
    seconds: Int,
    startAction: (CoroutineScope) -> Unit,
    completionAction: () -> Unit,
    tickAction: (Int) -> Unit,
    scope: CoroutineScope
) {
    CountdownFlow(seconds)
        .onStart { LaunchOnStartFlow(startAction, scope) }
        .onCompletion { OnCompletionAction(completionAction) }
        .catch { VerifyErrorHandler(it) }
        .collect(IntCollector(tickAction))
}
