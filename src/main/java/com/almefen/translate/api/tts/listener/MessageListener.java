/*
 * Implements each synthesizer callback shown by writing one log line under TAG and keeps no state.
 * Start, data and finish are logged at debug level with the utterance id, and errors at error
 * level with the error's code and description.
 */
package com.almefen.translate.api.tts.listener;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.develop.kit.utils.app.logger.RDLogger;

/**
 * The base of the synthesis listeners: logs each callback of the synthesizer.
 */
public class MessageListener implements SpeechSynthesizerListener {

    public static final String TAG = "MessageListener";

    @Override
    public void onSynthesizeStart(String utteranceId) {
        RDLogger.d(TAG, "synthesize start: " + utteranceId);
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audio, int progress, int engineType) {
        // Logs only the chunk's length in bytes and the progress value as the engine passed it,
        // never the audio itself; engineType is not logged.
        RDLogger.d(TAG, "synthesize data: " + utteranceId + " " + audio.length + "B, progress " + progress);
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        RDLogger.d(TAG, "synthesize finish: " + utteranceId);
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        RDLogger.e(TAG, "synthesize error: " + utteranceId + " " + error.code + " " + error.description);
    }
}
