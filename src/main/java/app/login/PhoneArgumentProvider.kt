/*
 * Gives the fragment's phone argument, or empty text when the arguments or the value are missing.
 */
package app.login

import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

internal class PhoneArgumentProvider(private val fragment: PlVerifyInputFrag) : Function0<String> {
    override fun invoke(): String {
        return fragment.arguments?.getString("extra_phone", "") ?: ""
    }
}
