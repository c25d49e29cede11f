/*
 * Loads the multi-product SKU list and publishes UI state through one StateFlow of ProductAction
 * values. fetchProduct hands a FetchProductAction to CoroutineHelper, whose invoke runs
 * FetchSkuList and then, on the main dispatcher, runs either HandleSkuResult or, after an
 * exception, ShowLoading. Both outcomes call selectDefaultProduct, which marks a single product in
 * the shared products list and emits ProductLoadedState. The success path then emits
 * ProductListState. A StateFlow keeps only its latest value, so the order of assignments and the
 * short delays decide which states a collector can observe.
 */
package com.base.subscribe.module.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sub.LoadingState
import app.sub.Logger2
import app.sub.ProductAction
import app.sub.ProductListState
import app.sub.ProductLoadedState
import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.utils.CoroutineHelper
import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MultProductViewModel : ViewModel() {

    /**
     * Starts as null. Every state change in this class is a plain value assignment, so a collector
     * that falls behind sees only the most recent action.
     */
    private val mutableActionFlow = MutableStateFlow<ProductAction?>(value = null)

    val actionFlow: StateFlow<ProductAction?> = mutableActionFlow.asStateFlow()

    /**
     * Filled by HandleSkuResult through addAll, so a later successful fetch appends to the entries
     * of an earlier one. selectDefaultProduct and findSelectedProduct read it.
     */
    val products: MutableList<ProductEntity> = ArrayList()

    fun fetchProduct(source: String, skipCache: Boolean) {
        CoroutineHelper.launch(
            viewModelScope,
            FetchProductAction(
                source, this
            )
        )
    }

    class FetchProductAction internal constructor(
        private val mSource: String,
        private val mViewModel: MultProductViewModel
    ) :
        AbstractCoroutineAction() {
        override suspend fun invoke(scope: CoroutineScope, source: AbstractCoroutineAction) {
            // A failed request only applies the default selection
            val skuList = try {
                // An exception thrown by the query ends here. A null result, meaning no SKUs from
                // the network, is not an exception and still goes to HandleSkuResult.
                FetchSkuList(mSource)()
            } catch (e: Exception) {
                scope.launch(Dispatchers.Main) {
                    ShowLoading(scope, mViewModel)()
                }
                return
            }
            // State updates run on Dispatchers.Main, the same dispatcher as the failure path.
            scope.launch(Dispatchers.Main) {
                val handleSkuResult = HandleSkuResult(scope, skuList, mViewModel)
                handleSkuResult.invoke()
            }
        }
    }

    class HandleSkuResult(
        private val scope: CoroutineScope,
        private val skuList: List<ProductEntity>?,
        private val viewModel: MultProductViewModel
    ) {

        suspend fun invoke() {
            // Same outcome as ShowLoading: the default selection runs over whatever products
            // already holds, then LoadingState(true) replaces the ProductLoadedState just emitted.
            if (null == skuList) {
                viewModel.selectDefaultProduct()
                viewModel.mutableActionFlow.value = LoadingState(true)
                return
            }

            viewModel.products.addAll(skuList)
            delay(timeMillis = 10L)
            Logger2.debug("MultProductViewModel", "onResult() skuList = ${skuList.size}")

            viewModel.mutableActionFlow.value = LoadingState(false)
            viewModel.selectDefaultProduct()
            // The pause lets collectors receive the ProductLoadedState before ProductListState
            // overwrites it.
            delay(timeMillis = 10L)
            viewModel.mutableActionFlow.value = ProductListState(viewModel.products)
        }
    }

    class ShowLoading(
        private val scope: CoroutineScope,
        private val viewModel: MultProductViewModel
    ) {

        operator fun invoke() {
            viewModel.selectDefaultProduct()
            viewModel.mutableActionFlow.value = LoadingState(true)
        }
    }

    class FetchSkuList(private val source: String) {

        suspend operator fun invoke(): List<ProductEntity>? {
            Logger2.debug("MultProductViewModel", "mSource = $source")
            Logger2.debug("MultProductViewModel", "多商品网络请求")
            val netList = PaySdk.querySkus(PaySdkManager.PAGE_MULTIPLE)
            Logger2.debug("MultProductViewModel", "netList = $netList")

            // Both null and an empty list become null, which HandleSkuResult treats like a
            // failure. Otherwise SkuDataHolder.mergeSkuList gets the network list and the null
            // entries of its result are dropped.
            return if (netList.isNullOrEmpty()) {
                null
            } else {
                SkuDataHolder.mergeSkuList(PaySdkManager.PAGE_MULTIPLE, netList).filterNotNull()
            }
        }
    }

    fun findSelectedProduct(): ProductEntity? {
        // Returns the first marked product. After selectDefaultProduct at most one is marked, so
        // this matches the product it emitted.
        products.forEach {
            if (it.isDefaultSelected) {
                return it
            }
        }
        return null
    }

    // Prefers the last default-selected product with an interval, else the first default-selected one;
    // without any default selection the first product becomes selected.
    private fun selectDefaultProduct() {
        val targetProduct = if (products.isNotEmpty()) {
            val selectedList = products.filter {
                it.isDefaultSelected
            }
            if (selectedList.isNotEmpty()) {
                var default: ProductEntity? = null
                selectedList.forEach {
                    // Example: selected A (no external), B (interval 3) and C (interval 2) give C.
                    // With only A and interval-0 entries, A is taken.
                    if (null != it.external && it.external!!.interval > 0) {
                        default = it
                    }
                }
                // Only the chosen product stays marked, so findSelectedProduct returns it too.
                (default ?: selectedList[0]).also { chosen ->
                    products.forEach { it.isDefaultSelected = it === chosen }
                }
            } else {
                // No product is marked in this branch, so marking the first one leaves exactly one
                // marked.
                products[0].also {
                    it.isDefaultSelected = true
                }
            }
        } else {
            // An empty list emits ProductLoadedState(null).
            null
        }
        mutableActionFlow.value = ProductLoadedState(targetProduct)
    }
}
