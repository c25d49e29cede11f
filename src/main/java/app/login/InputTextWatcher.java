/*
 * Enables the holder's submit button only while the input holds non-blank text, and re-checks
 * after every edit. The other two TextWatcher callbacks do nothing.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class InputTextWatcher implements TextWatcher {
    public final PhoneInputView holder;

    public InputTextWatcher(PhoneInputView holder) {
        this.holder = holder;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // Stays null unless the text was read, so the fallback below disables the button when the
        // editable or its string is null.
        Unit matchedLength = null;
        if (editable != null) {
            String text = editable.toString();
            if (text != null) {
                holder.btnGetSubmit.setEnabled(!StringsKt.isBlank(text));
                matchedLength = Unit.INSTANCE;
            }
        }
        if (matchedLength == null) {
            holder.btnGetSubmit.setEnabled(false);
        }
    }
}
