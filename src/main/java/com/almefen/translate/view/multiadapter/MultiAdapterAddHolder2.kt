/*
 * Returns one stored delegate for any item and position, typed as ViewHolderDelegate<Any>.
 */
package com.almefen.translate.view.multiadapter

class MultiAdapterAddHolder2 constructor(private val holder: ViewHolderDelegate<Any>) :
    (Any, Int) -> ViewHolderDelegate<out Any> {
    override fun invoke(p1: Any, p2: Int): ViewHolderDelegate<Any> {
        return holder
    }
}
