/*
 * Shows the complaint photo grid. Cell 0 is always drawn as the add-photo slot, and later cells
 * show picked images with a remove button. The adapter keeps its own copy of the list, which
 * submitList replaces as a whole. It never changes the list itself; taps are sent back through the
 * onPic and onRemove callbacks that the activity sets.
 */
package com.almefen.translate.business.complaint

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.almefen.translate.R

class ComplaintImageAdapter : RecyclerView.Adapter<ComplaintImageAdapter.ComplaintImageViewHolder>() {

    /**
     * Copy of the last non-empty list passed to submitList; index 0 is drawn as the add slot
     * whatever it contains.
     */
    private val mList = ArrayList<ImageBean>()

    var onPic: (() -> Unit)? = null
    var onRemove: ((Int) -> Unit)? = null

    class ComplaintImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivImg: ImageView? = view.findViewById(R.id.item_complaint_iv)
        val ivRemove: ImageView? = view.findViewById(R.id.item_complaint_iv_remove)
        val ivCameraTag: ImageView? = view.findViewById(R.id.item_complaint_iv_camera_tag)
        val tvCameraTag: TextView? = view.findViewById(R.id.item_complaint_tv_camera_tag)
    }

    /**
     * An empty list is ignored and the old items stay. The full redraw also refreshes the position
     * that each remove listener captured.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun submitList( list: List<ImageBean>) {
        if (list.isEmpty()) {
            return
        }
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ComplaintImageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder =
            ComplaintImageViewHolder(layoutInflater.inflate(R.layout.item_complaint_img_layout, parent, false))

        // Position 0 is the "add photo" slot; at most 4 items including it
        holder.itemView.setOnClickListener {
            // Read at tap time, so the position is current after any list change. Once there are
            // four items (the slot plus three photos), taps on the slot do nothing.
            val position = holder.bindingAdapterPosition
            if (position == 0) {
                if (mList.size < 4) {
                    onPic?.invoke()
                }
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(
        holder: ComplaintImageViewHolder,
        i: Int,
    ) {
        // Skips binding if the position is past the end of the copy.
        if (mList.size <= i) return

        val bean = mList[i]
        // Both branches set the same three visibilities, so a recycled holder never keeps the look
        // of its previous cell. Slot 0 gets a plain colour fill instead of an image.
        if (i == 0) {
            holder.ivRemove?.visibility = View.GONE
            holder.ivCameraTag?.visibility = View.VISIBLE
            holder.tvCameraTag?.visibility = View.VISIBLE
            holder.ivImg?.let {
                Glide.with(holder.itemView.context)
                    .load(ColorDrawable(it.context.getColor(R.color.color_F8F9FB)))
                    .into(it)
            }
        } else {
            holder.ivImg?.let {
                Glide.with(holder.itemView.context).load(bean.path)
                    .into(it)
            }
            holder.ivRemove?.visibility = View.VISIBLE
            holder.ivCameraTag?.visibility = View.GONE
            holder.tvCameraTag?.visibility = View.GONE

            // Captures i from this bind. It stays correct because every list change goes through
            // submitList, which rebinds all rows.
            holder.ivRemove?.setOnClickListener {
                onRemove?.invoke(i)
            }
        }
    }
}
