package app.sub

/**
 * One load, filled in by an init action and run by CoroutineHelper.launch or rxLaunch: block
 * fetches the data (a product for the single-product page, a list for the multi-product page),
 * onSuccess gets its result, onError any exception.
 */
class ProductViewState<T> {
    /**
     * Each callback stays null until an init action sets it, and the result passed to onSuccess
     * may itself be null.
     */
    var block: (suspend () -> T?)? = null
    var onSuccess: ((T?) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
}
