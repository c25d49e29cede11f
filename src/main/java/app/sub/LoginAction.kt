/*
 * A no-argument action that starts login through the fragment's doLogin.
 */
package app.sub

import com.base.subscribe.module.product.SubFeatureFragment

class LoginAction(
    private val fragment: SubFeatureFragment
) : () -> Unit {
    override fun invoke() {
        fragment.doLogin()
    }
}
