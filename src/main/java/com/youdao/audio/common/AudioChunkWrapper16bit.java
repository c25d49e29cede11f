/*
 * Wraps one chunk of 16-bit PCM audio, held either as shorts or as little-endian bytes, and
 * answers loudness questions about it. Both subclasses share peakIndex(short[]) to find the first
 * loud sample, and both compute a decibel-like maximum from the largest positive sample. The Bytes
 * form decodes its bytes into a fresh short array on every such query, while the Shorts form
 * encodes to bytes only when toBytes is called.
 */
package com.youdao.audio.common;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public abstract class AudioChunkWrapper16bit extends AudioChunkWrapper {

    private final static short SILENCE_THRESHOLD = 2700;

    /**
     * Divisor for maxAmplitudeRatio: the largest 16-bit sample, 32767, gives a maxAmplitude of 94,
     * so the ratio stays just under 1 (94/95 ≈ 0.99).
     */
    private static double MAX_AMPLITUDE = 0.95 * 100;


    /**
     * Scans from the start and returns the index of the first sample whose magnitude reaches
     * SILENCE_THRESHOLD, so {100, -2800, 3000} gives 1; an empty array or one with no such sample
     * gives -1, which callers treat as silence.
     */
    public int peakIndex(short[] shorts) {
        int size = shorts.length;

        for(int k = 0; k < size; k++) {
            if(shorts[k] >= SILENCE_THRESHOLD || shorts[k] <= -SILENCE_THRESHOLD) {
                return k;
            }
        }

        return -1;
    }

    public abstract short[] toShorts();

    public static final class Shorts extends AudioChunkWrapper16bit {


        private final short[] shorts;

        public Shorts(short[] shorts) {
            this.shorts = shorts;
        }

        @Override
        public int peakIndex() {
            return peakIndex(shorts);
        }

        /**
         * 0~1 表示最大振幅的范围 值越趋近于1 说明这段audio chunk 越响亮
         */
        @Override
        public double maxAmplitudeRatio() {
            return maxAmplitude() / MAX_AMPLITUDE;
        }

        @Override
        public double maxAmplitude() {

            // the loudest sample
            int _v = 1;
            // Starting _v at 1 means only positive samples can raise it and keeps the log argument
            // positive; a maximum of 6 gives log10(10)*20 = 20, and an all-zero or all-negative
            // chunk gives (int)(log10(1/0.6)*20) = 4.
            for (short v : shorts) {
                if (v >= _v) _v = v;
            }

            // log10(max / 0.6) * 20
            return (int) (Math.log10(_v / 0.6) * 20);
        }

        @Override
        public byte[] toBytes() {
            // Two bytes per sample, covering only the first readResult samples, so readResult must
            // not exceed shorts.length.
            byte[] res = new byte[readResult * 2];

            // little-endian: low byte first
            int pos = 0;
            int i = 0;
            while(i != readResult) {
                // Example: 0x1234 becomes 0x34 then 0x12; a negative sample is sign-extended by
                // int promotion, but the 0xff00 mask keeps only bits 8 to 15.
                res[pos] = (byte) (shorts[i] & 0xff);
                res[pos + 1] = (byte) ((shorts[i] & 0xff00) >> 8);
                ++i;
                pos += 2;
            }

            return res;
        }

        @Override
        public short[] toShorts() {
            // Returns the backing array itself, so writes through it change this chunk.
            return shorts;
        }

        @Override
        public int getReadResult() {
            return readResult;
        }

        @Override
        public void setReadResult(int readResult) {
            this.readResult = readResult;
        }

    }


    public static final class Bytes extends AudioChunkWrapper16bit {

        private final byte[] bytes;

        public Bytes(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public int peakIndex() {
            return peakIndex(toShorts());
        }

        /**
         * 0~1 表示最大振幅的范围 值越趋近于1 说明这段audio chunk 越响亮
         */
        @Override
        public double maxAmplitudeRatio() {
            return maxAmplitude() / MAX_AMPLITUDE;
        }

        @Override
        public double maxAmplitude() {
            short[] shorts = toShorts();
            // the loudest sample
            int _v = 1;
            for (short v : shorts) {
                if (v >= _v) _v = v;
            }

            // log10(max / 0.6) * 20
            return (int) (Math.log10(_v / 0.6) * 20);
        }

        @Override
        public byte[] toBytes() {
            return bytes;
        }

        @Override
        public short[] toShorts() {
            // Integer division drops an odd trailing byte, and the little-endian order matches the
            // byte layout that Shorts.toBytes writes.
            short[] shorts = new short[bytes.length / 2];
            ByteBuffer.wrap(this.bytes)
                    .order(ByteOrder.LITTLE_ENDIAN)
                    .asShortBuffer()
                    .get(shorts);

            return shorts;
        }

        @Override
        public Bytes clone() throws CloneNotSupportedException {
            return new Bytes(Arrays.copyOf(bytes, bytes.length));
        }

        /**
         * Returns an independent copy, so changes to it do not reach this chunk; null only if
         * clone throws.
         */
        public Bytes getBytes() {
            try {
                return clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


}
