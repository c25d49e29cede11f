// Stand-in for the Youdao audio SDK's com.youdao.audio.common.IAudioer (not served): the life cycle
// shared by its recorders and players.
package com.youdao.audio.common;

public abstract class IAudioer {

    public interface OnStopListener {
        void onStop();
    }

    public abstract void init();

    public abstract void start();

    public abstract void stop();

    public abstract void stop(OnStopListener listener);

    public abstract void release();

    public abstract boolean isReleased();

    public abstract boolean isStarted();
}
