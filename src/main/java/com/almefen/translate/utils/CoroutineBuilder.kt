/*
 * Holds the optional callbacks that a coroutine launch sets in its builder block.
 */
package com.almefen.translate.utils

class CoroutineBuilder<T>{
    var onResult: ((T) -> Unit)? = null
    var onRun: (suspend () -> T)? = null
    var onThrowable: ((Throwable) -> Unit)? = null
}
