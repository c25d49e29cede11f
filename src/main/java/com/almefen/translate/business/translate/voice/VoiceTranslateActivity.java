/*
 * Runs a two-sided voice translation screen. Each side's button starts recognition in that side's
 * language toward the other, and SpeechManager reports partial and final results back through
 * onCall. Only one side records at a time, tracked by mRecordingSide: starting a side first stops
 * any running one, and language changes are refused while recording. Results of one utterance keep
 * updating a single AudioRecord in mAudioRecordList until isEnd arrives; the next callback then
 * opens a new row. The language pair is read from and written to LanguageSelectManager under the
 * voice type.
 */
package com.almefen.translate.business.translate.voice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.R;
import com.almefen.translate.business.translate.api.entity.AudioRecord;
import com.almefen.translate.business.translate.api.sync.SpeechManager;
import com.almefen.translate.business.translate.api.sync.YoudaoSyncCallback;
import com.almefen.translate.business.translate.language.LanguageSelectActivity;
import com.almefen.translate.business.translate.language.LanguageSelectManager;
import com.almefen.translate.business.translate.language.SelectedLanguageEntity;
import com.develop.kit.components.RDBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 同声传译：两人各用一种语言说话，左边按钮说源语言、右边按钮说目标语言，识别结果和译文按说话方显示在对话列表里。
 */
public class VoiceTranslateActivity extends RDBaseActivity implements YoudaoSyncCallback {

    /** 语种选择的翻译类型：语音 */
    public static final int TRANSLATION_TYPE_VOICE = 2;
    /**
     * Both permissions must be granted before recording starts, and they are requested together
     * with request code 1.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, VoiceTranslateActivity.class));
    }

    public TextView tvFromLanguage;
    public TextView tvToLanguage;
    public TextView tvSwitchLanguage;
    public TextView tvTip;
    public TextView tvLeftRecord;
    public TextView tvRightRecord;
    public RecyclerView recyclerView;

    /**
     * The adapter holds this same list instance, so rows added in onCall appear after
     * notifyDataSetChanged.
     */
    public final List<AudioRecord> mAudioRecordList = new ArrayList<>();
    public AudioRecordAdapter mAdapter;

    /** 正在录音的一方：0 未录音，1 左边（源语言），2 右边（目标语言） */
    public int mRecordingSide = 0;
    /**
     * Set each time a side starts. The left side records src→target and the right side records
     * target→src.
     */
    public String mFromLanguage;
    public String mToLanguage;
    /** 当前这句话的记录，结束（isEnd）后置空 */
    public AudioRecord mCurrentRecord;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_translate);
        setupImmersionBar(R.color.white);

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        tvFromLanguage = findViewById(R.id.tvFromLanguage);
        tvToLanguage = findViewById(R.id.tvToLanguage);
        tvSwitchLanguage = findViewById(R.id.tvSwitchLanguage);
        tvTip = findViewById(R.id.tvTip);
        tvLeftRecord = findViewById(R.id.tvLeftRecord);
        tvRightRecord = findViewById(R.id.tvRightRecord);
        recyclerView = findViewById(R.id.recyclerView);

        // Runs before showLanguage, which reads the voice-type selection from the same manager.
        LanguageSelectManager.getInstance().initVoiceList();

        mAdapter = new AudioRecordAdapter(this, mAudioRecordList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        tvFromLanguage.setOnClickListener(v -> selectLanguage(1));
        tvToLanguage.setOnClickListener(v -> selectLanguage(2));
        tvSwitchLanguage.setOnClickListener(v -> switchLanguage());
        tvLeftRecord.setOnClickListener(v -> onRecordClick(AudioRecord.LEFT_SIDE));
        tvRightRecord.setOnClickListener(v -> onRecordClick(AudioRecord.RIGHT_SIDE));

        // The callback is registered before init, and it is cleared again in onDestroy.
        SpeechManager.getInstance().setCallback(this);
        SpeechManager.getInstance().init(this);
        showLanguage();
    }

    public SelectedLanguageEntity getSelectedLanguage() {
        return LanguageSelectManager.getInstance().getSelectedLanguage().get(TRANSLATION_TYPE_VOICE);
    }

    public final void showLanguage() {
        SelectedLanguageEntity language = getSelectedLanguage();
        tvFromLanguage.setText(language.src.name);
        tvToLanguage.setText(language.target.name);
        // The side that is recording shows the stop label, and every other button shows its
        // language name.
        tvLeftRecord.setText(mRecordingSide == AudioRecord.LEFT_SIDE ? getString(R.string.voice_translate_stop) : language.src.name);
        tvRightRecord.setText(mRecordingSide == AudioRecord.RIGHT_SIDE ? getString(R.string.voice_translate_stop) : language.target.name);
    }

    /**
     * @param label 1 源语言 2 目标语言
     */
    public final void selectLanguage(int label) {
        // Blocked while recording, so the pair of the running session is not changed under it.
        if (isRecording()) {
            return;
        }
        LanguageSelectActivity.startActivity(this, TRANSLATION_TYPE_VOICE, label);
    }

    public final void switchLanguage() {
        if (isRecording()) {
            return;
        }
        SelectedLanguageEntity language = getSelectedLanguage();
        // Swaps the pair. For example, src "en" and target "ja" become src "ja" and target "en".
        LanguageSelectManager.getInstance().setSelectedLanguage(TRANSLATION_TYPE_VOICE, language.target, language.src);
        showLanguage();
    }

    public final void onRecordClick(int side) {
        // Tapping the recording side again only stops it.
        if (mRecordingSide == side) {
            stopRecord();
            return;
        }
        // When switching sides, the other session ends here before the permission check. If a
        // permission is missing, the screen is then left idle.
        stopRecord();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
        }
        // Stops the adapter's playback before the microphone starts.
        mAdapter.stopPreVoice();
        SelectedLanguageEntity language = getSelectedLanguage();
        // Example: with src "en" and target "ja", the left side records en→ja and the right side
        // records ja→en.
        mFromLanguage = side == AudioRecord.LEFT_SIDE ? language.src.language : language.target.language;
        mToLanguage = side == AudioRecord.LEFT_SIDE ? language.target.language : language.src.language;
        mRecordingSide = side;
        // Cleared so that the first result of the new session creates a new row.
        mCurrentRecord = null;
        tvTip.setText(R.string.voice_translate_listening);
        showLanguage();
        SpeechManager.getInstance().startRecord(side, mFromLanguage, mToLanguage);
    }

    public final void stopRecord() {
        if (mRecordingSide == 0) {
            return;
        }
        mRecordingSide = 0;
        // A result that arrives after the stop starts a new row instead of overwriting the last
        // one.
        mCurrentRecord = null;
        SpeechManager.getInstance().stopRecord();
        showLanguage();
    }

    public boolean isRecording() {
        return mRecordingSide != 0;
    }

    public void setSpeakUrl(AudioRecord audioRecord, String speakUrl) {
        audioRecord.speakUrl = speakUrl;
    }

    @Override
    public void onCall(int whichSide, String context, String tranContent, String from, boolean isEnd) {
        // The first callback of an utterance creates the record. whichSide and from come from the
        // callback, while toLanguage comes from the session field.
        if (mCurrentRecord == null) {
            mCurrentRecord = new AudioRecord();
            mCurrentRecord.id = UUID.randomUUID().toString();
            mCurrentRecord.whichSide = whichSide;
            mCurrentRecord.fromLanguage = from;
            mCurrentRecord.toLanguage = mToLanguage;
            mAudioRecordList.add(mCurrentRecord);
        }
        // Each callback replaces the texts rather than appending to them, so a later partial
        // result supersedes an earlier one.
        mCurrentRecord.fromRecord = context == null ? "" : context;
        mCurrentRecord.toRecord = tranContent == null ? "" : tranContent;
        mAdapter.notifyDataSetChanged();
        // Keeps the newest row in view as results arrive.
        recyclerView.scrollToPosition(mAudioRecordList.size() - 1);
        // After the final result, the next callback opens a new row.
        if (isEnd) {
            mCurrentRecord = null;
        }
    }

    @Override
    public void onError(int whichSide, String des) {
        // The error ends the session and resets the buttons before the message is shown.
        stopRecord();
        String tip = getString(R.string.voice_translate_failed, des);
        tvTip.setText(tip);
        showErrorToast(tip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 0x22 and RESULT_OK re-reads the selection for display.
        if (requestCode == 0x22 && resultCode == RESULT_OK) {
            showLanguage();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends any recording, so the microphone is not kept open in the
        // background.
        stopRecord();
    }

    @Override
    protected void onDestroy() {
        // Stops playback, then detaches the callback so no onCall reaches a destroyed screen, then
        // tears down SpeechManager.
        mAdapter.stopPreVoice();
        SpeechManager.getInstance().setCallback(null);
        SpeechManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
