/*
 * FolderDataSource holds the library. updateData takes the direct content of folder mCurrentID
 * from it, sorts folders and audio files apart by the saved order, and hands the joined list to
 * FolderAdapter. mCurrentID is the only navigation state: a folder row sets it, goUp moves it to
 * the parent, and updateData falls back to the root when the folder is gone. Between onStart and
 * onStop the fragment is a FolderDataSource load listener, so a change made on any screen redraws
 * it; onStop also ends inline playback. Views are bound in onCreateView and unbound in
 * onDestroyView, and updateData does nothing while they are unbound.
 */
package com.almefen.translate.business.main.folder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderDaoHelper;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.main.FolderViewHolder;
import com.almefen.translate.business.main.MainFragment;
import com.almefen.translate.view.dialog.EditTextDialog;
import com.almefen.translate.view.edittext.ClickIconEditText;
import com.develop.kit.utils.app.toast.RDToastUtils;
import com.develop.kit.utils.common.RDStringUtils;
import com.shuyu.waveview.AudioPlayer;
import com.almefen.translate.business.edit.EditIndexActivity;
import com.almefen.translate.business.main.folder.search.FolderSearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Library tab: the folders, then the audio files, of the folder being shown (the root first),
 * each group in the order saved by OrderByActionSheet. A folder row goes down into it and ivBack
 * (or back) goes up; a file row opens the transcript editor.
 */
@SuppressLint("NonConstantResourceId")
public class FolderFragment extends MainFragment implements FolderViewHolder.ItemActionCallback {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Shown in place of the list when the current folder has nothing.
     */
    @BindView(R.id.llNoData)
    public View llNoData;
    @BindView(R.id.tvMore)
    public TextView tvMore;
    /**
     * Visible at the root only; updateData sets it.
     */
    @BindView(R.id.tvNewFolder)
    public TextView tvNewFolder;
    @BindView(R.id.ivBack)
    public ImageView ivBack;

    /**
     * Comes from ButterKnife.bind in onCreateView and is released in onDestroyView.
     */
    public Unbinder mUnbinder;
    public FolderAdapter mAdapter;
    /** The folder shown; parentID -1 is the root. */
    public long mCurrentID = FolderDaoHelper.ROOT_PARENT_ID;
    /**
     * One Runnable is kept for the fragment's life, so removeLoadListener gets the same object
     * addLoadListener stored; a new method reference each time would not match it.
     */
    public final Runnable mLoadListener = this::updateData;

    public static FolderFragment newInstance() {
        return new FolderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before the first updateData, which hands it the list.
        mAdapter = new FolderAdapter(requireActivity(), this);
        recyclerView.setAdapter(mAdapter);
        updateData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered only while the fragment is started; updateData here picks up
        // changes made while it was stopped.
        FolderDataSource.addLoadListener(mLoadListener);
        updateData();
    }

    @Override
    public void onStop() {
        super.onStop();
        FolderDataSource.removeLoadListener(mLoadListener);
        // Leaving the screen stops any inline playback.
        mAdapter.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which makes updateData return early.
        mUnbinder.unbind();
    }

    /** Shows the current folder again, in the saved order. */
    public void updateData() {
        // Load listeners and onNewIntent can arrive when no view is bound; a null title stands for
        // that state.
        if (tvTitle == null) {
            return;
        }
        FileCellBean folder = FolderDataSource.getFileByID(mCurrentID);
        if (folder == null) {
            // The root, or a folder deleted meanwhile.
            mCurrentID = FolderDaoHelper.ROOT_PARENT_ID;
        }
        boolean root = mCurrentID == FolderDaoHelper.ROOT_PARENT_ID;
        // Off the root, folder was found above, so its name is available.
        tvTitle.setText(root ? getString(R.string.folder_title) : folder.entity.getName());
        ivBack.setVisibility(root ? View.GONE : View.VISIBLE);
        // FolderManager.addFolder makes folders at the root only.
        tvNewFolder.setVisibility(root ? View.VISIBLE : View.GONE);

        // The map has no key for an empty group; sort takes the missing list as empty.
        Map<Integer, List<FileCellBean>> map = FolderDataSource.getFilesMapByParent(mCurrentID);
        int orderBy = OrderByActionSheet.getOrderBy();
        List<FileCellBean> list = new ArrayList<>();
        // Folders always come before audio files, whatever order is chosen.
        list.addAll(sort(map.get(FolderDataSource.KEY_FOLDER), orderBy));
        list.addAll(sort(map.get(FolderDataSource.KEY_AUDIO), orderBy));
        // The beans are the objects FolderDataSource holds, so the isPlaying marks set by the
        // adapter survive a redraw.
        mAdapter.updateData(list);
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        llNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The order OrderByActionSheet saves: 1 newest first, 2 oldest first (by update time), 3
     * biggest first, 4 smallest first (by size); items that compare equal keep their order.
     */
    public static List<FileCellBean> sort(List<FileCellBean> list, int orderBy) {
        // Works on a copy, so the map's lists stay as they are; a null list gives an empty one.
        List<FileCellBean> sorted = list == null ? new ArrayList<>() : new ArrayList<>(list);
        Comparator<FileCellBean> comparator;
        // Example: orderBy 3 with sizes 5, 20 and 10 gives 20, 10, 5; any value other than 2, 3 or
        // 4, 1 included, gives newest first.
        switch (orderBy) {
            case 2:
                // Long.compare is used rather than subtraction, so large differences cannot
                // overflow the int result.
                comparator = (a, b) -> Long.compare(a.entity.getUpdateTime(), b.entity.getUpdateTime());
                break;
            case 3:
                comparator = (a, b) -> Long.compare(b.entity.getFileSize(), a.entity.getFileSize());
                break;
            case 4:
                comparator = (a, b) -> Long.compare(a.entity.getFileSize(), b.entity.getFileSize());
                break;
            default:
                comparator = (a, b) -> Long.compare(b.entity.getUpdateTime(), a.entity.getUpdateTime());
                break;
        }
        Collections.sort(sorted, comparator);
        return sorted;
    }

    @Override
    public void onItemClick(int position, FileCellBean bean) {
        // Opening a folder only changes mCurrentID and redraws; no new screen is started, so back
        // is handled by onBackPressed.
        if (bean.entity.getFileType() == 1) {
            mCurrentID = bean.entity.getId();
            updateData();
            return;
        }
        // Audio files open the editor with the file's id.
        EditIndexActivity.startActivity(requireActivity(), bean.entity.getId());
    }

    /** Up one level. */
    public final void goUp() {
        // Example: in folder 9 whose parent is 7, mCurrentID becomes 7; in a folder whose parentID
        // is -1, it becomes the root. A folder that is not found, or that has no parent, also
        // leads to the root.
        FileCellBean folder = FolderDataSource.getFileByID(mCurrentID);
        Long parent = folder == null ? null : folder.entity.getParentID();
        mCurrentID = parent == null ? FolderDaoHelper.ROOT_PARENT_ID : parent;
        updateData();
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        goUp();
    }

    @Override
    public void onBackPressed() {
        // Back reaches both tabs; the shown one acts: inside a folder it goes up, at the root it
        // leaves the app.
        if (!getUserVisibleHint() || getActivity() == null) {
            return;
        }
        if (mCurrentID != FolderDaoHelper.ROOT_PARENT_ID) {
            goUp();
        } else {
            getActivity().finish();
        }
    }

    @OnClick(R.id.tvMore)
    public void onMoreClick() {
        // The sheet saves the order, and updateData reads it through
        // OrderByActionSheet.getOrderBy() on each redraw.
        new OrderByActionSheet(requireContext(), this).show();
    }

    @OnClick(R.id.tvNewFolder)
    public void onAddFolderClick() {
        EditTextDialog dialog = new EditTextDialog(requireActivity());
        ClickIconEditText editText = (ClickIconEditText) dialog.getEditText();
        // The field starts with the default name and the cursor after its last character, so
        // typing appends to it.
        editText.setText("新建文件夹");
        editText.setSelection("新建文件夹".length());
        editText.setOnIconClickListener((view, index) -> {
            // 2 is the clear icon
            if (index == 2) {
                editText.setText("");
            }
        });
        dialog.setOnSureListener(view -> {
            // A name that isNotBlank rejects shows an error and leaves the dialog open.
            if (!RDStringUtils.isNotBlank(editText.getText().toString())) {
                RDToastUtils.error("请输入文件夹名称");
                return;
            }
            String name = editText.getText().toString();
            // The result is posted to the main thread, where the dialog and the list may be
            // changed.
            FolderManager.getInstance().addFolder(name, cellBean -> new Handler(Looper.getMainLooper()).post(() -> {
                dialog.dismiss();
                // The dialog closes on success and on failure; a null bean means the folder was
                // not made.
                if (cellBean == null) {
                    RDToastUtils.error("添加文件夹异常，请重试");
                    return;
                }
                // addFile also runs the load listeners later; updateData draws the new folder at
                // once.
                FolderDataSource.addFile(cellBean, true);
                updateData();
            }));
        });
        dialog.setOnCanlceListener(view -> dialog.dismiss());
        dialog.setTile("新建文件夹");
        dialog.show();
    }

    @OnClick(R.id.llSearch)
    public void onSearchClick() {
        // The shown folder is passed along, so the search can be limited to it and the folders
        // inside it.
        FolderSearchActivity.startActivity(requireActivity(), mCurrentID);
    }

    @Override
    public void onNewIntent() {
        // Screens that add or move files come back here through MainActivity.startActivity(act, 1).
        updateData();
    }

    /**
     * Rows of one folder with inline playback: at most one row is marked playing.
     */
    @SuppressLint("HandlerLeak")
    public static class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FolderViewHolder.VoiceClickCallback {
        public final Activity mActivity;
        public final FolderViewHolder.ItemActionCallback mCallback;
        public final AudioPlayer mAudioPlayer;
        public List<FileCellBean> mCellList = new ArrayList<>();
        /**
         * The bean last started. A stop tap on its row clears its mark but leaves this field set
         * until onStop or the end of playback.
         */
        public FileCellBean mCurrentPlayCellBean;

        public FolderAdapter(Activity activity, FolderViewHolder.ItemActionCallback callback) {
            mActivity = activity;
            mCallback = callback;
            // 0 playback ended, -28 playback failed: either way the row's mark is cleared.
            mAudioPlayer = new AudioPlayer(activity, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    if ((msg.what == 0 || msg.what == -28) && mCurrentPlayCellBean != null) {
                        mCurrentPlayCellBean.isPlaying = false;
                        mCurrentPlayCellBean = null;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * The list is kept as given, without a copy.
         */
        public void updateData(List<FileCellBean> list) {
            mCellList = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against parent to get its layout params but not attached; the RecyclerView
            // attaches it.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.cell_folder, parent, false);
            FolderViewHolder holder = new FolderViewHolder(mActivity, view, mCallback);
            holder.setVoiceClickCallback(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((FolderViewHolder) holder).onBindFolderData(position, mCellList.get(position));
        }

        @Override
        public int getItemCount() {
            return mCellList == null ? 0 : mCellList.size();
        }

        @Override
        public void onVoiceClick(int position, FileCellBean clickFileCellBean) {
            // Playback is paused first, so at most one file sounds at a time.
            mAudioPlayer.pause();
            // Rows are matched by id, and the tapped one flips. Idle, tap A: A is marked and
            // starts. Tap B: A is cleared, and B is marked and starts. Tap B again: B is cleared
            // and nothing plays. A bean not in the list clears every mark.
            for (FileCellBean bean : mCellList) {
                if (bean.entity.getId().equals(clickFileCellBean.entity.getId())) {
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

        public void onStop() {
            // If nothing was started, there is nothing to pause or redraw.
            if (mCurrentPlayCellBean != null) {
                mCurrentPlayCellBean.isPlaying = false;
                mAudioPlayer.pause();
                mCurrentPlayCellBean = null;
                notifyDataSetChanged();
            }
        }
    }
}
