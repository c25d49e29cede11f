/*
 * A push message bean that Gson fills through its SerializedName keys and that Parcelable carries
 * between components. The parcel constructor reads fields in exactly the order writeToParcel
 * writes them. Adding a field means adding it at the same position in both, or later fields are
 * read into the wrong properties.
 */
package com.tools.pay.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 一条推送消息；read 为 1 表示已读。可放进 Intent 传给详情页。
 */
class PushMessage() : Parcelable {
    @SerializedName("id")
    var id: String = ""

    @SerializedName("title")
    var title: String? = null

    @SerializedName("msg")
    var msg: String? = null

    @SerializedName("read")
    var read: Int = 0

    @SerializedName("noticeTime")
    var noticeTime: String? = null

    /**
     * Any value other than 1, including 0 and unknown codes, counts as unread.
     */
    val isRead: Boolean
        get() = read == 1

    private constructor(parcel: Parcel) : this() {
        // readString may return null, so id falls back to "" to stay non-null.
        id = parcel.readString() ?: ""
        title = parcel.readString()
        msg = parcel.readString()
        read = parcel.readInt()
        noticeTime = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(msg)
        dest.writeInt(read)
        dest.writeString(noticeTime)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PushMessage> {
            override fun createFromParcel(parcel: Parcel) = PushMessage(parcel)
            override fun newArray(size: Int) = arrayOfNulls<PushMessage>(size)
        }
    }
}
