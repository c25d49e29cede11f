/*
 * Validates a synthesis request and hands it to SpeechRequests. Each instance carries only the
 * parameters it was built with, and getInstance returns a new object on every call instead of a
 * shared one. The checks run in a fixed order and stop at the first failure.
 */
package com.youdao.speechsynthesizer.online;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.AndroidUtils;
import com.youdao.sdk.common.YouDaoLog;
import com.youdao.speechsynthesizer.online.other.SpeechRequests;

public class YoudaoSpeechSynthesizer {

    public YoudaoSpeechSynthesizerParameters parameters;

    public YoudaoSpeechSynthesizer(YoudaoSpeechSynthesizerParameters parameters) {
        this.parameters = parameters;
    }

    public static YoudaoSpeechSynthesizer getInstance(YoudaoSpeechSynthesizerParameters parameters) {
        return new YoudaoSpeechSynthesizer(parameters);
    }


    /**
     * @param text       待合成的文本
     * @param listener   需要传入实现YoudaoSpeechSynthesizerListener的对象实例，本次结果将会回调到该对象的onResult或者onError方法
     * @param extendData 自定义数据，会回传到onResult和onError回调里
     */
    public void synthesizeAndCache(final String text, final YoudaoSpeechSynthesizerListener listener, final String extendData) {
        // Without a listener there is nowhere to report errors, so the call only logs and returns.
        if (listener == null) {
            YouDaoLog.e("translate result callback is null listener!");
            return;
        }

        Context applicationContext = YouDaoApplication.getApplicationContext();
        // A null application context means YouDaoApplication was not initialised. This case is
        // reported as INPUT_PARAM_ILLEGAL_KEY_INVALID with type 1.
        if (applicationContext == null) {
            YouDaoLog.e("This application may be not init,please use YouDaoApplication init");
            listener.onError(TTSErrorCode.INPUT_PARAM_ILLEGAL_KEY_INVALID, text, 1, extendData);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            listener.onError(TTSErrorCode.INPUT_PARAM_ILLEGAL_MUST, text, 1, extendData);
            return;
        }
        // Write-external-storage permission is checked before any request is sent, and without it
        // the listener gets STORAGE_PERMISSION_ERROR.
        boolean storagePermission = AndroidUtils.isPermissionGranted(YouDaoApplication.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!storagePermission) {
            YouDaoLog.e("lookup failed, storage permission request.");
            listener.onError(TTSErrorCode.STORAGE_PERMISSION_ERROR, text, 1, extendData);
            return;
        }
        // Reached only when the listener, context, text and permission checks all pass. The
        // result, or any later error, arrives through the listener.
        SpeechRequests.synthesize(text, listener, parameters, applicationContext, extendData);
    }
}
