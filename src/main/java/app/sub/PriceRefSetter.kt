/*
 * Writes each received price into the shared ObjectRef, replacing the previous value.
 */
package app.sub

import kotlin.jvm.internal.Ref

internal class PriceRefSetter(private val target: Ref.ObjectRef<String>) : (String) -> Unit {
        override fun invoke(price: String) {
            target.element = price
        }
    }
