package com.almefen.translate.utils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 获取一个主线程作用域
 * @return CoroutineScope
 */
val mainScope: CoroutineScope = MainScope()

/**
 * 延时执行
 * @param delayTime 延时时间，单位为ms
 * @param block 任务
 * @see [Job]
 */
fun CoroutineScope.handleDelay(delayTime: Long, block: suspend CoroutineScope.() -> Unit) =
    launch(Dispatchers.Main) {
        withContext(Dispatchers.IO) {
            delay(delayTime)
        }
        // After the delay the coroutine returns to the main dispatcher, so block runs on
        // the main thread.
        block()
    }
/**
 * 执行IO线程耗时任务
 * @param error 异常
 * @param block 耗时任务
 * @see [Job]
 */
fun handleIO(
    error: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
) = mainScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
    error?.invoke(e)
}) {
    // An uncaught exception from block goes to error; if error is null it is swallowed, and
    // sibling coroutines keep running because MainScope uses a SupervisorJob.
    block()
}
/**
 * 执行UI回调
 * @param error 异常
 * @param block 任务
 * @see [Job]
 */
fun handleUI(
    error: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
) = mainScope.launch(CoroutineExceptionHandler { _, e ->
    error?.invoke(e)
}) {
    // Runs on the main thread; failures reach error the same way as in handleIO.
    block()
}
