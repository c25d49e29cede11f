/*
 * Maps language codes to each language's name written in its own script. The map is filled once
 * when the class loads, and names are looked up with a caller-supplied fallback.
 */
package com.almefen.translate.business.translate.voice;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class ChineseLanguageMap {
    /**
     * Public and mutable, so any code can add or replace entries; the keys use forms such as
     * zh-CN, zh-TW and pt-BR.
     */
    public static Map<String, String> languagesMap;

    static {
        languagesMap = new HashMap<>();
        languagesMap.put("zh-CN", "简体中文");
        languagesMap.put("nl", "Nederlands");
        languagesMap.put("sv", "svenska");
        languagesMap.put("zh-TW", "繁体中文");
        languagesMap.put("cs", "čeština");
        languagesMap.put("da", "dansk");
        languagesMap.put("hr", "Hrvatski");
        languagesMap.put("ru", "русский");
        languagesMap.put("lv", "Latvietis");
        languagesMap.put("it", "italiano");
        languagesMap.put("tr", "Türk");
        languagesMap.put("lo", "ລາວ");
        languagesMap.put("te", "తెలుగు");
        languagesMap.put("bn", "বাংলা");
        languagesMap.put("ro", "Română");
        languagesMap.put("pl", "Polskie");
        languagesMap.put("th", "ไทย");
        languagesMap.put("en", "English");
        languagesMap.put("pt", "português");
        languagesMap.put("ja", "日本語");
        languagesMap.put("fi", "Suomalainen");
        languagesMap.put("vi", "Tiếng Việt");
        languagesMap.put("ms", "Bahasa Melayu");
        languagesMap.put("hi", "हिन्दी");
        languagesMap.put("fr", "Français");
        languagesMap.put("ko", "한국어");
        languagesMap.put("es", "español");
        languagesMap.put("ta", "தமிழ்");
        languagesMap.put("de", "Deutsche");
        languagesMap.put("gu", "ભારત");
        languagesMap.put("mr", "भार");
        languagesMap.put("ar", "العربية");
        languagesMap.put("pt-BR", "Português (Brasil)");
    }
    /**
     * Returns the mapped name if it is non-blank, else defaultName; a missing code makes get
     * return null, which counts as blank. For example, en gives English, while zh-CHS, a code
     * VoiceLanguages uses, is not a key here and gives defaultName.
     */
    public static String getLanguageName(String languageCode, String defaultName) {
        return  StringUtils.isNotBlank(languagesMap.get(languageCode)) ? languagesMap.get(languageCode) : defaultName;
    }
}
