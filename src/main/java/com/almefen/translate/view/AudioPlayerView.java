/*
 * A playback strip: a seek bar with elapsed and total time labels, driven by an AudioPlayer.
 * initPlayer checks the file, fixes the duration in seconds and resets the UI; startPlay builds a
 * new player whose Handler turns message codes into label, seek bar and callback updates. mIsPlay
 * is the view's own flag, set by the control methods and the handler rather than read from the
 * player, and isPlaying returns it. Progress, max and labels all count whole seconds.
 */
package com.almefen.translate.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.develop.kit.utils.app.toast.RDToastUtils;
import com.develop.kit.utils.common.RDDateUtils;
import com.shuyu.waveview.AudioPlayer;
import com.almefen.translate.R;

import java.io.File;

@SuppressLint("HandlerLeak")
public class AudioPlayerView extends LinearLayout {
    public final TextView tvEndTime;
    public final TextView tvTime;
    public final SeekBar sbProcess;
    public String mFilePath;
    /**
     * Total length in whole seconds, also the seek bar's max, so seek bar progress is in seconds.
     */
    public int mDurationLocation;
    public PlayerCallback mCallback;
    public AudioPlayer mAudioPlayer;
    public boolean mIsPlay=false;

    public AudioPlayerView(Context context) {
        this(context, null);
    }

    public AudioPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_audio_player, this, true);
        sbProcess = findViewById(R.id.sbProcess);
        tvTime = findViewById(R.id.tvTime);
        tvEndTime = findViewById(R.id.tvEndTime);
        initView();
    }

    public final void initView(){
        sbProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mAudioPlayer != null) {
                    // Progress is in seconds and the player takes milliseconds, so progress 12
                    // seeks to 12000.
                    mAudioPlayer.seekTo(seekBar.getProgress() * 1000);
                }
                if (!mIsPlay) {
                    mIsPlay = true;
                }
                if (mCallback != null) {
                    mCallback.seekTo();
                }
            }
        });
    }

    public void initPlayer(String filePath, int duration, PlayerCallback callback) {
        mFilePath = filePath;
        mCallback = callback;
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            // Zero means the duration is not known, so it is read from the file: 65400 ms becomes
            // 65 s, with the fraction cut off by the int cast.
            if (duration == 0) {
                long d = AudioPlayer.getDurationLocation(getContext(), mFilePath);
                mDurationLocation = (int) (d / 1000);//格式化成int型的秒
            } else {
                mDurationLocation = duration;
            }
            resetPlayUI();
        } else {
            // On a missing file the duration and UI stay as they were, though mFilePath and
            // mCallback have already been replaced.
            RDToastUtils.error("文件不存在");
            if (mCallback != null) {
                mCallback.error();
            }
        }
    }

    public void startPlay() {
        mIsPlay=true;
        // A new player is made on every call, and the old one is stopped first. The handler
        // runs on the thread creating it, so call this from the UI thread.
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
        mAudioPlayer = new AudioPlayer(getContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0://播放结束
                        // The labels and seek bar are left where the last progress update put
                        // them.
                        mIsPlay = false;
                        if (mCallback != null) {
                            mCallback.finish();
                        }

                        break;
                    case 1://播放进度更新
                        // msg.obj carries the position in milliseconds as an Integer; 7800 shows
                        // as 7 s and sets progress to 7.
                        Integer m = (Integer) msg.obj;
                        int length = m / 1000;//格式化成int型的秒
                        tvTime.setText(RDDateUtils.secToTimeRetain(length));
                        sbProcess.setProgress(length);
                        break;
                    case -28://播放出现异常
                        mIsPlay = false;
                        // On error the labels and seek bar go back to zero, but the player object
                        // is kept.
                        resetPlayUI();
                        RDToastUtils.error("播放出现异常");
                        if (mCallback != null) {
                            mCallback.error();
                        }
                        break;
                    case 2://播放开始
                        if (mCallback != null) {
                            mCallback.start();
                        }
                        break;
                }
            }
        });

        mAudioPlayer.setUrl(mFilePath);
        mAudioPlayer.startPlay();
    }

    /**
     * Resumes the current player without making a new one, so before any startPlay it only sets
     * the flag.
     */
    public void play() {
        mIsPlay = true;
        if (mAudioPlayer != null) {
            mAudioPlayer.play();
        }
    }

    public void pausePlay() {
        mIsPlay = false;
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
        }
    }

    /**
     * Keeps the player reference and leaves the UI as it is; startPlay is needed to play again
     * from the start.
     */
    public void stopPlay() {
        mIsPlay = false;
        if (mAudioPlayer != null) {
            mAudioPlayer.stop();
        }
    }

    public boolean isPlaying(){
        return mIsPlay;
    }

    /**
     * Both the end label and the max come from mDurationLocation, so call this only after
     * initPlayer has set it.
     */
    public final void resetPlayUI(){
        tvTime.setText(RDDateUtils.secToTimeRetain(0));
        tvEndTime.setText(RDDateUtils.secToTimeRetain(mDurationLocation));
        sbProcess.setProgress(0);
        sbProcess.setMax(mDurationLocation);
    }

    /**
     * Every call site checks mCallback for null, so passing null to initPlayer turns these events
     * off.
     */
    public interface PlayerCallback {
        /**
         * 播放结束回调
         */
        void finish();

        /**
         * 播放开始回调
         */
        void start();

        /**
         * 播放过程中出现异常回调
         */
        void error();
        /**
         * 播放过程中重新定位播放进度
         */
        void seekTo();
    }
}
