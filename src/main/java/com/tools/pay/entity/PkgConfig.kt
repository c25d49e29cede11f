/*
 * Maps configuration JSON holding two Boolean flags, a nested ComplainContact, and free-form adv
 * and ext strings.
 */
package com.tools.pay.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so the flags start false and the rest null.
 */
data class PkgConfig(
    @SerializedName("agreeButton")
    var agreeButton: Boolean = false,
    @SerializedName("payTab")
    var payTab: Boolean = false,
    @SerializedName("complainContact")
    var complainContact: ComplainContact? = null,
    @SerializedName("adv")
    var adv: String? = null,
    @SerializedName("ext")
    var ext: String? = null,
)
