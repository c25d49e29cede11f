package com.shuyu.waveview;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;

/**
 * Stand-in for AudioPlayer of the com.shuyu.waveview recorder library (not served here), written
 * from its callers and handing the work to android.media.MediaPlayer. The callers' handlers read
 * these message codes (view/AudioPlayerView names them): 0 playback ended, -28 playback failed,
 * 1 the position while playing (obj: Integer ms, every 200 ms). Only the members the list adapters
 * and CutActivity call: setUrl, startPlay, play, pause, stop, seekTo, seekToNotPlay,
 * setPlaybackParams and the static getDurationLocation.
 */
public class AudioPlayer {

    public static final int HANDLER_COMPLETE = 0;
    public static final int HANDLER_ERROR = -28;
    public static final int HANDLER_PROGRESS = 1;
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private String url;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && handler != null) {
                handler.obtainMessage(HANDLER_PROGRESS, mediaPlayer.getCurrentPosition()).sendToTarget();
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /** The file's length in ms (0 if it can't be read). */
    public static long getDurationLocation(Context context, String path) {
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
            startProgress();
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

    /** Resumes after pause (or seekToNotPlay). */
    public void play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            startProgress();
        }
    }

    /** Moves to ms and plays from there. */
    public void seekTo(int ms) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(ms);
            play();
        }
    }

    /** Moves to ms without starting. */
    public void seekToNotPlay(int ms) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(ms);
        }
    }

    /** Playback speed, 1.0 = normal. */
    public void setPlaybackParams(float speed) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (Exception ignored) {
                // a player in the wrong state keeps its speed
            }
        }
    }

    public void stop() {
        release();
    }

    private void startProgress() {
        if (handler != null) {
            handler.removeCallbacks(progress);
            handler.post(progress);
        }
    }

    private void release() {
        if (handler != null) {
            handler.removeCallbacks(progress);
        }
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
