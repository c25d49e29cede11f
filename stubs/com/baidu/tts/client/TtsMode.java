package com.baidu.tts.client;

/**
 * Stand-in for the Baidu TTS SDK's engine mode (the SDK is not served): the app asks for ONLINE.
 */
public enum TtsMode {
    ONLINE
}
