/*
 * Wraps the speech synthesizer singleton: init attaches a FileSaveListener, reads the app id and
 * key pair from manifest meta-data, sets default speaker, volume, speed and pitch, and starts the
 * online engine. translate then applies per-call parameters, splits the text into 50-character
 * chunks, registers the chunk count with the listener under a fresh utterance id, and queues every
 * non-empty chunk under that same id so the callbacks can be grouped. The mIsInit flag holds
 * translate back until init has fully succeeded.
 */
package com.almefen.translate.api.tts;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.develop.kit.utils.app.RDManifestUtils;
import com.almefen.translate.api.tts.listener.FileSaveListener;

import java.util.Map;

/**
 * TTS帮助类
 */
public class TtsHelper {

    public SpeechSynthesizer mSpeechSynthesizer;
    public FileSaveListener mFileSaveListener;

    /**
     * Set only after every init step returns 0; volatile so a translate call on another thread
     * sees the change.
     */
    public volatile boolean mIsInit = false;

    /**
     * tts初始化
     */
    public int init(Context context, Handler handler) {

        // 获取实例
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);

        mFileSaveListener = new FileSaveListener(handler, TtsNameFactory.getTtsFolder(context));
        // 设置语音合成状态监听器Listener
        mSpeechSynthesizer.setSpeechSynthesizerListener(mFileSaveListener);

        int result;
        //默认都是从manifest文件里面获取相应的key
        result = mSpeechSynthesizer.setAppId(String.valueOf(RDManifestUtils.getIntMetaData(
                "com.baidu.speech.APP_ID")));
        // Each setup call returns 0 on success; the first nonzero code is returned at once and the
        // later steps, including setting mIsInit, are skipped.
        if (result != 0) {
            return result;
        }
        result = mSpeechSynthesizer.setApiKey(RDManifestUtils.getMetaData("com.baidu.speech.API_KEY"),
                RDManifestUtils.getMetaData("com.baidu.speech.SECRET_KEY"));
        if (result != 0) {
            return result;
        }

        // 发音人（在线引擎）
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成音量
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "5");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");

        // 设置Log打印
        LoggerProxy.printable(false);
        result = mSpeechSynthesizer.initTts(TtsMode.ONLINE);
        if (result != 0) {
            return result;
        }

        mIsInit = true;
        return 0;
    }

    /**
     * @param str 需要转换成语音文件的文本
     * @return 语音文件的uuid
     */
    public String translate(Map<String, String> configMap, String str) {
        // Before a successful init nothing is queued and an empty string is returned instead of an
        // id.
        if (!mIsInit)
            return "";

        // 以下参数每次合成时都可以修改
        if (null != configMap) {
            for (Map.Entry<String, String> entry : configMap.entrySet()) {
                if (null == entry)
                    continue;
                mSpeechSynthesizer.setParam(entry.getKey(), entry.getValue());
            }
        }

        String uuid = TtsNameFactory.generateUtteranceId();
        String[] texts = splitStr(str, 50);
        // Registered before the first synthesize call so the listener's part counters exist for
        // this id when its callbacks arrive; the full text length is passed for the progress
        // percentage.
        mFileSaveListener.setPartCount(uuid, texts.length, str.length());
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                mSpeechSynthesizer.synthesize(text, uuid);
            }
        }

        return uuid;
    }

    /**
     * @param str     需要切割的字符串
     * @param subLong 切成块的最大值
     * @return 字符串数组
     */
    public final String[] splitStr(String str, int subLong) {
        // 可分成几块
        int len = str.length() / subLong + (str.length() % subLong == 0 ? 0 : 1);
        // The chunk count rounds up: a 120-character string with subLong 50 gives 2 + 1 = 3 slots,
        // filled with 50, 50 and 20 characters; an empty string gives an empty array.
        String[] arrs = new String[len];
        for (int i = 0; i < len; i++) {
            // The last slot takes whatever remains once it fits within subLong.
            if (str.length() <= subLong) {
                arrs[i] = str;
            } else {
                arrs[i] = str.substring(0, subLong);
                str = str.substring(subLong);
            }
        }
        return arrs;
    }

}
