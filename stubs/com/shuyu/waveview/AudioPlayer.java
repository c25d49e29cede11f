package com.shuyu.waveview;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;

/**
 * Stand-in for AudioPlayer of the com.shuyu.waveview recorder library (not served here), written
 * from its callers and handing the work to android.media.MediaPlayer (speed through
 * PlaybackParams). The callers' handlers read
 * these message codes (view/AudioPlayerView names them): 2 playback started, 1 the position in ms
 * (Integer) while playing, 0 playback ended, -28 playback failed.
 * Only the members the callers in the build use: setUrl, startPlay, play, pause, stop, seekTo,
 * seekToNotPlay, setPlaybackParams and getDurationLocation.
 */
public class AudioPlayer {

    public static final int HANDLER_COMPLETE = 0;
    public static final int HANDLER_CUR_TIME = 1;
    public static final int HANDLER_PREPARED = 2;
    public static final int HANDLER_ERROR = -28;

    private static final int TICK_MS = 200;

    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private String url;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                handler.obtainMessage(HANDLER_CUR_TIME, mediaPlayer.getCurrentPosition()).sendToTarget();
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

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
            mediaPlayer.setOnCompletionListener(mp -> {
                stopTicking();
                send(HANDLER_COMPLETE);
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                release();
                send(HANDLER_ERROR);
                return true;
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            send(HANDLER_PREPARED);
            tick();
            return true;
        } catch (Exception e) {
            release();
            send(HANDLER_ERROR);
            return false;
        }
    }

    /** Resumes after pause. */
    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            tick();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopTicking();
    }

    public void stop() {
        release();
    }

    /** Seeks to the position in ms and plays on from there. */
    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
            play();
        }
    }

    /** Seeks to the position in ms without starting playback. */
    public void seekToNotPlay(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /** The playback speed, 1.0 = normal; a speed the player refuses is reported as -28. */
    public void setPlaybackParams(float speed) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setPlaybackParams(new PlaybackParams().allowDefaults().setSpeed(speed));
        } catch (Exception e) {
            send(HANDLER_ERROR);
        }
    }

    /** Length of a local audio file in ms, or 0 when it can't be read. */
    public static long getDurationLocation(Context context, String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            player.release();
        }
    }

    private void release() {
        stopTicking();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void tick() {
        stopTicking();
        if (handler != null) {
            handler.post(ticker);
        }
    }

    private void stopTicking() {
        if (handler != null) {
            handler.removeCallbacks(ticker);
        }
    }

    private void send(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
