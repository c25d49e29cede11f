/*
 * Runs when the countdown ends, re-enabling the retry view so the user can tap it again.
 */
package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

internal class CountdownFinishedAction(
    private val view: AppCompatTextView,
    private val fragment: PlVerifyInputFrag
) :
    Function0<Unit> {
    override fun invoke() {
        view.setEnabled(true)
        // A null retryEndTextRes falls back to the module's default string.
        val resId = fragment.retryEndTextRes ?: R.string.str_pl_et_phone_code_text
        view.setText(fragment.getString(resId))
    }
}
