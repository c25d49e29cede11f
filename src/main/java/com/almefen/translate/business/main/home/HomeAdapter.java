/*
 * Drives the home list: a header cell with quick-entry buttons and an image banner, file cells
 * with audio playback, and an empty-data cell, chosen per item by FileCellBean.homeCellType. The
 * host supplies the mixed list and listens through OnItemClickListener for file and banner taps.
 * onVoiceClick toggles the isPlaying flags and drives one shared AudioPlayer, and the player's
 * handler messages and onStop reset the current cell. The host calls onStart and onStop so banner
 * turning follows the lifecycle, and calls hideBanner or showBanner to change visibility on the
 * next bind.
 */
package com.almefen.translate.business.main.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.shuyu.waveview.AudioPlayer;
import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.business.afsr.AfsrActivity;
import com.almefen.translate.business.asr.AsrActivity;
import com.almefen.translate.business.cut.CutSelectActivity;
import com.almefen.translate.business.main.FolderViewHolder;
import com.almefen.translate.business.main.folder.merge.FolderMergeActivity;
import com.almefen.translate.business.recorder.RecorderActivity;
import com.almefen.translate.business.translate.voice.VoiceTranslateActivity;
import com.almefen.translate.business.tts.TtsActivity;

import java.util.List;

@SuppressLint({"NonConstantResourceId", "HandlerLeak"})
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FolderViewHolder.VoiceClickCallback {
    // Read when the header is bound; it changes only through hideBanner and showBanner, which
    // rebind the list.
    public boolean mBannerVisiable = true;
    public List<FileCellBean> mFileCellBeanList;
    public List<BannerBean> mBannerBeanList;
    public final OnItemClickListener mOnItemClickListener;
    public final Activity mActivity;
    public FileCellBean mCurrentPlayCellBean;
    public final AudioPlayer mAudioPlayer;
    // The banner of the most recently created header holder; it is null until a header cell has
    // been created, which is why onStop and onStart check it.
    public ConvenientBanner mBanner;

    public HomeAdapter(Activity activity, List<FileCellBean> list, List<BannerBean> bannerList, OnItemClickListener listener) {
        mActivity = activity;
        mFileCellBeanList = list;
        mOnItemClickListener = listener;
        mBannerBeanList = bannerList;

        // Created on the constructing thread's looper; messages -28 and 0 clear the playing cell
        // and redraw, as in FolderSearchAdapter.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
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
        mFileCellBeanList = mDataList;
        notifyDataSetChanged();
    }

    /**
     * 创建ViewHolder（1：头部，0：文件项，其余：空数据）
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is the homeCellType returned by getItemViewType, so each list entry picks its
        // layout from its own data.
        if (viewType == 1) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.cell_home_header, parent, false);
            TextView tvAsr = view.findViewById(R.id.tvAsr);
            TextView tvFileToText = view.findViewById(R.id.tvFileToText);
            tvAsr.setOnClickListener(v -> {
                AsrActivity.startActivity(mActivity);
            });
            tvFileToText.setOnClickListener(v -> {
                AfsrActivity.startActivity(mActivity, "from_afr");
            });

            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            holder = headerViewHolder;

            headerViewHolder.llTranslate.setOnClickListener(v -> {
                VoiceTranslateActivity.startActivity(mActivity);
            });
            headerViewHolder.llRecorder.setOnClickListener(v -> {
                RecorderActivity.startActivity(mActivity);
            });
            headerViewHolder.llText2Voice.setOnClickListener(v -> {
                TtsActivity.startActivity(mActivity);
            });
            headerViewHolder.llMerge.setOnClickListener(v -> {
                FolderMergeActivity.startActivity(mActivity);
            });
            headerViewHolder.llClip.setOnClickListener(v -> {
                // CutSelectActivity is opened with a different integer per entry: 2 for clip, 1
                // for split and 3 for format conversion.
                CutSelectActivity.startActivity(mActivity, 2);
            });
            headerViewHolder.llSplit.setOnClickListener(v -> {
                CutSelectActivity.startActivity(mActivity, 1);
            });
            headerViewHolder.llFormatConvert.setOnClickListener(v -> {
                CutSelectActivity.startActivity(mActivity, 3);
            });

            mBanner = headerViewHolder.banner;
            mBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public LocalImageHolderView createHolder(View itemView) {
                            return new LocalImageHolderView(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.layout_banner_item;
                        }
                    }, mBannerBeanList);
            // Looping is off by default and is turned on, with the page indicator and
            // auto-turning, only when there are at least two pages; e.g. a single banner stays
            // still with no indicator.
            mBanner.setCanLoop(false);
            if (mBannerBeanList.size() > 1) {
                mBanner.setCanLoop(true)
                        .setPageIndicator(new int[]{R.drawable.bg_circular_white, R.drawable.bg_circular_gray})
                        .startTurning();
            }

            mBanner.setOnItemClickListener(v -> {
                mOnItemClickListener.onBannerClick();
            });
        } else if (viewType == 0) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.cell_folder, parent, false);
            // No ItemActionCallback is passed; file taps are handled by the item listener set in
            // onBindViewHolder instead.
            FolderViewHolder folderViewHolder = new FolderViewHolder(mActivity, view, null);
            holder = folderViewHolder;
            folderViewHolder.setVoiceClickCallback(this);
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.cell_home_no_data, parent, false);
            holder = new EmptyViewHolder(view);
        }
        return holder;
    }

    /**
     * 绑定数据
     *
     * @param holder   ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every position reads its FileCellBean first, so the list must line up one-to-one with
        // adapter positions; empty-data cells, which are any other type, get no binding.
        FileCellBean cellBean = mFileCellBeanList.get(position);
        if (cellBean.homeCellType == 0) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
            folderViewHolder.onBindFolderData(position, cellBean);
            // The listener captures this bind's position and cellBean, and the null check lets the
            // adapter run without a listener.
            folderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, position, cellBean);
                    }
                }
            });
        } else if (cellBean.homeCellType == 1) {
            // Binding the header only updates banner visibility, using the mBanner saved when the
            // header holder was created.
            if (!mBannerVisiable) {
                mBanner.setVisibility(View.GONE);
            } else {
                mBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 项目数
     */
    @Override
    public int getItemCount() {
        // A null list yields zero items, so getItemViewType and onBindViewHolder are never asked
        // for a position then.
        return mFileCellBeanList == null ? 0 : mFileCellBeanList.size();
    }

    /**
     * 多布局
     */
    @Override
    public int getItemViewType(int position) {
        return mFileCellBeanList.get(position).homeCellType;
    }

    @Override
    public void onVoiceClick(int position, FileCellBean clickFileCellBean) {
        mAudioPlayer.pause();
        for (FileCellBean fileCellBean : mFileCellBeanList) {
            // Header and empty cells are skipped before entity is read, so only file cells take
            // part in the toggle.
            if (fileCellBean.homeCellType != 0) {
                continue;
            }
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

    /**
     * 生命周期
     */
    public void onStop() {
        if (mCurrentPlayCellBean != null) {
            mCurrentPlayCellBean.isPlaying = false;
            mAudioPlayer.pause();
            notifyDataSetChanged();
            mCurrentPlayCellBean = null;
        }
        // The page-count check mirrors onCreateViewHolder: auto-turning was started only for two
        // or more pages, so only then is it stopped.
        if (mBanner != null && mBannerBeanList.size() > 1) {
            mBanner.stopTurning();
        }
    }

    public void onStart() {
        // Resumes turning under the same two-page condition used when the banner was set up, and
        // does nothing before a header exists.
        if (mBanner != null && mBannerBeanList.size() > 1) {
            mBanner.startTurning();
        }
    }

    /**
     * 隐藏Banner
     */
    public void hideBanner() {
        // Returning early when the state is unchanged avoids a needless full rebind.
        if (!mBannerVisiable) {
            return;
        }
        mBannerVisiable = false;
        notifyDataSetChanged();
    }

    /**
     * 显示Banner
     */
    public void showBanner() {
        // Uses the same guard as hideBanner; the banner shows again when the header is next bound.
        if (mBannerVisiable) {
            return;
        }
        mBannerVisiable = true;
        notifyDataSetChanged();
    }

    /**
     * 内部类 HeaderViewHolder
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of cell_home_header are looked up once here so that onCreateViewHolder can wire
         * their listeners.
         */
        public ConvenientBanner banner;
        public LinearLayout llTranslate;
        public LinearLayout llRecorder;
        public LinearLayout llText2Voice;
        public LinearLayout llMerge;
        public LinearLayout llSplit;
        public LinearLayout llClip;
        public LinearLayout llFormatConvert;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            llTranslate = itemView.findViewById(R.id.llTranslate);
            llRecorder = itemView.findViewById(R.id.llRecorder);
            llText2Voice = itemView.findViewById(R.id.llText2Voice);
            llMerge = itemView.findViewById(R.id.llMerge);
            llSplit = itemView.findViewById(R.id.llSplit);
            llClip = itemView.findViewById(R.id.llClip);
            llFormatConvert = itemView.findViewById(R.id.llFormatConvert);
        }
    }

    /**
     * 内部类 EmptyViewHolder
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the empty-data layout as it is; nothing is bound to it.
         */
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    // Page holder that the banner creates through CBViewHolderCreator: initView finds the
    // ImageView in layout_banner_item, then updateUI shows each BannerBean's resource.
    public static class LocalImageHolderView extends Holder<BannerBean> {
        public ImageView imageView;

        public LocalImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }

        @Override
        public void updateUI(BannerBean data) {
            imageView.setImageResource(data.res);
        }
    }

    // Callbacks to the host: onItemClick for a tapped file cell with its position, and
    // onBannerClick for any banner page.
    public interface OnItemClickListener {

        void onItemClick(View view, int position, FileCellBean fileCellBean);

        void onBannerClick();
    }
}
