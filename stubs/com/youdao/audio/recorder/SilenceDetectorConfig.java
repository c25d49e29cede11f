// Stand-in for the Youdao audio SDK's com.youdao.audio.recorder.SilenceDetectorConfig (not served):
// how long a silence must last before the recorder reports it; NO_SILENCE_CONFIG turns detection off.
package com.youdao.audio.recorder;

public class SilenceDetectorConfig {

    public static final SilenceDetectorConfig NO_SILENCE_CONFIG = new SilenceDetectorConfig(-1);

    private final long silenceTimeThreshold;

    public SilenceDetectorConfig(long silenceTimeThreshold) {
        this.silenceTimeThreshold = silenceTimeThreshold;
    }

    public long getSilenceTimeThreshold() {
        return silenceTimeThreshold;
    }

    public boolean isEnabled() {
        return silenceTimeThreshold > 0;
    }
}
