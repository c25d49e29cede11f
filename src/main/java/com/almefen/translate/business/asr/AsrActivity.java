/*
 * Records live speech, streams it to the speech recognizer and shows its results. Tapping
 * layoutAsr toggles startRecord and stopRecord. Each session writes a WAV part into the cache
 * while sending every frame to the recognizer. Partial results show in tvAsrInput and final ones
 * are appended to etAsrInput. stopRecord adds the session's time to mRecordedMillis and merges the
 * part into one WAV per screen (mAudioPath), so several sessions give one file and one running
 * timer. saveFile writes the editor text to a text file and registers it with the audio through
 * FolderManager. The settings dialog edits temporary scene and language ids, which take effect
 * only on confirm and are read by the next startRecord.
 */
package com.almefen.translate.business.asr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.almefen.translate.Const;
import com.almefen.translate.R;
import com.almefen.translate.api.asr.AsrSceneEntry;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.purchase.OpenType;
import com.almefen.translate.business.purchase.SubActivity;
import com.almefen.translate.business.translate.utils.UDIDUtil;
import com.almefen.translate.manager.AppUserManager;
import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.app.RDManifestUtils;
import com.develop.kit.utils.common.RDDateUtils;
import com.develop.kit.utils.common.RDFileIOUtils;
import com.develop.kit.utils.common.RDFileUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.shuyu.waveview.AudioWaveView;
import com.youdao.audio.common.AudioChunkWrapper;
import com.youdao.audio.common.SilenceMode;
import com.youdao.audio.recorder.AudioDefaultWavFileRecorder;
import com.youdao.audio.recorder.AudioRecordConfig;
import com.youdao.audio.recorder.OnAudioRecordListener;
import com.youdao.audio.recorder.SilenceDetectorConfig;
import com.youdao.ydasr.ASRParams;
import com.youdao.ydasr.AsrListener;
import com.youdao.ydasr.AsrManager;
import com.youdao.ydasr.asrengine.model.AsrResult;
import com.youdao.ydasr.asrengine.model.AsrResultCode;

import speech.asr.core.wav.WavWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 实时录音转文字：边录音边通过有道流式识别转成文字，显示录音时长和声波；场景和识别语言在设置里选择；
 * 停止后可把录音和文字一起存入文件库。
 */
@SuppressLint("NonConstantResourceId")
public class AsrActivity extends RDBaseActivity implements AsrSceneAdapter.OnSelectedListener, AsrLanguageAdapter.OnSelectedListener {

    /**
     * startRecord checks every entry here and asks for all of them again if any one is missing.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AsrActivity.class));
    }

    @BindView(R.id.etAsrInput)
    public EditText etAsrInput;
    @BindView(R.id.svAsrInput)
    public ScrollView svAsrInput;
    @BindView(R.id.tvAsrInput)
    public TextView tvAsrInput;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.layoutAsr)
    public LinearLayout layoutAsr;
    @BindView(R.id.tvStartAsrTip)
    public TextView tvStartAsrTip;
    @BindView(R.id.tvTimer)
    public TextView tvTimer;
    @BindView(R.id.tvNumber)
    public TextView tvNumber;
    @BindView(R.id.tvSetting)
    public TextView tvSetting;
    @BindView(R.id.tvSaveFile)
    public TextView tvSaveFile;
    @BindView(R.id.audioWave)
    public AudioWaveView audioWave;
    @BindView(R.id.tvNotAppToBackground)
    public TextView tvNotAppToBackground;
    @BindView(R.id.imageOperation)
    public ImageView imageOperation;
    @BindView(R.id.viewLine)
    public View viewLine;
    @BindView(R.id.tv_purchase_tips)
    public TextView mTvPurchaseTips;

    public Unbinder mUnbinder;
    /**
     * On the main looper; it runs the timer ticks, the wave updates and the FolderManager
     * callback, and onDestroy clears it.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Created on the first startRecord and reused by later sessions until onDestroy destroys it.
     */
    public AsrManager mAsrManager;
    /**
     * Replaced by a new recorder on each startRecord, and stopped and released by stopRecord.
     */
    public AudioDefaultWavFileRecorder mRecorder;
    /**
     * Null until the first recording. Its timestamped name is fixed for the rest of the screen,
     * and it also decides whether the save button is enabled and which idle tip is shown.
     */
    public String mAudioPath;
    public boolean mRecording = false;
    /** 本次录音之前已录的时长，停止后继续录音时接着计时 */
    public long mRecordedMillis = 0;
    /**
     * elapsedRealtime when the current session began; showTime and stopRecord subtract it to get
     * that session's length.
     */
    public long mStartTime;
    /** 本次转写的出错提示 */
    public String mFailure;

    /** 设置里选中的场景和识别语言（AsrSceneData 的 id） */
    public int mSceneID = 1;
    /**
     * Held while recording, and read by asrLanguage for the next session; saveFile passes it to
     * FolderManager.
     */
    public int mLanguageID = 1537;
    /**
     * Pending values edited in the dialog; they are copied into mSceneID and mLanguageID only when
     * tvSure is tapped, so cancel throws the changes away.
     */
    public int mTmpSceneID = 1;
    public int mTmpLanguageID = 1537;
    /**
     * Holds the language entries of the scene shown in the dialog; it is refilled in place because
     * the language adapter keeps this same list.
     */
    public final List<AsrSceneEntry> mAsrLanguageList = new ArrayList<>();
    public AsrSceneAdapter mAsrSceneAdapter;
    public AsrLanguageAdapter mAsrLanguageAdapter;
    public BottomSheetDialog mSettingDialog;

    /**
     * Each tick redraws the timer through showTime and reschedules itself from the value it
     * returned. For example, at 2350 ms it waits 650 ms and fires again at about 3000 ms.
     * stopRecord and onDestroy remove it.
     */
    public final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // The next tick lands on the next whole second, so the time shown does not drift.
            mHandler.postDelayed(this, 1000 - showTime() % 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asr);
        mUnbinder = ButterKnife.bind(this);
        setupImmersionBar(R.color.white);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        AsrSceneData.initChecked();
        tvNumber.setText(getString(R.string.asr_number, 0));
        showTime();
        showIdle();
        showPurchaseTips();
    }

    public final void showPurchaseTips() {
        mTvPurchaseTips.setVisibility(AppUserManager.getInstance().isVip() ? View.GONE : View.VISIBLE);
    }

    /** Shows the recorded time and returns it in milliseconds. */
    public final long showTime() {
        // Adds the running session to the earlier sessions. For example, 5000 ms recorded before
        // plus a session that has run 2300 ms gives 7300 ms, and the screen shows the 7 whole
        // seconds.
        long millis = mRecordedMillis + (mRecording ? SystemClock.elapsedRealtime() - mStartTime : 0);
        tvTimer.setText(RDDateUtils.secToTimeRetain((int) (millis / 1000)));
        return millis;
    }

    public final void showIdle() {
        imageOperation.setImageResource(R.drawable.ic_asr_start);
        tvNotAppToBackground.setVisibility(View.INVISIBLE);
        // Saving is allowed only after at least one session has produced an audio path.
        tvSaveFile.setEnabled(mAudioPath != null);
        tvSetting.setEnabled(true);
        if (mFailure != null) {
            // A failure of the session stays on screen until the next one starts.
            tvStartAsrTip.setText(mFailure);
        } else {
            tvStartAsrTip.setText(mAudioPath == null ? R.string.asr_start_tip : R.string.asr_stopped_tip);
        }
    }

    @OnTextChanged(R.id.etAsrInput)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts every character in the editor, both appended recognition text and the user's own
        // edits.
        tvNumber.setText(getString(R.string.asr_number, s.length()));
    }

    @OnClick({R.id.layoutAsr, R.id.tvSetting, R.id.tvSaveFile})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layoutAsr) {
            if (mRecording) {
                stopRecord();
            } else {
                startRecord();
            }
        } else if (id == R.id.tvSetting) {
            // The dialog opens only when idle, because the language is applied when a session
            // starts.
            if (!mRecording) {
                showSettingDialog();
            }
        } else if (id == R.id.tvSaveFile) {
            saveFile();
        }
    }

    @OnClick(R.id.tv_purchase_tips)
    public void gotoPurchase() {
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", "real_time_asr");
        // The request code 1001 here is the one onActivityResult checks before it refreshes the
        // purchase tip.
        SubActivity.Companion.openPurchase(this, OpenType.TYPE_OPTIONS, 1001, bundle);
    }

    /** 识别语言：英语识别英文，其余（普通话、粤语、四川话）按中文识别 */
    public final String asrLanguage() {
        return mLanguageID == 1737 ? "en" : "zh-CHS";
    }

    public final AsrListener mAsrListener = new AsrListener() {
        @Override
        public void onAsrStart() {
            tvStartAsrTip.setText(R.string.asr_recording_tip);
        }

        @Override
        public void onAsrRestart() {
        }

        @Override
        public void onAsrStop() {
        }

        @Override
        public void onAsrReconnecting() {
        }

        @Override
        public void onAsrError(AsrResultCode code) {
            // The message is kept in mFailure so that showIdle keeps showing it after the session
            // stops; startRecord clears it.
            mFailure = getString(R.string.asr_failed, code.des);
            tvStartAsrTip.setText(mFailure);
            showErrorToast(mFailure);
        }

        @Override
        public void onAsrNext(AsrResult result, boolean isLast) {
            String text = result.result.context;
            // A final result moves into the editor and the preview is cleared. An interim result
            // only replaces the preview text and scrolls it into view.
            if (isLast) {
                etAsrInput.append(text);
                tvAsrInput.setText("");
            } else {
                tvAsrInput.setText(text);
                svAsrInput.fullScroll(View.FOCUS_DOWN);
            }
        }

        @Override
        public void onAsrSilentStart() {
        }

        @Override
        public void onAsrSilentEnd() {
        }

        @Override
        public void onAsrVolumeChange(float v) {
        }

        @Override
        public void onBluetoothAudioConnected() {
        }

        @Override
        public void onBluetoothAudioDisconnected() {
        }
    };

    public final void startRecord() {
        // If any permission is missing, all of them are requested and this call returns without
        // recording.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
        }
        // The recognizer is built once with streaming settings and the key from the manifest
        // meta-data, then reused by every later session.
        if (mAsrManager == null) {
            ASRParams asrParams = new ASRParams.Builder()
                    .transPattern("stream")
                    .timeoutStart(5000)
                    .timeoutEnd(10000)
                    .sentenceTimeout(3000)
                    .connectTimeout(10000)
                    .isWaitServerDisconnect(true)
                    .build();
            mAsrManager = AsrManager.getInstance(this, RDManifestUtils.getMetaData("YOUDAO_KEY"), asrParams, mAsrListener);
        }
        // Only the first session names the file, so later sessions add to the same recording.
        if (mAudioPath == null) {
            mAudioPath = Const.AUDIO_DIR + "实时转写" + RDDateUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + ".wav";
        }
        // Each session records into its own part; stopping appends it to the file of this screen.
        mRecorder = new AudioDefaultWavFileRecorder(AudioRecordConfig.SAMPLE_16K_16BIT, partFile(),
                SilenceDetectorConfig.NO_SILENCE_CONFIG, SilenceMode.SILENCE_MODE_WITH_ALL_FRAME,
                new File(getCacheDir(), "asr"), new OnAudioRecordListener() {
            @Override
            public void onAudioFrameRecorded(AudioChunkWrapper chunk) {
                // The recognizer gets its own copy of the frame bytes, so later changes to the
                // chunk's array cannot reach it.
                mAsrManager.insertAudioBytes(chunk.toBytes().clone());
                float ratio = (float) chunk.maxAmplitudeRatio();
                // The wave view is updated through mHandler so the view is changed on the main
                // thread.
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
                // A recorder error ends the session the normal way, so the part made so far is
                // still merged.
                if (mRecording) {
                    stopRecord();
                }
            }
        });
        // The session counts as running from here, so showTime and stopRecord measure from
        // mStartTime. The first timer tick comes one second later.
        mRecording = true;
        mFailure = null;
        mStartTime = SystemClock.elapsedRealtime();
        imageOperation.setImageResource(R.drawable.ic_asr_stop);
        tvNotAppToBackground.setVisibility(View.VISIBLE);
        tvSaveFile.setEnabled(false);
        tvSetting.setEnabled(false);
        tvStartAsrTip.setText(R.string.asr_recording_tip);
        mHandler.postDelayed(mTimerRunnable, 1000);

        mAsrManager.addWavHead = true;
        mRecorder.start();
        // The same language is passed as both arguments. It is read from mLanguageID at each
        // start, so a change made in the settings applies from the next session.
        mAsrManager.setASRLanguage(asrLanguage(), asrLanguage());
        mAsrManager.startConnect();
    }

    /**
     * Each session reuses this fixed path; appendPart deletes it after merging.
     */
    public final File partFile() {
        return new File(getCacheDir(), "asr/part.wav");
    }

    public final void stopRecord() {
        // The guard lets onDestroy, saveFile and the recorder error call this method whether or
        // not a session is running.
        if (!mRecording) {
            return;
        }
        // The session's time is added before mRecording is cleared, so the showTime call below
        // still counts it.
        mRecordedMillis += SystemClock.elapsedRealtime() - mStartTime;
        mRecording = false;
        mHandler.removeCallbacks(mTimerRunnable);
        // The recorder is stopped and released before appendPart reads the part file.
        mRecorder.stop();
        mRecorder.release();
        mAsrManager.stop();
        appendPart();
        // Preview text that never became a final result is moved into the editor, so it is not
        // lost when the session stops.
        if (!TextUtils.isEmpty(tvAsrInput.getText())) {
            etAsrInput.append(tvAsrInput.getText());
            tvAsrInput.setText("");
        }
        showTime();
        showIdle();
    }

    /** Adds the part just recorded to this screen's WAV file. */
    public final void appendPart() {
        File part = partFile();
        File audio = new File(mAudioPath);
        try {
            // After the first session the part simply becomes the screen's file.
            if (!audio.exists()) {
                RDFileUtils.copyFile(part.getAbsolutePath(), mAudioPath, true);
                return;
            }
            WavWriter writer = new WavWriter();
            // Both PCM arrays are read into memory before the writer opens mAudioPath, because the
            // rewrite uses that same path as its target.
            byte[] old = pcmOf(audio);
            byte[] add = pcmOf(part);
            // The parameters of 16000 Hz, 1 channel and 16 bits match SAMPLE_16K_16BIT. For
            // example, 320000 bytes of old PCM (10 s at 32000 bytes/s) plus 64000 bytes of new PCM
            // give a 12 s file.
            writer.open(mAudioPath, 16000, 1, 16);
            writer.write(old, 0, old.length);
            writer.write(add, 0, add.length);
            writer.close();
        } catch (IOException e) {
            showErrorToast(e.getMessage());
        } finally {
            // The part is deleted even after an error, so the next session starts a new part.
            part.delete();
        }
    }

    /** The PCM of a WAV file written by the recorder (44-byte header). */
    public static byte[] pcmOf(File wav) throws IOException {
        byte[] bytes = Files.readAllBytes(wav.toPath());
        // Math.min handles files shorter than the header: a 10-byte file gives an empty array
        // instead of an exception.
        return Arrays.copyOfRange(bytes, Math.min(44, bytes.length), bytes.length);
    }

    public final void saveFile() {
        // Stopping first merges the running session into the file before it is checked and saved.
        if (mRecording) {
            stopRecord();
        }
        if (mAudioPath == null || !new File(mAudioPath).exists()) {
            showWarningToast(getString(R.string.asr_no_audio));
            return;
        }
        String text = etAsrInput.getText().toString();
        String txtPath = "";
        // A text file with a random name is written only when the editor has text; otherwise an
        // empty path goes to FolderManager.
        if (!TextUtils.isEmpty(text)) {
            txtPath = Const.TXT_DIR + UDIDUtil.getIdByUUId() + ".txt";
            RDFileUtils.createOrExistsFile(txtPath);
            RDFileIOUtils.writeFileFromString(txtPath, text);
        }
        // The result is posted to mHandler so the UI and navigation run on the main thread. A null
        // bean means the save failed and the screen stays open.
        FolderManager.getInstance().addFileWithLanguage(mAudioPath, txtPath, mLanguageID, bean -> mHandler.post(() -> {
            if (bean != null) {
                FolderDataSource.addFile(bean);
                showInfoToast(getString(R.string.asr_saved));
                MainActivity.startActivity(AsrActivity.this, 1);
                finish();
            } else {
                showWarningToast(getString(R.string.recorder_save_failed));
            }
        }));
    }

    public final void showSettingDialog() {
        // The pending ids start from the committed ones, so reopening the dialog shows the current
        // choice.
        mTmpSceneID = mSceneID;
        mTmpLanguageID = mLanguageID;
        mSettingDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_asr_scene, null);
        RecyclerView recyclerAsrScene = view.findViewById(R.id.recyclerAsrScene);
        recyclerAsrScene.setLayoutManager(new LinearLayoutManager(this));
        mAsrSceneAdapter = new AsrSceneAdapter(AsrSceneData.asrSceneList, this);
        recyclerAsrScene.setAdapter(mAsrSceneAdapter);

        RecyclerView recyclerAsrLanguage = view.findViewById(R.id.recyclerAsrLanguage);
        recyclerAsrLanguage.setLayoutManager(new LinearLayoutManager(this));
        mAsrLanguageList.clear();
        // The language list is filled for the committed scene; sceneChanged refills it when
        // another scene is tapped.
        mAsrLanguageList.addAll(AsrSceneData.sceneLanguageMap.get(mSceneID));
        mAsrLanguageAdapter = new AsrLanguageAdapter(mAsrLanguageList, this);
        recyclerAsrLanguage.setAdapter(mAsrLanguageAdapter);

        view.findViewById(R.id.tvCancel).setOnClickListener(v -> mSettingDialog.dismiss());
        view.findViewById(R.id.tvSure).setOnClickListener(v -> {
            mSceneID = mTmpSceneID;
            mLanguageID = mTmpLanguageID;
            mSettingDialog.dismiss();
        });
        mSettingDialog.setContentView(view);
        mSettingDialog.show();
    }

    @Override
    public void sceneChanged(int position, int asrSceneId) {
        mTmpSceneID = asrSceneId;
        mAsrSceneAdapter.notifyDataSetChanged();
        mAsrLanguageList.clear();
        mAsrLanguageList.addAll(AsrSceneData.sceneLanguageMap.get(asrSceneId));
        // The first language is the default, and any entry marked checked replaces it. If several
        // entries are checked, the last one wins.
        mTmpLanguageID = mAsrLanguageList.get(0).id;
        for (AsrSceneEntry entry : mAsrLanguageList) {
            if (entry.checked) {
                mTmpLanguageID = entry.id;
            }
        }
        mAsrLanguageAdapter.notifyDataSetChanged();
    }

    @Override
    public void languageChanged(int sceneId, int position, int asrEntryId) {
        mTmpLanguageID = asrEntryId;
        mAsrLanguageAdapter.notifyDataSetChanged();
    }

    @Override
    public int getSceneID() {
        return mTmpSceneID;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            showPurchaseTips();
        }
    }

    @Override
    protected void onDestroy() {
        // The running session is stopped and merged while the recognizer still exists; destroy
        // comes after it.
        stopRecord();
        // A null token removes the timer and every post still queued, including wave updates and
        // the save callback.
        mHandler.removeCallbacksAndMessages(null);
        if (mAsrManager != null) {
            mAsrManager.destroy();
            mAsrManager = null;
        }
        if (mSettingDialog != null) {
            mSettingDialog.dismiss();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }
}
