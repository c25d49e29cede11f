package com.baidu.tts.client;

/**
 * Stand-in for the Baidu TTS SDK's error (the SDK is not served): the code and text the app logs.
 */
public class SpeechError {
    public int code;
    public String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
