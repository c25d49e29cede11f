/*
 * A base RecyclerView adapter for a list of subscription products, with one selected product and
 * countdown timers that remove products when they expire. setProductData fills the list and picks
 * the first product flagged isDefaultSelected. onBindViewHolder binds each row and starts its
 * countdown, keeping timers in mTimerMap under their timer tag. When a countdown ends, removeData
 * drops the product, moves the selection if needed, and notifies countDownRemoveItemListener once
 * the removals settle. Selection changes go through the mSelectPos setter, which rewrites every
 * product's isDefaultSelected flag, and are redrawn through a select payload in
 * onNotifyDiffViewHolder.
 */
package com.base.subscribe.base.adapter

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.HandlerCompat
import androidx.recyclerview.widget.RecyclerView
import app.sub.AppContextHolder
import app.sub.CountdownCallbackBase
import app.sub.CountdownController
import app.sub.Logger2
import app.sub.MainHandlerHolder
import app.sub.TimeFormatter
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.module.product.adapter.DiffAdapter
import com.base.subscribe.utils.AmountUtil
import java.util.concurrent.ConcurrentHashMap

abstract class SubBaseProductAdapter : DiffAdapter<SubBaseProductAdapter.BaseViewHolder>() {

    companion object {
        private const val TAG = "SubBaseProductAdapter"
        /**
         * Token for main-handler posts, so removeCallbacksAndMessages cancels only the pending
         * RemoveRunnable posts.
         */
        private const val REMOVE_TOKEN = "REMOVE_NOTIFY"

        //是否刷新选择状态
        private const val EXTRA_NOTIFY_SELECT = "notify_select"
    }

    //选中的商品
    var mSelectProduct: ProductEntity? = null
    /**
     * Called with the product and its position after a click changes the selection, and after
     * removing the selected product forces position 0.
     */
    var onSelectProductListener: ((ProductEntity, Int) -> Unit)? = null
    /**
     * Runs 150 ms after the most recent countdown removal. Several removals within that window
     * give one call.
     */
    var countDownRemoveItemListener: (() -> Unit)? = null
    /**
     * One controller per timer tag from PaySdkManager.getTimerTag. Starting a timer for a tag
     * stops the one already stored there.
     */
    val mTimerMap = ConcurrentHashMap<String, CountdownController>()
    /**
     * Every view is nullable, since findViewById returns null when a subclass layout lacks that
     * id. Subclasses supply onProductBound.
     */
    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemBox: View? = itemView.findViewById(R.id.sub_item_box)
        val tvProductScript: TextView? = itemView.findViewById(R.id.sub_script)
        val tvProductName: TextView? = itemView.findViewById(R.id.sub_name)
        val tvProductPrice: TextView? = itemView.findViewById(R.id.sub_price)
        val tvProductOriginPrice: TextView? = itemView.findViewById(R.id.sub_origin_price)
        val tvProductDescribe: TextView? = itemView.findViewById(R.id.sub_describe)
        val tvCountDown: TextView? = itemView.findViewById(R.id.sub_countDown)

        /**
         * 检查当前的选择状态
         */
        private fun checkSelect(pro: ProductEntity, position: Int) {
            // Copies the product's isDefaultSelected flag onto every row view, so selected-state
            // drawables can restyle the whole item.
            itemBox?.isSelected = pro.isDefaultSelected
            tvProductScript?.isSelected = pro.isDefaultSelected
            tvProductName?.isSelected = pro.isDefaultSelected
            tvProductPrice?.isSelected = pro.isDefaultSelected
            tvProductOriginPrice?.isSelected = pro.isDefaultSelected
            tvProductDescribe?.isSelected = pro.isDefaultSelected
            tvCountDown?.isSelected = pro.isDefaultSelected
        }

        private fun setPriceAndDescribe(pro: ProductEntity, position: Int) {
            Logger2.log(
                TAG,
                "处理价格、描述-> position:${position} 是否替换:${pro.external?.isReplaceDes() == true}, 描述信息:${pro.sku.detail}"
            )
            // Rows are recycled, so every slot is made visible first and then hidden case by case
            // below.
            tvProductOriginPrice?.visibility = View.VISIBLE
            tvProductPrice?.visibility = View.VISIBLE
            tvProductDescribe?.visibility = View.VISIBLE

            // 货币符号
            val amounts =
                AppContextHolder.appContext.resources.getString(R.string.str_sub_money_symbol)

            // 如果提供的价格与实际价格相同，则不显示原价
            if (pro.sku.price == pro.sku.showPrice) {
                // INVISIBLE rather than GONE keeps the layout from shifting when the original
                // price is hidden.
                tvProductOriginPrice?.visibility = View.INVISIBLE
            } else {
                tvProductOriginPrice?.visibility = View.VISIBLE
            }

            // 原价格加删除线
            tvProductOriginPrice?.paint?.apply {
                flags = Paint.STRIKE_THRU_TEXT_FLAG
            }

            // 设置原价格文本
            tvProductOriginPrice?.text =
                "${amounts}${AmountUtil.changeF2Y(pro.sku.price)}"

            // 是否需要用描述信息替换价格
            val isReplace = pro.external?.isReplaceDes() ?: false
            // When isReplace is true, the price slot shows the detail text and the description
            // slot shows the formatted showPrice. Otherwise the two swap. A null external counts
            // as false.
            if (isReplace) {
                // 描述信息中含有"/"时，前面加上货币符号
                if (pro.sku.detail.indexOf("/") > -1) {
                    val price = pro.sku.detail
                    tvProductPrice?.text = "${amounts}$price"
                } else {
                    // 否则使用绑定的描述信息替换
                    tvProductPrice?.text = pro.sku.detail.takeIf { it.isNotBlank() } ?: ""
                }
                // The text is set inside the getShowPrice callback, so it reads pro.sku.showPrice
                // at the time the callback runs.
                PaySdkManager.getShowPrice(pro.sku) {
                    tvProductDescribe?.text =
                        "${amounts}${AmountUtil.changeF2Y(pro.sku.showPrice)}"
                }
            } else {
                PaySdkManager.getShowPrice(pro.sku) {
                    tvProductPrice?.text =
                        "${amounts}${AmountUtil.changeF2Y(pro.sku.showPrice)}"
                }
                tvProductDescribe?.text = pro.sku.detail.takeIf { it.isNotBlank() } ?: ""
            }
        }

        /**
         * 开始倒计时
         * @param product 商品
         * @param timers 定时器列表
         * @param click 倒计时结束处理
         */
        private fun startCountDownTime(
            product: ProductEntity,
            timers: ConcurrentHashMap<String, CountdownController>,
            click: ((ProductEntity) -> Unit)? = null
        ) {
            // The timer tag arrives through a callback. The old timer under that tag is stopped
            // first, so a rebound row never leaves two timers writing to tvCountDown.
            PaySdkManager.getTimerTag(product.sku, PaySdkManager.PAGE_MULTIPLE) {
                timers[it]?.stop()
                val timer = CountdownController(
                    ProductDownTimeManager.getAllRemainderTime(
                        it, product.external?.interval ?: 0
                    ), 10
                )
                timers[it] = timer
                timer.start(object : CountdownCallbackBase() {
                    override fun onStart(duration: Long) {
                        tvCountDown?.text = TimeFormatter.format(duration)
                    }

                    override fun onTick(duration: Long) {
                        tvCountDown?.text = TimeFormatter.format(duration)
                    }

                    override fun onFinish() {
                        // Posted to the main handler, so the removal callback touches the adapter
                        // on the main looper whichever thread calls onFinish.
                        MainHandlerHolder.handler.post {
                            click?.invoke(product)
                        }
                    }
                })
            }
        }

        /**
         * 处理倒计时
         */
        fun handleCountDown(
            product: ProductEntity,
            timerMap: ConcurrentHashMap<String, CountdownController>,
            onTimeEnd: (ProductEntity) -> Unit
        ) {
            // Outside the countdown, the description shows. During it, the countdown takes the
            // description's place, and INVISIBLE keeps that space reserved.
            if (product.isDownTimeFinished(PaySdkManager.PAGE_MULTIPLE)) {
                tvProductDescribe?.visibility = View.VISIBLE
                tvCountDown?.visibility = View.INVISIBLE
            } else {
                tvProductDescribe?.visibility = View.INVISIBLE
                tvCountDown?.visibility = View.VISIBLE
                startCountDownTime(product, timerMap, onTimeEnd)
            }
        }

        // setPriceAndDescribe makes the description visible. handleCountDown, called after onBind
        // in onBindViewHolder, may hide it again, so the two must run in that order.
        fun onBind(product: ProductEntity, position: Int) {
            checkSelect(product, position)

            //判断是否需要显示文案
            tvProductScript?.visibility =
                if (product.external?.skuTopScript != null && !product.external?.skuTopScript.isNullOrBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            tvProductScript?.text = product.external?.skuTopScript ?: ""
            tvProductName?.text = product.sku.name
            setPriceAndDescribe(product, position)
            onProductBound()
        }
        abstract fun onProductBound()
    }

    /**
     * 选中位置
     */
    var mSelectPos: Int = 0
        set(value) {
            if (value < 0) {
                field = 0
            } else if (value < products.size) {
                field = value
            }
            // Clearing every flag leaves exactly one product with isDefaultSelected set.
            products.forEach {
                //清除之前的选中状态
                it.isDefaultSelected = false
            }
            val customProduct = products[field]
            customProduct.isDefaultSelected = true
            mSelectProduct = customProduct
        }

    val products: MutableList<ProductEntity> = ArrayList()

    /**
     * Stops and forgets all countdowns. A later bind starts them again from
     * ProductDownTimeManager's remaining time.
     */
    fun cancelTimer() {
        mTimerMap.forEach {
            it.value.stop()
        }
        mTimerMap.clear()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * Does not notify the adapter. If no product is flagged, mSelectPos and mSelectProduct keep
     * their old values. Assigning mSelectPos clears the flags of later products, so only the first
     * flagged product stays selected.
     */
    fun setProductData(data: List<ProductEntity>) {
        products.clear()
        this.products.addAll(data)
        for (i in 0 until this.products.size) {
            if (this.products[i].isDefaultSelected) {
                mSelectPos = i
                break
            }
        }
    }

    private fun removeData(cutProduct: ProductEntity) {
        val index = products.indexOf(cutProduct)
        if (index > -1 && index < products.size) {
            products.removeAt(index)
            notifyItemRemoved(index)
            // Rows after the removed one are rebound, because each click listener captured its
            // bind-time position.
            notifyItemRangeChanged(index, products.size - index)
            PaySdkManager.getTimerTag(
                cutProduct.sku,
                PaySdkManager.PAGE_MULTIPLE
            ) {
                // The finished timer is only dropped from the map. It has already reached
                // onFinish.
                mTimerMap.remove(it)
            }

            if (products.isNotEmpty()) {
                //移除的是否当前选中的商品
                if (cutProduct.sku.id == mSelectProduct?.sku?.id) {
                    // Removing the selected product moves the selection to the first remaining
                    // product. The payload lets rows redraw only their selected state.
                    mSelectPos = 0
                    val selectProduct = mSelectProduct
                    if (selectProduct != null) {
                        Logger2.log(
                            TAG,
                            "倒计时结束后选中 position:${mSelectPos} name:${selectProduct.sku.name}"
                        )
                        val extra = Bundle()
                        extra.putBoolean(EXTRA_NOTIFY_SELECT, true)
                        notifyDataDiffChanged(extra)
                        onSelectProductListener?.invoke(selectProduct, mSelectPos)
                    }

                } else {
                    //之前选中的商品在新列表中的位置发生变化
                    val selectIndex = products.indexOf(mSelectProduct)
                    if (selectIndex != -1) {
                        mSelectPos = selectIndex
                    }
                }
            }

            val handler = MainHandlerHolder.handler
            //notifyItemRemoved会有动画效果,移除掉所有的定时notify消息
            handler.removeCallbacksAndMessages(REMOVE_TOKEN)
            //延时通知倒计时移除监听
            HandlerCompat.postDelayed(handler, RemoveRunnable(), REMOVE_TOKEN, 150L)
        }
    }

    /**
     * Inner class, so it reads the listener's current value when it runs, not when it is posted.
     */
    inner class RemoveRunnable : Runnable {
        override fun run() {
            countDownRemoveItemListener?.invoke()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Guards against a bind position that is no longer within products.
        if (position >= products.size) {
            return
        }
        val pro = products[position]
        holder.onBind(pro, position)
        //处理倒计时
        holder.handleCountDown(pro, mTimerMap) {
            removeData(it)
        }
        holder.itemBox?.setOnClickListener {
            // A click on the already selected item is ignored, so the listener is not called twice
            // for the same product.
            if (holder.itemBox?.isSelected == true) {
                Logger2.log(TAG, "点击的当前选中")
                return@setOnClickListener
            }
            val lastPos = mSelectPos
            mSelectPos = position
            // The listener runs before the redraw is requested. By then the mSelectPos setter has
            // already moved isDefaultSelected to this product.
            onSelectProductListener?.invoke(pro, position)
            if (lastPos != -1) {
                val extra = Bundle()
                extra.putBoolean(EXTRA_NOTIFY_SELECT, true)
                notifyDataDiffChanged(extra)
            }
        }
    }

    /**
     * Partial rebinds without a payload, or for positions past the list, change nothing. The
     * select payload refreshes only itemBox from the product's flag.
     */
    override fun onNotifyDiffViewHolder(holder: BaseViewHolder, position: Int, payload: Bundle?) {
        if (payload == null) {
            return
        }
        if (position >= products.size) {
            return
        }
        if (payload.getBoolean(EXTRA_NOTIFY_SELECT, false)) {
            holder.itemBox?.isSelected = products[position].isDefaultSelected
        }
    }
}
