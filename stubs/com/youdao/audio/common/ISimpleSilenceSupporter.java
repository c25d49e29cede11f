// Stand-in for the Youdao audio SDK's com.youdao.audio.common.ISimpleSilenceSupporter (not served):
// what SimpleSilenceDetector asks of a chunk.
package com.youdao.audio.common;

public interface ISimpleSilenceSupporter {
    /** Index of the first sample loud enough to count as sound, or -1 for a silent chunk. */
    int peakIndex();
}
