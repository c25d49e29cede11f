/*
 * Data holder that carries a single time value of type Long.
 */
package com.base.subscribe.bean

data class CustomerBean(
    val time: Long
)
