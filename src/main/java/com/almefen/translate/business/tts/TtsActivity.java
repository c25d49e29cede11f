/*
 * Collects text and optional voice settings, starts a synthesis through TtsHelper, and follows its
 * progress through messages posted to mHandler on the main thread. Each synthesis is tagged with
 * the utterance id that TtsHelper returns. The handler drops messages whose obj is not that id, so
 * only the current run updates the progress dialog or opens TtsResultActivity. The id is cleared
 * on completion, on error and in onDestroy, so any late message does nothing.
 */
package com.almefen.translate.business.tts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almefen.translate.R;
import com.almefen.translate.api.tts.TtsHelper;
import com.almefen.translate.business.tts.demo.TextDemoActivity;
import com.almefen.translate.utils.LogHelper;
import com.almefen.translate.view.LoadingWithProcessDialog;
import com.baidu.tts.client.SpeechSynthesizer;
import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.common.RDStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Text to speech: the user types a text or picks a demo text, sets the voice, and the text is
 * synthesized through TtsHelper into a file that TtsResultActivity plays and saves.
 */
@SuppressLint("NonConstantResourceId")
public class TtsActivity extends RDBaseActivity {

    public static final String TAG = "TtsActivity";
    /**
     * Request code for the demo-text picker, matched in onActivityResult.
     */
    public static final int REQUEST_TEXT_DEMO = 0x31;

    public EditText etText;

    /** Null until the voice is set in TtsVoiceSettingDialog; TtsHelper's defaults apply till then. */
    public VoiceSettingInfo mSettingInfo;
    public TtsHelper mTtsHelper;
    public LoadingWithProcessDialog mLoadingDialog;
    /** The utterance being synthesized, or null; messages of other utterances are ignored. */
    public String mUtteranceId;
    public String mText;

    /**
     * Bound to the main looper, so dialog updates and the start of the result screen run on the UI
     * thread whichever thread TtsHelper posts from.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The id is compared with equals, so a message with a null obj or another utterance's
            // id is ignored.
            if (mUtteranceId == null || !mUtteranceId.equals(msg.obj)) {
                return;
            }
            switch (msg.what) {
                case 1:// 开始合成
                    mLoadingDialog.setProcess("0%");
                    break;
                case 2:// 合成进度
                    // Progress is capped for display. For example, arg1 120 shows as "100%".
                    mLoadingDialog.setProcess(Math.min(msg.arg1, 100) + "%");
                    break;
                case 3:// 合成完成
                    // The path is read before mUtteranceId is cleared, because getOutputFile looks
                    // the file up by that id.
                    String path = mTtsHelper.mFileSaveListener.getOutputFile(mUtteranceId).getAbsolutePath();
                    mUtteranceId = null;
                    mLoadingDialog.dismiss();
                    TtsResultActivity.startActivity(TtsActivity.this, mText, path);
                    break;
                case 4:// 合成出错
                    mUtteranceId = null;
                    mLoadingDialog.dismiss();
                    showErrorToast("语音合成失败，请重试");
                    break;
            }
        }
    };

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TtsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts);
        setupImmersionBar(R.color.white);
        ((TextView) findViewById(R.id.tvTitle)).setText("文字转语音");
        etText = findViewById(R.id.etText);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvTextDemo).setOnClickListener(v ->
                startActivityForResult(new Intent(this, TextDemoActivity.class), REQUEST_TEXT_DEMO));
        findViewById(R.id.tvVoiceSetting).setOnClickListener(v -> onVoiceSettingClick());
        findViewById(R.id.btnSynthesize).setOnClickListener(v -> onSynthesizeClick());

        mLoadingDialog = new LoadingWithProcessDialog(this);
        mLoadingDialog.setProcessTips("正在合成语音…");
        mTtsHelper = new TtsHelper();
        // A nonzero result is only logged. Synthesis is refused later through mIsInit.
        int result = mTtsHelper.init(this, mHandler);
        if (result != 0) {
            LogHelper.e(TAG, "tts init failed: " + result);
        }
    }

    public void onVoiceSettingClick() {
        TtsVoiceSettingDialog dialog = new TtsVoiceSettingDialog(this, mSettingInfo);
        // mSettingInfo is replaced only from the done callback, with the dialog's settings object.
        dialog.setOnDoneClickListener(() -> mSettingInfo = dialog.mSettingInfo);
        dialog.show();
    }

    public void onSynthesizeClick() {
        // The text is trimmed, so text made only of whitespace is rejected as blank.
        String text = etText.getText().toString().trim();
        if (RDStringUtils.isBlank(text)) {
            showWarningToast("请输入要转换的文字");
            return;
        }
        if (!mTtsHelper.mIsInit) {
            showErrorToast("语音合成初始化失败");
            return;
        }
        // The text is kept so the completion message can pass it to the result screen.
        mText = text;
        mLoadingDialog.setProcess("0%");
        mLoadingDialog.show();
        // The handler runs on this same main thread, so messages posted during this call are
        // handled only after it returns, when mUtteranceId already holds the new id.
        mUtteranceId = mTtsHelper.translate(getVoiceConfig(), text);
    }

    /** The voice settings as synthesizer params; speaker 1 is the male voice, 0 the female one. */
    public Map<String, String> getVoiceConfig() {
        if (mSettingInfo == null) {
            return null;
        }
        Map<String, String> config = new HashMap<>();
        // Only mode 1 gives "1", and any other mode, such as 0 or 2, gives "0".
        config.put(SpeechSynthesizer.PARAM_SPEAKER, mSettingInfo.mode == 1 ? "1" : "0");
        // Speed, volume and tone are sent as decimal strings of the stored numbers.
        config.put(SpeechSynthesizer.PARAM_SPEED, String.valueOf(mSettingInfo.speed));
        config.put(SpeechSynthesizer.PARAM_VOLUME, String.valueOf(mSettingInfo.volume));
        config.put(SpeechSynthesizer.PARAM_PITCH, String.valueOf(mSettingInfo.tone));
        return config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TEXT_DEMO && resultCode == RESULT_OK && data != null) {
            // The picker must return its text under the "select_text" key, and a missing extra
            // leaves the field unchanged.
            String text = data.getStringExtra("select_text");
            if (text != null) {
                etText.setText(text);
                // Puts the cursor after the inserted text.
                etText.setSelection(text.length());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending messages and clears the id, so no result screen opens and no dialog update
        // happens after destruction.
        mHandler.removeCallbacksAndMessages(null);
        mUtteranceId = null;
        mLoadingDialog.dismiss();
        super.onDestroy();
    }
}
