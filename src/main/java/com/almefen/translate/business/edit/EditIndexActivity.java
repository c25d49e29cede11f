/*
 * Drives an editing screen for one recorded audio file: it plays the audio, shows and edits its
 * speech-to-text transcript, translates it, copies it, shares it and opens a cut screen. The
 * static starters pass a file ID and a re-transcribe flag, and onCreate loads the file record,
 * then binds the views, then prepares the player, in that order. Playback state lives in the
 * mIsPlay, mHasPlay and position fields, which the seek bar, the skip buttons and the player's
 * main-thread handler all read and update in seconds. Transcription goes through a language picker
 * when no language is set, shows a fake progress ticker, then saves the returned text to a file
 * and updates the stored record.
 */
package com.almefen.translate.business.edit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.RDClipboardUtils;
import com.develop.kit.utils.app.RDHandlerUtils;
import com.develop.kit.utils.app.RDResourceUtils;
import com.develop.kit.utils.app.logger.RDLogger;
import com.develop.kit.utils.common.RDDateUtils;
import com.develop.kit.utils.common.RDFileIOUtils;
import com.develop.kit.utils.common.RDFileUtils;
import com.develop.kit.utils.common.RDStringUtils;
import com.shuyu.waveview.AudioPlayer;
import com.almefen.translate.Const;
import com.almefen.translate.R;
import com.almefen.translate.api.afsr.AfsrApi;
import com.almefen.translate.api.afsr.bean.AfsrTaskResultBean;
import com.almefen.translate.api.afsr.listener.IAfsrResultCallback;
import com.almefen.translate.api.asr.AsrSceneEntry;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.asr.AsrLanguageAdapter;
import com.almefen.translate.business.asr.AsrSceneAdapter;
import com.almefen.translate.business.cut.CutActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.main.folder.IUploadListener;
import com.almefen.translate.business.main.folder.ShareActionSheet;
import com.almefen.translate.business.purchase.OpenType;
import com.almefen.translate.business.purchase.SubActivity;
import com.almefen.translate.business.translate.api.YoudaoTranslateApi;
import com.almefen.translate.business.translate.network.INetworkCallback;
import com.almefen.translate.business.translate.utils.UDIDUtil;
import com.almefen.translate.manager.AppUserManager;
import com.almefen.translate.view.LoadingWithProcessDialog;
import com.almefen.translate.view.dialogFragment.BottomDialogFragment;
import com.almefen.translate.view.dialogMenu.CustomBottomDialog;
import com.youdao.sdk.app.Language;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 语音转文字编辑页
 */
@SuppressLint("NonConstantResourceId")
public class EditIndexActivity extends RDBaseActivity implements AsrSceneAdapter.OnSelectedListener, AsrLanguageAdapter.OnSelectedListener {
    /**
     * Log tag used when a transcription failure is logged.
     */
    public static final String TAG = "EditIndexActivity";

    @BindView(R.id.etAsrInput)
    public EditText etAsrInput;
    @BindView(R.id.etTranslate)
    public EditText etTranslate;
    @BindView(R.id.ivPlay)
    public ImageView ivPlay;
    @BindView(R.id.tvVoiceStartTime)
    public TextView tvVoiceStartTime;
    @BindView(R.id.tvVoiceEndTime)
    public TextView tvVoiceEndTime;
    @BindView(R.id.sbProcess)
    public SeekBar sbProcess;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvWordsNum)
    public TextView tvWordsNum;
    @BindView(R.id.tvPlaySpeed)
    public TextView tvPlaySpeed;
    @BindView(R.id.ivPlayMode)
    public ImageView ivPlayMode;
    @BindView(R.id.ivPlayForward)
    public ImageView ivPlayForward;
    @BindView(R.id.ivPlayBack)
    public ImageView ivPlayBack;
    @BindView(R.id.tvTranslate)
    public TextView tvTranslate;
    @BindView(R.id.tvCopy)
    public TextView tvCopy;
    @BindView(R.id.llTranslate)
    public LinearLayout llTranslate;
    @BindView(R.id.llWordsNum)
    public LinearLayout llWordsNum;
    @BindView(R.id.llEmptyView)
    public RelativeLayout llEmptyView;
    /**
     * Recognition language of the file, or -1 until it is read from the record or confirmed in the
     * language dialog; afsr() opens the dialog while it is not above zero.
     */
    public int mLanguageID = -1;
    /**
     * Language picked in the dialog but not yet confirmed; it becomes mLanguageID only when the
     * confirm button is pressed.
     */
    public int mTmpLanguageID = -1;
    /**
     * Scene whose languages are listed in the dialog; the adapters read it back through
     * getSceneID().
     */
    public int mSceneID = 1;
    public List<AsrSceneEntry> mAsrSceneList = new ArrayList();
    public List<AsrSceneEntry> mAsrLanguageList = new ArrayList();
    public AsrSceneAdapter mAsrSceneAdapter;
    public AsrLanguageAdapter mAsrLanguageAdapter;
    public BottomDialogFragment mLanguageDialog;
    public FileCellBean mFileCellBean;
    public AudioPlayer mAudioPlayer;
    public String mFilePath;
    public String mText;
    /**
     * True while audio is playing; it decides which icon initSwitchUI shows and whether
     * onPaySwitch pauses or resumes.
     */
    public boolean mIsPlay = false;
    /**
     * Becomes true on the first play. Before that, seeks are only stored in mPlayStartPosition
     * because the player has not been started.
     */
    public boolean mHasPlay = false;
    /**
     * True while output goes to the earpiece; switchPlayMode flips it each time it runs.
     */
    public boolean mPlayModeInCall = true;
    public LoadingWithProcessDialog mLoadingDialog;
    /**
     * Drives the progress ticker; setting it to null stops the ticker from posting itself again.
     */
    public Handler mLoadingHandler;
    /**
     * Playback rate picked in the speed dialog. It is applied at the first play, at each resume,
     * and at once if a new rate is picked while playing.
     */
    public float mPlaySpeed = 1.0f;
    /**
     * Fake progress percentage shown in the loading dialog; the ticker raises it by one and never
     * goes above 99.
     */
    public int mProgress = 0;
    /**
     * Audio length in whole seconds; the fraction is dropped, so 95,800 ms becomes 95. It is the
     * seek bar's maximum and the upper limit for skipping forward.
     */
    public int mDurationLocation;
    /**
     * Current playback position in seconds, taken from the player's position messages and changed
     * by the skip buttons.
     */
    public int mCurPosition;
    /**
     * Position in seconds where the first play should start. It is set by dragging the seek bar or
     * skipping before playback has begun.
     */
    public int mPlayStartPosition;
    public ShareActionSheet mShareSheet;
    public AudioManager mAudioManager;
    /**
     * Message codes handled in the player's handler: error, playback finished, and current
     * position in milliseconds.
     */
    private static final int MSG_PLAY_ERROR = -28;
    private static final int MSG_PLAY_COMPLETE = 0;
    private static final int MSG_CUR_INFO = 1;

    /**
     * Opens the editor for a file and keeps any transcript already saved for it.
     */
    public static void startActivity(Activity activity, long fileID) {
        startActivity(activity, fileID, false);
    }

    /**
     * Passing needReAfr as true makes initData skip loading the saved transcript, so the screen
     * opens in its empty state.
     */
    public static void startActivity(Activity activity, long fileID, boolean needReAfr) {
        Intent intent = new Intent(activity, EditIndexActivity.class);
        intent.putExtra("fileID", fileID);
        intent.putExtra("needReAfr", needReAfr);
        activity.startActivity(intent);
    }

    /**
     * The order matters: initData fills mText and mDurationLocation, which initView needs to
     * choose the empty or filled layout and to size the seek bar. initPlayer then needs mFilePath.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_index);
        setupImmersionBar(R.color.white);
        ButterKnife.bind(this);

        initData();
        initView();
        initPlayer();
    }

    /**
     * Sets the transcript-dependent icons and visibility, wires the seek bar and the live
     * character counter, and then resets the playback display to zero.
     */
    public final void initView() {
        setIconAndColor();

        sbProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Acts only when the finger is released. The progress is in seconds, so it is
            // multiplied by 1000 for the player. Before the first play it is only stored for
            // onPaySwitch; after that the player seeks and the state is marked as playing.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mAudioPlayer != null) {
                    mPlayStartPosition = seekBar.getProgress();
                    if (mHasPlay) {
                        mAudioPlayer.seekTo(mPlayStartPosition * 1000);
                        mIsPlay = true;
                        initSwitchUI();
                    }
                }
            }
        });

        etAsrInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            // Shows the character count after each edit. The count is String.length, which counts
            // UTF-16 units, so a character outside the basic plane counts as two.
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String mText = s.toString();
                tvWordsNum.setText(String.format("%s字", mText.length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        resetPlayUI();
    }

    /**
     * Switches the screen between its no-transcript and transcript states. A blank mText gets
     * disabled icons, non-clickable translate and copy buttons, and the empty view instead of the
     * editor. Otherwise the text goes into the scrolling editor and the word count is filled in.
     */
    public final void setIconAndColor() {
        Drawable translator = null;
        Drawable copy = null;
        int color;
        if (RDStringUtils.isBlank(mText)) {
            translator = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_edit_translate_disable, null);
            copy = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_copy_disable, null);
            color = R.color.color_line;
            tvTranslate.setClickable(false);
            tvCopy.setClickable(false);

            etAsrInput.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
            tvWordsNum.setVisibility(View.GONE);
        } else {
            translator = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_edit_translate, null);
            copy = ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_copy, null);
            color = R.color.color_title;
            tvTranslate.setClickable(true);
            tvCopy.setClickable(true);

            etAsrInput.setVisibility(View.VISIBLE);
            etAsrInput.setMovementMethod(new ScrollingMovementMethod());
            etAsrInput.setText(mText);
            llEmptyView.setVisibility(View.GONE);
            tvWordsNum.setVisibility(View.VISIBLE);
            tvWordsNum.setText(String.format(RDResourceUtils.getString(R.string.asr_word_number), mText.length()));
        }
        // setCompoundDrawables draws using the drawable's own bounds, so each icon is first given
        // bounds equal to its minimum size; with empty bounds it would not be drawn.
        if (translator != null) {
            translator.setBounds(0, 0, translator.getMinimumWidth(), translator.getMinimumHeight());
        }
        if (copy != null) {
            copy.setBounds(0, 0, copy.getMinimumWidth(), copy.getMinimumHeight());
        }
        tvTranslate.setCompoundDrawables(null, translator, null, null);
        tvCopy.setCompoundDrawables(null, copy, null, null);
        tvTranslate.setTextColor(ContextCompat.getColor(RDDevUtils.getContext(), color));
        tvCopy.setTextColor(ContextCompat.getColor(RDDevUtils.getContext(), color));
    }

    /**
     * Loads the file record by the ID from the intent, or by -1 if the extra is missing. If no
     * record is found, every field stays at its default and the screen shows the empty state with
     * a zero duration.
     */
    public final void initData() {
        mFileCellBean = FolderDataSource.getFileByID(getIntent().getLongExtra("fileID", -1L));
        boolean needReAfr = getIntent().getBooleanExtra("needReAfr", false);

        if (mFileCellBean != null) {
            mLanguageID = mFileCellBean.entity.getLanguage();
            mTmpLanguageID = mLanguageID;
            mFilePath = mFileCellBean.entity.getPath();
            // The player reports the duration in milliseconds; it is kept in whole seconds to
            // match the seek bar's units.
            mDurationLocation = (int) (AudioPlayer.getDurationLocation(getApplicationContext(), mFilePath) / 1000);
            tvTitle.setText(mFileCellBean.entity.getName());
            // The saved transcript is read only when no re-transcription was asked for and the
            // record has a text path.
            if (!needReAfr) {
                if (RDStringUtils.isNotBlank(mFileCellBean.entity.getTextPath())) {
                    mText = RDFileIOUtils.readFileToString(mFileCellBean.entity.getTextPath());
                    etAsrInput.setText(mText);
                }
            }
        }
    }

    /**
     * Creates the player only when the path is set and the file exists; otherwise it shows an
     * error and disables the play button, and mAudioPlayer stays null.
     */
    public final void initPlayer() {
        if (!TextUtils.isEmpty(mFilePath) && new File(mFilePath).exists()) {
            // The handler runs on the main looper, so the player's messages can update views
            // directly.
            mAudioPlayer = new AudioPlayer(EditIndexActivity.this, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_PLAY_ERROR: {
                            mIsPlay = false;
                            resetPlayUI();
                            showErrorToast("播放出现异常");
                            break;
                        }
                        case MSG_PLAY_COMPLETE: {
                            // 播放结束
                            mIsPlay = false;
                            initSwitchUI();
                            break;
                        }
                        case MSG_CUR_INFO: {
                            // The position arrives in milliseconds and is turned into whole
                            // seconds, so the label and the seek bar move once per second.
                            mCurPosition = (int) msg.obj / 1000;
                            tvVoiceStartTime.setText(RDDateUtils.secToTimeRetain(mCurPosition));
                            sbProcess.setProgress(mCurPosition);
                            break;
                        }
                    }
                }
            });
            // The audio manager is fetched only together with the player, so switchPlayMode does
            // nothing when there is no playable file.
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mAudioPlayer.setUrl(mFilePath);
        } else {
            showErrorToast("文件不存在");
            ivPlay.setClickable(false);
        }
    }

    /**
     * Picks the play button icon from mIsPlay. Every change to mIsPlay must be followed by this
     * call, or the icon falls out of step.
     */
    public final void initSwitchUI() {
        ivPlay.setImageResource(mIsPlay ? R.mipmap.icon_start_play : R.mipmap.icon_pause_play);
    }

    /**
     * Puts the labels and seek bar at 0 out of the full length in seconds. The maximum is set
     * after the progress, so a duration of 0 leaves the bar empty.
     */
    public final void resetPlayUI() {
        initSwitchUI();
        tvVoiceStartTime.setText(RDDateUtils.secToTimeRetain(0));
        tvVoiceEndTime.setText(RDDateUtils.secToTimeRetain(mDurationLocation));
        sbProcess.setProgress(0);
        sbProcess.setMax(mDurationLocation);
    }

    /**
     * One handler for every button on the screen; each ID goes to its own helper method.
     */
    @OnClick({R.id.tvTranslate, R.id.tvCopy, R.id.ivPlay, R.id.ivPlayMode, R.id.ivPlayBack, R.id.ivPlayForward, R.id.tvPlaySpeed, R.id.ivBack, R.id.tvCut, R.id.tvShare, R.id.tvVoiceToText, R.id.ivClearTranslate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack: {
                finish();
                break;
            }
            case R.id.tvTranslate: {
                showTranslateBottomDialog();
                break;
            }
            case R.id.tvPlaySpeed: {
                showPlaySpeedBottomDialog();
                break;
            }
            case R.id.tvCopy: {
                copyText();
                break;
            }
            case R.id.tvCut: {
                // Non-VIP users are sent to the purchase screen with request code 1001.
                // onActivityResult then opens the cut screen if the purchase screen returns 1002.
                if (!AppUserManager.getInstance().isVip()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", "audio_transcription");
                    SubActivity.Companion.openPurchase(EditIndexActivity.this, OpenType.TYPE_OPTIONS, 1001, bundle);
                    return;
                }
                doCut();
                break;
            }
            case R.id.tvVoiceToText: {
                afsr();
                break;
            }
            case R.id.tvShare: {
                showShareDialog();
                break;
            }
            // Hides the translation panel and gives the word-count bar back its background for the
            // state without a translation.
            case R.id.ivClearTranslate: {
                llTranslate.setVisibility(View.GONE);
                llWordsNum.setBackgroundColor(RDResourceUtils.getColor(R.color.color_f2f4f7));
                break;
            }
            case R.id.ivPlay: {
                onPaySwitch();
                break;
            }
            case R.id.ivPlayMode: {
                switchPlayMode();
                break;
            }
            case R.id.ivPlayForward: {
                setPlayPosition(false);
                break;
            }
            case R.id.ivPlayBack: {
                setPlayPosition(true);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Opens the cut screen with mode 2 and the audio path. It reads mFileCellBean, so it expects a
     * file record to be loaded.
     */
    public final void doCut() {
        CutActivity.startActivity(EditIndexActivity.this, 2, mFileCellBean.entity.getPath());
    }

    /**
     * The first press starts the player, seeks to any position stored before playback began, and
     * applies the chosen rate. Later presses only pause or resume, and the rate is applied again
     * on each resume.
     */
    public void onPaySwitch() {
        if (!mHasPlay) {
            mAudioPlayer.startPlay();
            if (mPlayStartPosition > 0) {
                mAudioPlayer.seekTo(mPlayStartPosition * 1000);
            }
            setPlaySpeed();
            mHasPlay = true;
            mIsPlay = true;
        } else {
            if (mIsPlay) {
                mAudioPlayer.pause();
                mIsPlay = false;
            } else {
                mAudioPlayer.play();
                setPlaySpeed();
                mIsPlay = true;
            }
        }
        initSwitchUI();
    }

    /**
     * Both branches set communication mode; they differ only in turning the speakerphone on or
     * off. The flag and icon are updated each time so the next press does the opposite.
     */
    public final void switchPlayMode() {
        if (mAudioManager == null) {
            return;
        }
        if (mPlayModeInCall) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setSpeakerphoneOn(true);
            ivPlayMode.setImageResource(R.mipmap.icon_loudspeaker);
            showNormalToast(RDResourceUtils.getString(R.string.switch_to_Speaker));
            mPlayModeInCall = false;
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            mAudioManager.setSpeakerphoneOn(false);
            showNormalToast(RDResourceUtils.getString(R.string.switch_to_Receiver));
            ivPlayMode.setImageResource(R.mipmap.icon_ear);
            mPlayModeInCall = true;
        }
    }

    /**
     * 设置播放速度
     */
    public final void setPlaySpeed() {
        // Sends mPlaySpeed to the player. It needs a non-null player, so it is only called after
        // playback has started.
        mAudioPlayer.setPlaybackParams(mPlaySpeed);
    }

    /**
     * 快进倒退
     */
    public final void setPlayPosition(boolean isSub) {
        // Moves the position by 10 seconds and keeps it within 0 and the duration. From 5 seconds,
        // skipping back gives 0. From 95 of 100 seconds, skipping forward gives 100.
        if (isSub) {
            // 快退 10秒
            mCurPosition = Math.max(mCurPosition - 10, 0);
        } else {
            // 快进 10秒
            mCurPosition = Math.min(mCurPosition + 10, mDurationLocation);
        }

        // While playing, the player's position messages update the seek bar. While paused, the bar
        // and label are updated here and the player seeks without starting. Before the first play,
        // the value is only saved as the start position.
        if (mHasPlay) {
            if (mIsPlay) {
                mAudioPlayer.seekTo(mCurPosition * 1000);
            } else {
                sbProcess.setProgress(mCurPosition);
                mAudioPlayer.seekToNotPlay(mCurPosition * 1000);
                tvVoiceStartTime.setText(RDDateUtils.secToTimeRetain(mCurPosition));
            }
        } else {
            sbProcess.setProgress(mCurPosition);
            mPlayStartPosition = mCurPosition;
            tvVoiceStartTime.setText(RDDateUtils.secToTimeRetain(mPlayStartPosition));
        }
    }

    /**
     * 翻译
     */
    public final void showTranslateBottomDialog() {
        CustomBottomDialog customBottomDialog = new CustomBottomDialog(this);
        customBottomDialog
                .setCancel(true, "取消")
                .alignment(2)
                .orientation(1)
                .inflateMenu(R.menu.menu_translate, item -> {
                    int itemId = item.getId();
                    llTranslate.setVisibility(View.VISIBLE);
                    etTranslate.setFocusable(false);
                    etTranslate.setCursorVisible(false);
                    etTranslate.setTextIsSelectable(true);
                    etTranslate.setText(RDResourceUtils.getString(R.string.translating));
                    etTranslate.setGravity(Gravity.CENTER);
                    llWordsNum.setBackgroundColor(RDResourceUtils.getColor(R.color.color_e4ebfa));
                    // If the target equals the file's recognition language (the first or second
                    // language of scene 1), the transcript is shown as it is and no network
                    // request is made.
                    if (itemId == R.id.translate_to_Chinese && mLanguageID == LanguageData.sceneLanguageMap.get(1).get(0).id) {
                        etTranslate.setText(mText);
                        etTranslate.setGravity(Gravity.TOP);
                        customBottomDialog.dismiss();
                        return;
                    } else if (itemId == R.id.translate_to_English && mLanguageID == LanguageData.sceneLanguageMap.get(1).get(1).id) {
                        etTranslate.setText(mText);
                        etTranslate.setGravity(Gravity.TOP);
                        customBottomDialog.dismiss();
                        return;
                    }
                    // The default direction is Chinese to English; only the translate-to-Chinese
                    // item reverses it.
                    String fromLang = Language.CHINESE.getCode();
                    String toLang = Language.ENGLISH.getCode();
                    if (itemId == R.id.translate_to_Chinese) {
                        fromLang = Language.ENGLISH.getCode();
                        toLang = Language.CHINESE.getCode();
                    }

                    // Translates the current editor text, including any manual edits, not mText.
                    YoudaoTranslateApi.translate(etAsrInput.getText().toString(), fromLang, toLang, new INetworkCallback() {
                        @Override
                        public void onFail(Exception e) {
                            // The callbacks post to the main handler so that view changes run on
                            // the main thread.
                            RDHandlerUtils.getMainHandler().post(() -> etTranslate.setText("翻译失败，翻译文字不得超过5000字"));
                        }

                        @Override
                        public void onSuccess(String rse) {
                            RDHandlerUtils.getMainHandler().post(() -> {
                                etTranslate.setText(rse);
                                etTranslate.setTextColor(RDResourceUtils.getColor(R.color.color_13192c));
                                etTranslate.setGravity(Gravity.TOP);
                                etTranslate.setSelection(rse.length());
                            });
                        }
                    });
                    customBottomDialog.dismiss();
                }).show();
    }

    /**
     * 变速
     */
    public final void showPlaySpeedBottomDialog() {
        CustomBottomDialog customBottomDialog = new CustomBottomDialog(this);
        customBottomDialog
                .setCancel(true, "取消")
                .alignment(2)
                .orientation(1)
                .inflateMenu(R.menu.menu_play_speed, item -> {
                    int itemId = item.getId();
                    int keyID = R.string.play_speed_x1;
                    mPlaySpeed = 1.0f;
                    if (itemId == R.id.play_speed_x0_5) {
                        mPlaySpeed = 0.5f;
                        keyID = R.string.play_speed_x0_5;
                    } else if (itemId == R.id.play_speed_x0_75) {
                        mPlaySpeed = 0.75f;
                        keyID = R.string.play_speed_x0_75;
                    } else if (itemId == R.id.play_speed_x1_25) {
                        mPlaySpeed = 1.25f;
                        keyID = R.string.play_speed_x1_25;
                    } else if (itemId == R.id.play_speed_x1_5) {
                        mPlaySpeed = 1.5f;
                        keyID = R.string.play_speed_x1_5;
                    } else if (itemId == R.id.play_speed_x1_75) {
                        mPlaySpeed = 1.75f;
                        keyID = R.string.play_speed_x1_75;
                    } else if (itemId == R.id.play_speed_x2) {
                        mPlaySpeed = 2.0f;
                        keyID = R.string.play_speed_x2;
                    }
                    if (mIsPlay) {
                        setPlaySpeed();
                    }
                    tvPlaySpeed.setText(RDResourceUtils.getString(keyID));
                    customBottomDialog.dismiss();
                }).show();
    }

    /**
     * 复制
     */
    public final void copyText() {
        if (RDStringUtils.isBlank(etTranslate.getText().toString())) {
            RDClipboardUtils.copyText(etAsrInput.getText().toString());
            showNormalToast(RDResourceUtils.getString(R.string.copy_to_clipboard));
        } else {
            CustomBottomDialog customBottomDialog = new CustomBottomDialog(this);
            customBottomDialog
                    .setCancel(true, "取消")
                    .alignment(2)
                    .orientation(1)
                    .inflateMenu(R.menu.menu_copy, item -> {
                        int itemId = item.getId();
                        if (itemId == R.id.copy_asr_text) {
                            RDClipboardUtils.copyText(etAsrInput.getText().toString());
                        } else if (itemId == R.id.copy_translate_text) {
                            RDClipboardUtils.copyText(etTranslate.getText().toString());
                        } else {
                            // The combined option joins the two texts with no separator between
                            // them.
                            RDClipboardUtils.copyText(etAsrInput.getText().toString() + etTranslate.getText().toString());
                        }
                        showNormalToast(RDResourceUtils.getString(R.string.copy_to_clipboard));
                        customBottomDialog.dismiss();
                    }).show();
        }
    }

    /**
     * Builds the scene and language picker only once. Its content is filled by the view listener
     * each time the dialog's view is created, and the same dialog is shown again on later calls.
     */
    public final void showLanguageDialog() {
        if (mLanguageDialog == null) {
            mLanguageDialog = new BottomDialogFragment();
            mLanguageDialog.setFragmentManager(getSupportFragmentManager());
            mLanguageDialog.setViewListener(view -> {
                RecyclerView recyclerAsrScene = view.findViewById(R.id.recyclerAsrScene);
                recyclerAsrScene.setLayoutManager(new LinearLayoutManager(EditIndexActivity.this));
                mAsrSceneList.clear();
                mAsrSceneList.addAll(LanguageData.asrSceneList);
                mAsrSceneAdapter = new AsrSceneAdapter(mAsrSceneList, EditIndexActivity.this);
                recyclerAsrScene.setAdapter(mAsrSceneAdapter);

                RecyclerView recyclerAsrLanguage = view.findViewById(R.id.recyclerAsrLanguage);
                recyclerAsrLanguage.setLayoutManager(new LinearLayoutManager(EditIndexActivity.this));
                mAsrLanguageList.clear();
                // The language list always matches the current scene ID; sceneChanged replaces it
                // when another scene is chosen.
                mAsrLanguageList.addAll(LanguageData.sceneLanguageMap.get(mSceneID));
                mAsrLanguageAdapter = new AsrLanguageAdapter(mAsrLanguageList, EditIndexActivity.this);
                recyclerAsrLanguage.setAdapter(mAsrLanguageAdapter);

                TextView tvCancel = view.findViewById(R.id.tvCancel);
                tvCancel.setOnClickListener(tview -> mLanguageDialog.dismissDialogFragment());

                TextView tvSure = view.findViewById(R.id.tvSure);
                // Confirming waits 100 ms, then closes the dialog. If nothing was picked, it uses
                // the first language of scene 1, stores the choice as mLanguageID, and runs
                // transcription again.
                tvSure.setOnClickListener(tview -> {
                    RDHandlerUtils.getMainHandler().postDelayed(() -> {
                        mLanguageDialog.dismissDialogFragment();
                        if (mTmpLanguageID == -1) {
                            mTmpLanguageID = LanguageData.sceneLanguageMap.get(1).get(0).id;
                        }
                        mLanguageID = mTmpLanguageID;
                        afsr();
                    }, 100);
                });
            });
            mLanguageDialog.setLayoutRes(R.layout.dialog_bottom_afsr_scene);
            mLanguageDialog.setDimAmount(0.5f);     // 强度1=全暗, 0=全透明
            mLanguageDialog.setTag("BottomDialog");
            mLanguageDialog.setCancelOutside(true);     // 点击外部dismiss
            mLanguageDialog.setCancelable(true);        // 按 back 是否dismiss
        }

        mLanguageDialog.show();
    }

    /**
     * Called by the scene adapter. It refreshes the scene list's selection and replaces the
     * language list with the languages of the new scene.
     */
    @Override
    public void sceneChanged(int sceneIndex, int sceneID) {
        mSceneID = sceneID;
        mAsrSceneAdapter.notifyDataSetChanged();

        mAsrLanguageList.clear();
        mAsrLanguageList.addAll(LanguageData.sceneLanguageMap.get(sceneID));
        mAsrLanguageAdapter.notifyDataSetChanged();

        String sceneName = LanguageData.asrSceneList.get(sceneIndex).name;
    }

    @Override
    public int getSceneID() {
        return mSceneID;
    }

    /**
     * Called by the language adapter. It only records the pending choice; nothing is applied until
     * the dialog is confirmed.
     */
    @Override
    public void languageChanged(int sceneIndex, int languageIndex, int languageID) {
        mTmpLanguageID = languageID;
        mAsrLanguageAdapter.notifyDataSetChanged();
    }

    /**
     * 语音转文字
     */
    public final void afsr() {
        if (mLanguageID <= 0) {
            showLanguageDialog();
            return;
        }
        showProcessLoading();
        mLoadingHandler = new Handler(Looper.getMainLooper());
        // Fake progress: one step every 600 ms and never more than 99%, so it reaches 99% after
        // about 59 seconds and then stays there until a callback sets mLoadingHandler to null.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mProgress < 99) {
                    mProgress++;
                    if (mLoadingDialog != null) {
                        mLoadingDialog.setProcess(mProgress + "%");
                    }
                }
                if (mLoadingHandler != null) {
                    mLoadingHandler.postDelayed(this, 600);
                }
            }
        };
        mLoadingHandler.post(task);
        AfsrApi.startAfsr("11111222", mFilePath, mLanguageID, new IAfsrResultCallback() {
            @Override
            public void onSuccess(AfsrTaskResultBean afsrTaskResultBean) {
                // Only the first task is read. Each detailed segment contributes its first
                // candidate followed by a newline, so two segments give "a\nb\n".
                List<AfsrTaskResultBean.DetailResult> detailedResult = afsrTaskResultBean.tasks_info.get(0).task_result.detailed_result;
                StringBuilder sb = new StringBuilder();
                for (AfsrTaskResultBean.DetailResult itemResult : detailedResult) {
                    sb.append(itemResult.res.get(0)).append("\n");
                }
                showSuccessToast(RDResourceUtils.getString(R.string.afsr_success));
                mText = sb.toString();
                setIconAndColor();
                dismissProcessLoading();
                mLoadingHandler = null;

                // The transcript is saved under a new random file name in the text folder. The
                // record's text path is updated, and then the stored file list is updated in the
                // folder manager's callback.
                String txtFileName = UDIDUtil.getIdByUUId() + ".txt";
                String outPath = Const.TXT_DIR + txtFileName;
                RDFileUtils.createOrExistsFile(outPath);
                RDFileIOUtils.writeFileFromString(outPath, mText);
                mFileCellBean.entity.setTextPath(outPath);
                FolderManager.getInstance().updateFile(mFileCellBean, () -> FolderDataSource.updateFile(mFileCellBean));
            }

            // Called when the upload is done; it changes the loading text to the recognizing
            // message on the UI thread.
            @Override
            public void onUploadFinish() {
                if (mLoadingDialog != null) {
                    runOnUiThread(() -> mLoadingDialog.setProcessTips(RDResourceUtils.getString(R.string.afsring)));
                }
            }

            @Override
            public void onFail(int code, String message, Throwable throwable) {
                // On failure, the ticker stops, the dialog closes, and the progress restarts from
                // 0 on the next attempt.
                showErrorToast(getString(R.string.afsr_fail));
                RDLogger.eTag(TAG, message, throwable);
                dismissProcessLoading();
                mLoadingHandler = null;
                mProgress = 0;
            }
        });
    }

    /**
     * 显示loadingDialog
     */
    public void showProcessLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingWithProcessDialog(this);
        }
        if (mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog.show();
        mLoadingDialog.setProcessTips(RDResourceUtils.getString(R.string.file_uploading));
    }

    /**
     * 消失loadingDialog
     */
    public void dismissProcessLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * If there is no saved transcript, transcription starts instead of sharing. The share sheet is
     * built once for the current record and then reused.
     */
    public final void showShareDialog() {
        if (RDStringUtils.isBlank(mFileCellBean.entity.getTextPath())) {
            afsr();
        } else {
            if (mShareSheet == null) {
                mShareSheet = new ShareActionSheet(this, mFileCellBean.entity, new IUploadListener() {
                });
            }
            mShareSheet.show();
        }
    }

    /**
     * Leaving the screen pauses playback, updates the play icon, and puts the audio mode back to
     * normal.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mIsPlay && mAudioPlayer != null) {
            mIsPlay = false;
            initSwitchUI();
            mAudioPlayer.pause();
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Stops the player and puts the audio mode back to normal, so the communication mode set by
     * switchPlayMode does not stay active after the screen closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * Opens the cut screen only when the purchase screen started from the cut button returns
     * result 1002.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            doCut();
        }
    }
}
