package com.youdao.sdk.app;

/**
 * Stand-in for com.youdao.sdk.app.Language of the Youdao SDK (not served here), written from its
 * callers: the languages they name, each with the code the Youdao translation API takes.
 */
public enum Language {
    CHINESE("zh-CHS"),
    ENGLISH("en");

    private final String code;

    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
