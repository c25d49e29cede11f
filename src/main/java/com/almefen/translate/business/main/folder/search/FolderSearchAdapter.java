/*
 * Shows search results as folder cells and plays one file's audio at a time through a shared
 * AudioPlayer. The activity hands in new lists through updateData. Each cell's voice button
 * reports back to onVoiceClick, which flips the playing flags and starts or pauses the player.
 * Playing state lives in each FileCellBean's isPlaying flag plus mCurrentPlayCellBean, and both
 * the player's handler messages and onStop clear it.
 */
package com.almefen.translate.business.main.folder.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.waveview.AudioPlayer;
import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.business.main.FolderViewHolder;

import java.util.List;

@SuppressLint("HandlerLeak")
public class FolderSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FolderViewHolder.VoiceClickCallback {
    public List<FileCellBean> mCellList;
    public final Activity mActivity;
    /**
     * The cell currently marked as playing, or null; the handler and onStop reset it after
     * clearing its flag.
     */
    public FileCellBean mCurrentPlayCellBean;
    public final FolderViewHolder.ItemActionCallback mCallback;
    public final AudioPlayer mAudioPlayer;

    public FolderSearchAdapter(Activity activity, List<FileCellBean> cellList, FolderViewHolder.ItemActionCallback callback) {
        mActivity = activity;
        mCellList = cellList;
        mCallback = callback;

        // The no-argument Handler attaches to the constructing thread's looper, so player messages
        // are handled on that thread, where they can call notifyDataSetChanged.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Message codes -28 and 0 both reset the playing cell; any other code is
                    // ignored.
                    case -28:
                    case 0:
                        //播放器状态回调：重置当前播放项
                        if (mCurrentPlayCellBean != null) {
                            mCurrentPlayCellBean.isPlaying = false;
                            notifyDataSetChanged();
                            mCurrentPlayCellBean = null;
                        }
                        break;
                }
            }
        };

        mAudioPlayer = new AudioPlayer(activity, mHandler);
    }

    public void updateData(List<FileCellBean> mDataList) {
        mCellList = mDataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.cell_folder, parent, false);
        // Row clicks go straight to the activity's ItemActionCallback, while voice clicks come
        // back to this adapter.
        FolderViewHolder holder = new FolderViewHolder(mActivity, view, mCallback);
        holder.setVoiceClickCallback(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder itemViewHolder = ((FolderViewHolder) holder);
        itemViewHolder.onBindFolderData(position, mCellList.get(position));
        // Search rows offer no more or share actions, whatever onBindFolderData set.
        itemViewHolder.ivMore.setVisibility(View.GONE);
        itemViewHolder.ivShare.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mCellList == null ? 0 : mCellList.size();
    }

    @Override
    public void onVoiceClick(int position, FileCellBean clickFileCellBean) {
        // The player is paused first, then cells are matched by entity ID: the clicked one toggles
        // and every other one is cleared. E.g. with A playing, tapping B sets A false, sets B true
        // and plays B's path; tapping B again sets B false and leaves the player paused.
        mAudioPlayer.pause();
        for (FileCellBean fileCellBean : mCellList) {
            if (fileCellBean.entity.getId().equals(clickFileCellBean.entity.getId())) {
                fileCellBean.isPlaying = !fileCellBean.isPlaying;
                if (fileCellBean.isPlaying) {
                    mCurrentPlayCellBean = fileCellBean;
                    mAudioPlayer.setUrl(fileCellBean.entity.getPath());
                    mAudioPlayer.startPlay();
                }
            } else {
                fileCellBean.isPlaying = false;
            }
        }
        notifyDataSetChanged();
    }

    public void onStop() {
        // Nothing happens when no cell is playing, so repeated stops do not redraw the list.
        if (mCurrentPlayCellBean != null) {
            mCurrentPlayCellBean.isPlaying = false;
            mAudioPlayer.pause();
            notifyDataSetChanged();
            mCurrentPlayCellBean = null;
        }
    }
}
