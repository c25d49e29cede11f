/*
 * Holds the outcome of one speech synthesis: the input text, a speech URL, a local file path and a
 * numeric error code, where zero means success. The class implements Serializable.
 */
package com.youdao.speechsynthesizer.online;

import java.io.Serializable;

public class TTSResult implements Serializable {

    private String speechUrl;
    private String input;
    private String speechFilePath;

    private int errorCode;

    public String getSpeechUrl() {
        return speechUrl;
    }

    public void setSpeechUrl(String speechUrl) {
        this.speechUrl = speechUrl;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getSpeechFilePath() {
        return speechFilePath;
    }

    public void setSpeechFilePath(String speechFilePath) {
        this.speechFilePath = speechFilePath;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * An unset errorCode defaults to 0, so a freshly created result reports success.
     */
    public boolean success() {
        return errorCode == 0;
    }
}
