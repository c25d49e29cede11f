/*
 * Sets multipleIvAgree as selected on the fragment's binding, when the binding exists, then calls
 * submitPhoneLogin.
 */
package app.login

import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

class DialogCallback(private val frag: PlPhoneInputFrag) : () -> Unit {
    override fun invoke() {
        frag.binding?.multipleIvAgree?.isSelected = true
        frag.submitPhoneLogin()
    }
}
