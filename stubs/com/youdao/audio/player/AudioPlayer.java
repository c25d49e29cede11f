// Stand-in for the Youdao audio SDK's com.youdao.audio.player.AudioPlayer (not served): plays PCM
// through android.media.AudioTrack.
package com.youdao.audio.player;

import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayer {

    private AudioTrack track;

    public void initPlayer(AudioPlayerConfig config) {
        release();
        int min = AudioTrack.getMinBufferSize(config.sampleRateInHz(), config.channelConfig(), config.encodingFormat());
        track = new AudioTrack(AudioManager.STREAM_MUSIC, config.sampleRateInHz(), config.channelConfig(),
                config.encodingFormat(), Math.max(min, 4096), AudioTrack.MODE_STREAM);
    }

    public void startPlayer(AudioPlayerConfig config) {
        if (track == null) {
            initPlayer(config);
        }
        track.play();
    }

    public void play(byte[] data, int offset, int size) {
        if (track != null) {
            track.write(data, offset, size);
        }
    }

    public void stopPlayer() {
        if (track != null && track.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            track.stop();
        }
    }

    public void release() {
        if (track != null) {
            track.release();
            track = null;
        }
    }
}
