package app.sub

import com.almefen.translate.business.login.AliLoginActivity

/**
 * Tapping the prompt counts as consent: the agreement is ticked before login so login sees it
 * ticked.
 */
class AgreeAndLoginAction(private val activity: AliLoginActivity) : () -> Unit {
    override fun invoke() {
        // AliLoginActivity keeps the agreement as the bottom text's selected state
        activity.tvBottom.isSelected = true
        activity.login()
    }

}
