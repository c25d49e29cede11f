package com.baidu.tts.client;

/**
 * Stand-in for the Baidu TTS SDK's synthesis callbacks (the SDK is not served): the four the app
 * overrides. They arrive on the synthesizer's worker thread.
 */
public interface SpeechSynthesizerListener {

    void onSynthesizeStart(String utteranceId);

    /**
     * @param audio    the next piece of audio: PCM, signed 16-bit little-endian, 16 kHz, mono
     * @param progress characters of this utterance's text read so far
     */
    void onSynthesizeDataArrived(String utteranceId, byte[] audio, int progress, int engineType);

    void onSynthesizeFinish(String utteranceId);

    void onError(String utteranceId, SpeechError error);
}
