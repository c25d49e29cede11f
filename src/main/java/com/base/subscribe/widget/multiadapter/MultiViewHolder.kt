/*
 * Row holder that wraps a ViewBinding and carries the bound item and an optional repository, with
 * typed access to each and a click helper.
 */
package com.base.subscribe.widget.multiadapter

import android.view.View
import androidx.annotation.IdRes
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.sub.SubscribeBase

class MultiViewHolder :
    RecyclerView.ViewHolder {
    private val binding: ViewBinding

    private var model: Any? = null

    private val clickers: SparseArrayCompat<Any?> = SparseArrayCompat()

    constructor(viewBinding: ViewBinding):super(viewBinding.root){
        this.binding = viewBinding
    }

    /**
     * Unchecked cast: asking for a binding type other than the one passed in fails with
     * ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <VB : ViewBinding> getViewBinding(): VB {
        return binding as VB
    }

    /**
     * Throws until setModel has been called.
     */
    fun get_data(): Any {
        return model ?: throw UninitializedPropertyAccessException("lateinit property _data has not been initialized")
    }

    fun setModel(model: Any) {
        this.model = model
    }

    /**
     * Does nothing if the row has no view with that id.
     */
    fun <T : View> onClick(@IdRes id: Int, block: (View) -> Unit) {
        itemView.findViewById<T>(id)?.setOnClickListener { block.invoke(it) }
    }

    inline fun <reified T : SubscribeBase?> getRepository(): T? {
        return mRepository as? T
    }

    var mRepository: SubscribeBase? = null
}
