// Stand-in for the Youdao audio SDK's com.youdao.audio.recorder.OnAudioRecordListener (not served):
// the recorder's callbacks. onAudioFrameRecorded comes on the recording thread, the others on the
// main thread.
package com.youdao.audio.recorder;

import com.youdao.audio.common.AudioChunkWrapper;

public interface OnAudioRecordListener {
    void onAudioFrameRecorded(AudioChunkWrapper chunk);

    void onReady();

    void onStart();

    void onSilence(long silenceTime);

    void onStop();

    void onRelease();

    void onError(int code);
}
