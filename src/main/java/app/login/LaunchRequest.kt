package app.login

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * What launchRequest runs: the request, then onSuccess with its result, or onError with what it
 * threw.
 */
class RequestBlock<T> {
    var onRequest: (suspend () -> T)? = null
    var onSuccess: ((T) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
}

/**
 * Runs a request on the given dispatcher and hands the outcome to the block's callbacks, through
 * LoginCallbacks and CoroutineErrorHandler.
 */
fun <T> CoroutineScope.launchRequest(dispatcher: CoroutineDispatcher, block: RequestBlock<T>.() -> Unit): Job {
    // The block only sets callbacks; nothing runs until launch.
    val request = RequestBlock<T>().apply(block)
    val callbacks = LoginCallbacks()
    callbacks.onSuccess = request.onSuccess
    // onError is stored as onCancel. A throw from the request goes to the error handler in the
    // context, not to onSuccess.
    callbacks.onCancel = request.onError
    return launch(dispatcher + CoroutineErrorHandler(CoroutineExceptionHandler.Key, callbacks)) {
        // onRequest must be set, or this throws inside the coroutine.
        val result = request.onRequest!!.invoke()
        // A null onSuccess drops the result.
        @Suppress("UNCHECKED_CAST")
        (callbacks.onSuccess as ((T) -> Unit)?)?.invoke(result)
    }
}
