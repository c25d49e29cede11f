/*
 * Shows a list whose items can be of several kinds, choosing a ViewHolderDelegate for each item
 * from its runtime class. That delegate's layoutId serves as the view type. Create, bind, attach,
 * detach and recycle calls go to the delegate stored under that type. getItemViewType must run for
 * an item before its holder is created, because it fills the delegates table that
 * onCreateViewHolder reads. Delegates are registered with addHolder for an exact class or
 * addInterfaceType for a supertype, usually inside setup.
 */
package com.almefen.translate.view.multiadapter

import android.util.NoSuchPropertyException
import android.util.SparseArray
import android.view.ViewGroup
import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView

class MultiAdapter : RecyclerView.Adapter<MultiViewHolder>() {
    var data: List<Any>? = null
    /**
     * Holds each holder that has been bound and not yet recycled.
     */
    val holderPool: MutableSet<MultiViewHolder> = mutableSetOf()
    /**
     * Keyed by exact runtime class, so a subclass never matches its parent's entry.
     */
    val typePool: MutableMap<Class<*>, (item: Any, position: Int) -> ViewHolderDelegate<*>> =
        mutableMapOf()
    var interfacePool: MutableMap<Class<*>, (item: Any, position: Int) -> ViewHolderDelegate<*>>? =
        null
    /**
     * Keyed by layoutId, so two delegates with one layout overwrite each other and the last
     * resolved one serves both.
     */
    private val delegates = SparseArray<ViewHolderDelegate<Any>>()


    override fun getItemViewType(position: Int): Int {
        val model = getModel<Any>(position)
        with(model.javaClass) {
            // Example: an item of class Foo uses typePool[Foo]. If Foo is registered only through
            // an interface it implements, the lookup falls through to interfacePool.
            var delegate = typePool[this]?.invoke(model, position)
            if (delegate == null) {
                // the first registered interface type the model implements wins
                interfacePool?.entries?.firstOrNull { it.key.isAssignableFrom(this) }?.let {
                    delegate = it.value(model, position)
                }
            }
            if (delegate != null) {
                delegate!!.set_adapter(this@MultiAdapter)
                val layoutId = delegate!!.layoutId
                @Suppress("UNCHECKED_CAST")
                delegates.put(layoutId, delegate as ViewHolderDelegate<Any>)
                return layoutId
            }
        }
        // Reached when neither pool matches, so an unregistered item class fails the whole
        // adapter.
        throw NoSuchPropertyException("please add item model type : addType<${model.javaClass.name}>(R.layout.item)")
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder {
        // The !! throws when no delegate is stored under viewType.
        val viewBinding = delegates[viewType]?.onCreateViewViewBinding(parent, viewType)!!
        val holder = MultiViewHolder(viewBinding)
        delegates[viewType]?.onCreateViewHolder(holder)
        return holder
    }


    override fun getItemCount(): Int {
        return data?.size ?: 0
    }


    override fun onBindViewHolder(holder: MultiViewHolder, position: Int) {
        holderPool.add(holder)

        if (position == -1) return

        // A null element keeps whatever model the holder had before and skips binding.
        data?.get(position)?.let {
            holder.setModel(it)
            @Suppress("UNCHECKED_CAST")
            val delegate = delegates[holder.itemViewType] as? ViewHolderDelegate<Any>
            delegate?.onBindViewHolder(holder, it, position)
        }
    }


    /**
     * Registers the delegate for items of exactly class M (see getItemViewType).
     */
    inline fun <reified M> addHolder(delegate: ViewHolderDelegate<M>) {
        @Suppress("UNCHECKED_CAST")
        typePool[M::class.java] = MultiAdapterAddHolder1(delegate as ViewHolderDelegate<Any>)
    }


    /**
     * Reads as Foo::class.java.addInterfaceType { ... } inside setup. Registering the same class
     * again replaces its factory but keeps its first place in the firstOrNull search.
     */
    fun Class<*>.addInterfaceType(block: (item: Any, position: Int) -> ViewHolderDelegate<*>) {
        interfacePool = interfacePool ?: mutableMapOf()
        interfacePool!![this] = block
    }


    fun <M> getModel(@IntRange(from = 0) position: Int): M {
        // Throws when data is null or position is out of range. The cast to M is unchecked, so a
        // wrong M fails where the caller uses the value.
        val item = data!![position]
        @Suppress("UNCHECKED_CAST")
        return item as M
    }


    override fun onViewAttachedToWindow(holder: MultiViewHolder) {
        super.onViewAttachedToWindow(holder)
        @Suppress("UNCHECKED_CAST")
        val delegate = delegates[holder.itemViewType] as? ViewHolderDelegate<Any>
        delegate?.onViewAttachedToWindow(holder)
    }


    override fun onViewDetachedFromWindow(holder: MultiViewHolder) {
        super.onViewDetachedFromWindow(holder)
        @Suppress("UNCHECKED_CAST")
        val delegate = delegates[holder.itemViewType] as? ViewHolderDelegate<Any>
        delegate?.onViewDetachedFromWindow(holder)
    }


    override fun onViewRecycled(holder: MultiViewHolder) {
        super.onViewRecycled(holder)
        holderPool.remove(holder)
        @Suppress("UNCHECKED_CAST")
        val delegate = delegates[holder.itemViewType] as? ViewHolderDelegate<Any>
        delegate?.onViewRecycled(holder)
    }


}


/**
 * Makes a MultiAdapter for this list, lets block register its holders (and set up the list, passed
 * as the argument), then attaches it.
 */
fun RecyclerView.setup(block: MultiAdapter.(RecyclerView) -> Unit): MultiAdapter {
    val adapter = MultiAdapter()
    adapter.block(this)
    this.adapter = adapter
    return adapter
}
