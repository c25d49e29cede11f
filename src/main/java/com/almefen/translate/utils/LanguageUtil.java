/*
 * Maps the app's current language code, read from a string resource, to the language parameter
 * sent to an API. A fixed table lists each language's display name, language code and optional
 * region, and lang2APILang searches it in order. Unmatched input falls back to "English".
 */
package com.almefen.translate.utils;

import android.text.TextUtils;

import com.develop.kit.utils.app.RDResourceUtils;
import com.almefen.translate.R;

public class LanguageUtil {

    /**
     * Each row is display name, language code, region suffix. Only columns 1 and 2 are used by
     * lang2APILang; the region is empty except for the two Chinese rows.
     */
    public static final String[][] LANGUAGE_MAP = {
            {"Azərbaycan", "az", ""},
            {"Bahasa Indonesia", "in", ""},
            {"Bahasa Melayu", "ms", ""},
            {"čeština", "cs", ""},
            {"Deutsch", "de", ""},
            {"English", "en", ""},
            {"Español", "es", ""},
            {"Filipino", "fil", ""},
            {"Français", "fr", ""},
            {"Italiano", "it", ""},
            {"Magyar", "hu", ""},
            {"Nederlands", "nl", ""},
            {"Polski", "pl", ""},
            {"Português", "pt", ""},
            {"Română", "ro", ""},
            {"Tiếng Việt", "vi", ""},
            {"Türkçe", "tr", ""},
            {"Ελληνικά", "el", ""},
            {"\u0440\u0443\u0301\u0441\u0441\u043a\u0438\u0439", "ru", ""},
            {"українська", "uk", ""},
            {"فارسی", "fa", ""},
            {"हिन्दी", "hi", ""},
            {"ภาษาไทย", "th", ""},
            {"বাংলা", "bn", ""},
            {"العربية", "ar", ""},
            {"한국어", "ko", ""},
            {"日本語", "ja", ""},
            {"简体中文", "zh", "cn"},
            {"繁體中文", "zh", "tw"}
    };

    public static String getCurrentAppLanguageForAPI() {
        String currentLanguage = RDResourceUtils.getString(R.string.mi_current_language);
        return lang2APILang(currentLanguage);
    }

    /**
     * 从语言代码转换为接口参数
     */
    public static String lang2APILang(String lang) {
        // Returned as is when no row matches, including for null input, since TextUtils.equals is
        // false against null.
        String result = "English";
        for (String[] pair : LANGUAGE_MAP) {
            String language = pair[1];
            String country = pair[2];
            // The input must equal code plus region with no separator. "zhcn" matches and yields
            // "zh-cn", while "de" yields "de"; the first match wins because of the break.
            if (TextUtils.equals(language + country, lang)) {
                if (TextUtils.isEmpty(country)) {
                    result = language;
                } else {
                    result = language + "-" + country;
                }
                break;
            }
        }
        return result;
    }
}
