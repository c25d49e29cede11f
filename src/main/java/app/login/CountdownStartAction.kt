/*
 * Runs when the countdown starts: it disables the retry view so it cannot be tapped while
 * counting, and shows the starting count.
 */
package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.CoroutineScope

internal class CountdownStartAction(
    private val view: AppCompatTextView,
    private val fragment: PlVerifyInputFrag
) : Function1<CoroutineScope, Unit> {
    override fun invoke(coroutineScope: CoroutineScope) {
        view.setEnabled(false)
        // A null retryTextRes falls back to the default string, which is formatted with retryTime
        // turned into text.
        val resId = fragment.retryTextRes ?: R.string.str_pl_count_time_reset
        view.setText(fragment.getString(resId, fragment.retryTime.toString()))
    }
}
