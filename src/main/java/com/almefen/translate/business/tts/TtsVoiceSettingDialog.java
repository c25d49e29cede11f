/*
 * Bottom-anchored dialog that edits a voice's mode, speed, volume and tone. The constructor sets
 * the layout, binds the views, copies any supplied VoiceSettingInfo into the working fields and
 * then pushes those fields into the radio group, seek bars and labels. Listeners write each change
 * straight back into mode, speed, volume and tone; the info object is written only when Done is
 * pressed, just before the listener is told.
 */
package com.almefen.translate.business.tts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almefen.translate.R;

/**
 * Bottom dialog for the text-to-speech voice settings.
 */
@SuppressLint("NonConstantResourceId")
public class TtsVoiceSettingDialog extends Dialog {

    @BindView(R.id.rgMode)
    public RadioGroup rgMode;
    @BindView(R.id.rbGirl)
    public RadioButton rbGirl;
    @BindView(R.id.rbBoy)
    public RadioButton rbBoy;

    @BindView(R.id.sbSpeed)
    public SeekBar sbSpeed;
    @BindView(R.id.sbVolume)
    public SeekBar sbVolume;
    @BindView(R.id.sbTone)
    public SeekBar sbTone;
    @BindView(R.id.tvSpeed)
    public TextView tvSpeed;
    @BindView(R.id.tvVolume)
    public TextView tvVolume;
    @BindView(R.id.tvTone)
    public TextView tvTone;

    /**
     * Stays null when the dialog is built with null info until Done creates it; otherwise it is
     * the caller's own object, which Done overwrites in place.
     */
    public VoiceSettingInfo mSettingInfo;

    /**
     * Defaults used when no info is given: mode 2 selects rbGirl, and each slider starts at 5.
     */
    public int mode = 2;
    public int speed = 5;
    public int volume = 5;
    public int tone = 5;

    public OnDoneClickListener mOnDoneClickListener;


    /**
     * Order matters: the content view must exist before ButterKnife.bind finds the views, and
     * initData must run before initView so the controls show the supplied values.
     */
    public TtsVoiceSettingDialog(Context context, VoiceSettingInfo settingInfo) {
        super(context, R.style.BottomDialog);
        init();
        ButterKnife.bind(this, this);
        initData(settingInfo);
        initView();
    }

    public final void init() {
        setContentView(R.layout.dialog_tts_voice_setting);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // getWindow can return null, so the bottom gravity and full-width layout are applied only
        // when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void initData(VoiceSettingInfo settingInfo) {
        // Null info leaves the defaults in place and mSettingInfo null.
        if (settingInfo == null) {
            return;
        }
        mSettingInfo = settingInfo;
        mode = settingInfo.mode;
        speed = settingInfo.speed;
        volume = settingInfo.volume;
        tone = settingInfo.tone;
    }

    public final void initView() {
        // Only mode 1 selects rbBoy; every other value falls to rbGirl. The selected button gets
        // white text and the other gets color_text.
        if (mode == 1) {
            rbBoy.setChecked(true);
            rbBoy.setTextColor(getContext().getResources().getColor(R.color.white));
            rbGirl.setTextColor(getContext().getResources().getColor(R.color.color_text));
        } else {
            rbGirl.setChecked(true);
            rbBoy.setTextColor(getContext().getResources().getColor(R.color.color_text));
            rbGirl.setTextColor(getContext().getResources().getColor(R.color.white));
        }
        // Progress is set before any listener is attached, so these calls don't reach the
        // listeners; the labels are filled directly instead.
        sbSpeed.setProgress(speed);
        sbVolume.setProgress(volume);
        sbTone.setProgress(tone);
        tvSpeed.setText(String.valueOf(speed));
        tvVolume.setText(String.valueOf(volume));
        tvTone.setText(String.valueOf(tone));
        rgMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rbBoy maps to mode 2, with the text colours swapped to
                // match.
                if (checkedId == R.id.rbBoy) {
                    mode = 1;
                    rbBoy.setTextColor(getContext().getResources().getColor(R.color.white));
                    rbGirl.setTextColor(getContext().getResources().getColor(R.color.color_text));
                } else {
                    mode = 2;
                    rbGirl.setTextColor(getContext().getResources().getColor(R.color.white));
                    rbBoy.setTextColor(getContext().getResources().getColor(R.color.color_text));
                }
            }
        });
        sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and programmatic changes alike, keeping the label and the
                // field equal to the bar's progress.
                tvSpeed.setText(String.valueOf(progress));
                speed = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvVolume.setText(String.valueOf(progress));
                volume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbTone.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvTone.setText(String.valueOf(progress));
                tone = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @OnClick(R.id.tvRight)
    public void onDoneClick() {
        // When no info was supplied, Done stores the values chosen in the dialog in a new object.
        if (mSettingInfo == null) {
            mSettingInfo = new VoiceSettingInfo(mode, speed, volume, tone);
        } else {
            mSettingInfo.mode = mode;
            mSettingInfo.speed = speed;
            mSettingInfo.volume = volume;
            mSettingInfo.tone = tone;
        }
        // The listener receives no arguments and is expected to read the updated values from the
        // info object it passed in, or from mSettingInfo when it passed none.
        if(mOnDoneClickListener != null){
            mOnDoneClickListener.onDoneClick();
        }
        // Dismisses only after the listener has run, so it reads the values while the dialog is
        // still showing.
        dismiss();
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        // Back closes the dialog without writing anything, so mSettingInfo and the caller's object
        // keep their earlier values.
        dismiss();
    }

    /**
     * Holds a single listener; a later call replaces it, and null means Done only saves and
     * closes.
     */
    public void setOnDoneClickListener(final OnDoneClickListener onDoneClickListener) {
        mOnDoneClickListener = onDoneClickListener;
    }


    public interface OnDoneClickListener {
        void onDoneClick();
    }
}
