package app.login

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

/**
 * The phone field's watcher: the clear button shows while there is text, and the button that asks
 * for the code works only once a full 11-digit number is typed.
 */
class PhoneTextWatcher(
    private val binding: PhoneInputBinding,
    frag: PlPhoneInputFrag
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Null text counts as empty, and spaces at either end are trimmed before both checks.
        val phone = s?.toString()?.trim() ?: ""
        binding.ivClearInput.isVisible = phone.isNotEmpty()
        // Exactly 11 digits: "12345678901" enables it, while "1234567890" or "123 4567890" does
        // not.
        binding.btnGetPhone.isEnabled = phone.length == 11 && phone.all { it.isDigit() }
    }
}
