/*
 * One AudioPlayer per adapter serves every row. mCurrentPlayCellBean and the beans' isPlaying
 * flags are the shared play state. The player's main-thread Handler, onVoiceClick and onStop each
 * change them together and then rebind the whole list.
 */
package com.almefen.translate.business.cut;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.waveview.AudioPlayer;
import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;

import java.util.List;

/**
 * The cut picker's list: one CutSelectItemHolder row per file. A row tap goes to the
 * ItemActionCallback; an icon tap plays that file inline (one at a time, a second tap stops it).
 */
@SuppressLint("NotifyDataSetChanged")
public class CutSelectAdapter extends RecyclerView.Adapter<CutSelectItemHolder> implements CutSelectItemHolder.VoiceClickCallback {

    public final Activity mActivity;
    public final int mType;
    public final CutSelectItemHolder.ItemActionCallback mCallback;
    public List<FileCellBean> mCellList;
    /**
     * The bean being played, or null; as set here, it is the only bean with isPlaying true.
     */
    public FileCellBean mCurrentPlayCellBean;
    public final AudioPlayer mAudioPlayer;

    public CutSelectAdapter(Activity activity, int type, List<FileCellBean> list, CutSelectItemHolder.ItemActionCallback callback) {
        mActivity = activity;
        mType = type;
        mCellList = list;
        mCallback = callback;
        // 0: playback ended, -28: it failed; either way the row shows as stopped again.
        mAudioPlayer = new AudioPlayer(activity, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // The null check makes a message that arrives after a stop tap or onStop do
                // nothing.
                if ((msg.what == 0 || msg.what == -28) && mCurrentPlayCellBean != null) {
                    mCurrentPlayCellBean.isPlaying = false;
                    mCurrentPlayCellBean = null;
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Keeps the caller's list itself, with no copy; the playing bean is not reset, so audio goes
     * on even if the new list lacks it.
     */
    public void updateData(List<FileCellBean> list) {
        mCellList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CutSelectItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent to get its layout params but not attached; the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.cell_cut_select, parent, false);
        CutSelectItemHolder holder = new CutSelectItemHolder(mActivity, view, mType, mCallback);
        holder.setVoiceClickCallback(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CutSelectItemHolder holder, int position) {
        holder.onBindFolderData(position, mCellList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty one.
        return mCellList == null ? 0 : mCellList.size();
    }

    @Override
    public void onVoiceClick(int position, FileCellBean cellBean) {
        // Whatever plays is paused first, so at most one file sounds at a time.
        mAudioPlayer.pause();
        FileCellBean last = mCurrentPlayCellBean;
        if (last != null) {
            last.isPlaying = false;
            mCurrentPlayCellBean = null;
        }
        // Beans are compared by reference. Idle, tap A: last is null, so A starts. Tap A again:
        // last is A, so it is cleared and nothing starts. Tap B while A plays: A is cleared and B
        // starts.
        if (last != cellBean) {
            cellBean.isPlaying = true;
            mCurrentPlayCellBean = cellBean;
            mAudioPlayer.setUrl(cellBean.entity.getPath());
            mAudioPlayer.startPlay();
        }
        notifyDataSetChanged();
    }

    /** Stops what is playing; the host calls it when it stops. */
    public void onStop() {
        // With nothing playing there is no pause and no rebind.
        if (mCurrentPlayCellBean != null) {
            mCurrentPlayCellBean.isPlaying = false;
            mCurrentPlayCellBean = null;
            mAudioPlayer.pause();
            notifyDataSetChanged();
        }
    }
}
