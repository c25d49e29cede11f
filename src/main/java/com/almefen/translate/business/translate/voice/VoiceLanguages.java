/*
 * Holds an ordered list of language codes paired with Chinese display names, built once when the
 * class loads.
 */
package com.almefen.translate.business.translate.voice;

import com.almefen.translate.business.translate.api.entity.LanguageEntity;

import java.util.ArrayList;
import java.util.List;

public class VoiceLanguages {
    /**
     * Public, static and mutable; its 26 entries keep insertion order, so callers iterating it see
     * them in the order added below.
     */
    public  static  List<LanguageEntity> languagesList = new ArrayList<>();

    static {
        // Codes here include regional forms such as fr-CA, ar-EG, zh-TWN, zh-CHS and pt-BRA that
        // are not keys in ChineseLanguageMap, so getLanguageName returns its default for them.
        languagesList.add(new LanguageEntity("fr-CA", "法语（加拿大）"));// 法语（加拿大）
        languagesList.add(new LanguageEntity("ar-EG", "阿拉伯语"));    // 阿拉伯语
        languagesList.add(new LanguageEntity("pl", "波兰语"));         // 波兰语
        languagesList.add(new LanguageEntity("da", "丹麦语"));         // 丹麦语
        languagesList.add(new LanguageEntity("de", "德语"));          // 德语
        languagesList.add(new LanguageEntity("ru", "俄语"));          // 俄语
        languagesList.add(new LanguageEntity("fi", "芬兰语"));         // 芬兰语
        languagesList.add(new LanguageEntity("zh-TWN", "繁体中文"));    // 繁体中文
        languagesList.add(new LanguageEntity("fr", "法语"));          // 法语
        languagesList.add(new LanguageEntity("ko", "韩语"));          // 韩语
        languagesList.add(new LanguageEntity("nl", "荷兰语"));         // 荷兰语
        languagesList.add(new LanguageEntity("zh-CHS", "简体中文"));    // 简体中文
        languagesList.add(new LanguageEntity("pt-BRA", "葡萄牙语(巴西)"));// 葡萄牙语(巴西)
        // pt and pt-BRA are separate entries, told apart in the display only by the region in
        // parentheses.
        languagesList.add(new LanguageEntity("pt", "葡萄牙语(葡萄牙)"));// 葡萄牙语(葡萄牙)
        languagesList.add(new LanguageEntity("lv", "拉脱维亚语"));      // 拉脱维亚语
        languagesList.add(new LanguageEntity("sv", "瑞典语"));         // 瑞典语
        languagesList.add(new LanguageEntity("ja", "日语"));          // 日语
        languagesList.add(new LanguageEntity("tr", "土耳其语"));       // 土耳其语
        languagesList.add(new LanguageEntity("te", " 泰卢固语"));       // 泰卢固语
        languagesList.add(new LanguageEntity("ta", "泰米尔语"));       // 泰米尔语
        languagesList.add(new LanguageEntity("th", "泰语"));          // 泰语
        languagesList.add(new LanguageEntity("es", "西班牙语"));       // 西班牙语
        languagesList.add(new LanguageEntity("it", "意大利语"));       // 意大利语
        languagesList.add(new LanguageEntity("en", "英语"));          // 英语
        languagesList.add(new LanguageEntity("hi", "印地语"));       // 印地语
        languagesList.add(new LanguageEntity("vi", "越南语"));       // 越南语
    }
}
