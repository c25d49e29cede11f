package com.almefen.translate.business.translate.api.sync;

/**
 * <p>explain：有道同传功能录音回调</p>
 *
 **/
public interface YoudaoSyncCallback {

    /**
     * 回调
     * @param whichSide  录音显示在左边或者右边
     *                   左边(org)：原始录音
     *                   右边(tgt)：翻译后
     * @param context 原文
     * @param tranContent 译文
     * @param from  原语言
     * @param isEnd 是否结束
     */
    void onCall(int whichSide, String context, String tranContent, String from, boolean isEnd);

    /**
     * 识别出错（如连接失败），识别已停止
     * @param whichSide 出错时的录音方
     * @param des 错误说明
     */
    default void onError(int whichSide, String des) {
    }
}
