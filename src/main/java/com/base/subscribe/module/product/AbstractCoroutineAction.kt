package com.base.subscribe.module.product

import kotlinx.coroutines.CoroutineScope

/**
 * A step run by CoroutineHelper.launch: [invoke] gets the coroutine's scope and the action that
 * was launched.
 */
abstract class AbstractCoroutineAction {
    /**
     * When started by CoroutineHelper.launch, source is this same action.
     */
    abstract suspend fun invoke(scope: CoroutineScope, source: AbstractCoroutineAction)
}
