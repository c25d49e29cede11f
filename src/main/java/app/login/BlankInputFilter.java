/*
 * Drops any inserted text made only of whitespace by returning "", and returns null to accept
 * every other change unchanged.
 */
package app.login;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter implements InputFilter {
    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        boolean iHasOnlySpaces = src != null && StringsKt.isBlank(src);
        if (iHasOnlySpaces) {
            return "";
        }
        return null;
    }
}
