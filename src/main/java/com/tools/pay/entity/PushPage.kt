/*
 * A generic page wrapper; data stays null when the key is absent.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * 一页消息。
 */
class PushPage<T> {
    @SerializedName("data")
    var data: List<T>? = null
}
