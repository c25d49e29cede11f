/*
 * Helpers that run a ProductViewState's block on a given context and pass its result, which may be
 * null, to onSuccess on the launching coroutine. The lifecycle version reruns the block each time
 * the owner reaches the given state.
 */
package com.base.subscribe.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.sub.ProductViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

fun <T> CoroutineScope.rxLaunch(context: CoroutineContext, callback: ProductViewState<T>): Job = launch {
    val res = withContext(context) {
        callback.block?.invoke()
    }
    callback.onSuccess?.invoke(res)
}

/**
 * 当页面达到 状态时 再生效
 */
fun <T> LifecycleOwner.rxLaunchAndRepeatOn(
    state: Lifecycle.State,
    context: CoroutineContext,
    callback: ProductViewState<T>
): Job = lifecycleScope.launch {
    repeatOnLifecycle(state) {
        val res = withContext(context) {
            callback.block?.invoke()
        }
        // Results are delivered only while resumed, so if the state is below RESUMED, a result
        // finished outside resume is dropped.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            callback.onSuccess?.invoke(res)
        }
    }
}
