package speech.asr.core

import com.youdao.audio.common.AudioChunkWrapper
import com.youdao.audio.recorder.OnAudioRecordListener
import com.youdao.ydasr.AsrManager

/**
 * Recorder callbacks for an AsrManager: each frame goes to recognition and its loudness to the
 * listener.
 */
class RecordEventHandler(val asrManager: AsrManager) : OnAudioRecordListener {
    override fun onAudioFrameRecorded(chunk: AudioChunkWrapper) {
        // Cloned so the recognizer holds its own copy, apart from the chunk's buffer.
        asrManager.insertAudioBytes(chunk.toBytes().clone())
        asrManager.mAsrListener.onAsrVolumeChange(chunk.maxAmplitudeRatio().toFloat())
    }

    /**
     * The other recorder events need nothing from this handler.
     */
    override fun onReady() {}

    override fun onStart() {}

    override fun onSilence(silenceTime: Long) {}

    override fun onStop() {}

    override fun onRelease() {}

    override fun onError(code: Int) {}
}
