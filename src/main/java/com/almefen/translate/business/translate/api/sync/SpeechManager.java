/*
 * Singleton front for the simultaneous translation feature: every call goes through
 * getSyncInstance, which lazily creates one YoudaoSync and hands it the latest callback. init must
 * run before startRecord or stopRecord, because those use objects that init builds. onDestroy
 * discards the instance, so the next call gets a fresh YoudaoSync that needs init again.
 */
package com.almefen.translate.business.translate.api.sync;

import android.app.Activity;

/**
 * <p>explain：语音管理类</p>
 *
 **/
public class SpeechManager {

    public static SpeechManager mInstance;
    public YoudaoSync mYoudaoSync;
    public YoudaoSyncCallback mCallback;

    public static synchronized SpeechManager getInstance() {
        if (mInstance == null) {
            mInstance = new SpeechManager();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        getSyncInstance().init(activity);
    }

    /**
     * 开始录音
     *
     * @param whichSide    录音显示在左边或者右边
     *                     左边(org)：原始录音
     *                     右边(tgt)：翻译后
     * @param fromLanguage 原语言
     * @param toLanguage   译语言
     */
    public void startRecord(int whichSide, String fromLanguage, String toLanguage) {
        getSyncInstance().startRecord(whichSide, fromLanguage, toLanguage);
    }

    /**
     * 暂停录音
     */
    public void stopRecord() {
        getSyncInstance().stopRecord();
    }

    /**
     * 录音回调
     *
     * @param callback 录音回调
     */
    public void setCallback(YoudaoSyncCallback callback) {
        mCallback = callback;
    }

    /**
     * 获取有道同传实例
     * @return 同传功能具体实现类
     */
    public final ISync getSyncInstance() {
        if (mYoudaoSync == null) {
            mYoudaoSync = new YoudaoSync();
        }
        // The callback is re-applied on every access, so a setCallback call reaches YoudaoSync
        // only at the next init, startRecord or stopRecord, not at once.
        mYoudaoSync.setRecCallback(mCallback);
        return mYoudaoSync;
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        // Setting the field to null forces getSyncInstance to build a new instance, since the old
        // one has released its manager and recorder.
        if (mYoudaoSync != null) {
            mYoudaoSync.onDestroy();
            mYoudaoSync = null;
        }
    }
}
