/*
 * Tracks the playing file in mPlaying by object identity, and onBindViewHolder compares each row's
 * entity with it to choose the icon and title color. One AudioPlayer serves all rows. Starting,
 * switching and stopping all go through pause first and then a full notifyDataSetChanged, so only
 * one row ever looks active. The player's handler on the main looper clears mPlaying when playback
 * ends or fails, and stopLastVoicePlay lets the owner stop playback from outside, for example when
 * leaving the list.
 */
package com.almefen.translate.business.afsr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.develop.kit.utils.common.RDDateUtils;
import com.develop.kit.utils.common.RDFileUtils;
import com.shuyu.waveview.AudioPlayer;
import com.almefen.translate.R;
import com.almefen.translate.api.db.entity.LocalFileEntity;

import java.util.List;

/**
 * The local audio files of one folder type: name, then date, size and length. A row tap goes to
 * the OnItemClickListener; an icon tap plays that file inline (one at a time, a second tap stops
 * it).
 */
@SuppressLint("NotifyDataSetChanged")
public class AfsrAdapter extends RecyclerView.Adapter<AfsrAdapter.ViewHolder> {

    /**
     * Gets the tapped row view and its adapter position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final Context mContext;
    public List<LocalFileEntity> mDataList;
    public OnItemClickListener mOnItemClickListener;
    /**
     * Shared by every row; setting a new URL and starting it replaces whatever file was loaded
     * before.
     */
    public final AudioPlayer mAudioPlayer;
    /** The entity playing now, or null. */
    public LocalFileEntity mPlaying;

    /**
     * The list may be null; getItemCount then reports 0 until setData supplies one.
     */
    public AfsrAdapter(Context context, List<LocalFileEntity> list) {
        mContext = context;
        mDataList = list;
        // 0: playback ended, -28: it failed; either way the row shows as stopped again.
        mAudioPlayer = new AudioPlayer(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // The check on mPlaying skips a redraw when nothing is marked as playing, for
                // example after stopLastVoicePlay has already cleared it.
                if ((msg.what == 0 || msg.what == -28) && mPlaying != null) {
                    mPlaying = null;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Replaces the list reference and redraws every row. mPlaying is left as it is, so it stays
     * highlighted only if the same object is in the new list.
     */
    public void setData(List<LocalFileEntity> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    /** Stops what is playing, if anything. */
    public void stopLastVoicePlay() {
        // Does nothing when nothing plays. Otherwise it clears the mark before pausing, so the
        // redraw shows every row as stopped.
        if (mPlaying != null) {
            mPlaying = null;
            mAudioPlayer.pause();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cell_afsr, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocalFileEntity entity = mDataList.get(position);
        // Compares references, not paths: two entities for the same file count as different rows.
        boolean playing = entity == mPlaying;
        holder.tvTitle.setText(entity.getName());
        holder.tvSubTitle.setText(String.format("%s %s %s",
                RDDateUtils.formatTime(entity.getUpdateTime(), "MM/dd HH:mm"),
                RDFileUtils.formatFileSize(entity.getFileSize()),
                RDDateUtils.secToTimeRetain(entity.getDuring())));
        holder.ivIcon.setImageResource(playing ? R.mipmap.icon_audio_start : R.mipmap.icon_audio_pause);
        // The playing row's title takes color_main and every other row takes color_text. Setting
        // the color on every bind also resets recycled views.
        int color = mContext.getColor(playing ? R.color.color_main : R.color.color_text);
        holder.tvTitle.setTextColor(color);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Reads the position at click time instead of capturing position, so a row that
                // moved since binding still reports where it is now.
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.ivIcon.setOnClickListener(v -> {
            // Pausing first means a tap on another row stops the old file before the new one
            // starts. For example, if A plays and B's icon is tapped, A pauses, mPlaying becomes B
            // and B's path plays. Tapping A again only pauses it and clears the mark.
            mAudioPlayer.pause();
            if (mPlaying == entity) {
                mPlaying = null;
            } else {
                mPlaying = entity;
                mAudioPlayer.setUrl(entity.getPath());
                mAudioPlayer.startPlay();
            }
            // A full redraw is needed because both the previously playing row and the tapped row
            // change their icon and color.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvTitle;
        public final TextView tvSubTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
        }
    }
}
