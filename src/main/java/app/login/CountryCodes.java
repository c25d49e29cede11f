/*
 * Holds a fixed table of selectable languages, each row giving a display name, a language code and
 * a region code.
 */
package app.login;

public abstract class CountryCodes {
    /**
     * Each row has three strings. The region slot is empty except in the two "zh" rows, where "cn"
     * and "tw" tell apart entries that share a language code. Both the outer and inner arrays stay
     * mutable despite final.
     */
    public static final String[][] countryCodes = {new String[]{"Azərbaycan", "az", ""}, new String[]{"Bahasa Indonesia", "in", ""}, new String[]{"Bahasa Melayu", "ms", ""}, new String[]{"čeština", "cs", ""}, new String[]{"Deutsch", "de", ""}, new String[]{"English", "en", ""}, new String[]{"Español", "es", ""}, new String[]{"Filipino", "fil", ""}, new String[]{"Français", "fr", ""}, new String[]{"Italiano", "it", ""}, new String[]{"Magyar", "hu", ""}, new String[]{"Nederlands", "nl", ""}, new String[]{"Polski", "pl", ""}, new String[]{"Português", "pt", ""}, new String[]{"Română", "ro", ""}, new String[]{"Tiếng Việt", "vi", ""}, new String[]{"Türkçe", "tr", ""}, new String[]{"Ελληνικά", "el", ""}, new String[]{"\u0440\u0443\u0301\u0441\u0441\u043a\u0438\u0439", "ru", ""}, new String[]{"українська", "uk", ""}, new String[]{"\u0641\u0627\u0631\u0633\u06cc", "fa", ""}, new String[]{"हिन्दी", "hi", ""}, new String[]{"ภาษาไทย", "th", ""}, new String[]{"বাংলা", "bn", ""}, new String[]{"العربية", "ar", ""}, new String[]{"한국어", "ko", ""}, new String[]{"日本語", "ja", ""}, new String[]{"简体中文", "zh", "cn"}, new String[]{"繁體中文", "zh", "tw"}};
}
