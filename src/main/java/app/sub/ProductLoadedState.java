package app.sub;

import com.base.subscribe.bean.ProductEntity;

/**
 * State carrying a loaded product, one of the ProductAction variants.
 */
public final class ProductLoadedState extends ProductAction {
    public final ProductEntity product;

    public ProductLoadedState(ProductEntity productEntity) {
        this.product = productEntity;
    }
}
