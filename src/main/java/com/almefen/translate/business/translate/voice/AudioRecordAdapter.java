/*
 * Binds a list of voice translation records to chat-style rows, choosing a left or right layout
 * from each record's whichSide, and gives each row a PlayVoiceView. Clicking a row's play control
 * stops the view played last. It then either plays the record's stored speech URL or synthesizes
 * the translated text and hands the result to VoiceTranslateActivity. mPrePlayingView tracks the
 * last started view so a new click or stopPreVoice can stop it.
 */
package com.almefen.translate.business.translate.voice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.R;
import com.almefen.translate.business.translate.api.YoudaoTTSApi;
import com.almefen.translate.business.translate.api.entity.AudioRecord;
import com.almefen.translate.business.translate.network.INetworkCallback;
import com.almefen.translate.business.translate.view.PlayVoiceView;

import java.util.List;

public class AudioRecordAdapter extends RecyclerView.Adapter<AudioRecordAdapter.ViewHolder> {
    public VoiceTranslateActivity mActivity;
    public List<AudioRecord> audioRecordList;
    /**
     * The last PlayVoiceView a click started; null until the first click.
     */
    public PlayVoiceView mPrePlayingView;

    public AudioRecordAdapter(VoiceTranslateActivity activity, List<AudioRecord> audioRecordList) {
        mActivity = activity;
        this.audioRecordList = audioRecordList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // viewType is the record's whichSide: 1 inflates the left layout and 2 the right.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_voice_translate_left_item, parent, false);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_voice_translate_right_item, parent, false);
        }
        ViewHolder holder = new ViewHolder(view);
        // Type 1 gets the white icon and any other type the grey one; both share the same gray
        // animation.
        if (viewType == 1) {
            holder.playVoiceView.setDefaultResource(R.mipmap.icon_white_voice);
        }else {
            holder.playVoiceView.setDefaultResource(R.mipmap.icon_grey_voice);
        }
        holder.playVoiceView.setImageAnimationDrawable(R.drawable.anim_play_voice_gray);
        holder.playVoiceView.setOnClickListener(v -> {
            // The previous playback is stopped before the recording check, so a click during
            // recording still silences it but starts nothing.
            if(mPrePlayingView != null) {
                mPrePlayingView.stop();
            }
            if(mActivity.isRecording())  return;

            // The position is read at click time because the holder is reused for other rows after
            // it is created.
            int position = holder.getAdapterPosition();
            AudioRecord audioRecord = audioRecordList.get(position);
            // With no stored URL, the translated text is synthesized in the converted target
            // language and the result is passed with the record to mActivity.setSpeakUrl;
            // otherwise the stored URL is played directly.
            if(TextUtils.isEmpty(audioRecord.speakUrl)) {
                holder.playVoiceView.play(audioRecord.toRecord, YoudaoTTSApi.covertLanguage(audioRecord.toLanguage), new INetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        mActivity.setSpeakUrl(audioRecord, result);
                    }

                    @Override
                    public void onFail(Exception e) {
                    }
                });
            } else {
                holder.playVoiceView.play(audioRecord.speakUrl);
            }
            mPrePlayingView = holder.playVoiceView;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AudioRecord audioRecord = audioRecordList.get(position);
        // Takes the first character of the source text, or an empty string when the text is empty,
        // where substring(0, 1) would throw.
        holder.firstChar.setText(audioRecord.fromRecord.isEmpty()?"" : audioRecord.fromRecord.substring(0, 1));
        holder.fromRecord.setText(audioRecord.fromRecord);
        holder.toRecord.setText(audioRecord.toRecord);
        // Clears any animation left from the record this recycled holder showed before.
        holder.playVoiceView.reset();
        // INVISIBLE rather than GONE keeps the space the control takes in the row's layout when
        // the language cannot be read aloud.
        if(YoudaoTTSApi.canRead(audioRecord.toLanguage)) holder.playVoiceView.setVisibility(View.VISIBLE);
            else holder.playVoiceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemViewType(int position) {
        return audioRecordList.get(position).whichSide;
    }

    @Override
    public int getItemCount() {
        return audioRecordList.size();
    }

    /**
     * Stops the last started view along with the shared player; it does nothing if no row was ever
     * played.
     */
    public void stopPreVoice() {
        if(mPrePlayingView != null) {
            mPrePlayingView.stop();
        }
    }

    /**
     * Looks up the row views once by id; the play control is the read_icon view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView firstChar;
        public TextView fromRecord;
        public PlayVoiceView playVoiceView;
        public TextView  toRecord;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            firstChar = itemView.findViewById(R.id.first_char);
            fromRecord = itemView.findViewById(R.id.from_record);
            toRecord = itemView.findViewById(R.id.to_record);
            playVoiceView = itemView.findViewById(R.id.read_icon);
        }
    }
}
