// Stand-in for the Youdao audio SDK's com.youdao.audio.player.AudioPlayerConfig (not served): the PCM
// format AudioPlayer plays.
package com.youdao.audio.player;

import android.media.AudioFormat;

public class AudioPlayerConfig {

    private final int sampleRateInHz;
    private final int channelConfig;
    private final int encodingFormat;

    public AudioPlayerConfig(int sampleRateInHz, int channelConfig, int encodingFormat) {
        this.sampleRateInHz = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.encodingFormat = encodingFormat;
    }

    public AudioPlayerConfig() {
        this(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public int sampleRateInHz() {
        return sampleRateInHz;
    }

    public int channelConfig() {
        return channelConfig;
    }

    public int encodingFormat() {
        return encodingFormat;
    }
}
