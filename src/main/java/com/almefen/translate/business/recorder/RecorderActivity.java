/*
 * Records the microphone into a new WAV file under Const.AUDIO_DIR, with one button that toggles
 * between start and stop. While recording, a main-thread handler updates the elapsed time and
 * draws each frame's peak amplitude on the wave view. Stopping ends the recorder and the timer and
 * adds the file to the library; on success the main screen opens and this screen closes.
 * mRecording is the flag that decides what the button, an error and onDestroy do.
 */
package com.almefen.translate.business.recorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.almefen.translate.Const;
import com.almefen.translate.R;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.common.RDDateUtils;
import com.shuyu.waveview.AudioWaveView;
import com.youdao.audio.common.AudioChunkWrapper;
import com.youdao.audio.common.SilenceMode;
import com.youdao.audio.recorder.AudioDefaultWavFileRecorder;
import com.youdao.audio.recorder.AudioRecordConfig;
import com.youdao.audio.recorder.OnAudioRecordListener;
import com.youdao.audio.recorder.SilenceDetectorConfig;

import java.io.File;

/**
 * 录音：从麦克风录成 16k 单声道 WAV，显示录音时长和音量，停止后存入 Const.AUDIO_DIR 并加入文件库。
 */
public class RecorderActivity extends RDBaseActivity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RecorderActivity.class));
    }

    public TextView tvTimer;
    public TextView tvTip;
    public TextView tvRecord;
    public AudioWaveView audioWave;

    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public AudioDefaultWavFileRecorder mRecorder;
    public String mFilePath;
    public boolean mRecording = false;
    public long mStartTime;

    /** 每秒刷新一次录音时长 */
    public final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: 2300 ms after the start the label shows 2 seconds, and the next tick is
            // posted 700 ms later, at 3000 ms.
            long elapsed = SystemClock.elapsedRealtime() - mStartTime;
            tvTimer.setText(RDDateUtils.secToTimeRetain((int) (elapsed / 1000)));
            // The next tick lands on the next whole second, so the time shown does not drift.
            mHandler.postDelayed(this, 1000 - elapsed % 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        setupImmersionBar(R.color.white);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        tvTimer = findViewById(R.id.tvTimer);
        tvTip = findViewById(R.id.tvTip);
        tvRecord = findViewById(R.id.tvRecord);
        audioWave = findViewById(R.id.audioWave);
        tvRecord.setOnClickListener(v -> {
            if (mRecording) {
                stopAndSave();
            } else {
                startRecord();
            }
        });
    }

    public final void startRecord() {
        // Without the microphone permission, the system prompt is requested and nothing is
        // recorded on this tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        mFilePath = Const.AUDIO_DIR + "录音" + RDDateUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".wav";
        mRecorder = new AudioDefaultWavFileRecorder(AudioRecordConfig.SAMPLE_16K_16BIT, new File(mFilePath),
                SilenceDetectorConfig.NO_SILENCE_CONFIG, SilenceMode.SILENCE_MODE_WITH_ALL_FRAME,
                new File(getCacheDir(), "recorder"), new OnAudioRecordListener() {
            @Override
            public void onAudioFrameRecorded(AudioChunkWrapper chunk) {
                float ratio = (float) chunk.maxAmplitudeRatio();
                // The amplitude is read here, and only the view update is posted to the main
                // thread, where the wave view is drawn.
                mHandler.post(() -> audioWave.addAmplitude(ratio));
            }

            @Override
            public void onReady() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSilence(long time) {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onRelease() {
            }

            @Override
            public void onError(int code) {
                // An error while recording resets the recorder, timer and button just as a stop
                // does, then shows the error code; the file is not added to the library.
                if (mRecording) {
                    stopRecord();
                }
                showErrorToast(getString(R.string.recorder_error, code));
            }
        });
        // State and views are set before the recorder starts, and the first tick comes one second
        // in, when the label reads 1.
        mRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        audioWave.clear();
        tvTimer.setText(RDDateUtils.secToTimeRetain(0));
        tvTip.setText(R.string.recorder_recording);
        tvRecord.setText(R.string.recorder_stop);
        mHandler.postDelayed(mTimerRunnable, 1000);
        mRecorder.start();
    }

    /** 停止录音；录音器停止时 WAV 文件已写完 */
    public final void stopRecord() {
        // The flag is cleared first, so the next button tap starts a new recording and onDestroy
        // does not stop the recorder a second time.
        mRecording = false;
        mHandler.removeCallbacks(mTimerRunnable);
        // The recorder is stopped before it is released; each recorder serves one recording.
        mRecorder.stop();
        mRecorder.release();
        tvTip.setText(R.string.recorder_tip);
        tvRecord.setText(R.string.recorder_start);
    }

    public final void stopAndSave() {
        stopRecord();
        // Like the other screens that add files: the callback comes on the folder worker thread.
        FolderManager.getInstance().addFile(mFilePath, bean -> mHandler.post(() -> {
            // On failure the warning is shown and the screen stays open, ready for another
            // recording.
            if (bean != null) {
                FolderDataSource.addFile(bean);
                showInfoToast(getString(R.string.recorder_saved));
                MainActivity.startActivity(RecorderActivity.this, 1);
                finish();
            } else {
                showWarningToast(getString(R.string.recorder_save_failed));
            }
        }));
    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen closes is stopped and its recorder released,
        // but its file is not added to the library.
        if (mRecording) {
            stopRecord();
        }
        // Pending timer ticks and wave updates are dropped, so none of them runs after the views
        // are gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
