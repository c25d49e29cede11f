/*
 * Adapts a plain Int callback into a FlowCollector, passing every emitted value to it.
 */
package app.login

import kotlinx.coroutines.flow.FlowCollector

class IntCollector(private val action: (value: Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        action(value)
    }
}
