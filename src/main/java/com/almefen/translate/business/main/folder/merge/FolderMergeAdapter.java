/*
 * Shows file cells for a merge as a selectable list. Each row has a checkbox and, when the cell
 * has a positive index, an order number. Rows can also play their audio through one shared
 * AudioPlayer. Check changes go to an optional listener along with the bean. Playback state is
 * kept in two places, the beans' isPlaying flags and mCurrentPlayCellBean, and onVoiceClick, the
 * player's handler and onStop keep them in step. The host should call onStop when it stops so that
 * playback pauses.
 */
package com.almefen.translate.business.main.folder.merge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.waveview.AudioPlayer;
import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.business.main.FolderViewHolder;

import java.util.List;

@SuppressLint("HandlerLeak")
public class FolderMergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FolderViewHolder.VoiceClickCallback {

    public interface OnItemCheckedChangeListener {
        void onItemCheckedChanged(CompoundButton buttonView, boolean isChecked, FileCellBean cellBean);
    }

    public final Activity mActivity;
    public final FolderViewHolder.ItemActionCallback mCallback;
    public List<FileCellBean> mCellList;
    public FileCellBean mCurrentPlayCellBean;

    public final AudioPlayer mAudioPlayer;
    public FolderMergeAdapter.OnItemCheckedChangeListener mOnItemCheckedChangeListener;


    public FolderMergeAdapter(Activity activity, List<FileCellBean> cellFileList, FolderViewHolder.ItemActionCallback callback) {
        this.mActivity = activity;
        this.mCellList = cellFileList;
        this.mCallback = callback;

        // A Handler built without a Looper binds to the constructing thread's looper. The adapter
        // must therefore be built on a thread that has one, normally the UI thread, and player
        // messages are handled there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // AudioPlayer messages after which the current item is no longer playing
                if (msg.what == -28 || msg.what == 0) {
                    if (mCurrentPlayCellBean != null) {
                        mCurrentPlayCellBean.isPlaying = false;
                        // The flag is cleared before the refresh so the rebound row shows as
                        // stopped. The reference is nulled afterwards, so repeated end messages do
                        // nothing.
                        notifyDataSetChanged();
                        mCurrentPlayCellBean = null;
                    }
                }
            }
        };
        mAudioPlayer = new AudioPlayer(activity, handler);
    }

    /**
     * Keeps the given list reference rather than a copy and rebinds every row.
     */
    public void updateData(List<FileCellBean> cellFileList) {
        this.mCellList = cellFileList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.cell_folder, parent, false);
        FolderViewHolder holder = new FolderViewHolder(mActivity, view, mCallback);
        holder.setVoiceClickCallback(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder viewHolder = (FolderViewHolder) holder;
        // The position indexes mCellList directly, so any change to the list's size must be
        // followed by a notify call.
        FileCellBean cellBean = mCellList.get(position);
        viewHolder.onBindFolderData(position, cellBean);
        viewHolder.ivMore.setVisibility(View.GONE);
        viewHolder.ivShare.setVisibility(View.GONE);
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        // The old listener is detached first so that restoring the checked state on a recycled row
        // does not report a change for the bean that row held before.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(cellBean.isChecked);
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mOnItemCheckedChangeListener != null) {
                    mOnItemCheckedChangeListener.onItemCheckedChanged(buttonView, isChecked, cellBean);
                }
            }
        });

        // Zero or negative hides the label; an index of 3 shows "3".
        int index = cellBean.index;
        if (index > 0) {
            viewHolder.tvFolderIndex.setText(String.valueOf(index));
            viewHolder.tvFolderIndex.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvFolderIndex.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mCellList == null ? 0 : mCellList.size();
    }

    @Override
    public void onVoiceClick(int position, FileCellBean cellBean) {
        mAudioPlayer.pause();
        for (FileCellBean bean : mCellList) {
            // Matching is by id rather than by reference, so the id must be non-null, and every
            // bean sharing that id toggles.
            if (bean.entity.getId().equals(cellBean.entity.getId())) {
                bean.isPlaying = !bean.isPlaying;
                if (bean.isPlaying) {
                    mCurrentPlayCellBean = bean;
                    mAudioPlayer.setUrl(bean.entity.getPath());
                    mAudioPlayer.startPlay();
                }
            } else {
                bean.isPlaying = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no cell is playing; otherwise it pauses, clears the flag and refreshes.
     */
    public void onStop() {
        if (mCurrentPlayCellBean != null) {
            mCurrentPlayCellBean.isPlaying = false;
            mAudioPlayer.pause();
            notifyDataSetChanged();
            mCurrentPlayCellBean = null;
        }
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener listener) {
        this.mOnItemCheckedChangeListener = listener;
    }
}
