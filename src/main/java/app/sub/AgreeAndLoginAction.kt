package app.sub

import com.almefen.translate.business.login.AliLoginActivity

/**
 * Tapping the prompt counts as consent: the checkbox is ticked before login so login sees it
 * checked.
 */
class AgreeAndLoginAction(private val activity: AliLoginActivity) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.cbAgreement.isChecked = true
        activity.login()
    }

}
