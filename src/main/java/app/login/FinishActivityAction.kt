/*
 * Finishes the login activity at once, with both transition animations set to none.
 */
package app.login

import com.callaren.phonelogin.page.PlNoteLoginActivity

internal class FinishActivityAction(private val activity: PlNoteLoginActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finishNow()
        activity.overridePendingTransition(0, 0)
    }
}
