package com.shuyu.waveview;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for AudioPlayer of the com.shuyu.waveview recorder library (not served here), written
 * from its callers and handing the work to android.media.MediaPlayer (speed through
 * PlaybackParams). The callers' handlers read these message codes (view/AudioPlayerView names
 * them): 0 playback ended, 1 the position in ms (obj, an Integer, while playing), 2 playback
 * started, -28 playback failed.
 */
public class AudioPlayer {

    public static final int HANDLER_COMPLETE = 0;
    public static final int HANDLER_CUR_TIME = 1;
    public static final int HANDLER_PREPARED = 2;
    public static final int HANDLER_ERROR = -28;

    private static final long TICK_MS = 200;

    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private String url;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                sendPosition();
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public AudioPlayer(Context context, Handler handler) {
        this.handler = handler;
    }

    /** The file's length in ms, 0 if it can't be read. */
    public static long getDurationLocation(Context context, String path) {
        if (path == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration.trim());
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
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
                stopTicking();
                send(HANDLER_ERROR);
                return true;
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            send(HANDLER_PREPARED);
            startTicking();
            return true;
        } catch (Exception e) {
            release();
            send(HANDLER_ERROR);
            return false;
        }
    }

    /** Resumes after pause (or after the end, from where it stands). */
    public void play() {
        if (mediaPlayer == null) {
            startPlay();
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            startTicking();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopTicking();
    }

    /** Moves to ms and plays from there. */
    public void seekTo(int ms) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.seekTo(ms);
        play();
    }

    /** Moves to ms without starting playback. */
    public void seekToNotPlay(int ms) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.seekTo(ms);
    }

    /** The playback speed, 1.0 = normal. */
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

    public void stop() {
        stopTicking();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        release();
    }

    private void startTicking() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    private void stopTicking() {
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
    }

    private void sendPosition() {
        if (handler != null && mediaPlayer != null) {
            handler.sendMessage(Message.obtain(handler, HANDLER_CUR_TIME, mediaPlayer.getCurrentPosition()));
        }
    }

    private void release() {
        stopTicking();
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
