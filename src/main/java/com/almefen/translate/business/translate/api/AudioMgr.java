/*
 * Plays one audio path or URL on the single MediaPlayer that PlayMgr hands out, and reports start,
 * end and failure through PlaySuccessListener. Because the player is shared, each call resets it
 * first, which cuts off whatever it was playing.
 */
package com.almefen.translate.business.translate.api;

import android.media.MediaPlayer;

import com.almefen.translate.business.translate.voice.PlayMgr;

import java.io.IOException;

/**
 * Plays a speech file or URL on the MediaPlayer that PlayMgr shares with every PlayVoiceView.
 */
public class AudioMgr {

    public interface PlaySuccessListener {
        /** Playback has started. */
        void success();

        /**
         * Called from the completion listener once the prepared audio has played to its end.
         */
        void playOver();

        void playError();
    }

    public static void startPlayVoice(String url, PlaySuccessListener listener) {
        MediaPlayer player = PlayMgr.getInstance().getMediaPlayer();
        try {
            // reset puts the shared player back to idle, so setDataSource is allowed even if it is
            // still playing or is prepared with another source.
            player.reset();
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                mp.start();
                if (listener != null) listener.success();
            });
            player.setOnCompletionListener(mp -> {
                if (listener != null) listener.playOver();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (listener != null) listener.playError();
                // Returning true marks the error as handled, so MediaPlayer does not also fire the
                // completion listener and playOver.
                return true;
            });
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // Setup failures such as an unreadable source or an illegal player state also reach
            // the listener as playError.
            if (listener != null) listener.playError();
        }
    }
}
