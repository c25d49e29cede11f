package app.sub

import com.base.subscribe.module.product.MultProductViewModel
import com.almefen.translate.utils.mainScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles errors during the product fetch.
 * Logs the error and posts MultProductViewModel.ShowLoading to the main scope.
 */
class FetchErrorHandler(
    private val viewModel: MultProductViewModel,
) : (Throwable) -> Unit {

    /**
     * A null message is logged as empty text; the retry block then runs on the main thread.
     */
    override fun invoke(e: Throwable) {
        Logger2.error("MultProductViewModel", "fetchProduct 异常 = ${e.message.orEmpty()}")
        // Failures inside the retry block go to this reporter instead of the scope.
        val handler = CoroutineExceptionReporter(CoroutineExceptionHandler, null)
        mainScope.launch(handler + Dispatchers.Main) {
            MultProductViewModel.ShowLoading(this, viewModel).invoke()
        }
    }
}
