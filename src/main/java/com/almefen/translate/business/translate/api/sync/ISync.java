package com.almefen.translate.business.translate.api.sync;

import android.app.Activity;

/**
 * <p>explain：同传功能</p>
 *
 **/
public interface ISync {

    /**
     * Must be called before startRecord or stopRecord, because those use the engine and recorder
     * that init creates.
     */
    void init(Activity activity);

    /**
     * 开始录音
     *
     * @param whichSide 录音显示在左边或者右边
     *                  左边(org)：原始录音
     *                  右边(tgt)：翻译后
     * @param fromLanguage 原语言
     * @param toLanguage 译语言
     */
    void startRecord(int whichSide, String fromLanguage, String toLanguage);

    /**
     * 暂停录音
     */
    void stopRecord();
}
