/*
 * Supplier that returns a new UserInfoSp instance each time it is invoked.
 */
package app.sub

import com.base.subscribe.sp.UserInfoSp

object UserInfoSupplier : () -> UserInfoSp {
    override fun invoke(): UserInfoSp {
        return UserInfoSp()
    }
}
