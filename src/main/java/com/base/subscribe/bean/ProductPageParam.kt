/*
 * Three string page parameters, each one empty when not given.
 */
package com.base.subscribe.bean

data class ProductPageParam(
    val multiPage: String = "",
    val exitDialog: String = "",
    val disCount: String = "",
)
