package app.sub

import com.base.subscribe.module.login.ALiLoginActivity

/**
 * Tapping the prompt counts as consent: the checkbox is ticked before login so login sees it
 * checked.
 */
class AgreeAndLoginAction(private val activity: ALiLoginActivity) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.cbAgreement.isChecked = true
        activity.login()
    }

}
