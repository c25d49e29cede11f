// Stand-in for the Youdao SDK's com.youdao.sdk.app.Language (not served): the language codes the app
// passes to Youdao's services.
package com.youdao.sdk.app;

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
