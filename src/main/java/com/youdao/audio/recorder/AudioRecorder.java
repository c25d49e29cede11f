/*
 * Gives recorder implementations one place to report what happens to a single registered listener.
 * Audio frames go to the listener at once on the calling thread. Lifecycle, silence and error
 * events are posted to the UI thread through AudioExecutor. Each hook reads the listener field
 * into a local once and does nothing if it is null. isReleased is a volatile flag that other
 * threads read through isReleased().
 */
package com.youdao.audio.recorder;

import com.youdao.audio.common.AudioChunkWrapper;
import com.youdao.audio.common.AudioExecutor;
import com.youdao.audio.common.IAudioer;

public abstract class AudioRecorder extends IAudioer {

    /**
     * There is one listener slot at a time; calling the setter again replaces it, and null turns
     * off every callback.
     */
    private OnAudioRecordListener onAudioRecordListener;

    /**
     * Volatile so that a release recorded on one thread is seen by threads that later call
     * isReleased().
     */
    public volatile boolean isReleased = false;

    public void setOnAudioRecordListener(OnAudioRecordListener onAudioRecordListener){
        this.onAudioRecordListener = onAudioRecordListener;
    }

    /**
     * Runs the listener on the caller's own thread, unlike the other hooks, so frames arrive in
     * order with no posting delay.
     */
    public void onAudioFrameRecorded(final AudioChunkWrapper data) {
        OnAudioRecordListener listener = onAudioRecordListener;
        if(listener == null) {
            return;
        }
        listener.onAudioFrameRecorded(data);
    }

    public void onInit() {
        // Copying the field to a local means a concurrent set to null between the check and the
        // use cannot cause a NullPointerException.
        final OnAudioRecordListener listener = onAudioRecordListener;
        if(listener == null) {
            return;
        }
        // The posted Runnable keeps the listener it captured, so replacing the listener after
        // posting still delivers this event to the old one.
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
    }

    public void onStart() {
        final OnAudioRecordListener listener = onAudioRecordListener;
        if(listener == null) {
            return;
        }
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
    }

    /**
     * silenceTime is handed to the listener unchanged.
     */
    public void onSilence(final long silenceTime) {
        final OnAudioRecordListener listener = onAudioRecordListener;
        if(listener == null) {
            return;
        }
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onSilence(silenceTime);
            }
        });
    }

    public void onStop() {
        final OnAudioRecordListener listener = onAudioRecordListener;
        if(listener == null) {
            return;
        }
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onStop();
            }
        });
    }

    public void onRelease() {
        final OnAudioRecordListener listener = onAudioRecordListener;
        if(listener == null) {
            return;
        }
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onRelease();
            }
        });
    }

    /**
     * resId is forwarded unchanged to the listener on the UI thread.
     */
    public void onError(final int resId) {
        final OnAudioRecordListener listener = onAudioRecordListener;
        if(listener == null) {
            return;
        }
        AudioExecutor.executeInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(resId);
            }
        });
    }

    @Override
    public boolean isReleased() {
        return isReleased;
    }


}
