/*
 * An immutable set of speech synthesis options, built through the nested Builder, with defaults of
 * WAV format, the girl voice constant, speed 1 and volume 1. params combines these options with
 * app-level URL fields into a signed request map that uses a random salt. paramString flattens
 * that map into a URL-encoded query string. The getters supply fallbacks: the English code when no
 * language is set, and 10000 ms when the timeout is not positive.
 */
package com.youdao.speechsynthesizer.online;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.youdao.sdk.app.Language;
import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.Constants;
import com.youdao.sdk.common.YDUrlGenerator;
import com.youdao.sdk.ydtranslate.TranslateSdk;

import java.util.Map;
import java.util.Random;

public final class YoudaoSpeechSynthesizerParameters {
    public final int mTimeout;
    public final String mSource;
    public final String mLanType;
    public final String mFormat;
    public final String mVoice;
    public final float mSpeed;
    public final float mVolume;
    public final String filePath;
    public final String fileName;

    public String getmFormat() {
        return mFormat;
    }

    public YoudaoSpeechSynthesizerParameters(Builder builder) {
        this.mTimeout = builder.timeout;
        this.mSource = builder.source;
        this.mLanType = builder.lanType;
        this.mFormat = builder.format;
        this.mVoice = builder.voice;
        this.mSpeed = builder.speed;
        this.mVolume = builder.volume;
        this.filePath = builder.filePath;
        this.fileName = builder.fileName;
    }

    /**
     * An empty or null lanType falls back to the English code, so the request map always carries a
     * language.
     */
    public final String getLanType() {
        if (TextUtils.isEmpty(mLanType)) {
            return Language.ENGLISH.getCode();
        }
        return mLanType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public final String getAppKey() {
        return YouDaoApplication.mAppKey;
    }

    /**
     * Zero or negative timeouts give 10000. For example, a builder with timeout(0) yields 10000
     * here, while params leaves the timeout field out entirely.
     */
    public final int getTimeout() {
        if (mTimeout < 1) {
            return 10000;
        }
        return mTimeout;
    }

    public Map<String, String> params(Context appContext, String content) {
        String appKey = getAppKey();
        YDUrlGenerator ydUrlGenerator = new YDUrlGenerator(appContext);
        ydUrlGenerator.withAppKey(appKey);
        Map<String, String> map = ydUrlGenerator.generateUrlMap();
        // A new Random on each call gives a salt from 0 to 999. The same salt string is both
        // signed and sent, so the two must stay in step.
        Random random = new Random();
        int i = random.nextInt(1000);
        // The signature is computed from the app key, the text and the salt, with an empty fifth
        // argument and v1, matching the signType sent below.
        String sign = new TranslateSdk().sign(appContext, appKey, content, String.valueOf(i), "", "v1");
        map.put("q", content);
        map.put("langType", getLanType());
        map.put("type", "1");
        map.put("channel", "1");
        map.put("salt", String.valueOf(i));
        map.put("signType", "v1");
        map.put("sign", sign);
        // mSource may be null here; paramString later drops any key whose value is null or empty.
        map.put("source", mSource);
        //默认输出格式wav
        map.put("format", mFormat);
        //默认发音
        map.put("voice", mVoice);
        //默认语速为1
        map.put("speed", mSpeed + "");
        //默认音量为1
        map.put("volume", mVolume + "");
        if (mTimeout > 0) {
            map.put("timeout", String.valueOf(mTimeout));
        }
        return map;
    }

    public String paramString(Context appContext, String content) {
        StringBuilder stringBuilder = new StringBuilder("");
        Map<String, String> map = params(appContext, content);
        for (Map.Entry<String, String> pair : map.entrySet()) {
            String key = pair.getKey();
            String value = pair.getValue();
            // Null and empty values are skipped, and every kept pair ends with "&". For example,
            // q=hi and type=1 yield something like "q=hi&type=1&", in the map's iteration order.
            if (!TextUtils.isEmpty(value)) {
                stringBuilder.append(key).append("=").append(Uri.encode(value)).append("&");
            }
        }
        return stringBuilder.toString();
    }

    public static final class Builder {
        public String filePath;
        public String fileName;
        public int timeout;
        public String source;
        public String lanType;
        /**
         * These defaults apply unless a setter overrides them. format has no setter method and can
         * be changed only through its public field.
         */
        public String format = Constants.SOUND_OUTPUT_WAV;
        public String voice = Constants.VOICE_GIRL_TTS;
        public float speed = 1;
        public float volume = 1;

        public final Builder lanType(final String langType) {
            this.lanType = langType;
            return this;
        }

        public final Builder timeout(int timeOut) {
            this.timeout = timeOut;
            return this;
        }

        public final Builder voice(String voice) {
            this.voice = voice;
            return this;
        }

        public final Builder speed(float speed) {
            this.speed = speed;
            return this;
        }

        public final Builder source(String source) {
            this.source = source;
            return this;
        }

        public final Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public final Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public final Builder volume(float volume) {
            this.volume = volume;
            return this;
        }

        public final YoudaoSpeechSynthesizerParameters build() {
            return new YoudaoSpeechSynthesizerParameters(this);
        }
    }
}
