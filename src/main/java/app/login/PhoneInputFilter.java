/*
 * Blocks whitespace-only insertions into a text field, so typed or pasted blanks never enter the
 * phone number.
 */
package app.login;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

// 输入框过滤空白字符
public final class PhoneInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(
            final CharSequence source,
            final int start,
            final int end,
            final Spanned dest,
            final int dstart,
            final int dend
    ) {
        // Returning "" discards the inserted text, and null keeps it as typed.
        return source != null && StringsKt.isBlank(source) ? "" : null;
    }
}
