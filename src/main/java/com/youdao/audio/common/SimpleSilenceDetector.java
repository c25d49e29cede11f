/*
 * Decides from a sequence of audio chunks whether silence has lasted longer than a threshold.
 * Callers bracket each chunk's processing with audioChunkStart and audioChunkEnd so the Helper can
 * total that processing time, and they call checkSilence once per chunk; a chunk counts as noise
 * when its peakIndex is above -1. Elapsed silence is the wall-clock time since the first silent
 * chunk minus the processing time accumulated since then, and it is reported only after at least
 * three noise chunks came first. reset clears the running silence and the noise state.
 */
package com.youdao.audio.common;

import android.util.Log;

public class SimpleSilenceDetector {

    public static final long MAX_RAM_SILENCE_TIME_THRESHOLD = 3000;

    public static final long MAX_ROM_SILENCE_TIME_THRESHOLD = 10000;

    public static final long MIN_SILENCE_TIME_THRESHOLD = 1000;

    /**
     * 静音时长已超过阈值 但之前记录到的噪音帧数不足
     */
    public static final long SILENCE_NO_FIRST_FOUND = -1;

    /**
     * 在第一次检测到的静音后
     * 又出现了噪音
     */
    public static final long NOISE_AFTER_SILENCE_EVENT_FOUND = -2;

    public static final long NO_SILENCE_FOUND = -3;

    /**
     * 1000 ~ 10000
     */
    private long silenceTimeThreshold;

    /**
     * 记录到的噪音帧数
     */
    private int noiseRecordedAfterFirstSilenceThreshold;

    /**
     * 在第一次检测到静音后又出现了噪音
     * 噪音帧数达到3后清除
     */
    private boolean noiseAfterSilence;

    private final SilenceMode silenceMode;

    private boolean maxSilenceTimeThresholdEnable;

    private final Helper helper;

    /**
     * 第一次检测到静音的时刻
     * 以毫秒计算
     */
    private long firstSilenceMoment;

    public SimpleSilenceDetector(long silenceTimeThreshold, SilenceMode silenceMode) {
        // Clamps the threshold to 1000 to 10000 ms, so 500 becomes 1000 and 20000 becomes 10000.
        if(silenceTimeThreshold < MIN_SILENCE_TIME_THRESHOLD) {
            this.silenceTimeThreshold = MIN_SILENCE_TIME_THRESHOLD;
        } else if(silenceTimeThreshold > MAX_ROM_SILENCE_TIME_THRESHOLD) {
            this.silenceTimeThreshold = MAX_ROM_SILENCE_TIME_THRESHOLD;
        } else {
            this.silenceTimeThreshold = silenceTimeThreshold;
        }

        this.silenceMode = silenceMode;

        this.helper = new Helper();

    }

    public SilenceMode getSilenceMode() {
        return silenceMode;
    }

    public void audioChunkStart() {
        helper.setAudioChunkTimeStart();
    }

    public void audioChunkEnd() {
        helper.setAudioChunkTimeEnd();
    }

    public void reset() {
        firstSilenceMoment = 0;
        noiseRecordedAfterFirstSilenceThreshold = 0;
        noiseAfterSilence = false;
    }

    /**
     * 返回静音时长 或 SILENCE_NO_FIRST_FOUND、NOISE_AFTER_SILENCE_EVENT_FOUND、NO_SILENCE_FOUND
     */
    public long checkSilence(ISimpleSilenceSupporter input) {
        if (input.peakIndex() > -1) {
            // noise

            if (firstSilenceMoment != 0 && noiseRecordedAfterFirstSilenceThreshold == 0) {
                // The flag is set when a silence was running and no noise has been counted since
                // the counter was last cleared, which happens at start, after reset, or after a
                // silence was reported; it then holds until the third noise chunk clears it.
                noiseAfterSilence = true;
            }

            // Any noise chunk ends the current silence, so the next silent chunk starts timing
            // afresh.
            firstSilenceMoment = 0;

            if(++noiseRecordedAfterFirstSilenceThreshold >= 3) {
                noiseAfterSilence = false;
            }

            // In SILENCE_MODE_WITH_ALL_FRAME the flag is tracked but never reported.
            if(noiseAfterSilence && silenceMode != SilenceMode.SILENCE_MODE_WITH_ALL_FRAME) {
                return NOISE_AFTER_SILENCE_EVENT_FOUND;
            }
            return NO_SILENCE_FOUND;
        }

        if (firstSilenceMoment == 0) {
            firstSilenceMoment = System.currentTimeMillis();
            // Starting a new silence zeroes the accumulated processing time, so only time spent
            // during this silence is subtracted.
            helper.reset();
        }

        long currentSilenceTime = System.currentTimeMillis();

        // exclude the time spent processing chunks
        long consumDate = currentSilenceTime - helper.getTotalChunkConsumeTime();

        // Example: silence began at T, it is now T+1200, and 150 ms went to chunk processing, so
        // silenceTime is 1050.
        final long silenceTime = consumDate - firstSilenceMoment;

        if (firstSilenceMoment != 0 && (silenceTime > silenceTimeThreshold)) {
                // With a 1000 ms threshold and three earlier noise chunks, 1050 is returned and
                // the counter is cleared, so later silent chunks return SILENCE_NO_FIRST_FOUND
                // until three noise chunks have been seen again.
                if(noiseRecordedAfterFirstSilenceThreshold >= 3) {
                    noiseRecordedAfterFirstSilenceThreshold = 0;

                    return silenceTime;
                }

            return SILENCE_NO_FIRST_FOUND;
        }

        if(noiseAfterSilence && silenceMode != SilenceMode.SILENCE_MODE_WITH_ALL_FRAME) {
            return NOISE_AFTER_SILENCE_EVENT_FOUND;
        }

        return NO_SILENCE_FOUND;
    }

    public void setMaxSilenceTimeThresholdEnable(boolean enable) {
        maxSilenceTimeThresholdEnable = enable;

        // Enabling caps the threshold at 3000 ms; disabling leaves the lowered value in place.
        if(maxSilenceTimeThresholdEnable && silenceTimeThreshold > MAX_RAM_SILENCE_TIME_THRESHOLD) {
            silenceTimeThreshold = MAX_RAM_SILENCE_TIME_THRESHOLD;
        }
    }

    public void setMaxSilenceTimeThresholdEnableOnly(boolean enable,
                                                     SilenceMode silenceMode) {
        // Checks the mode passed in, not this detector's own mode, and leaves the threshold
        // unchanged.
        if(silenceMode == SilenceMode.SILENCE_MODE_WITH_ALL_FRAME) {
            maxSilenceTimeThresholdEnable = enable;
        }
    }

    public boolean isMaxSilenceTimeThresholdEnable() {
        return maxSilenceTimeThresholdEnable;
    }

    public static class Helper {

        private static final String TAG = "Helper";

        public long audioChunkTimeStart;

        public long audioChunkTimeEnd;

        public long totalChunkConsumeTime;

        public void setAudioChunkTimeStart() {
            audioChunkTimeEnd = audioChunkTimeStart = System.currentTimeMillis();
        }

        public void setAudioChunkTimeEnd() {
            final long ts = System.currentTimeMillis();
            // Only a positive duration is added, so a chunk that starts and ends within the same
            // millisecond adds nothing.
            if (ts > audioChunkTimeStart) {
                audioChunkTimeEnd = ts;

                totalChunkConsumeTime += ts - audioChunkTimeStart;
            }

            Log.d(TAG, "totalChunkConsumeTime = " + totalChunkConsumeTime);
        }

        public long getTotalChunkConsumeTime() {
            return totalChunkConsumeTime;
        }

        public void reset() {
            totalChunkConsumeTime = 0;
        }
    }
}
