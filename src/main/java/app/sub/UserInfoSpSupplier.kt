/*
 * Supplier that returns a new SubSharePrefs instance each time it is invoked.
 */
package app.sub

import com.base.subscribe.sp.SubSharePrefs

object UserInfoSpSupplier : () -> SubSharePrefs {
    override fun invoke(): SubSharePrefs {
        return SubSharePrefs()
    }
}
