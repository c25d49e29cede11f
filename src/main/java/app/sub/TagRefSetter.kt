/*
 * Writes each received tag into the shared ObjectRef, replacing the previous value.
 */
package app.sub

import kotlin.jvm.internal.Ref

internal class TagRefSetter(private val target: Ref.ObjectRef<String>) : (String) -> Unit {
        override fun invoke(tag: String) {
            target.element = tag
        }
    }
