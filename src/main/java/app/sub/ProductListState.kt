/*
 * Product action that carries a list of product entities.
 */
package app.sub

import com.base.subscribe.bean.ProductEntity

class ProductListState(val products: List<ProductEntity>) : ProductAction()
