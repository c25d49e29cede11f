/*
 * Fills one row of a file list from a FileCellBean and wires the row's clicks. The row is drawn as
 * a folder when the entity's file type is 1; otherwise it is drawn as an audio file whose icon and
 * colours follow the bean's isPlaying flag. Row clicks go to ItemActionCallback, icon clicks on
 * audio rows go to VoiceClickCallback, and the more and share icons open action sheets. Holders
 * are reused for other items, so each bind sets visibility, text, colours and every listener
 * again.
 */
package com.almefen.translate.business.main;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.develop.kit.utils.common.RDDateUtils;
import com.develop.kit.utils.common.RDFileUtils;
import com.almefen.translate.R;
import com.almefen.translate.api.db.entity.FileEntity;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.business.main.folder.MoreActionSheet;
import com.almefen.translate.business.main.folder.ShareActionSheet;

/**
 * @explain 文件夹item
 */
public class FolderViewHolder extends RecyclerView.ViewHolder {

    public final Activity activity;
    public final ItemActionCallback mItemActionCallback;
    public final ImageView ivIcon;
    public final TextView tvTitle;
    public final TextView tvSubTitle;
    public final ImageView ivMore;
    public final ImageView ivShare;
    public final CheckBox checkBox;
    public final TextView tvFolderIndex;
    /**
     * Set through setVoiceClickCallback after construction; while it is null, icon clicks do
     * nothing.
     */
    public VoiceClickCallback mVoiceClickCallback;

    /**
     * Created on the first more click and reused for every item this holder later shows, because
     * the bean is passed in at show time.
     */
    public MoreActionSheet mMoreSheet;
    /**
     * Holds a sheet for the currently bound item only; onBindFolderData clears it so the next
     * share click builds a sheet for the new entity.
     */
    public ShareActionSheet mShareSheet;

    public FolderViewHolder(Activity activity, @NonNull View itemView, ItemActionCallback itemActionCallback) {
        super(itemView);
        this.activity = activity;
        this.mItemActionCallback = itemActionCallback;
        this.ivIcon = itemView.findViewById(R.id.ivIcon);
        this.tvTitle = itemView.findViewById(R.id.tvTitle);
        this.tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
        this.ivMore = itemView.findViewById(R.id.ivMore);
        this.ivShare = itemView.findViewById(R.id.ivShare);
        this.checkBox = itemView.findViewById(R.id.checkbox);
        this.tvFolderIndex = itemView.findViewById(R.id.tvFolderIndex);
    }

    /**
     * If data or its entity is null nothing is touched, so a reused row keeps the views and
     * listeners of the item it showed before.
     */
    public void onBindFolderData(int position, FileCellBean data) {
        if (data != null) {
            FileEntity entity = data.entity;
            if (null != entity) {

                // title
                tvTitle.setText(entity.getName());

                // icon, subTitle (file type 1 is a folder)
                if (entity.getFileType() == 1) {
                    ivIcon.setImageResource(R.mipmap.icon_folder);
                    // Folder rows show only the update time, with no size or duration.
                    tvSubTitle.setText(RDDateUtils.formatTime(entity.getUpdateTime(), "MM/dd HH:mm"));
                    tvTitle.setTextColor(activity.getResources().getColor(R.color.color_text));
                    tvSubTitle.setTextColor(activity.getResources().getColor(R.color.color_sub_text));

                    ivMore.setVisibility(View.VISIBLE);
                    ivShare.setVisibility(View.GONE);
                } else {
                    // Audio rows show the update time, the formatted size and the duration, joined
                    // by single spaces; only these rows show ivShare.
                    String updateTime = RDDateUtils.formatTime(entity.getUpdateTime(), "MM/dd HH:mm");
                    String fileSize = RDFileUtils.formatFileSize(entity.getFileSize());
                    String duration = RDDateUtils.secToTimeRetain(entity.getDuring());

                    ivMore.setVisibility(View.VISIBLE);
                    ivShare.setVisibility(View.VISIBLE);
                    tvSubTitle.setText(String.format("%s %s %s", updateTime, fileSize, duration));
                    // A playing row gets the start icon and the main colour on both texts;
                    // otherwise it gets the pause icon and the default colours, so both colours
                    // are set on every bind.
                    if (data.isPlaying) {
                        ivIcon.setImageResource(R.mipmap.icon_audio_start);
                        tvTitle.setTextColor(activity.getResources().getColor(R.color.color_main));
                        tvSubTitle.setTextColor(activity.getResources().getColor(R.color.color_main));
                    } else {
                        ivIcon.setImageResource(R.mipmap.icon_audio_pause);
                        tvTitle.setTextColor(activity.getResources().getColor(R.color.color_text));
                        tvSubTitle.setTextColor(activity.getResources().getColor(R.color.color_sub_text));
                    }
                }

                // more
                ivMore.setOnClickListener(v -> onMoreClick(data));

                // share; the sheet holds its entity, so it is rebuilt for each bound item
                mShareSheet = null;
                // The sheet is built on the first click and reused for later clicks until the
                // holder is bound again.
                ivShare.setOnClickListener(v -> {
                    if (mShareSheet == null) {
                        mShareSheet = new ShareActionSheet(activity, entity, null);
                    }
                    mShareSheet.show();
                });

                // item点击
                itemView.setOnClickListener(v -> {
                    // position is the value given at bind time; it is not read again when the
                    // click happens.
                    if (mItemActionCallback != null) mItemActionCallback.onItemClick(position, data);
                });

                // icon点击
                ivIcon.setOnClickListener(v -> {
                    // Icon clicks on folder rows are ignored; a folder responds only through the
                    // row click.
                    if (data.entity.getFileType() == 1) return;
                    if (mVoiceClickCallback != null) mVoiceClickCallback.onVoiceClick(position, data);
                });
            }
        }
    }

    public final void onMoreClick(FileCellBean bean) {
        if (mMoreSheet == null) {
            mMoreSheet = new MoreActionSheet(activity);
        }
        mMoreSheet.show(bean);
    }

    public void setVoiceClickCallback(VoiceClickCallback callback) {
        this.mVoiceClickCallback = callback;
    }

    public interface VoiceClickCallback {
        void onVoiceClick(int position, FileCellBean bean);
    }

    public interface ItemActionCallback {
        void onItemClick(int position, FileCellBean bean);
    }
}
