// Stand-in for the Youdao audio SDK's com.youdao.audio.common.AudioChunkWrapper (not served): the base
// of the checked-in AudioChunkWrapper16bit, one frame of recorded audio.
package com.youdao.audio.common;

public abstract class AudioChunkWrapper implements ISimpleSilenceSupporter {

    /** How many samples of the frame the recorder filled. */
    protected int readResult;

    public abstract double maxAmplitude();

    public abstract double maxAmplitudeRatio();

    public abstract byte[] toBytes();

    public int getReadResult() {
        return readResult;
    }

    public void setReadResult(int readResult) {
        this.readResult = readResult;
    }
}
