/*
 * Builds an OpenRecordAdapter from the fragment's context, returning null instead when
 * requireContext throws, as it does when the fragment is detached.
 */
package app.sub

import com.base.subscribe.module.renewal.frag.OpenRecordFrag

class OpenRecordAdapterFactory(private val frag: OpenRecordFrag) : () -> OpenRecordAdapter? {
    override fun invoke(): OpenRecordAdapter? {
        return try {
            OpenRecordAdapter(frag.requireContext())
        } catch (e: Exception) {
            null
        }
    }

}
