/*
 * Base adapter that refreshes bound rows in place. Binding adds a holder to a set and recycling
 * takes it out, so the notify methods walk only the holders now bound. They pass each holder and
 * its current position to onNotifyDiffViewHolder. A subclass that overrides onBindViewHolder must
 * call super, or its holders never join the set.
 */
package com.base.subscribe.module.product.adapter

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

/**
 * 差异化刷新基类
 */
abstract class DiffAdapter<VH : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<VH>() {

    /**
     * 缓存已绑定的ViewHolder
     */
    val viewHolderPool = HashSet<VH>()

    /**
     * 差异化刷新
     * @param payload 自定义载体，如刷新类型或目标字段等
     */
    fun notifyDataDiffChanged(payload: Bundle? = null) {
        viewHolderPool.forEach {
            val pos = it.bindingAdapterPosition
            // Holders no longer tied to an item report NO_POSITION and are skipped.
            if (pos == RecyclerView.NO_POSITION) return@forEach
            onNotifyDiffViewHolder(it, pos, payload)
        }
    }

    /**
     * 差异化刷新
     *
     * @param position 指定item刷新
     * @param payload 自定义载体，如刷新类型或目标字段等
     */
    fun notifyDataDiffChanged(position: Int, payload: Bundle? = null) {
        viewHolderPool.forEach {
            val pos = it.bindingAdapterPosition
            // Only the holder now at the given position is refreshed. If none is bound there,
            // nothing happens.
            if (pos != position) return@forEach
            onNotifyDiffViewHolder(it, pos, payload)
        }
    }

    /**
     * 差异化刷新的业务代码
     *
     * @param payload 自定义载体，如刷新类型或目标字段等
     */
    abstract fun onNotifyDiffViewHolder(
        holder: VH,
        position: Int,
        payload: Bundle?,
    )

    override fun onBindViewHolder(holder: VH, position: Int) {
        viewHolderPool.add(holder)
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        viewHolderPool.remove(holder)
    }

}
