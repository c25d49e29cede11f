/*
 * Unlike the Baidu SDK, which synthesizes with its own engine, this stub runs espeak-ng and ffmpeg
 * as outside processes, so a synthesis ends in onError with ERROR_ENGINE wherever either program
 * is missing or fails.
 */
package com.baidu.tts.client;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Baidu TTS SDK's SpeechSynthesizer (the SDK is not served), with only the members
 * the app calls. It hands each text to Debian's espeak-ng (the Mandarin voice "cmn" for Chinese
 * text, "en" otherwise), has ffmpeg turn the speech into PCM (s16le, 16 kHz, mono), and delivers it
 * through the listener as the SDK does: start, data pieces with the characters read so far, finish,
 * or an error. Texts are synthesized one after another on a worker thread.
 */
public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "spd_volume";
    public static final String PARAM_SPEED = "spd_speed";
    public static final String PARAM_PITCH = "spd_pitch";

    /** Returned by the calls that can't proceed; 0 is success. */
    public static final int ERROR_NOT_READY = -1;
    public static final int ERROR_ENGINE = -2;

    private static final int PIECE_BYTES = 16000; // half a second of audio

    private static SpeechSynthesizer sInstance;

    private final Map<String, String> mParams = new ConcurrentHashMap<>();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "tts-standin");
        thread.setDaemon(true);
        return thread;
    });
    private volatile SpeechSynthesizerListener mListener;
    private volatile Context mContext;
    private volatile String mAppId = "";
    private volatile String mApiKey = "";
    private volatile boolean mReady;

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public int setAppId(String appId) {
        mAppId = appId == null ? "" : appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        mApiKey = apiKey == null ? "" : apiKey;
        return 0;
    }

    public int setParam(String key, String value) {
        if (key == null || value == null) {
            return ERROR_NOT_READY;
        }
        mParams.put(key, value);
        return 0;
    }

    /** Ready once a listener, an app id and a key are set. */
    public int initTts(TtsMode mode) {
        mReady = mode != null && mListener != null && !mAppId.isEmpty() && !mApiKey.isEmpty();
        return mReady ? 0 : ERROR_NOT_READY;
    }

    public int synthesize(String text, String utteranceId) {
        if (!mReady || text == null || text.trim().isEmpty()) {
            return ERROR_NOT_READY;
        }
        SpeechSynthesizerListener listener = mListener;
        int speaker = number(PARAM_SPEAKER, 0);
        int speed = number(PARAM_SPEED, 5);
        int pitch = number(PARAM_PITCH, 5);
        int volume = number(PARAM_VOLUME, 5);
        mWorker.execute(() -> run(listener, text, utteranceId, speaker, speed, pitch, volume));
        return 0;
    }

    private void run(SpeechSynthesizerListener listener, String text, String id,
                     int speaker, int speed, int pitch, int volume) {
        listener.onSynthesizeStart(id);
        byte[] pcm;
        try {
            pcm = speak(text, speaker, speed, pitch, volume);
        } catch (IOException | InterruptedException e) {
            listener.onError(id, new SpeechError(ERROR_ENGINE, String.valueOf(e.getMessage())));
            return;
        }
        for (int from = 0; from < pcm.length; from += PIECE_BYTES) {
            int to = Math.min(pcm.length, from + PIECE_BYTES);
            int progress = (int) ((long) text.length() * to / pcm.length);
            listener.onSynthesizeDataArrived(id, Arrays.copyOfRange(pcm, from, to), progress, 0);
        }
        listener.onSynthesizeFinish(id);
    }

    /** Speaker 1 is the male voice, others female; speed, pitch and volume are 0-15, 5 normal. */
    private byte[] speak(String text, int speaker, int speed, int pitch, int volume)
            throws IOException, InterruptedException {
        String voice = (text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)
                ? "cmn" : "en") + (speaker == 1 ? "+m3" : "+f3");
        File dir = mContext != null ? mContext.getCacheDir() : null;
        File wav = File.createTempFile("tts", ".wav", dir);
        try {
            Process espeak = new ProcessBuilder("espeak-ng", "-v", voice,
                    "-s", String.valueOf(95 + 16 * clamp(speed, 0, 15)),
                    "-p", String.valueOf(clamp(pitch * 10, 0, 99)),
                    "-a", String.valueOf(clamp(volume * 20, 0, 200)),
                    "-w", wav.getAbsolutePath(), "--stdin").redirectErrorStream(true).start();
            try (OutputStream in = espeak.getOutputStream()) {
                in.write(text.getBytes(StandardCharsets.UTF_8));
            }
            String espeakOut = new String(readAll(espeak.getInputStream()), StandardCharsets.UTF_8);
            if (espeak.waitFor() != 0 || wav.length() <= 44) {
                throw new IOException("espeak-ng: " + espeakOut.trim());
            }
            List<String> command = Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y",
                    "-i", wav.getAbsolutePath(), "-f", "s16le", "-ar", "16000", "-ac", "1", "-");
            Process ffmpeg = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] pcm = readAll(ffmpeg.getInputStream());
            if (ffmpeg.waitFor() != 0 || pcm.length == 0) {
                throw new IOException("ffmpeg could not read the speech");
            }
            return pcm;
        } finally {
            wav.delete();
        }
    }

    private int number(String key, int fallback) {
        try {
            return Integer.parseInt(mParams.getOrDefault(key, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
