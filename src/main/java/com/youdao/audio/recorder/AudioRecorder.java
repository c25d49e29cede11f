package com.youdao.audio.recorder;

import com.youdao.audio.common.AudioChunkWrapper;
import com.youdao.audio.common.AudioExecutor;
import com.youdao.audio.common.IAudioer;

public abstract class AudioRecorder extends IAudioer {

    private OnAudioRecordListener onAudioRecordListener;

    public volatile boolean isReleased = false;

    public void setOnAudioRecordListener(OnAudioRecordListener onAudioRecordListener){
        this.onAudioRecordListener = onAudioRecordListener;
    }

    public void onAudioFrameRecorded(final AudioChunkWrapper data) {
        OnAudioRecordListener listener = onAudioRecordListener;
        if(listener == null) {
            return;
        }
        listener.onAudioFrameRecorded(data);
    }

    public void onInit() {
        if(onAudioRecordListener == null) {
            return;
        }
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                onAudioRecordListener.onReady();
            }
        });
    }

    public void onStart() {
        if(onAudioRecordListener == null) {
            return;
        }
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                onAudioRecordListener.onStart();
            }
        });
    }

    public void onSilence(final long silenceTime) {
        if(onAudioRecordListener == null) {
            return;
        }
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                onAudioRecordListener.onSilence(silenceTime);
            }
        });
    }

    public void onStop() {
        if(onAudioRecordListener == null) {
            return;
        }
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                onAudioRecordListener.onStop();
            }
        });
    }

    public void onRelease() {
        if(onAudioRecordListener == null) {
            return;
        }
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                onAudioRecordListener.onRelease();
            }
        });
    }

    public void onError(final int resId) {
        if(onAudioRecordListener == null) {
            return;
        }
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                onAudioRecordListener.onError(resId);
            }
        });
    }

    @Override
    public boolean isReleased() {
        return isReleased;
    }


}
