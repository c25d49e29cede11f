/*
 * Hands out one lazily created PlayMgr and one lazily created MediaPlayer held in static fields,
 * so every caller shares the same player.
 */
package com.almefen.translate.business.translate.voice;

import android.media.MediaPlayer;

public class PlayMgr {
    public static PlayMgr mgr;
    public static MediaPlayer mMediaPlayer;

    public static synchronized PlayMgr getInstance() {
        if(mgr == null) {
            mgr = new PlayMgr();
        }
        return mgr;
    }

    public synchronized MediaPlayer getMediaPlayer() {
        if(mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        return mMediaPlayer;
    }
}
