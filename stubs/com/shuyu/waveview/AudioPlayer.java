package com.shuyu.waveview;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Stand-in for com.shuyu.waveview's AudioPlayer (the library is not served), with only the members
 * the app calls, playing through android.media.MediaPlayer. It tells the given handler: 2 when
 * playback starts, 1 with the position in ms (Integer) while playing, 0 at the end, -28 on an error.
 */
public class AudioPlayer {

    public static final int HANDLER_COMPLETE = 0;
    public static final int HANDLER_CUR_TIME = 1;
    public static final int HANDLER_PREPARED = 2;
    public static final int HANDLER_ERROR = -28;

    private static final int TICK_MS = 200;

    private final Handler mHandler;
    private MediaPlayer mPlayer;
    private String mUrl;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mHandler.obtainMessage(HANDLER_CUR_TIME, mPlayer.getCurrentPosition()).sendToTarget();
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    public AudioPlayer(Context context, Handler handler) {
        mHandler = handler;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void startPlay() {
        stop();
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setDataSource(mUrl);
            player.setOnPreparedListener(mp -> {
                mp.start();
                mHandler.sendEmptyMessage(HANDLER_PREPARED);
                tick();
            });
            player.setOnCompletionListener(mp -> {
                mHandler.removeCallbacks(mTicker);
                mHandler.sendEmptyMessage(HANDLER_COMPLETE);
            });
            player.setOnErrorListener((mp, what, extra) -> {
                stop();
                mHandler.sendEmptyMessage(HANDLER_ERROR);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            stop();
            mHandler.sendEmptyMessage(HANDLER_ERROR);
        }
    }

    public void play() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
            tick();
        }
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        mHandler.removeCallbacks(mTicker);
    }

    public void stop() {
        mHandler.removeCallbacks(mTicker);
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not prepared yet
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    /** Seeks to the position in ms and plays on from there. */
    public void seekTo(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
            play();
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

    private void tick() {
        mHandler.removeCallbacks(mTicker);
        mHandler.post(mTicker);
    }
}
