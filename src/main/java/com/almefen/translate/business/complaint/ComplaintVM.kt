/*
 * Keeps the complaint photo list for ComplaintActivity, starting with only the add-photo
 * placeholder.
 */
package com.almefen.translate.business.complaint

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class ComplaintVM(app: Application): AndroidViewModel(app) {

    // The first entry is the placeholder for the "add photo" slot
    private val mList: MutableList<ImageBean> = ArrayList<ImageBean>().apply {
        this.add(ImageBean(2, ""))
    }

    /**
     * Returns the live list, not a copy; the adapter copies it in submitList.
     */
    fun getImageBeanList(): List<ImageBean> {
        return mList
    }

    fun addImage(bean: ImageBean) {
        mList.add(bean)
    }

    /**
     * Positions at or past the end are ignored.
     */
    fun removeImage(positon: Int) {
        if (positon >= mList.size) return
        mList.removeAt(positon)
    }

    override fun onCleared() {
        super.onCleared()
    }
}
