package app.login

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Counts down from start to 0, emitting each value after a one-second delay.
fun CountdownFlow(start: Int): Flow<Int> {
    return flow {
        // A negative start gives an empty range, so nothing is emitted.
        for (remaining in start downTo 0) {
            // The wait comes before each emit: start 3 emits 3, 2, 1, 0 over four seconds.
            delay(1000L)
            emit(remaining)
        }
    }
}
