/*
 * Updates the retry view on each countdown tick with the seconds left, using the same string
 * choice as the start action and leaving its enabled state alone.
 */
package app.login

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

internal class CountdownTickAction(
    private val view: AppCompatTextView,
    private val fragment: PlVerifyInputFrag
) : Function1<Int, Unit> {
    override fun invoke(seconds: Int) {
        val resId = fragment.retryTextRes ?: R.string.str_pl_count_time_reset
        view.setText(fragment.getString(resId, seconds.toString()))
    }
}
