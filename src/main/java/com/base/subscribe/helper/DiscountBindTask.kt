/*
 * A zero-argument function object that, when invoked, has the held SubDiscountHelper bind its data
 * into the held container.
 */
package com.base.subscribe.helper

import android.view.ViewGroup

class DiscountBindTask(private val discountHelper: SubDiscountHelper, private val container: ViewGroup) :
    () -> Unit {
    override fun invoke() {
        discountHelper.bindData(container)
    }
}
