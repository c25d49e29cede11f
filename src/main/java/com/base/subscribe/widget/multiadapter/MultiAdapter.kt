/*
 * RecyclerView adapter that shows a list of arbitrary items and keys each row's view type to the
 * item's runtime class. Per-class factories for ViewHolderDelegate are registered through
 * addInterfaceType, and partial updates go to a delegate through onNotifyViewHolder.
 */
package com.base.subscribe.widget.multiadapter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class MultiAdapter : RecyclerView.Adapter<MultiViewHolder>() {
    /**
     * Items shown by the list; null counts as empty, and assigning a new list does not notify the
     * RecyclerView by itself.
     */
    var data: List<Any>? = null
    /**
     * Created on first registration; registering the same class again replaces its factory, while
     * the LinkedHashMap keeps the first insertion order.
     */
    private var typeDelegates: LinkedHashMap<Class<*>, (Any, Int) -> ViewHolderDelegate<*>>? = null
    fun Class<*>.addInterfaceType(block: (Any, Int) -> ViewHolderDelegate<*>) {
        if (typeDelegates == null) {
            typeDelegates = LinkedHashMap()
        }
        typeDelegates?.put(this, block)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    /**
     * Items of the same class share one view type, so a list of two Strings and one Int yields two
     * types. Only positions below getItemCount are asked for, which is 0 while data is null.
     */
    override fun getItemViewType(position: Int): Int {
        return data!![position].javaClass.hashCode()
    }

    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: MultiViewHolder, position: Int) {
    }

    @SuppressLint("ResourceType", "ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder {
        var view:ViewBinding ?= null
        return MultiViewHolder(view!!)
    }

    override fun onViewAttachedToWindow(holder: MultiViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: MultiViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: MultiViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * 获取指定位置的ViewHolderDelegate
     */
    fun <D : ViewHolderDelegate<*>> getViewHolderDelegate(position: Int): D? {
        return null
    }

    /**
     * 整个列表的刷新
     */
    fun notifyDataChanged(payloads: Bundle?) {
    }

    /**
     * 单个条目的刷新
     */
    fun notifyDataChanged(position: Int, payloads: Bundle?) {
    }

    /**
     * 更新界面
     */
    open fun onNotifyViewHolder(holder: MultiViewHolder, position: Int, payloads: Bundle?) {
        // The update is forwarded only when a delegate is returned; otherwise the call does
        // nothing.
        val delegate: ViewHolderDelegate<*>? = getViewHolderDelegate(holder.itemViewType)
        if (delegate != null) {
            delegate.onNotifyViewHolder(holder, position, payloads)
        }
    }

    val holderPool: Set<MultiViewHolder>?
        get() = null

    val typePool: Map<Class<*>, (Any, Int) -> ViewHolderDelegate<*>>?
        get() = null
}
