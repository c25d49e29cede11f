package com.base.subscribe.utils

import app.sub.DataExceptionHandler
import app.sub.ProductViewState
import com.base.subscribe.module.product.AbstractCoroutineAction
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts the subscription pages' loads in a caller's scope.
 */
object CoroutineHelper {

    /**
     * Runs an action in a new coroutine of [scope]; the action gets that coroutine's scope and
     * itself.
     */
    fun launch(scope: CoroutineScope, action: AbstractCoroutineAction): Job =
        scope.launch { action.invoke(this, action) }

    /**
     * Lets [init] fill a [ProductViewState], then runs its block and hands the result to
     * onSuccess; an exception goes to onError instead.
     */
    fun <T> launch(scope: CoroutineScope, init: (ProductViewState<T>) -> Unit): Job {
        val state = ProductViewState<T>()
        // init runs before the coroutine starts, so block and the callbacks are in place first.
        init(state)
        return scope.launch(DataExceptionHandler(CoroutineExceptionHandler, state)) {
            // With no block the result is null, and onSuccess still runs with null.
            val result = state.block?.invoke()
            state.onSuccess?.invoke(result)
        }
    }
}
