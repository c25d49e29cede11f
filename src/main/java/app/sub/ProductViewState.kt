package app.sub

import com.base.subscribe.bean.ProductEntity

/**
 * One load of the single-product page, filled in by an init action and run by
 * CoroutineHelper.launch: block fetches the product, onSuccess gets its result, onError any
 * exception.
 */
class ProductViewState {
    var block: (suspend () -> ProductEntity?)? = null
    var onSuccess: ((ProductEntity?) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
}
