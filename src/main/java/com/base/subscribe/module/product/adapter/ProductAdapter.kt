/*
 * Shows a list of ProductEntity items in a RecyclerView, using one of two item layouts for the
 * whole list as chosen by isUseDefaultLayout, and tracks the one selected product. Selection lives
 * in mSelectPos, whose setter rewrites isDefaultSelected on every entity. A click on an unselected
 * item moves the selection and calls notifyDataDiffChanged with a notify_select payload, which
 * onNotifyDiffViewHolder uses to refresh only the highlight and badge. Each bind checks the whole
 * list for original-price and describe/countdown content, so that every item reserves the same
 * rows. Price text and countdown start are handed to PaySdkManager through callback objects built
 * around the holder, and the two holder classes differ only in which of those objects they pass.
 */
package com.base.subscribe.module.product.adapter

import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.core.os.HandlerCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.sub.CountdownController
import app.sub.Logger2
import app.sub.MainHandlerHolder
import app.core.sub.ProductItemBinding
import app.core.sub.ProductTwoItemBinding
import app.core.sub.RemoveNotifyRunnable

import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.utils.AmountUtil

import java.util.concurrent.ConcurrentHashMap

/**
 * Works on the list it is given, not a copy: removeData and the mSelectPos setter change that list
 * and its entities in place, so any other holder of the same reference sees those changes.
 */
@Keep
class ProductAdapter
/**
 * When productItemStyle is null, setItemStyle leaves the inflated layout's looks as they are and
 * the right badge stays hidden. isUseDefaultLayout picks ProductItemBinding when true and
 * ProductTwoItemBinding when false.
 */
constructor(
    val products: MutableList<ProductEntity>,
    val productItemStyle: ProductItemStyle?,
    val isUseDefaultLayout: Boolean = true
) : DiffAdapter<ProductAdapter.BaseProductViewHolder>() {

    companion object {
        private const val TAG = "ProductAdapter"
        /**
         * Bundle key that marks a payload as a selection-only change; onNotifyDiffViewHolder
         * reacts to no other key.
         */
        private const val EXTRA_NOTIFY_SELECT = "notify_select"
        /**
         * Token that tags the delayed refresh posted by removeData, so a pending refresh can be
         * removed by token before a new one is posted.
         */
        private const val REMOVE_TOKEN = "REMOVE_NOTIFY"
    }

    // The initializer writes the backing field without running the setter. Until something assigns
    // mSelectPos, the adapter marks no entity itself and mSelectProduct stays null.
    var mSelectPos: Int = 0
        set(selectPos) {
            // Clamps the request: a value below zero becomes 0, an index inside the list is taken,
            // and anything past the end keeps the old value. With 3 products and a current value
            // of 1, setting 5 leaves 1 and setting -2 gives 0.
            field = if (selectPos < 0) {
                0
            } else if (selectPos < products.size) {
                selectPos
            } else {
                field
            }

            // Clears every flag first, so the entity at the resulting index is the only one left
            // with isDefaultSelected.
            products.forEach {
                it.isDefaultSelected = false
            }

            val selectEntity = products[field]
            selectEntity.isDefaultSelected = true
            mSelectProduct = selectEntity
        }

    // The entity at mSelectPos after the last assignment; in this class only the mSelectPos setter
    // writes it.
    var mSelectProduct: ProductEntity? = null

    // Fires on every item click before selection is checked, so it also fires when the already
    // selected item is tapped again.
    var onClickProductCallback: ((product: ProductEntity, position: Int, holder: BaseProductViewHolder) -> Unit)? =
        null
    // Fires when a click selects an item and also each time the selected item is bound, so a host
    // can receive it several times for the same product.
    var onSelectProductCallback: ((product: ProductEntity, position: Int, holder: BaseProductViewHolder) -> Unit)? =
        null
    var resetAdapterCallback: (() -> Unit)? = null

    // True if any product would put something in the describe/countdown row: a sub product with a
    // positive price, another product with non-empty detail, or any product whose PAGE_MULTIPLE
    // countdown is unfinished. When true, items with nothing to show use INVISIBLE rather than
    // GONE and keep the row's space. This runs on every bind and walks the whole list each time.
    private fun isShowProductDescribePlaceholder(): Boolean {
        products.forEach {
            if (it.isSubProduct()) {
                if (it.sku.price > 0) {
                    return true
                }
            } else {
                if (it.sku.detail.isNotEmpty()) {
                    return true
                }
            }
            if (!it.isDownTimeFinished(PaySdkManager.PAGE_MULTIPLE)) {
                return true
            }
        }
        return false
    }

    // Countdown controllers keyed by string tag. Because it is a ConcurrentHashMap, iterating it
    // in cancelTimer does not throw if entries are added at the same moment.
    val mTimerMap = ConcurrentHashMap<String, CountdownController>()

    // Stops each controller, then empties the map; on an empty map it does nothing.
    fun cancelTimer() {
        mTimerMap.values.forEach { controller ->
            controller.stop()
        }
        mTimerMap.clear()
    }

    override fun getItemCount(): Int {
        return products.size
    }

    // True if PaySdkManager reports that any sku needs an original-price slot. When true, every
    // item shows either a struck-through price or an INVISIBLE slot; when false, the slot is GONE
    // on every item.
    fun isShowOriginalPricePlaceholder(): Boolean {
        products.forEach {
            if (PaySdkManager.isNeedOriginalPricePlaceholder(it.sku)) {
                return true
            }
        }
        return false
    }

    // Removes the first entity equal to product. A product that is not in the list gives -1, and
    // the call then does nothing, block included. block runs right after the removal, and only if
    // at least one product remains.
    fun removeData(product: ProductEntity, block: () -> Unit) {
        val indexOf = products.indexOf(product)
        if (indexOf > -1 && indexOf < products.size) {
            products.removeAt(indexOf)
            if (products.isNotEmpty()) {
                block()
            }

            // Replace any pending refresh with a single delayed one
            val mainHandler = MainHandlerHolder.handler
            mainHandler.removeCallbacksAndMessages(REMOVE_TOKEN)
            // Removals less than 150 ms apart end in a single RemoveNotifyRunnable run. Until it
            // runs, the list is already shorter than what the RecyclerView shows, so the bind
            // methods check position against products.size.
            HandlerCompat.postDelayed(
                mainHandler, RemoveNotifyRunnable(this), REMOVE_TOKEN, 150L
            )
        }
    }

    // Calls DiffAdapter's bind first, then binds the entity at position. A position at or past the
    // end is skipped and leaves the holder's old views in place.
    override fun onBindViewHolder(holder: BaseProductViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if(position >= products.size){
            return
        }
        holder.onBind(products[position], position)
    }

    // An inner class, so holders read the adapter's list, style, callbacks and mSelectPos
    // directly. onBind calls setItemStyle first and then fills in data. startCountDownTime runs
    // only when the countdown row is shown and unfinished.
    @Keep
    abstract inner class BaseProductViewHolder(view: View): RecyclerView.ViewHolder(view) {
        abstract fun onBind(product: ProductEntity, position: Int)
        /**
         * isShowRightBadge reports the right badge view's current visibility; showRightBadge
         * changes it and starts or pauses its animation.
         */
        abstract fun isShowRightBadge(): Boolean
        abstract fun showRightBadge(isShow: Boolean)

        open fun setItemStyle() {}
        open fun startCountDownTime(product: ProductEntity){}
    }

    // Holder for the ProductTwoItemBinding layout, created when isUseDefaultLayout is false.
    @Keep
    inner class ProductTwoViewHolder(val viewBinding: ProductTwoItemBinding) :
        BaseProductViewHolder(viewBinding.root) {

        /**
         * Rebuilds every view from product on each bind, because a recycled holder keeps the state
         * of the last item it showed.
         */
        override fun onBind(product: ProductEntity, position: Int) {
            setItemStyle()

            // The top hint shows only when skuTopScript is non-blank; a null external hides it and
            // sets empty text.
            viewBinding.productHint.visibility =
                if (product.external?.skuTopScript.isNullOrBlank()) View.GONE else View.VISIBLE
            viewBinding.productHint.text = product.external?.skuTopScript ?: ""
            viewBinding.productContentArea.isSelected = product.isDefaultSelected
            val name = product.sku.name
            viewBinding.productTitle.text = name

            // Runs after setItemStyle, so whatever visibility setItemStyle chose, the badge ends
            // up visible only on the selected item, and only when the style enables it.
            if (productItemStyle?.productItemBadgeRightShow == true) {
                viewBinding.voiceBadge.visibility =
                    if (product.isDefaultSelected) View.VISIBLE else View.GONE
            } else {
                viewBinding.voiceBadge.visibility = View.GONE
            }

            // 设置描述和价格样式
            viewBinding.productPriceUnit.isSelected = product.isDefaultSelected
            viewBinding.productPrice.isSelected = product.isDefaultSelected
            viewBinding.multipleTvSuffix.isSelected = product.isDefaultSelected
            viewBinding.productTvNoSuffix.isSelected = product.isDefaultSelected

            // A null external counts as not replacing the description.
            val isReplaceDes = product.external?.isReplaceDes() ?: false
            if (isReplaceDes) {
                // Splits detail at its first slash: the part before it goes to productPrice and
                // the rest, slash included, to multipleTvSuffix. For "19.99/mo" the index is 5,
                // the price is "19.99" (5 characters, so 26dip) and the suffix is "/mo". "9.9/mo"
                // gives a 3-character price at 30dip.
                val indexOf = product.sku.detail.indexOf("/")
                Logger2.info(TAG, "/ 的index = $indexOf")
                if (indexOf > -1) {
                    viewBinding.productTvNoSuffix.visibility = View.GONE
                    viewBinding.productPriceUnit.visibility = View.VISIBLE
                    viewBinding.productPrice.visibility = View.VISIBLE
                    viewBinding.multipleTvSuffix.visibility = View.VISIBLE

                    val substring = product.sku.detail.substring(0, indexOf)
                    if (substring.length > 4) {
                        viewBinding.productPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
                    } else {
                        viewBinding.productPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
                    }
                    viewBinding.productPrice.text = substring

                    val substring2 = product.sku.detail.substring(indexOf, product.sku.detail.length)
                    viewBinding.multipleTvSuffix.text = substring2
                } else {
                    Logger2.warn(TAG, "${product.sku.name} 没有 / ")
                    // With no slash, productPrice stays visible but empty, and the whole detail
                    // goes to productTvNoSuffix.
                    viewBinding.productPriceUnit.visibility = View.GONE
                    viewBinding.productPrice.visibility = View.VISIBLE
                    viewBinding.productPrice.text = ""
                    viewBinding.multipleTvSuffix.visibility = View.GONE
                    viewBinding.productTvNoSuffix.visibility = View.VISIBLE
                    viewBinding.productTvNoSuffix.text = product.sku.detail
                }
            } else {
                viewBinding.productTvNoSuffix.visibility = View.GONE
                viewBinding.multipleTvSuffix.visibility = View.GONE
                viewBinding.productPriceUnit.visibility = View.VISIBLE
                viewBinding.productPrice.visibility = View.VISIBLE
                // No line here writes the price text in this case; it is left to the
                // ShowPriceCallback built around this holder.
                PaySdkManager.getShowPrice(
                    product.sku, ShowPriceCallback(this)
                )
            }

            // The struck-through text is the ¥ sign plus AmountUtil.changeF2Y of sku.price. A zero
            // or negative price keeps the slot INVISIBLE while the list needs it.
            if (isShowOriginalPricePlaceholder()) {
                if (product.sku.price > 0) {
                    viewBinding.productOriginalPrice.visibility = View.VISIBLE
                    viewBinding.productOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    val price = "¥" + AmountUtil.changeF2Y(product.sku.price)
                    viewBinding.productOriginalPrice.text = price
                } else {
                    viewBinding.productOriginalPrice.visibility = View.INVISIBLE
                }
            } else {
                viewBinding.productOriginalPrice.visibility = View.GONE
            }

            if (isShowProductDescribePlaceholder()) {
                // The countdown wins over the description: an unfinished countdown shows
                // countDownTime and hides productDescribe with INVISIBLE.
                if (product.isDownTimeFinished(PaySdkManager.PAGE_MULTIPLE)) {
                    viewBinding.countDownTime.visibility = View.GONE

                    // A null external fails this == false test and goes to the getShowPrice
                    // branch, whereas the ?: false check above treated null as not replacing.
                    if (product.external?.isReplaceDes() == false) {
                        if (product.sku.detail.isNotBlank()) {
                            viewBinding.productDescribe.visibility = View.VISIBLE
                            viewBinding.productDescribe.text = product.sku.detail
                        } else {
                            viewBinding.productDescribe.visibility = View.INVISIBLE
                        }
                    } else {
                        viewBinding.productDescribe.visibility = View.VISIBLE
                        // The description text in this branch is left to TwoViewPriceBinder.
                        PaySdkManager.getShowPrice(
                            product.sku, TwoViewPriceBinder(this)
                        )
                    }
                } else {
                    viewBinding.countDownTime.visibility = View.VISIBLE
                    viewBinding.productDescribe.visibility = View.INVISIBLE
                    startCountDownTime(product)
                }
            } else {
                viewBinding.countDownTime.visibility = View.GONE
                viewBinding.productDescribe.visibility = View.GONE
            }

            // Reports the selected item every time it is bound, including rebinds after scrolling.
            if (product.isDefaultSelected) {
                onSelectProductCallback?.invoke(product, position, this)
            }

            // The listener captures position as it was at bind time.
            itemView.setOnClickListener {
                onClickProductCallback?.invoke(product, position, this)
                // A tap on the item that is already highlighted stops here after the click
                // callback, so selection and refresh are skipped.
                if (viewBinding.productContentArea.isSelected) {
                    Logger2.info(TAG, "点击的当前选中")
                    return@setOnClickListener
                }
                val tempPos = mSelectPos
                // The setter clamps the index and re-marks the entities before the select callback
                // runs, so the callback sees updated isDefaultSelected flags.
                mSelectPos = position
                onSelectProductCallback?.invoke(product, position, this)
                if (tempPos != -1) {
                    val bundle = Bundle()
                    bundle.putBoolean(EXTRA_NOTIFY_SELECT, true)
                    // Carries the notify_select key that onNotifyDiffViewHolder checks for before
                    // it updates highlight and badge.
                    notifyDataDiffChanged(bundle)
                }
            }
        }

        /**
         * Applies productItemStyle on every bind. The background resource is always set, while
         * other values are applied only when non-null, so a null colour leaves whatever the view
         * already had, including a colour set for a previous item.
         */
        override fun setItemStyle() {
            productItemStyle?.let {
                val backgroundRes = it.productItemBackground
                viewBinding.productContentArea.setBackgroundResource(backgroundRes)

                it.productTitleTextColor?.let { color ->
                    viewBinding.productTitle.setTextColor(color)
                }

                // productDescribeTextColor colours the four price views, while
                // productPriceTextColor below colours productDescribe.
                it.productDescribeTextColor?.let { color ->
                    viewBinding.productPriceUnit.setTextColor(color)
                    viewBinding.productPrice.setTextColor(color)
                    viewBinding.multipleTvSuffix.setTextColor(color)
                    viewBinding.productTvNoSuffix.setTextColor(color)
                }

                it.productOriginalPriceTextColor?.let { color ->
                    viewBinding.productOriginalPrice.setTextColor(color)
                }

                it.productPriceTextColor?.let { color ->
                    viewBinding.productDescribe.setTextColor(color)
                }

                it.productItemBadge?.let { drawable ->
                    viewBinding.productHint.background = drawable
                }

                it.productItemBadgeTextColor?.let { color ->
                    viewBinding.productHint.setTextColor(color)
                }

                val badgeGravity = it.productItemBadgeGravity
                // 0 aligns the badge area to start, 1 centres it, and any other value, such as 2
                // or -1, aligns it to end.
                when (badgeGravity) {
                    0 -> {
                        viewBinding.badgeArea.gravity = Gravity.START
                    }
                    1 -> {
                        viewBinding.badgeArea.gravity = Gravity.CENTER_HORIZONTAL
                    }
                    else -> {
                        viewBinding.badgeArea.gravity = Gravity.END
                    }
                }

                // onBind overwrites this visibility right afterwards, based on selection.
                viewBinding.voiceBadge.visibility =
                    if (it.productItemBadgeRightShow) View.VISIBLE else View.GONE
                val rightLottie = it.productItemBadgeRightLottie
                // A blank lottie name hides both the badge and its placeholder; otherwise the
                // animation is loaded into voiceBadge.
                if (rightLottie.isNullOrBlank()) {
                    viewBinding.voiceBadge.visibility = View.GONE

                    viewBinding.voicePlaceholder.visibility = View.GONE
                } else {
                    viewBinding.voiceBadge.setAnimation(rightLottie)
                }

                // 设置倒计时背景
                it.countdownBackground?.let { drawable ->
                    viewBinding.countDownTime.background = drawable
                }

                // 设置倒计时文字颜色
                it.countdownTextColor?.let { color ->
                    viewBinding.countDownTime.setTextColor(color)
                }
            }
        }

        override fun isShowRightBadge(): Boolean {
            return viewBinding.voiceBadge.visibility == View.VISIBLE
        }

        /**
         * Unless the style enables the right badge and names a lottie, this only hides the badge.
         * If the badge is already in the requested state, it restarts the animation only when
         * showing and stopped. Otherwise it flips visibility and either plays from progress 0 or
         * pauses at 0. Calling showRightBadge(true) twice leaves a running animation alone.
         */
        override fun showRightBadge(isShow: Boolean) {
            if (productItemStyle?.productItemBadgeRightShow == true) {
                val badgeRightLottie = productItemStyle.productItemBadgeRightLottie
                if (badgeRightLottie.isNullOrBlank()) {
                    viewBinding.voiceBadge.visibility = View.GONE
                } else {
                    if ((viewBinding.voiceBadge.visibility == View.VISIBLE) == isShow) {
                        if (isShow && !viewBinding.voiceBadge.isAnimating) {
                            viewBinding.voiceBadge.progress = 0f
                            viewBinding.voiceBadge.playAnimation()
                        }
                        return
                    }
                    viewBinding.voiceBadge.visibility = if (isShow) View.VISIBLE else View.GONE
                    if (isShow) {
                        viewBinding.voiceBadge.progress = 0f
                        viewBinding.voiceBadge.playAnimation()
                    } else {
                        viewBinding.voiceBadge.progress = 0f
                        viewBinding.voiceBadge.pauseAnimation()
                    }
                }
            } else {
                viewBinding.voiceBadge.visibility = View.GONE
            }
        }

        /**
         * Asks PaySdkManager for the sku's timer tag on the multiple page and passes a
         * StartTimerAction holding the adapter, product and holder; starting the timer is left to
         * that action.
         */
        override fun startCountDownTime(product: ProductEntity) {
            PaySdkManager.getTimerTag(
                product.sku, PaySdkManager.PAGE_MULTIPLE, StartTimerAction(
                    this@ProductAdapter, product, this
                )
            )
        }
    }

    // Holder for the ProductItemBinding layout, created when isUseDefaultLayout is true.
    @Keep
    inner class ProductViewHolder(val viewBinding: ProductItemBinding) :
        BaseProductViewHolder(viewBinding.root) {

        /**
         * Takes the same steps as ProductTwoViewHolder.onBind on this layout's views. The only
         * difference is the objects handed to PaySdkManager: SinglePriceBinder, YenPriceBinder and
         * SkuTimerStartLambda.
         */
        override fun onBind(product: ProductEntity, position: Int) {
            setItemStyle()

            viewBinding.productHint.visibility =
                if (product.external?.skuTopScript.isNullOrBlank()) View.GONE else View.VISIBLE
            viewBinding.productHint.text = product.external?.skuTopScript ?: ""
            viewBinding.productContentArea.isSelected = product.isDefaultSelected
            val name = product.sku.name
            viewBinding.productTitle.text = name
            if (productItemStyle?.productItemBadgeRightShow == true) {
                viewBinding.voiceBadge.visibility =
                    if (product.isDefaultSelected) View.VISIBLE else View.GONE
            } else {
                viewBinding.voiceBadge.visibility = View.GONE
            }

            // 设置描述和价格样式
            viewBinding.productPriceUnit.isSelected = product.isDefaultSelected
            viewBinding.productPrice.isSelected = product.isDefaultSelected
            viewBinding.multipleTvSuffix.isSelected = product.isDefaultSelected
            viewBinding.productTvNoSuffix.isSelected = product.isDefaultSelected

            val isReplaceDes = product.external?.isReplaceDes() ?: false
            if (isReplaceDes) {
                val indexOf = product.sku.detail.indexOf("/")
                Logger2.info(TAG, "/ 的index = $indexOf")
                if (indexOf > -1) {
                    viewBinding.productTvNoSuffix.visibility = View.GONE
                    viewBinding.productPriceUnit.visibility = View.VISIBLE
                    viewBinding.productPrice.visibility = View.VISIBLE
                    viewBinding.multipleTvSuffix.visibility = View.VISIBLE

                    val substring = product.sku.detail.substring(0, indexOf)
                    if (substring.length > 4) {
                        viewBinding.productPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26f)
                    } else {
                        viewBinding.productPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f)
                    }
                    viewBinding.productPrice.text = substring

                    val substring2 = product.sku.detail.substring(indexOf, product.sku.detail.length)
                    viewBinding.multipleTvSuffix.text = substring2
                } else {
                    Logger2.warn(TAG, "${product.sku.name} 没有 / ")
                    viewBinding.productPriceUnit.visibility = View.GONE
                    viewBinding.productPrice.visibility = View.VISIBLE
                    viewBinding.productPrice.text = ""
                    viewBinding.multipleTvSuffix.visibility = View.GONE
                    viewBinding.productTvNoSuffix.visibility = View.VISIBLE
                    viewBinding.productTvNoSuffix.text = product.sku.detail
                }
            } else {
                viewBinding.productTvNoSuffix.visibility = View.GONE
                viewBinding.multipleTvSuffix.visibility = View.GONE
                viewBinding.productPriceUnit.visibility = View.VISIBLE
                viewBinding.productPrice.visibility = View.VISIBLE
                // The price text for the normal case is left to SinglePriceBinder.
                PaySdkManager.getShowPrice(
                    product.sku, SinglePriceBinder(this)
                )
            }

            if (isShowOriginalPricePlaceholder()) {
                if (product.sku.price > 0) {
                    viewBinding.productOriginalPrice.visibility = View.VISIBLE
                    viewBinding.productOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    val price = "¥" + AmountUtil.changeF2Y(product.sku.price)
                    viewBinding.productOriginalPrice.text = price
                } else {
                    viewBinding.productOriginalPrice.visibility = View.INVISIBLE
                }
            } else {
                viewBinding.productOriginalPrice.visibility = View.GONE
            }

            if (isShowProductDescribePlaceholder()) {
                if (product.isDownTimeFinished(PaySdkManager.PAGE_MULTIPLE)) {
                    viewBinding.countDownTime.visibility = View.GONE

                    if (product.external?.isReplaceDes() == false) {
                        if (product.sku.detail.isNotBlank()) {
                            viewBinding.productDescribe.visibility = View.VISIBLE
                            viewBinding.productDescribe.text = product.sku.detail
                        } else {
                            viewBinding.productDescribe.visibility = View.INVISIBLE
                        }
                    } else {
                        viewBinding.productDescribe.visibility = View.VISIBLE
                        // The description text for the replace case, or for a null external, is
                        // left to YenPriceBinder.
                        PaySdkManager.getShowPrice(
                            product.sku, YenPriceBinder(this)
                        )
                    }
                } else {
                    viewBinding.countDownTime.visibility = View.VISIBLE
                    viewBinding.productDescribe.visibility = View.INVISIBLE
                    startCountDownTime(product)
                }
            } else {
                viewBinding.countDownTime.visibility = View.GONE
                viewBinding.productDescribe.visibility = View.GONE
            }

            if (product.isDefaultSelected) {
                onSelectProductCallback?.invoke(product, position, this)
            }

            // Same click flow as the other holder: click callback, early return if already
            // highlighted, then selection change and a selection-only refresh.
            itemView.setOnClickListener {
                onClickProductCallback?.invoke(product, position, this)
                if (viewBinding.productContentArea.isSelected) {
                    Logger2.info(TAG, "点击的当前选中")
                    return@setOnClickListener
                }
                val tempPos = mSelectPos
                mSelectPos = position
                onSelectProductCallback?.invoke(product, position, this)
                if (tempPos != -1) {
                    val bundle = Bundle()
                    bundle.putBoolean(EXTRA_NOTIFY_SELECT, true)
                    notifyDataDiffChanged(bundle)
                }
            }
        }

        /**
         * Mirrors ProductTwoViewHolder.setItemStyle view for view; a style change made in one
         * holder does not reach the other.
         */
        override fun setItemStyle() {
            productItemStyle?.let {
                val backgroundRes = it.productItemBackground
                viewBinding.productContentArea.setBackgroundResource(backgroundRes)

                it.productTitleTextColor?.let { color ->
                    viewBinding.productTitle.setTextColor(color)
                }

                it.productDescribeTextColor?.let { color ->
                    viewBinding.productPriceUnit.setTextColor(color)
                    viewBinding.productPrice.setTextColor(color)
                    viewBinding.multipleTvSuffix.setTextColor(color)
                    viewBinding.productTvNoSuffix.setTextColor(color)
                }

                it.productOriginalPriceTextColor?.let { color ->
                    viewBinding.productOriginalPrice.setTextColor(color)
                }

                it.productPriceTextColor?.let { color ->
                    viewBinding.productDescribe.setTextColor(color)
                }

                it.productItemBadge?.let { drawable ->
                    viewBinding.productHint.background = drawable
                }

                it.productItemBadgeTextColor?.let { color ->
                    viewBinding.productHint.setTextColor(color)
                }

                when (it.productItemBadgeGravity) {
                    0 -> {
                        viewBinding.badgeArea.gravity = Gravity.START
                    }
                    1 -> {
                        viewBinding.badgeArea.gravity = Gravity.CENTER_HORIZONTAL
                    }
                    else -> {
                        viewBinding.badgeArea.gravity = Gravity.END
                    }
                }
                viewBinding.voiceBadge.visibility =
                    if (it.productItemBadgeRightShow) View.VISIBLE else View.GONE
                val rightLottie = it.productItemBadgeRightLottie
                if (rightLottie.isNullOrBlank()){
                    viewBinding.voiceBadge.visibility = View.GONE
                    viewBinding.voicePlaceholder.visibility = View.GONE
                }else{
                    viewBinding.voiceBadge.setAnimation(rightLottie)
                }

                // 设置倒计时背景
                it.countdownBackground?.let { drawable ->
                    viewBinding.countDownTime.background = drawable
                }

                // 设置倒计时文字颜色
                it.countdownTextColor?.let { color ->
                    viewBinding.countDownTime.setTextColor(color)
                }
            }
        }

        override fun isShowRightBadge(): Boolean {
            return viewBinding.voiceBadge.visibility == View.VISIBLE
        }

        /**
         * Same state rules as the other holder's showRightBadge; only the binding class differs.
         */
        override fun showRightBadge(isShow: Boolean) {
            if (productItemStyle?.productItemBadgeRightShow == true) {
                val badgeRightLottie = productItemStyle.productItemBadgeRightLottie
                if (badgeRightLottie.isNullOrBlank()){
                    viewBinding.voiceBadge.visibility = View.GONE
                }else{
                    if ((viewBinding.voiceBadge.visibility == View.VISIBLE) == isShow) {
                        if (isShow && !viewBinding.voiceBadge.isAnimating) {
                            viewBinding.voiceBadge.progress = 0f
                            viewBinding.voiceBadge.playAnimation()
                        }
                        return
                    }
                    viewBinding.voiceBadge.visibility = if (isShow) View.VISIBLE else View.GONE
                    if (isShow) {
                        viewBinding.voiceBadge.progress = 0f
                        viewBinding.voiceBadge.playAnimation()
                    } else {
                        viewBinding.voiceBadge.progress = 0f
                        viewBinding.voiceBadge.pauseAnimation()
                    }
                }
            } else {
                viewBinding.voiceBadge.visibility = View.GONE
            }
        }

        /**
         * Passes a SkuTimerStartLambda to getTimerTag; starting the countdown is left to it.
         */
        override fun startCountDownTime(product: ProductEntity){
            PaySdkManager.getTimerTag(
                product.sku,
                PaySdkManager.PAGE_MULTIPLE,
                SkuTimerStartLambda(
                    this@ProductAdapter,
                    product,
                    this
                )
            )
        }
    }

    // Handles only payload binds: a null payload, or one without the notify_select key, changes
    // nothing here. For a selection payload it sets only the highlight and right badge from the
    // entity's isDefaultSelected and leaves all other views as last bound.
    override fun onNotifyDiffViewHolder(
        holder: BaseProductViewHolder,
        position: Int,
        payload: Bundle?
    ) {
        if (payload != null) {
            // The same end-of-list guard as onBindViewHolder, for the window before removeData's
            // refresh runs.
            if (position >= products.size) {
                return
            }
            if (payload.getBoolean(EXTRA_NOTIFY_SELECT, false)) {
                // Both branches do the same work; the type check is needed because each holder has
                // its own binding class.
                if (holder is ProductViewHolder) {
                    holder.viewBinding.productContentArea.isSelected = products[position].isDefaultSelected
                    if (productItemStyle?.productItemBadgeRightShow == true) {
                        holder.viewBinding.voiceBadge.visibility =
                            if (products[position].isDefaultSelected) View.VISIBLE else View.GONE
                    } else {
                        holder.viewBinding.voiceBadge.visibility = View.GONE
                    }
                } else if (holder is ProductTwoViewHolder) {
                    holder.viewBinding.productContentArea.isSelected = products[position].isDefaultSelected
                    if (productItemStyle?.productItemBadgeRightShow == true) {
                        holder.viewBinding.voiceBadge.visibility =
                            if (products[position].isDefaultSelected) View.VISIBLE else View.GONE
                    } else {
                        holder.viewBinding.voiceBadge.visibility = View.GONE
                    }
                }
            }
        }
    }

    // viewType is not used: every holder gets the layout picked by isUseDefaultLayout, and the
    // cast in the return matches because it tests the same flag.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewBinding = if (isUseDefaultLayout) {
            ProductItemBinding.inflate(inflater, parent, false)
        }else{
            ProductTwoItemBinding.inflate(inflater, parent, false)
        }
        Logger2.info(TAG, "onCreateViewHolder() products.size = ${products.size}")
        // With more than 3 products, each item gets the fixed width of R.dimen.sub_dp_108. The
        // count is read when the holder is created, so holders made earlier keep their width.
        // Inflating against parent supplies the layoutParams changed here.
        if (products.size > 3) {
            Logger2.info(TAG, "onCreateViewHolder() products.size > 3")
            val viewParams = binding.root.layoutParams
            viewParams.width = parent.context.resources.getDimensionPixelSize(R.dimen.sub_dp_108)
            Logger2.warn(TAG, "width = ${viewParams.width}")
        }
        return if (isUseDefaultLayout) ProductViewHolder(binding as ProductItemBinding) else ProductTwoViewHolder(binding as ProductTwoItemBinding)
    }

}
