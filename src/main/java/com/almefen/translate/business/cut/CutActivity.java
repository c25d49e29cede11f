/*
 * Lets the user mark seconds on an audio file with a seek bar, preview playback, and then write
 * new files through FFmpeg. Type 1 splits the file at one pointer into two files, and any other
 * type keeps the range between a left and a right pointer as one file under a name the user types.
 * onCreate reads the intent, configures the bar and then builds the player, in that order, because
 * the view setup needs mDurationLocation and the player needs mFilePath. Positions are whole
 * seconds in fields shared by the range listener, the buttons and the player callbacks, while the
 * player takes milliseconds, so every seek multiplies by 1000. When FFmpeg finishes, the output is
 * registered through FolderManager and the main screen is opened.
 */
package com.almefen.translate.business.cut;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.RDResourceUtils;
import com.develop.kit.utils.app.logger.RDLogger;
import com.develop.kit.utils.app.toast.RDToastUtils;
import com.develop.kit.utils.common.RDDateUtils;
import com.develop.kit.utils.common.RDFileUtils;
import com.develop.kit.utils.common.RDRandomUtils;
import com.develop.kit.utils.common.RDStringUtils;
import com.shuyu.waveview.AudioPlayer;
import com.almefen.translate.Const;
import com.almefen.translate.R;
import com.almefen.translate.api.asr.inputstream.InFileStream;
import com.almefen.translate.api.ffmpeg.FFmpegHelper;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.translate.utils.UIUtils;
import com.almefen.translate.view.LoadingWithProcessDialog;
import com.almefen.translate.view.dialog.EditTextDialog;
import com.almefen.translate.view.dialog.TwoBtnDialog;
import com.almefen.translate.view.dialogMenu.CustomBottomDialog;
import com.almefen.translate.view.edittext.ClickIconEditText;
import com.almefen.translate.view.seekBar.CustomerSeekBar;
import com.almefen.translate.view.seekBar.OnRangeChangedListener;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.util.Date;
import java.util.Objects;

/**
 * 音频分割
 */
@SuppressLint("NonConstantResourceId")
public class CutActivity extends RDBaseActivity {
	public static final String TAG = "CutActivity";

	/**
	 * Type 1 opens split mode and any other value opens cut mode; path is the file that is played
	 * and given to FFmpeg as input.
	 */
	public static void startActivity(Activity context, int type, String path) {
		Intent it = new Intent(context, CutActivity.class);
		it.putExtra("type", type);
		it.putExtra("filePath", path);
		context.startActivity(it);
	}

	@BindView(R.id.tvTitle)
	public TextView tvTitle;
	@BindView(R.id.tvSure)
	public TextView tvSure;
	@BindView(R.id.tvTips)
	public TextView tvTips;
	@BindView(R.id.tvFileName)
	public TextView tvFileName;
	@BindView(R.id.tvPlayStartTime)
	public TextView tvPlayStartTime;
	@BindView(R.id.seekBar)
	public CustomerSeekBar mSeekBar;
	// 拖动左侧
	public boolean isLeftTracking;
	@BindView(R.id.ivCutIndicatorLeft)
	public ImageView ivCutIndicatorLeft;
	@BindView(R.id.ivCutIndicatorRight)
	public ImageView ivCutIndicatorRight;
	@BindView(R.id.tvStartTime)
	public TextView tvStartTime;
	@BindView(R.id.tvEndTime)
	public TextView tvEndTime;
	@BindView(R.id.ivPlayBack)
	public ImageView ivPlayBack;
	@BindView(R.id.ivPlay)
	public ImageView ivPlay;
	@BindView(R.id.ivPlayForward)
	public ImageView ivPlayForward;
	@BindView(R.id.ivPlayMode)
	public ImageView ivPlayMode;
	@BindView(R.id.tvPlaySpeed)
	public TextView tvPlaySpeed;

	@BindView(R.id.rlSeekBar)
	public RelativeLayout rlSeekBar;
	@BindView(R.id.tvCancel)
	public TextView tvCancel;

	// 是否播放状态
	public boolean mIsPlay = false;
	// 是否播放过
	public boolean mHasPlay = false;
	/**
	 * True means the next press of the mode button turns the speakerphone on; switchPlayMode flips
	 * it on every press.
	 */
	public boolean mPlayModeInCall = true;
	// 当前音频文件路径
	public String mFilePath;
	// 播放器
	public AudioPlayer mAudioPlayer;
	// 开始播放的位置
	public int mPlayStartPosition;
	// 裁剪类型
	public int mType;
	// 播放到的位置
	public int mPlayPosition;
	// 总的时长
	public int mDurationLocation;
	// 左侧裁剪的位置
	public int mLeftCutPosition;
	// 右侧裁剪到的位置
	public int mRightCutPosition;
	// 当前播放的音频模式
	public AudioManager mAudioManager;
	// 音频播放速度
	public float mPlaySpeed = 1.0f;
	/**
	 * Created on first use by showProcessLoading and reused afterwards; the split progress loop
	 * stops once this dialog is no longer showing.
	 */
	public LoadingWithProcessDialog mLoadingDialog;
	/**
	 * Percentage drawn by the split progress loop; dismissProcessLoading resets it to 0 so the
	 * next split starts its count from zero.
	 */
	public int mProgress = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InFileStream.setContext(this);
		setContentView(R.layout.activity_cut);
		setupImmersionBar(R.color.white);
		// Binding must follow setContentView so that the @BindView fields are non-null before
		// initData and initView use them.
		ButterKnife.bind(this);
		initData();
		initView();
		initPlayer();
	}

	public final void initData() {
		// A missing extra defaults to 1, which means split mode.
		mType = getIntent().getIntExtra("type", 1);
		mFilePath = getIntent().getStringExtra("filePath");

		// The player value is divided by 1000 to give whole seconds, so 65400 becomes 65 and the
		// fraction is dropped. A negative result is clamped to 0, which leaves a zero-length
		// range.
		mDurationLocation = (int) (AudioPlayer.getDurationLocation(getApplicationContext(), mFilePath) / 1000);
		if (mDurationLocation < 0) {
			mDurationLocation = 0;
		}
		tvFileName.setText(RDFileUtils.getFileName(mFilePath));
	}

	public final void initView() {
		initViewByType();
		tvPlayStartTime.setText(RDDateUtils.secToTimeRetain(0));
		tvStartTime.setText(RDDateUtils.secToTimeRetain(0));
		tvEndTime.setText(RDDateUtils.secToTimeRetain(mDurationLocation));
		if (mType != 1) {
			tvTips.setVisibility(View.VISIBLE);
		}
		setButtonStyle();
	}

	public final void initViewByType() {
		// The range runs from 0 to the duration in steps of 1, so every pointer value is a whole
		// second, like the cut position fields.
		mSeekBar.setRange(0, mDurationLocation, 1);
		if (mType == 1) {
			tvTitle.setText(RDResourceUtils.getString(R.string.split));
			tvSure.setText(RDResourceUtils.getString(R.string.split));
			tvTips.setVisibility(View.GONE);
			// 单指针模式
			mSeekBar.setSeekBarMode(1);
			mSeekBar.setProgressDrawableId(R.mipmap.icon_cut_fg);
			mSeekBar.setProgressDefaultDrawableId(R.mipmap.icon_cut_fg);
			mSeekBar.getLeftSeekBar().setThumbDrawableId(R.mipmap.icon_cut_indicator);
			// 9 dp converted to pixels is used as the left and right padding of the bar.
			int screenWidthPx = UIUtils.dip2px(RDDevUtils.getContext(), 9);
			mSeekBar.setPadding(screenWidthPx, 0, screenWidthPx, 0);
			// Only the left thumb is used in split mode, and its value becomes mLeftCutPosition,
			// the split point.
			mSeekBar.getRightSeekBar().setVisible(false);
			mSeekBar.setProgress(0);
			ivCutIndicatorLeft.setVisibility(View.VISIBLE);
			ivCutIndicatorRight.setVisibility(View.VISIBLE);
		} else {
			// 裁剪
			tvTitle.setText(RDResourceUtils.getString(R.string.cut));
			tvSure.setText(RDResourceUtils.getString(R.string.cut));
			tvTips.setVisibility(View.VISIBLE);
			rlSeekBar.setBackground(null);
			// 双指针模式
			mSeekBar.setSeekBarMode(2);
			mSeekBar.setProgressDrawableId(R.mipmap.icon_cut_fg);
			mSeekBar.setProgressDefaultDrawableId(R.mipmap.icon_cut_bg);

			mSeekBar.getLeftSeekBar().setThumbDrawableId(R.mipmap.icon_cut_indicator_left);
			mSeekBar.getRightSeekBar().setThumbDrawableId(R.mipmap.icon_cut_indicator_right);
			// Both thumbs start at the ends and mRightCutPosition is set to match, so the first
			// range is the whole file, which setButtonStyle treats as unchanged.
			mSeekBar.setProgress(0, mSeekBar.getMaxProgress());
			mRightCutPosition = mDurationLocation;
			ivCutIndicatorLeft.setVisibility(View.GONE);
			ivCutIndicatorRight.setVisibility(View.GONE);
		}

		mSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
			@Override
			public void onRangeChanged(CustomerSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
				// isLeftTracking was set by onStartTrackingTouch and decides which thumb moved;
				// thumb progress is cast to int seconds.
				if (isLeftTracking) {
					mLeftCutPosition = (int) view.getLeftSeekBar().getProgress();
					// Moving the left thumb also moves the playback start. If the player has
					// already been started, it is seeked at once; otherwise onPaySwitch reads
					// mPlayStartPosition on the next play.
					mPlayStartPosition = mLeftCutPosition;
					runOnUiThread(() -> {
						tvStartTime.setText(RDDateUtils.secToTimeRetain(mLeftCutPosition));
						tvPlayStartTime.setText(RDDateUtils.secToTimeRetain(mLeftCutPosition));
						if (mHasPlay) {
							if (mIsPlay) {
								// Seconds become milliseconds here, so a pointer at 12 seeks to
								// 12000.
								mAudioPlayer.seekTo(mPlayStartPosition * 1000);
							} else {
								mAudioPlayer.seekToNotPlay(mPlayStartPosition * 1000);
							}
						}
					});
				} else {
					// The right thumb only updates its label; stopping playback at this point is
					// done in the player's progress message.
					mRightCutPosition = (int) view.getRightSeekBar().getProgress();
					runOnUiThread(() -> {
						tvEndTime.setText(RDDateUtils.secToTimeRetain(mRightCutPosition));
					});
				}
				// Cancel and Sure are re-evaluated after every move of either thumb.
				setButtonStyle();
			}

			@Override
			public void onStartTrackingTouch(CustomerSeekBar view, boolean isLeft) {
				isLeftTracking = isLeft;
			}

			@Override
			public void onStopTrackingTouch(CustomerSeekBar view, boolean isLeft) {
				// Runs when either thumb is released; mPlayPosition is the last second reported by
				// the player or set by setPlayPosition.
				runOnUiThread(() -> {
					// 播放的位置超出右侧裁剪的指针时，重新定位到左侧裁剪的位置
					if (mRightCutPosition < mPlayPosition) {
						mPlayStartPosition = mLeftCutPosition;
						tvPlayStartTime.setText(RDDateUtils.secToTimeRetain(mLeftCutPosition));
						if (mHasPlay) {
							if (mIsPlay) {
								mAudioPlayer.seekTo(mPlayStartPosition * 1000);
							} else {
								mAudioPlayer.seekToNotPlay(mPlayStartPosition * 1000);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Enables or greys out Cancel and Sure. In split mode they are enabled only when the split
	 * point lies strictly inside the file: with a 60 s file, 0 or 60 greys them and 30 enables
	 * them.
	 */
	public final void setButtonStyle() {
		if (mType == 1) {
			if (!(mLeftCutPosition == 0)
					&& !(mLeftCutPosition == mDurationLocation)) {
				tvCancel.setBackground(RDResourceUtils.getDrawable(R.drawable.drawable_blue_border_19_bg));
				tvCancel.setTextColor(RDResourceUtils.getColor(R.color.color_main));
				tvSure.setBackground(RDResourceUtils.getDrawable(R.drawable.drawable_blue_redius_19_bg));
				tvCancel.setClickable(true);
				tvSure.setClickable(true);
			} else {
				tvCancel.setBackground(RDResourceUtils.getDrawable(R.drawable.drawable_light_gray_redius_19_bg));
				tvCancel.setTextColor(RDResourceUtils.getColor(R.color.color_sub_text));
				tvSure.setBackground(RDResourceUtils.getDrawable(R.drawable.drawable_gray_redius_19_bg));
				tvCancel.setClickable(false);
				tvSure.setClickable(false);
			}
		} else {
			// Type 2 greys the buttons only while the range covers the whole file; any type other
			// than 1 or 2 always enables them.
			if (mType != 2 || !((mLeftCutPosition == 0)
					&& (mRightCutPosition == mDurationLocation))) {
				tvCancel.setBackground(RDResourceUtils.getDrawable(R.drawable.drawable_blue_border_19_bg));
				tvCancel.setTextColor(RDResourceUtils.getColor(R.color.color_main));
				tvSure.setBackground(RDResourceUtils.getDrawable(R.drawable.drawable_blue_redius_19_bg));
				tvCancel.setClickable(true);
				tvSure.setClickable(true);
			} else {
				tvCancel.setBackground(RDResourceUtils.getDrawable(R.drawable.drawable_light_gray_redius_19_bg));
				tvCancel.setTextColor(RDResourceUtils.getColor(R.color.color_sub_text));
				tvSure.setBackground(RDResourceUtils.getDrawable(R.drawable.drawable_gray_redius_19_bg));
				tvCancel.setClickable(false);
				tvSure.setClickable(false);
			}
		}
	}

	@OnClick({R.id.ivBack, R.id.ivPlay, R.id.ivPlayBack, R.id.ivPlayForward, R.id.ivPlayMode, R.id.tvCancel,
			R.id.tvPlaySpeed, R.id.tvSure})
	public void onClick(View v) {
		// Each bound view id maps to one action; ids not listed are ignored.
		switch (v.getId()) {
			case R.id.ivBack:
				finishCheck();
				break;
			case R.id.ivPlay:
				onPaySwitch();
				break;
			case R.id.ivPlayBack:
				setPlayPosition(true);
				break;
			case R.id.ivPlayForward:
				setPlayPosition(false);
				break;
			case R.id.ivPlayMode:
				switchPlayMode();
				break;
			case R.id.tvCancel:
				// Resets the selection to the whole file and the play start to 0. playFinish stops
				// a running preview so that the next play starts over, and the buttons are then
				// re-evaluated.
				if (!((mLeftCutPosition == 0)
						&& (mRightCutPosition == mDurationLocation))) {
					mLeftCutPosition = 0;
					mRightCutPosition = mDurationLocation;
					mPlayStartPosition = 0;
					mSeekBar.setProgress(0);
					playFinish();
					setButtonStyle();
				}
				break;
			case R.id.tvPlaySpeed:
				showPlaySpeedBottomDialog();
				break;
			case R.id.tvSure:
				// Sure acts only when the selection differs from the whole file.
				if (!((mLeftCutPosition == 0)
						&& (mRightCutPosition == mDurationLocation))) {
					cutFile();
				}
				break;
		}
	}

	/**
	 * The first press starts the player and, if mPlayStartPosition is past 0, seeks there in
	 * milliseconds; later presses toggle pause and resume. Speed is applied again on every start
	 * or resume, so a speed chosen while paused takes effect when play resumes.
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
	 * Does nothing while paused. When playing, it pauses and clears mHasPlay, so the next play
	 * press goes through startPlay and seeks to mPlayStartPosition again.
	 */
	public final void playFinish() {
		if (mIsPlay) {
			mAudioPlayer.pause();
			mIsPlay = false;
			initSwitchUI();
			mHasPlay = false;
		}
	}

	public final void initPlayer() {
		// The handler runs on the main looper, so the view updates in handleMessage happen on the
		// UI thread. Only codes 0, 1 and -28 are handled.
		mAudioPlayer = new AudioPlayer(this, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// 播放结束
					case 0:
						mIsPlay = false;
						initSwitchUI();
						break;
					// 播放进度
					case 1:
						// The player reports milliseconds and the cut positions are whole seconds,
						// so the value is divided by 1000. 65400 ms becomes 65, which lets it
						// be compared with mRightCutPosition.
						mPlayPosition = (int) msg.obj / 1000;
						// Only cut mode (type 2) stops at the right pointer. Playback ends once
						// the position in seconds reaches or passes mRightCutPosition.
						if (mType == 2
								&& mPlayPosition >= mRightCutPosition
								&& mIsPlay) {
							// 剪切模式，右侧指针到达位置时取消播放
							tvPlayStartTime.setText(RDDateUtils.secToTimeRetain(mRightCutPosition));
							// playFinish also clears mHasPlay, so the next play starts again from
							// mPlayStartPosition and not from the right pointer.
							playFinish();
						} else {
							tvPlayStartTime.setText(RDDateUtils.secToTimeRetain(mPlayPosition));

						}
						break;
					// 播放出错
					case -28:
						mIsPlay = false;
						initSwitchUI();
						showErrorToast("播放出现异常");
						break;
				}
			}
		});
		//初始化AudioManager对象
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The player only gets its path here; playback begins on the first press of the play
		// button.
		mAudioPlayer.setUrl(mFilePath);
	}

	public final void initSwitchUI() {
		// icon_start_play is shown while playing and icon_pause_play while paused.
		ivPlay.setImageResource(mIsPlay ? R.mipmap.icon_start_play : R.mipmap.icon_pause_play);
	}

	public final void switchPlayMode() {
		// Both branches use MODE_IN_COMMUNICATION and differ only in the speakerphone flag, icon
		// and toast; onPause while playing and onDestroy set MODE_NORMAL again.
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

	public final void setPlaySpeed() {
		mAudioPlayer.setPlaybackParams(mPlaySpeed);
	}

	public final void showPlaySpeedBottomDialog() {
		CustomBottomDialog mDialog = new CustomBottomDialog(this);
		mDialog.setCancel(true, "取消")
				.alignment(2)
				.orientation(1)
				.inflateMenu(R.menu.menu_play_speed, (item) -> {
					// 选择
					int id = item.getId();
					// Any item id not listed below, the 1x item among them, keeps speed 1.0 and
					// the x1 label.
					int titleRes = R.string.play_speed_x1;
					float speed = 1.0f;
					switch (id) {
						case R.id.play_speed_x0_5:
							speed = 0.5f;
							titleRes = R.string.play_speed_x0_5;
							break;
						case R.id.play_speed_x0_75:
							speed = 0.75f;
							titleRes = R.string.play_speed_x0_75;
							break;
						case R.id.play_speed_x1_25:
							speed = 1.25f;
							titleRes = R.string.play_speed_x1_25;
							break;
						case R.id.play_speed_x1_5:
							speed = 1.5f;
							titleRes = R.string.play_speed_x1_5;
							break;
						case R.id.play_speed_x1_75:
							speed = 1.75f;
							titleRes = R.string.play_speed_x1_75;
							break;
						case R.id.play_speed_x2:
							speed = 2.0f;
							titleRes = R.string.play_speed_x2;
							break;
						default:
							break;
					}
					// The speed is always stored but applied at once only while playing; otherwise
					// onPaySwitch applies it on the next start or resume.
					mPlaySpeed = speed;
					if (mIsPlay) {
						setPlaySpeed();
					}
					tvPlaySpeed.setText(RDResourceUtils.getString(titleRes));
					mDialog.dismiss();
				}).show();
	}

	public final void cutFile() {
		// A running preview is paused before processing begins; mHasPlay stays true, so play later
		// resumes from the paused point.
		if (mIsPlay) {
			mAudioPlayer.pause();
			mIsPlay = false;
			initSwitchUI();
		}
		if (mType == 1) {
			// 分割
			splitFile();
		} else {
			// 剪切
			showRenameDialog();
		}

	}

	/**
	 * 文件分割
	 */
	public final void splitFile() {
		showProcessLoading(R.string.voice_split_and_wait);
		String inputFilePath = mFilePath;
		File file = new File(inputFilePath);
		// The fixed prefix is added only if the file name does not already contain it, so
		// splitting an output again does not stack the prefix.
		String str = "";
		if (!RDFileUtils.getFileName(file).contains("分割")) {
			str = "分割";
		}
		// Outputs go to Const.AUDIO_DIR as prefix, base name, then 1 or 2 and the source
		// extension, so name.mp3 gives two files ending name1.mp3 and name2.mp3.
		String firstOutFilePath = Const.AUDIO_DIR + str + RDFileUtils.getFileNameNoExtension(file) + "1." + RDFileUtils.getFileExtension(file);
		String secondOutFilePath = Const.AUDIO_DIR + str + RDFileUtils.getFileNameNoExtension(file) + "2." + RDFileUtils.getFileExtension(file);
		// Existing files with these names are deleted first, so a repeated split replaces the
		// earlier output.
		if (RDFileUtils.isFileExists(firstOutFilePath)) {
			RDFileUtils.deleteFile(firstOutFilePath);
		}
		if (RDFileUtils.isFileExists(secondOutFilePath)) {
			RDFileUtils.deleteFile(secondOutFilePath);
		}
		final Handler mLoadingHandler = new Handler(Looper.getMainLooper());
		// This fake progress adds 3% every 100 ms and stops at 99% (0,3,…,99), so it reaches its
		// cap after about 3.3 s. The runnable ends once the loading dialog is dismissed.
		mLoadingHandler.post(new Runnable() {
			@Override
			public void run() {
				// Returning without posting again ends the loop once the dialog is gone.
				if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
					return;
				}
				if (mProgress < 99) {
					mProgress = mProgress + 3;
					mLoadingDialog.setProcess(mProgress + "%");
				}
				mLoadingHandler.postDelayed(this, 100);
			}
		});

		// The first part only registers its file; dismissing the dialog and leaving the screen are
		// done by the second subscriber.
		RxFFmpegSubscriber firstSubscriber = new RxFFmpegSubscriber() {
			@Override
			public void onFinish() {
				FolderManager.getInstance().addFile(firstOutFilePath,
						(callback) -> {
					if (callback != null) {
						FolderDataSource.addFile(callback);
					}
				});
			}

			@Override
			public void onProgress(int progress, long progressTime) {
				RDLogger.d(TAG, "onProgress");
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(String message) {
				RDLogger.e(TAG, message);
				showNormalToast(message);
			}

		};
		RxFFmpegSubscriber secondSubscriber = new RxFFmpegSubscriber() {
			@Override
			public void onFinish() {
				FolderManager.getInstance().addFile(secondOutFilePath,
						(callback) -> {
					// Posting to the main looper keeps the dialog, toast and navigation work on
					// the UI thread whatever thread FolderManager calls back on.
					new Handler(Looper.getMainLooper()).post(() -> {
						dismissProcessLoading();
						if (callback != null) {
							FolderDataSource.addFile(callback);
							showNormalToast(RDResourceUtils.getString(R.string.file_saved));
							// A non-null record means the file was registered; the main screen is
							// then opened with 1.
							MainActivity.startActivity(CutActivity.this, 1);
						} else {
							showErrorToast(RDResourceUtils.getString(R.string.file_save_failed));
						}
					});

				});
			}

			@Override
			public void onProgress(int progress, long progressTime) {
				RDLogger.d(TAG, "onProgress");
			}

			@Override
			public void onCancel() {
				dismissProcessLoading();
			}

			@Override
			public void onError(String message) {
				RDLogger.e(TAG, message);
				showNormalToast(message);
				dismissProcessLoading();
			}

		};

		// Both FFmpeg jobs are started from a background thread, not the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Part one runs from 0 for mLeftCutPosition seconds and part two from that
					// point for the rest. A 60 s file split at 25 gives 0 to 25 and 25 for 35
					// seconds.
					FFmpegHelper.clipping(inputFilePath, String.valueOf(0), mLeftCutPosition
							, firstOutFilePath, firstSubscriber);
					FFmpegHelper.clipping(inputFilePath, String.valueOf(mLeftCutPosition),
							mDurationLocation - mLeftCutPosition, secondOutFilePath, secondSubscriber);

				} catch (Exception e) {
					// An exception while starting the jobs is logged and shown as a toast.
					RDLogger.eTag(TAG, e);
					RDToastUtils.normal(RDResourceUtils.getString(R.string.voice_split_fail));
				}
			}
		}).start();
	}

	public final void showRenameDialog() {
		EditTextDialog dialog = new EditTextDialog(this);
		ClickIconEditText editText = (ClickIconEditText) dialog.getEditText();
		// The default name is built from a fixed prefix, the date as yyyyMMdd and 6 random digits,
		// then reduced with getFileNameNoExtension before it goes into the edit box.
		String name = Const.AUDIO_DIR + "裁剪" + RDDateUtils.formatDate(new Date(), "yyyyMMdd") + RDRandomUtils.getRandomNumbers(6) + "." + RDFileUtils.getFileExtension(mFilePath);
		name = RDFileUtils.getFileNameNoExtension(name);
		editText.setText(name);
		editText.setSelection(name.length());
		editText.setOnIconClickListener((view, index) -> {
			// Icon index 2 clears the edit box.
			if (index == 2) {
				editText.setText("");
			}
		});
		dialog.setOnSureListener(view -> {
			// A blank name shows a warning and keeps the dialog open.
			if (RDStringUtils.isNotBlank(Objects.requireNonNull(editText.getText()).toString())) {
				// The output path is always AUDIO_DIR, then the typed name, then the source
				// extension.
				String outFilePath = Const.AUDIO_DIR + editText.getText().toString() + "." + RDFileUtils.getFileExtension(mFilePath);
				dialog.dismiss();
				clipFile(outFilePath);
			} else {
				showWarningToast(RDResourceUtils.getString(R.string.please_input_file_name));
			}
		});
		dialog.setOnCanlceListener(view -> {
			dialog.dismiss();
		});
		dialog.setTile(RDResourceUtils.getString(R.string.please_input_new_file_name));
		dialog.show();
	}

	public final void clipFile(String outFilePath) {
		showProcessLoading(R.string.voice_clip_and_wait);
		String inputFilePath = mFilePath;

		// Unlike splitting, the dialog text here follows FFmpeg's own progress values instead of a
		// timed count.
		RxFFmpegSubscriber firstSubscriber = new RxFFmpegSubscriber() {
			@Override
			public void onFinish() {
				FolderManager.getInstance().addFile(outFilePath,
						(callback) -> {
					new Handler(Looper.getMainLooper()).post(() -> {
					dismissProcessLoading();
					if (callback != null) {
						FolderDataSource.addFile(callback);
						showNormalToast(RDResourceUtils.getString(R.string.file_saved));
						MainActivity.startActivity(CutActivity.this, 1);
					} else {
						showErrorToast(RDResourceUtils.getString(R.string.file_save_failed));
					}
					});
				});
			}

			@Override
			public void onProgress(int progress, long progressTime) {
				runOnUiThread(() -> {
					mLoadingDialog.setProcess(progress + "%");
				});
				RDLogger.d(TAG, "onProgress");
			}

			@Override
			public void onCancel() {
				dismissProcessLoading();
			}

			@Override
			public void onError(String message) {
				RDLogger.e(TAG, message);
				showNormalToast(message);
				dismissProcessLoading();
			}

		};

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The kept range starts at the left pointer and lasts right minus left
					// seconds, so pointers at 10 and 45 keep 35 seconds from 10.
					FFmpegHelper.clipping(inputFilePath, String.valueOf(mLeftCutPosition)
							, mRightCutPosition - mLeftCutPosition, outFilePath, firstSubscriber);
				} catch (Exception e) {
					RDLogger.eTag(TAG, e);
					RDToastUtils.normal(RDResourceUtils.getString(R.string.voice_clip_fail));
				}
			}
		}).start();
	}

	/**
	 * The dialog is created once. If it is already showing, the method returns without changing
	 * the tip text, so repeated calls never open a second dialog.
	 */
	public void showProcessLoading(int stringId) {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingWithProcessDialog(this);
		}
		if (mLoadingDialog.isShowing()) return;

		mLoadingDialog.show();
		mLoadingDialog.setProcessTips(RDResourceUtils.getString(stringId));
	}

	public void dismissProcessLoading() {
		// mProgress is reset even when no dialog is showing.
		mProgress = 0;
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Steps 10 seconds back or forward within 0 to the duration, not within the cut pointers. Back
	 * from 5 gives 0, and forward from 55 in a 60 s file gives 60.
	 */
	public final void setPlayPosition(boolean isBack) {
		int offset = 10; // 左右偏移量
		if (isBack) {
			mPlayPosition = Math.max(mPlayPosition - offset, 0);
		} else {
			mPlayPosition = Math.min(mPlayPosition + offset, mDurationLocation);
		}
		if (mHasPlay) {
			int progress = mPlayPosition * 1000;
			if (mIsPlay) {
				mAudioPlayer.seekTo(progress);
			} else {
				mAudioPlayer.seekToNotPlay(progress);
			}
			tvPlayStartTime.setText(RDDateUtils.secToTimeRetain(mPlayPosition));
		} else {
			// Before the player has started, only the start point for the next play is moved.
			mPlayStartPosition = mPlayPosition;
			tvPlayStartTime.setText(RDDateUtils.secToTimeRetain(mPlayStartPosition));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses only when playing and resets the audio mode. mHasPlay stays true, so the next
		// press resumes from the paused point.
		if (mIsPlay && mAudioPlayer != null) {
			mIsPlay = false;
			initSwitchUI();
			mAudioPlayer.pause();
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAudioPlayer != null) {
			// Stops the player and sets the audio mode back to normal when the screen is
			// destroyed.
			mAudioPlayer.stop();
			mAudioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back goes through finishCheck, and returning true consumes the key so the screen is not
		// closed directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishCheck();
			return true;
		}
		return false;
	}

	public final void finishCheck() {
		int resId = mType == 1 ? R.string.split_back_tips : R.string.clip_back_tips;
		// Confirmation is asked only when the selection changed: type 1 when the split point is
		// not 0, type 2 when the range is not the whole file. Any other type finishes at once.
		if (mType == 1 && mLeftCutPosition != 0
				|| mType == 2 && (mLeftCutPosition != 0 || mRightCutPosition != mDurationLocation)) {
			Dialog twoBtnDialog = new TwoBtnDialog(this).setMsg(RDResourceUtils.getString(resId))
					.setLeftBtn(RDResourceUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).setRightBtn(RDResourceUtils.getString(R.string.sure), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
			// Not cancelable, so only its two buttons close it.
			twoBtnDialog.setCancelable(false);
			twoBtnDialog.show();
		} else {
			finish();
		}

	}

}
