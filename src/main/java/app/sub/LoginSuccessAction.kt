/*
 * After a login succeeds, shows the success toast, sets the login activity's result to OK and
 * finishes it; the received UserInfo itself is not read.
 */
package app.sub

import android.app.Activity
import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.UserInfo
import com.almefen.translate.business.login.AliLoginActivity

class LoginSuccessAction(private val activity: AliLoginActivity) : (UserInfo) -> Unit {
    override fun invoke(userInfo: UserInfo) {
        Toast.makeText(activity, R.string.str_login_suc, Toast.LENGTH_SHORT).show()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

}
