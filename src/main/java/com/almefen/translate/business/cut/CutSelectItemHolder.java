/*
 * Binds one FileCellBean to a row. Folders (file type 1) show the update time, while files also
 * show size, duration, and a play-state icon and colours. Every bind replaces the row and icon
 * click listeners, each capturing the bound position and bean. A row click goes to
 * ItemActionCallback, and an icon click on a file goes to the optional VoiceClickCallback. The
 * action label follows mType.
 */
package com.almefen.translate.business.cut;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.develop.kit.utils.app.RDResourceUtils;
import com.develop.kit.utils.common.RDDateUtils;
import com.develop.kit.utils.common.RDFileUtils;
import com.almefen.translate.R;
import com.almefen.translate.api.db.entity.FileEntity;
import com.almefen.translate.api.folder.FileCellBean;

public class CutSelectItemHolder extends RecyclerView.ViewHolder {
    public final Activity activity;
    public final int mType; // 1是分割，2是剪辑，3是转格式

    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvSubTitle;
    public final TextView tvOperate;
    public final ItemActionCallback mItemActionCallback;
    /**
     * Not final and set after construction; icon clicks are ignored while it is null.
     */
    public VoiceClickCallback mVoiceClickCallback;

    public CutSelectItemHolder(Activity activity, @NonNull View itemView, int type, ItemActionCallback callback) {
        super(itemView);

        this.activity = activity;

        mItemActionCallback = callback;
        mType = type;

        ivIcon = itemView.findViewById(R.id.ivIcon);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        // Limits the title's width to 20 ems.
        tvTitle.setMaxEms(20);
        tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
        tvOperate = itemView.findViewById(R.id.tvOperate);
        tvOperate.setVisibility(View.VISIBLE);
    }

    /**
     * A null bean or entity returns before any view is touched, so a recycled row keeps the
     * previous row's content and listeners.
     */
    public void onBindFolderData(int position, FileCellBean cellBean) {
        if (cellBean == null || cellBean.entity == null) {
            return;
        }
        FileEntity entity = cellBean.entity;

        tvTitle.setText(entity.getName());

        if (entity.getFileType() == 1) { // 文件夹
            ivIcon.setImageResource(R.mipmap.icon_folder);
            tvSubTitle.setText(RDDateUtils.formatTime(entity.getUpdateTime(), "MM/dd HH:mm"));
        } else { // 文件
            String time = RDDateUtils.formatTime(entity.getUpdateTime(), "MM/dd HH:mm");
            String size = RDFileUtils.formatFileSize(entity.getFileSize());
            String during = RDDateUtils.secToTimeRetain(entity.getDuring());
            tvSubTitle.setText(String.format("%s %s %s", time, size, during));

            // Both branches set the icon and both text colours, so a recycled file row never keeps
            // the previous row's play state.
            if(cellBean.isPlaying){
                ivIcon.setImageResource(R.mipmap.icon_audio_start);
                tvTitle.setTextColor(activity.getResources().getColor(R.color.color_main));
                tvSubTitle.setTextColor(activity.getResources().getColor(R.color.color_main));
            } else {
                ivIcon.setImageResource(R.mipmap.icon_audio_pause);
                tvTitle.setTextColor(activity.getResources().getColor(R.color.color_text));
                tvSubTitle.setTextColor(activity.getResources().getColor(R.color.color_sub_text));
            }
        }

        // The position is fixed at bind time, so it is correct only until the row is bound again.
        itemView.setOnClickListener(view -> {
            if (mItemActionCallback != null) {
                mItemActionCallback.onItemClick(position, cellBean);
            }
        });

        // 播放icon点击事件
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Folder icons do not react to clicks.
                if(cellBean.entity.getFileType() == 1){
                    return;
                }
                if (mVoiceClickCallback != null) {
                    mVoiceClickCallback.onVoiceClick(position, cellBean);
                }
            }
        });

        // Any type other than 1, 2 or 3 falls back to the split label; type 0, for example, shows
        // go_to_split.
        int tipResId;
        switch (mType) {
            case 1:
                tipResId = R.string.go_to_split;
                break;
            case 2:
                tipResId = R.string.go_to_clip;
                break;
            case 3:
                tipResId = R.string.go_to_convert;
                break;
            default:
                tipResId = R.string.go_to_split;
                break;
        }
        tvOperate.setText(RDResourceUtils.getString(tipResId));
    }

    public void setVoiceClickCallback(VoiceClickCallback voiceClickCallback) {
        mVoiceClickCallback = voiceClickCallback;
    }

    public interface ItemActionCallback {
        void onItemClick(int position, FileCellBean cellBean);
    }

    public interface VoiceClickCallback {
        void onVoiceClick(int position, FileCellBean cellBean);
    }
}
