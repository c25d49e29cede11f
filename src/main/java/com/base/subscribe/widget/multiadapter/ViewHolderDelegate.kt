/*
 * Base for per-type row behaviour: a subclass builds the row's ViewBinding, may set up the holder
 * once after creation, binds an item of type M, and can react to attach, detach, recycle and
 * partial-update callbacks. Its link to the owning MultiAdapter is held in _adapter, and any
 * access through adapter or adapterData needs that link.
 */
package com.base.subscribe.widget.multiadapter

import android.os.Bundle
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * ViewHolder代理
 */
abstract class ViewHolderDelegate<M> {
    /**
     * view创建点
     *
     * @param parent   view的父view
     * @param viewType viewType
     */
    abstract fun onCreateViewViewBinding(parent: ViewGroup, viewType: Int): ViewBinding

    /**
     * view 创建后调用，以对循环复用视图进行初始化
     *
     * @param holder 视图持有者
     */
    open fun onCreateViewHolder(holder: MultiViewHolder) {}

    /**
     * view 视图绑定数据
     *
     * @param data     真实的数据源
     * @param position item位置
     */
    abstract fun onBindViewHolder(holder: MultiViewHolder?, data: M, position: Int)

    /**
     * 获取当前绑定的adapter，该adapter可能为null
     */
    internal var _adapter: MultiAdapter? = null

    /**
     * 获取当前绑定的adapter，不能为null，否则会抛出非法状态异常
     */
    val adapter: MultiAdapter
        get() = _adapter ?: throw IllegalStateException(
            "This " + this + " has not been attached to MultiTypeAdapter yet. " +
                    "You should not call the method before registering the delegate."
        )

    /**
     * Reads and writes go straight to the adapter's data, so both throw while unattached, and a
     * write does not refresh the list.
     */
    var adapterData: List<Any>?
        get() = adapter.data
        set(value) {
            adapter.data = value
        }

    /**
     * view 从窗口分离
     */
    open fun onViewDetachedFromWindow(holder: MultiViewHolder) {}

    /**
     * view 视图回收
     */
    open fun onViewRecycled(holder: MultiViewHolder) {}

    /**
     * view 从窗体附加
     */
    open fun onViewAttachedToWindow(holder: MultiViewHolder) {}

    /**
     * view 局部更新
     */
    open fun onNotifyViewHolder(
        holder: MultiViewHolder,
        position: Int,
        payloads: Bundle?
    ) {
    }
}
