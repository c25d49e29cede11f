/*
 * A callback pair for synthesis outcomes, and both methods echo back the text and the caller's
 * extendData.
 */
package com.youdao.speechsynthesizer.online;

public interface YoudaoSpeechSynthesizerListener {
    void onResult(TTSResult result, String synthesizeText,int type, String extendData);

    void onError(TTSErrorCode errorCode, String synthesizeText, int type, String extendData);
}
