package app.sub

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductViewModel
import com.almefen.translate.utils.mainScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles the fetched product list.
 * Posts MultProductViewModel.HandleSkuResult to the main scope.
 */
class ProductFetchSuccessHandler(
    private val viewModel: MultProductViewModel,
) : (List<ProductEntity>?) -> Unit {

    /**
     * A null result is passed through unchanged to HandleSkuResult, which runs on the main
     * thread.
     */
    override fun invoke(result: List<ProductEntity>?) {
        // Exceptions in the launched block go to this reporter instead of crashing the scope.
        val handler = CoroutineExceptionReporter(CoroutineExceptionHandler, null)
        mainScope.launch(handler + Dispatchers.Main) {
            MultProductViewModel.HandleSkuResult(this, result, viewModel).invoke()
        }
    }
}
