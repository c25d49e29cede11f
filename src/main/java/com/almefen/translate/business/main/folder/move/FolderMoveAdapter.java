/*
 * Shows one level of the folder tree as a flat list for the move screen. It flattens the map from
 * the activity into mCellList with folders first, then binds each entry's name, icon and subtitle.
 * Taps are reported through ItemActionCallback, so the activity decides what to open. Folders are
 * drawn at full opacity and other entries are faded.
 */
package com.almefen.translate.business.main.folder.move;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.develop.kit.utils.common.RDDateUtils;
import com.develop.kit.utils.common.RDFileUtils;
import com.almefen.translate.R;
import com.almefen.translate.api.db.entity.FileEntity;
import com.almefen.translate.api.folder.FileCellBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FolderMoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order. The adapter owns this list and rebuilds it from the map on every
     * update.
     */
    public final List<FileCellBean> mCellList = new ArrayList<>();
    public final Context mContext;
    public final ItemActionCallback mCallback;

    public FolderMoveAdapter(Context context, Map<Integer, List<FileCellBean>> map, ItemActionCallback callback) {
        mContext = context;
        // A null map leaves the list empty, which is the case when the activity first builds this
        // adapter.
        resetData(map);
        mCallback = callback;
    }

    public void updateData(Map<Integer, List<FileCellBean>> map) {
        resetData(map);
        // The whole list is rebuilt, so every row is bound again.
        notifyDataSetChanged();
    }

    public final void resetData(Map<Integer, List<FileCellBean>> map) {
        mCellList.clear();
        if (map == null) {
            return;
        }

        // Key 1 entries go before key 0 entries: folders [A, B] and audio [x] give the rows A, B,
        // x and a count of 3.
        List<FileCellBean> dataList = map.get(1);
        List<FileCellBean> audioList = map.get(0);
        if (dataList != null) {
            mCellList.addAll(dataList);
        }
        if (audioList != null) {
            mCellList.addAll(audioList);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.cell_folder_move, parent, false);
        return new FolderViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder vh = (FolderViewHolder) holder;
        FileCellBean bean = mCellList.get(position);
        // A null bean or entity leaves the row as its holder last showed it.
        if (bean == null) {
            return;
        }

        FileEntity entity = bean.entity;
        if (entity == null) {
            return;
        }

        vh.tvTitle.setText(entity.getName());
        if (entity.getFileType() == 1) {
            // 文件夹
            vh.ivIcon.setImageResource(R.mipmap.icon_folder);

            // Folders show only their update time.
            String expireTime = RDDateUtils.formatTime(entity.getUpdateTime(), "MM/dd HH:mm");
            vh.tvSubTitle.setText(expireTime);
            // Alpha is reset to 1 here because a recycled holder may still carry the 0.5 set for a
            // faded row.
            vh.itemView.setAlpha(1f);
        } else {
            // 音频文件，半透明显示
            vh.ivIcon.setImageResource(R.mipmap.icon_audio_pause);

            String expireTime = RDDateUtils.formatTime(entity.getUpdateTime(), "MM/dd HH:mm");
            String fileSize = RDFileUtils.formatFileSize(entity.getFileSize());
            String duringTime = RDDateUtils.secToTimeRetain(entity.getDuring());
            // Other entries show size and duration after the update time, separated by spaces.
            vh.tvSubTitle.setText(String.format("%s %s %s", expireTime, fileSize, duringTime));

            vh.itemView.setAlpha(0.5f);
        }
        vh.itemView.setOnClickListener(v -> {
            if (mCallback != null) {
                // The position is the one captured when this row was last bound.
                mCallback.onItemClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCellList.size();
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvTitle;
        public TextView tvSubTitle;

        public FolderViewHolder(@NonNull View convertView) {
            super(convertView);
            ivIcon = convertView.findViewById(R.id.ivIcon);
            tvTitle = convertView.findViewById(R.id.tvTitle);
            tvSubTitle = convertView.findViewById(R.id.tvSubTitle);
        }
    }

    /**
     * Implemented by FolderMoveActivity, which opens folder entries and ignores all others.
     */
    public interface ItemActionCallback {
        void onItemClick(int position, FileCellBean bean);
    }
}
