package app.sub

import kotlin.jvm.internal.Ref

/**
 * Defines a lambda to set a tag string.
 *
 * @property tagRef The ObjectRef to hold the tag value.
 */
class TagSetter(
    private val tagRef: Ref.ObjectRef<String?>,
) : (String) -> Unit {

    /**
     * Stores the latest tag; each call overwrites the previous value.
     */
    override fun invoke(tag: String) {
        tagRef.element = tag
    }
}
