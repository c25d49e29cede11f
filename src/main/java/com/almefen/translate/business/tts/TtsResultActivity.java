/*
 * Shows the synthesized text, plays its audio file, and lets the user save that audio under a
 * chosen name. startActivity passes the text and path as extras, and onCreate reads them into
 * mText and mFilePath before initView and initPlayer use them. Player events, the switch button
 * and onPause all end in initSwitchUI, so the icon is re-read from the player after each change.
 * Saving runs onSaveClick, then inList, then doSave, which moves the audio, writes the text to its
 * own file and registers both through FolderManager before returning to MainActivity.
 */
package com.almefen.translate.business.tts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.app.RDResourceUtils;
import com.develop.kit.utils.app.toast.RDToastUtils;
import com.develop.kit.utils.common.RDFileIOUtils;
import com.develop.kit.utils.common.RDFileUtils;
import com.develop.kit.utils.common.RDStringUtils;
import com.almefen.translate.Const;
import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.translate.utils.UDIDUtil;
import com.almefen.translate.view.AudioPlayerView;
import com.almefen.translate.view.dialog.EditTextDialog;
import com.almefen.translate.view.edittext.ClickIconEditText;

import java.io.File;
import java.util.List;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class TtsResultActivity extends RDBaseActivity {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvTtsResult)
    public TextView tvTtsResult;
    @BindView(R.id.ivSwitch)
    public ImageView ivSwitch;
    @BindView(R.id.apv)
    public AudioPlayerView apv;

    /**
     * Text shown in tvTtsResult and written to a .txt file on save; when it is blank, doSave
     * writes no text file.
     */
    public String mText;

    /**
     * Path of the audio being played; doSave repoints it to the new location under
     * Const.AUDIO_DIR.
     */
    public String mFilePath;

    /**
     * File name with extension from the save dialog; set only after the blank and duplicate checks
     * pass, and read by doSave.
     */
    public String mNewFileName;


    /**
     * The extra keys here must match the ones read in onCreate, or the activity opens with null
     * text and path.
     */
    public static void startActivity(Activity activity, String text, String filePath) {
        Intent intent = new Intent(activity, TtsResultActivity.class);
        intent.putExtra("extra_text", text);
        intent.putExtra("extra_file_path", filePath);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts_result);
        setupImmersionBar(R.color.white);
        // Binding must follow setContentView so the views exist, and precede initView and
        // initPlayer, which use the bound fields.
        ButterKnife.bind(this);
        mText = getIntent().getStringExtra("extra_text");
        mFilePath = getIntent().getStringExtra("extra_file_path");
        initView();
        initPlayer();
    }

    @SuppressLint("HandlerLeak")
    public final void initPlayer() {
        // Every player event, error included, only refreshes the switch icon, so the icon follows
        // whatever state the player reports.
        apv.initPlayer(mFilePath, 0, new AudioPlayerView.PlayerCallback() {
            @Override
            public void start() {
                initSwitchUI();
            }

            @Override
            public void seekTo() {
                initSwitchUI();
            }

            @Override
            public void finish() {
                initSwitchUI();
            }

            @Override
            public void error() {
                initSwitchUI();
            }
        });
        // Playback starts as soon as the screen opens.
        apv.startPlay();
    }

    public final void initView() {
        tvTitle.setText("文字转语音");
        tvTtsResult.setText(mText);
    }


    @OnClick(R.id.ivBack)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.ivSwitch)
    public void onSwitchClick() {
        // The icon is refreshed after the toggle, so it reflects the state the player has just
        // entered.
        if (apv.isPlaying()) {
            apv.pausePlay();
        } else {
            apv.play();
        }
        initSwitchUI();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the activity leaves the foreground and updates the icon to match.
        apv.pausePlay();
        initSwitchUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        apv.stopPlay();
    }

    public final void initSwitchUI() {
        // While playing, the icon is icon_start_play; at any other time it is icon_pause_play.
        ivSwitch.setImageResource(apv.isPlaying() ? R.mipmap.icon_start_play : R.mipmap.icon_pause_play);
    }

    @OnClick(R.id.btnSave)
    public void onSaveClick() {
        EditTextDialog dialog = new EditTextDialog(TtsResultActivity.this);
        ClickIconEditText editText = (ClickIconEditText) dialog.getEditText();
        // Prefills the current name without its extension and puts the cursor at its end.
        String fileNameNoExtension = RDFileUtils.getFileNameNoExtension(mFilePath);
        editText.setText(fileNameNoExtension);
        editText.setSelection(fileNameNoExtension.length());
        editText.setOnIconClickListener((text, index) -> {
            // Only icon index 2 clears the field; clicks on other icons do nothing.
            if (index == 2) {
                editText.setText("");
            }
        });
        dialog.setOnSureListener(view -> {
            String name = Objects.requireNonNull(editText.getText()).toString();
            if (RDStringUtils.isNotBlank(name)) {
                // The source extension is kept: ".mp3" only when mFilePath ends with it, otherwise
                // ".wav". For example, source "/tmp/abc.mp3" with input "note" gives "note.mp3",
                // and source "abc.pcm" gives "note.wav".
                String extension = ".wav";
                if (mFilePath.endsWith(".mp3")) {
                    extension = ".mp3";
                }
                name = editText.getText().toString() + extension;
                // The check uses the name with its extension, so "note.mp3" clashes only with a
                // file named exactly "note.mp3"; after the error toast the dialog stays open for
                // another try.
                if (inList(name)) {
                    RDToastUtils.error("文件名称已被使用，请修改");
                    return;
                }
                mNewFileName = name;
                doSave();
            } else {
                showWarningToast(RDResourceUtils.getString(R.string.please_input_file_name));
            }
        });
        dialog.setOnCanlceListener(view -> dialog.dismiss());

        dialog.setTile(RDResourceUtils.getString(R.string.please_input_new_file_name));
        dialog.show();
    }

    public final boolean inList(String name) {
        // Linear scan with case-sensitive equals; null entries are skipped.
        List<FileCellBean> allFiles = FolderDataSource.getAllFiles();
        for (FileCellBean allFile : allFiles) {
            if (allFile != null && name.equals(allFile.entity.getName())) {
                return true;
            }
        }
        return false;
    }

    public final void doSave() {
        // The synthesized file lives in Const.TEMP_DIR: it is moved into the audio directory
        // under its new name.
        new File(mFilePath).renameTo(new File(Const.AUDIO_DIR + mNewFileName));
        // From here on mFilePath names the target path in Const.AUDIO_DIR, and that path is what
        // addFile receives.
        mFilePath = Const.AUDIO_DIR + mNewFileName;
        String txtPath = "";
        if (RDStringUtils.isNotBlank(mText)) {
            // The text file is named from UDIDUtil.getIdByUUId() plus ".txt", independent of the
            // audio name, and is created before it is written; txtPath stays empty when mText is
            // blank.
            String txtName = UDIDUtil.getIdByUUId() + ".txt";
            txtPath = Const.TXT_DIR + txtName;
            RDFileUtils.createOrExistsFile(txtPath);
            RDFileIOUtils.writeFileFromString(txtPath, mText);
        }
        // The result is posted to the main looper, so the toasts, the FolderDataSource update and
        // the navigation run on the UI thread whatever thread the callback comes in on. A null
        // bean is the failure case.
        FolderManager.getInstance().addFile(mFilePath, txtPath, bean -> new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bean != null) {
                    showInfoToast("保存完成");
                    FolderDataSource.addFile(bean);
                    MainActivity.startActivity(TtsResultActivity.this, 1);
                } else {
                    showWarningToast(RDResourceUtils.getString(R.string.file_import_failed));
                }
            }
        }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 returning result code 1002 runs doSave again with the current
        // mNewFileName and mFilePath.
        if (requestCode == 1001 && resultCode == 1002) {
            doSave();
        }
    }
}
