package com.almefen.translate.api.afsr.listener;

import com.almefen.translate.api.afsr.bean.AfsrTaskResultBean;

/**
 * Callbacks of one file transcription ({@link com.almefen.translate.api.afsr.AfsrApi#startAfsr}):
 * onUploadFinish once the file is on the server, then either onSuccess with the finished task or
 * onFail. All three arrive on the main thread.
 */
public interface IAfsrResultCallback {

    void onSuccess(AfsrTaskResultBean afsrTaskResultBean);

    void onUploadFinish();

    void onFail(int code, String message, Throwable throwable);
}
