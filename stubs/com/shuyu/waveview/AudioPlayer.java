package com.shuyu.waveview;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Stand-in for AudioPlayer of the com.shuyu.waveview recorder library (not served here), written
 * from its callers and handing the work to android.media.MediaPlayer. The callers' handlers read
 * these message codes (view/AudioPlayerView names them): 0 playback ended, -28 playback failed.
 * Only the members the list adapters call so far: setUrl, startPlay, pause.
 */
public class AudioPlayer {

    public static final int HANDLER_COMPLETE = 0;
    public static final int HANDLER_ERROR = -28;

    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private String url;

    public AudioPlayer(Context context, Handler handler) {
        this.handler = handler;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Plays the file set by setUrl from the start; a failure is reported as -28. */
    public boolean startPlay() {
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnCompletionListener(mp -> send(HANDLER_COMPLETE));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                send(HANDLER_ERROR);
                return true;
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            return true;
        } catch (Exception e) {
            release();
            send(HANDLER_ERROR);
            return false;
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void send(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
