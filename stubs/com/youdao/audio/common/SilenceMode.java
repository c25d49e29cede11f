// Stand-in for the Youdao audio SDK's com.youdao.audio.common.SilenceMode (not served): whether silent
// frames are kept in the recording.
package com.youdao.audio.common;

public enum SilenceMode {
    SILENCE_MODE_WITH_ALL_FRAME,
    SILENCE_MODE_WITHOUT_SILENCE_FRAME
}
