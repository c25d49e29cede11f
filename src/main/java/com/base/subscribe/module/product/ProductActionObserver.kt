/*
 * Feeds the view model's product actions into MultProductFragment's UI methods. Actions are
 * collected only while the lifecycle is active, and consecutive equal actions are dropped. A
 * product list clears the network error and fills the list. A loaded product is passed on as the
 * selection. A loading state hides the loading view and sets the network error view, delayed so it
 * lasts a minimum period after the last retry. The call suspends until collection ends or its
 * coroutine is cancelled.
 */
package com.base.subscribe.module.product

import androidx.lifecycle.flowWithLifecycle
import app.sub.CoroutineErrorHandler
import app.sub.LoadingState
import app.sub.ProductAction
import app.sub.ProductListState
import app.sub.ProductLoadedState
import com.almefen.translate.utils.mainScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MultProductFragment.observeActions() = viewModel.actionFlow
    .flowWithLifecycle(
        lifecycle
    )
    .distinctUntilChanged()
    .collect(object : kotlinx.coroutines.flow.FlowCollector<ProductAction?> {
        override suspend fun emit(value: ProductAction?) {
            // A null action, or any other type, does nothing.
            when (value) {

                is ProductListState -> {
                    showNetworkError(false)
                    initProductList(value.products)
                }

                is ProductLoadedState -> {
                    parseSelectedProduct(value.product)
                }

                is LoadingState -> {
                    // Keep the loading state visible for at least one second after a retry
                    val waitTime = 1000L - (System.currentTimeMillis() - netRetryTimeStamp)
                    // Example: a retry 300 ms ago gives a waitTime of 700, so the update waits 700
                    // ms. A retry 1200 ms ago gives -200, so it applies at once.
                    if (waitTime < 0L) {
                        hideLoading()
                        showNetworkError(value.loading)
                    } else {
                        mainScope.launch(
                            CoroutineErrorHandler(CoroutineExceptionHandler, null) + Dispatchers.Main) {
                            // Only the wait runs on IO. The UI calls after it resume on Main.
                            withContext(Dispatchers.IO) { delay(waitTime) }
                            hideLoading()
                            showNetworkError(value.loading)
                        }
                    }
                }
            }
        }
    })
