/*
 * Returns one stored delegate for any item and position; addHolder wraps each registration in it.
 */
package com.almefen.translate.view.multiadapter

class MultiAdapterAddHolder1 constructor(private val holder: ViewHolderDelegate<Any>) :
    (Any, Int) -> ViewHolderDelegate<*> {
    override fun invoke(p1: Any, p2: Int): ViewHolderDelegate<*> {
        return holder
    }
}
