// Stand-in for the Youdao ASR SDK's com.youdao.ydasr.ASRParams (not served): the session settings
// built by YoudaoSync and read back as a map by AsrManager.setASRLanguage.
package com.youdao.ydasr;

import java.util.HashMap;
import java.util.Map;

public class ASRParams {

    private final Map<String, Object> params;

    private ASRParams(Map<String, Object> params) {
        this.params = params;
    }

    /** A fresh copy of the settings, so a caller may add to it without changing this object. */
    public Map<String, Object> params() {
        return new HashMap<>(params);
    }

    public static class Builder {
        private final Map<String, Object> params = new HashMap<>();

        public Builder transPattern(String pattern) {
            params.put("transPattern", pattern);
            return this;
        }

        public Builder timeoutStart(int ms) {
            params.put("timeoutStart", ms);
            return this;
        }

        public Builder timeoutEnd(int ms) {
            params.put("timeoutEnd", ms);
            return this;
        }

        public Builder sentenceTimeout(int ms) {
            params.put("sentenceTimeout", ms);
            return this;
        }

        public Builder connectTimeout(int ms) {
            params.put("connectTimeout", ms);
            return this;
        }

        public Builder isWaitServerDisconnect(boolean wait) {
            params.put("isWaitServerDisconnect", wait);
            return this;
        }

        public ASRParams build() {
            return new ASRParams(new HashMap<>(params));
        }
    }
}
