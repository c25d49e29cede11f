/*
 * Uses a ViewBinding's root as the holder view, keeps the last bound model, and caches
 * findViewById results by id.
 */
package com.almefen.translate.view.multiadapter

import android.view.View
import androidx.annotation.IdRes
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class MultiViewHolder(
    val viewBinding: ViewBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    private var _data: Any? = null
    protected val mViewCached = SparseArrayCompat<View>()


    fun setModel(model: Any) {
        _data = model
    }


    fun <T : View> findView(@IdRes id: Int): T {
        // The first lookup for an id searches itemView and stores the result. Later lookups read
        // the cache. The cast to T is unchecked.
        val index = mViewCached.indexOfKey(id)
        val result: View = if (index < 0) {
            itemView.findViewById<View>(id).also { mViewCached.put(id, it) }
        } else {
            mViewCached.valueAt(index)
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }


}
