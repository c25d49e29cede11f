/*
 * Launches a coroutine that runs a CoroutineBuilder's onRun on the given context, then hands its
 * value to onResult on the launching scope's dispatcher. Failures are routed to onThrowable. The
 * builder block runs once, synchronously, before the launch, so callbacks must be set inside it,
 * and any left null are skipped. The lifecycle variant wraps these same steps in
 * repeatOnLifecycle.
 */
package com.almefen.translate.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

fun <T> CoroutineScope.rxLaunch(context:CoroutineContext=Dispatchers.Main,init: CoroutineBuilder<T>.() -> Unit): Job {
    val coroutineBuilder=CoroutineBuilder<T>()
    coroutineBuilder.init()
    val exceptionHandler = CoroutineExceptionHandler{_,throwable->
        coroutineBuilder.onThrowable?.invoke(throwable)
    }
    // Failures from onRun or onResult reach onThrowable through this handler instead of onResult.
    return launch (exceptionHandler){
        val res=withContext(context){
            coroutineBuilder.onRun?.invoke()
        }
        coroutineBuilder.onResult?.invoke(res as T)
    }
}

// Re-runs the block whenever the owner reaches minActiveState; the result is only delivered while RESUMED
fun <T> CoroutineScope.rxLaunchAndRepeatOn(owner: LifecycleOwner, minActiveState: Lifecycle.State, context: CoroutineContext=Dispatchers.Main, init: CoroutineBuilder<T>.() -> Unit): Job {
    val builder=CoroutineBuilder<T>()
    builder.init()
    val exceptionHandler = CoroutineExceptionHandler{_,throwable->
        builder.onThrowable?.invoke(throwable)
    }
    return launch (exceptionHandler){
        owner.repeatOnLifecycle(minActiveState){
            val res = withContext(context){
                builder.onRun?.invoke()
            }
            // With minActiveState STARTED, a result that finishes while the owner is only STARTED
            // is dropped, not delivered on the later resume.
            if (owner.lifecycle.currentState == Lifecycle.State.RESUMED){
                builder.onResult?.invoke(res as T)
            }
        }
    }
}
