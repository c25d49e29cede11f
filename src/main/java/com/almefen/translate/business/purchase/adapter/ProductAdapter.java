/*
 * Lists purchasable products, keeps one row selected and runs one shared countdown timer for every
 * row that shows a countdown. Binding a row sets its selection state, hint, title, price, original
 * price and description. A slot becomes a blank placeholder when another product in the list fills
 * it, so the rows line up. A click clears the selected flag on every product, sets it on the
 * clicked one, refreshes all rows and tells the listener. Rows with a countdown register their
 * holder in viewHolderPool, and the timer callbacks update every registered holder together.
 * cancelTimer stops the timer and forgets those holders.
 */
package com.almefen.translate.business.purchase.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.R;
import com.almefen.translate.business.purchase.ProductCountDownTimer;
import com.almefen.translate.business.purchase.bean.ProductBean;
import com.almefen.translate.manager.ProductCountdownManager;
import com.almefen.translate.utils.AmountUtil;
import com.almefen.translate.utils.CountDownTimeUtils;
import com.almefen.translate.view.FontTextview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

// 商品列表
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    /**
     * setProducts replaces this list wholesale. getItemCount tolerates null, but binding and the
     * placeholder checks iterate it directly.
     */
    public List<ProductBean> mProducts = new ArrayList<>();
    /**
     * Created on the first startCountdownTimer call from the manager's remaining time, then
     * reused, so that remaining time is read only once per adapter.
     */
    public ProductCountDownTimer mTimer = null;
    /**
     * Holders that receive countdown updates, each mapped to the product it showed when first
     * registered. Later calls do not replace that mapping.
     */
    public ConcurrentHashMap<ProductViewHolder, ProductBean> viewHolderPool = new ConcurrentHashMap<>();
    /**
     * The position of the selected row, or -1 before any click. A click on this position is
     * ignored.
     */
    public int mSelectPos = -1;
    public OnProductSelectedListener mProductSelectedListener = null;

    public void setProducts(List<ProductBean> products) {
        // Does not call notifyDataSetChanged or reset mSelectPos. The caller must refresh, and the
        // old selected position carries over.
        this.mProducts = products;
    }

    public void setProductSelectedListener(OnProductSelectedListener productSelectedListener) {
        mProductSelectedListener = productSelectedListener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_purchase_product_item, parent, false);

        return new ProductViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.onBind(mProducts.get(position), position);

        // The lambda captures the position from bind time. Each rebind installs a new listener,
        // which keeps the captured position current.
        holder.itemView.setOnClickListener(v -> {
            if (mSelectPos == position) {
                return;
            }
            // Clearing every product first keeps at most one selected flag among products that
            // have an extra config.
            for (ProductBean product : mProducts) {
                if (product.getExtraConfig() != null) {
                    product.getExtraConfig().setSelected(false);
                }
            }

            ProductBean productBean = mProducts.get(position);
            //设置选中效果
            if (productBean.getExtraConfig() != null) {
                productBean.getExtraConfig().setSelected(true);
            }
            // Rebinds all rows so that contentView.setSelected reflects the new flags, both on the
            // old selected row and on the new one.
            notifyDataSetChanged();

            mSelectPos = position;
            if (mProductSelectedListener != null) {
                mProductSelectedListener.onSelected(productBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so an empty RecyclerView shows before products are set.
        return mProducts == null ? 0 : mProducts.size();
    }

    /**
     * 是否显示原价占位
     */
    public boolean isShowOriginalPricePlaceholder() {
        // Returns true at the first product with a positive original price. For example, original
        // prices 0 and 1990 give true, so the row with 0 keeps a blank, invisible price slot.
        for (ProductBean product : mProducts) {
            if (product.getExtraConfig() != null) {
                if (product.getExtraConfig().getOriginalPrice() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 是否显示底部描述占位
     */
    public boolean isShowProductDescribePlaceholder() {
        // Returns true when any product has a non-empty subtitle or a countdown. Then every row
        // keeps the description area, even if blank.
        for (ProductBean product : mProducts) {
            if (product.getExtraConfig() != null && product.getExtraConfig().getDescription() != null) {
                if (!TextUtils.isEmpty(product.getExtraConfig().getDescription().getSubTitle())
                    || product.getExtraConfig().isCountdown()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each call cancels the timer if it is running and starts it again with a new callback. The
     * callbacks loop over all registered holders, so the last callback set serves every countdown
     * row. The 10L argument is passed as the second value to ProductCountDownTimer.
     */
    public void startCountdownTimer(ProductViewHolder holder, ProductBean productBean) {
        if (mTimer == null) {
            long remainderTime = ProductCountdownManager.getInstance().getAllRemainderTime();
            mTimer = new ProductCountDownTimer(remainderTime, 10L);
        }

        if (!viewHolderPool.containsKey(holder)) {
            viewHolderPool.put(holder, productBean);
        }

        if (mTimer.isRunning()) {
            mTimer.cancel();
        }

        mTimer.start(new ProductCountDownTimer.DefaultTimerCallBack() {
            @Override
            public void onStart(long aliveTime) {
                super.onStart(aliveTime);
                // Marks the countdown as not ended. onFinish sets it to ended, and onBind checks
                // that flag so rows bound later show end content directly.
                ProductCountdownManager.getInstance().setIsEnd(false);
                for (ProductViewHolder pHolder : viewHolderPool.keySet()) {
                    if (pHolder != null && pHolder.tvCountDownTime != null) {
                        pHolder.tvCountDownTime.setText(CountDownTimeUtils.getCountDownTimeStr(aliveTime));
                    }
                }
            }

            @Override
            public void onTick(long aliveTime) {
                for (ProductViewHolder pHolder : viewHolderPool.keySet()) {
                    if (pHolder != null && pHolder.tvCountDownTime != null) {
                        pHolder.tvCountDownTime.setText(CountDownTimeUtils.getCountDownTimeStr(aliveTime));
                    }
                }
            }

            @Override
            public void onFinish() {
                // Each registered holder switches to the end content of the product it was
                // registered with.
                ProductCountdownManager.getInstance().setIsEnd(true);
                Set<Map.Entry<ProductViewHolder, ProductBean>> entrySet = viewHolderPool.entrySet();
                for (Map.Entry<ProductViewHolder, ProductBean> entry : entrySet) {
                    if (entry.getKey() != null && entry.getKey().tvCountDownTime != null) {
                        entry.getKey().showCountDownEndInfo(entry.getValue());
                    }
                }
            }
        });
    }

    /**
     * The timer object is kept, so a later startCountdownTimer reuses it instead of reading the
     * manager's remaining time again.
     */
    public void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        viewHolderPool.clear();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout contentView;
        public AppCompatTextView tvProductHint;
        public AppCompatTextView tvProductTitle;
        public FontTextview tvProductPrice;
        public AppCompatTextView tvOriginalPrice;
        public AppCompatTextView tvProductDescribe;
        public FontTextview tvCountDownTime;

        public ProductViewHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.product_content_area);
            tvProductHint = itemView.findViewById(R.id.product_hint);
            tvProductTitle = itemView.findViewById(R.id.product_title);
            tvProductPrice = itemView.findViewById(R.id.product_price);
            // The unit view is only looked up here and not kept.
            FontTextview tvProductPriceUnit = itemView.findViewById(R.id.product_price_unit);
            tvOriginalPrice = itemView.findViewById(R.id.product_original_price);
            tvProductDescribe = itemView.findViewById(R.id.product_describe);
            tvCountDownTime = itemView.findViewById(R.id.countDownTime);
        }

        public void onBind(ProductBean product, int position) {
            // No null check on the extra config here, although the helpers below check it. Every
            // bound product must therefore have one, or this throws.
            contentView.setSelected(product.getExtraConfig().isSelected());

            // 商品标签提示
            if (isShowProductHint(product)) {
                tvProductHint.setVisibility(View.VISIBLE);
                tvProductHint.setText(product.getExtraConfig().getDescription().getSubscript());
            } else {
                tvProductHint.setVisibility(View.GONE);
            }

            // 商品标题
            tvProductTitle.setText(getProductTitle(product));

            // 商品当前售卖价格
            tvProductPrice.setText(AmountUtil.formatF2Y(product.getTotalFee()));

            // 原始商品价格
            if (isShowOriginalPricePlaceholder()) {
                long originalPrice = getProductOriginalPrice(product);
                if (originalPrice > 0) {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    String originalPriceStr = AmountUtil.formatF2Y(originalPrice);
                    tvOriginalPrice.setText("¥" + originalPriceStr);
                } else {
                    tvOriginalPrice.setVisibility(View.INVISIBLE);
                }
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
            }

            // A countdown row hides the description but keeps its space, and shows the timer text.
            // If the manager reports the time already ended, the row shows the end content
            // instead.
            if (isShowProductDescribePlaceholder()) {
                // 商品描述
                if (isShowCountdownTimer(product)) {
                    // 是否限时结束
                    if (ProductCountdownManager.getInstance().isTimeEnd()) {
                        showCountDownEndInfo(product);
                    } else {
                        tvProductDescribe.setVisibility(View.INVISIBLE);
                        tvCountDownTime.setVisibility(View.VISIBLE);
                        // Registers this holder and restarts the shared timer, so every bind of a
                        // countdown row restarts it.
                        startCountdownTimer(ProductViewHolder.this, product);
                    }
                } else {
                    tvCountDownTime.setVisibility(View.GONE);
                    String describe = getProductDescribe(product);
                    if (!TextUtils.isEmpty(describe)) {
                        tvProductDescribe.setVisibility(View.VISIBLE);
                        tvProductDescribe.setText(describe);
                    } else {
                        tvProductDescribe.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                tvProductDescribe.setVisibility(View.GONE);
                tvCountDownTime.setVisibility(View.GONE);
            }

        }

        /**
         * 倒计时结束显示的内容
         */
        public void showCountDownEndInfo(ProductBean productBean) {
            // When the product is missing, the row keeps whatever it showed before.
            if (productBean == null) {
                return;
            }
            tvCountDownTime.setVisibility(View.GONE);
            tvProductDescribe.setVisibility(View.VISIBLE);

            // The price changes to the next fee before the config checks, so the price updates
            // even when no end config exists. Each missing level below returns early and leaves
            // the title and hint unchanged.
            tvProductPrice.setText(AmountUtil.formatF2Y(productBean.getNextFee()));
            if (productBean.getExtraConfig() == null) {
                return;
            }
            if (productBean.getExtraConfig().getTimeEndConfig() == null) {
                return;
            }
            ProductBean.ExtraConfig.TimeEndConfig timeEndConfig = productBean.getExtraConfig().getTimeEndConfig();
            if (timeEndConfig.getDescription() == null) {
                return;
            }
            if (TextUtils.isEmpty(timeEndConfig.getDescription().getSubscript())) {
                // An empty end subscript hides the hint but keeps its space, unlike onBind, which
                // removes it.
                tvProductHint.setVisibility(View.INVISIBLE);
            } else {
                tvProductHint.setVisibility(View.VISIBLE);
                tvProductHint.setText(timeEndConfig.getDescription().getSubscript());
            }
            tvProductTitle.setText(timeEndConfig.getDescription().getTitle());
            tvProductDescribe.setText(timeEndConfig.getDescription().getSubTitle());
        }

        /**
         * 是否显示商品描述提示符
         */
        public final boolean isShowProductHint(ProductBean product) {
            // Returns false unless the product has an extra config, a description and a non-empty
            // subscript.
            if (product.getExtraConfig() == null) {
                return false;
            }
            if (product.getExtraConfig().getDescription() == null) {
                return false;
            }
            return !TextUtils.isEmpty(product.getExtraConfig().getDescription().getSubscript());
        }

        /**
         * 商品标题
         */
        public final String getProductTitle(ProductBean product) {
            // Returns an empty string at the first missing level, so setText never receives null
            // from here.
            if (product.getExtraConfig() == null) {
                return "";
            }

            if (product.getExtraConfig().getDescription() == null) {
                return "";
            }

            if (TextUtils.isEmpty(product.getExtraConfig().getDescription().getTitle())) {
                return "";
            }

            return product.getExtraConfig().getDescription().getTitle();
        }

        public final long getProductOriginalPrice(ProductBean product) {
            // A missing config gives 0, which onBind treats the same as having no original price.
            if (product.getExtraConfig() == null) {
                return 0;
            }
            return product.getExtraConfig().getOriginalPrice();
        }

        /**
         * 是否显示限时功能
         */
        public final boolean isShowCountdownTimer(ProductBean product) {
            if (product.getExtraConfig() == null) {
                return false;
            }

            return product.getExtraConfig().isCountdown();
        }

        /**
         * 商品描述
         */
        public final String getProductDescribe(ProductBean product) {
            // Unlike getProductTitle, this can return a null subtitle. onBind handles that through
            // TextUtils.isEmpty.
            if (product.getExtraConfig() == null) {
                return "";
            }

            if (product.getExtraConfig().getDescription() == null) {
                return "";
            }

            return product.getExtraConfig().getDescription().getSubTitle();
        }
    }

    /**
     * 商品被选中回调
     */
    public interface OnProductSelectedListener {
        /**
         * Called after a different row becomes selected. A click on the already selected row does
         * not call it.
         */
        void onSelected(ProductBean productBean, int position);
    }
}
