/*
 * Plays a WAV file through AudioPlayer on the audio thread. The constructor initializes the player
 * from the config. start opens the file with WavFileReader, starts the player and hands
 * AudioPlayRunnable to AudioExecutor, which copies data from the reader into the player until stop
 * sets the exit flag or the reader returns no more bytes. stop must follow start, because it
 * closes the reader that start creates.
 */
package com.youdao.audio.player;

import android.os.Environment;

import com.youdao.audio.common.AudioExecutor;
import com.youdao.audio.common.IAudioer;
import com.youdao.audio.wav.WavFileReader;

import java.io.File;
import java.io.IOException;

public class AudioWavFilePlayer extends IAudioer {

    private static final String DEFAULT_TEST_FILE = Environment.getExternalStorageDirectory() + "/test.wav";

    private static final int SAMPLES_PER_FRAME = 1024;

    private WavFileReader mWavFileReader;
    /**
     * Volatile so the audio thread's loop sees a stop() made from another thread.
     */
    private volatile boolean mIsTestingExit = false;
    private AudioPlayer mAudioPlayer;
    private final AudioPlayerConfig mConfig;

    private final File mFile;

    public AudioWavFilePlayer(AudioPlayerConfig config, File file) {
        this.mConfig = config;
        // With no file given, test.wav at the external storage root is used.
        if (file == null) {
            mFile = new File(DEFAULT_TEST_FILE);
        } else {
            this.mFile = file;
        }

        init();
    }

    @Override
    public void init() {
        mAudioPlayer = new AudioPlayer();
        mAudioPlayer.initPlayer(mConfig);
    }

    @Override
    public void start() {
        mWavFileReader = new WavFileReader();
        try {
            mWavFileReader.openFile(mFile.getAbsolutePath());
        } catch (IOException e) {
            // Open failures are only printed, and start goes on to start the player and the
            // playback loop.
            e.printStackTrace();
        }

        mAudioPlayer.startPlayer(mConfig);

        mIsTestingExit = false;
        AudioExecutor.executeInAudioThread(AudioPlayRunnable);
    }



    @Override
    public void stop() {
        mIsTestingExit = true;
        mAudioPlayer.stopPlayer();
        try {
            mWavFileReader.closeFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        mAudioPlayer.release();
    }

    @Override
    public boolean isReleased() {
        return false;
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public void stop(OnStopListener listener) {

    }

    private Runnable AudioPlayRunnable = new Runnable() {

        @Override
        public void run() {
            byte[] buff = new byte[2048];
            int read;
            // Each pass plays exactly the number of bytes read, so a short final read is not
            // padded; the loop ends once read is 0 or negative.
            while (!mIsTestingExit && ((read = mWavFileReader.readData(buff, 0, buff.length)) > 0)) {
                mAudioPlayer.play(buff, 0, read);
            }
        }
    };


}
