/*
 * Describes one item kind for MultiAdapter. It inflates the binding, gives the layoutId used as
 * the view type, and binds a model. The create, attach, detach and recycle hooks do nothing unless
 * overridden.
 */
package com.almefen.translate.view.multiadapter

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class ViewHolderDelegate<M> {

    abstract fun onCreateViewViewBinding(parent: ViewGroup, viewType: Int): ViewBinding

    open fun onCreateViewHolder(holder: MultiViewHolder) = Unit

    abstract val layoutId: Int

    abstract fun onBindViewHolder(holder: MultiViewHolder, model: M, position: Int)

    open fun onViewAttachedToWindow(holder: MultiViewHolder) = Unit

    open fun onViewDetachedFromWindow(holder: MultiViewHolder) = Unit

    open fun onViewRecycled(holder: MultiViewHolder) = Unit

    internal fun set_adapter(adapter: MultiAdapter) = Unit
}
