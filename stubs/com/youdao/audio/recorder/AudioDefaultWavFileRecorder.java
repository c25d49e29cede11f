// Stand-in for the Youdao audio SDK's com.youdao.audio.recorder.AudioDefaultWavFileRecorder (not
// served): records from the microphone with android.media.AudioRecord on its own thread, hands each
// frame to the listener (as the checked-in AudioChunkWrapper16bit) and writes the PCM into a WAV file.
// Silence is detected with the checked-in SimpleSilenceDetector when a SilenceDetectorConfig asks for it.
package com.youdao.audio.recorder;

import android.media.AudioRecord;

import com.youdao.audio.common.AudioChunkWrapper16bit;
import com.youdao.audio.common.SilenceMode;
import com.youdao.audio.common.SimpleSilenceDetector;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AudioDefaultWavFileRecorder extends AudioRecorder {

    public static final int ERROR_INIT = 1;
    public static final int ERROR_FILE = 2;
    public static final int ERROR_READ = 3;

    private final AudioRecordConfig config;
    private final File wavFile;
    private final SilenceDetectorConfig silenceConfig;
    private final SilenceMode silenceMode;

    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording;
    private RandomAccessFile out;
    private long dataBytes;
    private SimpleSilenceDetector detector;

    public AudioDefaultWavFileRecorder(AudioRecordConfig config, File wavFile, SilenceDetectorConfig silenceConfig,
                                       SilenceMode silenceMode, File cacheDir, OnAudioRecordListener listener) {
        this.config = config;
        this.wavFile = wavFile;
        this.silenceConfig = silenceConfig;
        this.silenceMode = silenceMode;
        if (cacheDir != null) {
            cacheDir.mkdirs();
        }
        setOnAudioRecordListener(listener);
    }

    /** Bytes per frame: the config's buffer size, or 100 ms of audio. */
    private int frameBytes() {
        int perSecond = config.sampleRateInHz() * config.channelCount() * config.bitsPerSample() / 8;
        return config.getBufferSize() > 0 ? config.getBufferSize() : perSecond / 10;
    }

    @Override
    public synchronized void init() {
        if (audioRecord != null) {
            return;
        }
        int min = AudioRecord.getMinBufferSize(config.sampleRateInHz(), config.channelConfig(), config.encodingFormat());
        AudioRecord record = new AudioRecord(config.source(), config.sampleRateInHz(), config.channelConfig(),
                config.encodingFormat(), Math.max(min, frameBytes() * 2));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            onError(ERROR_INIT);
            return;
        }
        audioRecord = record;
        isReleased = false;
        onInit();
    }

    @Override
    public synchronized void start() {
        if (recording) {
            return;
        }
        init();
        if (audioRecord == null) {
            return;
        }
        try {
            File dir = wavFile.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            out = new RandomAccessFile(wavFile, "rw");
            out.setLength(0);
            out.write(header(0));
        } catch (IOException e) {
            onError(ERROR_FILE);
            return;
        }
        dataBytes = 0;
        detector = silenceConfig != null && silenceConfig.isEnabled()
                ? new SimpleSilenceDetector(silenceConfig.getSilenceTimeThreshold(), silenceMode) : null;
        audioRecord.startRecording();
        recording = true;
        thread = new Thread(this::loop, "AudioDefaultWavFileRecorder");
        thread.start();
        onStart();
    }

    private void loop() {
        byte[] buffer = new byte[frameBytes()];
        while (recording) {
            int n = audioRecord.read(buffer, 0, buffer.length);
            if (n < 0) {
                onError(ERROR_READ);
                return;
            }
            if (n == 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            AudioChunkWrapper16bit.Bytes chunk = new AudioChunkWrapper16bit.Bytes(Arrays.copyOf(buffer, n));
            chunk.setReadResult(n / 2);
            boolean keep = true;
            if (detector != null) {
                detector.audioChunkStart();
                long silence = detector.checkSilence(chunk);
                detector.audioChunkEnd();
                if (silence > 0) {
                    onSilence(silence);
                }
                keep = silenceMode == SilenceMode.SILENCE_MODE_WITH_ALL_FRAME || chunk.peakIndex() > -1;
            }
            if (keep) {
                write(chunk.toBytes());
            }
            onAudioFrameRecorded(chunk);
        }
    }

    private void write(byte[] bytes) {
        try {
            out.write(bytes);
            dataBytes += bytes.length;
        } catch (IOException e) {
            onError(ERROR_FILE);
        }
    }

    /** Stops recording and waits until the WAV file is complete. */
    @Override
    public void stop() {
        Thread t;
        synchronized (this) {
            if (!recording) {
                return;
            }
            recording = false;
            t = thread;
            thread = null;
        }
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        try {
            out.seek(0);
            out.write(header(dataBytes));
            out.close();
        } catch (IOException e) {
            onError(ERROR_FILE);
        }
        onStop();
    }

    @Override
    public void stop(OnStopListener listener) {
        stop();
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void release() {
        stop();
        synchronized (this) {
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            isReleased = true;
        }
        onRelease();
    }

    @Override
    public boolean isStarted() {
        return recording;
    }

    private byte[] header(long dataLength) {
        int channels = config.channelCount();
        int bits = config.bitsPerSample();
        int rate = config.sampleRateInHz();
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{'R', 'I', 'F', 'F'}).putInt((int) (36 + dataLength)).put(new byte[]{'W', 'A', 'V', 'E'});
        b.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(rate).putInt(rate * channels * bits / 8).putShort((short) (channels * bits / 8)).putShort((short) bits);
        b.put(new byte[]{'d', 'a', 't', 'a'}).putInt((int) dataLength);
        return b.array();
    }
}
