/*
 * Lists the library's audio files with checkboxes and keeps the checked rows in a second list
 * whose order is the merge order. A row tap, a checkbox change and a delete in the merge window
 * all go through onCheckedChanged, which edits that order, and then updateSelected, which
 * renumbers the rows and redraws them. The merge window is given mCheckedList itself, so it shows
 * a swap made here without a copy, while merge copies the list before handing it to a worker
 * thread.
 */
package com.almefen.translate.business.main.folder.merge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.app.RDResourceUtils;
import com.develop.kit.utils.common.RDDateUtils;
import com.develop.kit.utils.common.RDRandomUtils;
import com.almefen.translate.Const;
import com.almefen.translate.R;
import com.almefen.translate.api.ffmpeg.FFmpegHelper;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Audio merge: the library's audio files with a checkbox each; the checked ones, numbered in the
 * order they were checked, can be reordered (or dropped) in FolderMergeWindow, and are joined into
 * one mp3 with FFmpegHelper.concat, which is added to the library.
 */
@SuppressLint("NotifyDataSetChanged")
public class FolderMergeActivity extends RDBaseActivity {

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FolderMergeActivity.class));
    }

    public RecyclerView recyclerView;
    public View llEmptyView;
    public TextView tvSelected;
    public FolderMergeAdapter mAdapter;
    public FolderMergeWindow mMergeWindow;
    /** Every audio file of the library, as rows of their own (the checks stay on this screen). */
    public final List<FileCellBean> mDataList = new ArrayList<>();
    /** The checked rows in merge order; the window shows this same list. */
    public final List<FileCellBean> mCheckedList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_merge);
        setupImmersionBar(R.color.white);
        recyclerView = findViewById(R.id.recyclerView);
        llEmptyView = findViewById(R.id.llEmptyView);
        tvSelected = findViewById(R.id.tvSelected);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        tvSelected.setOnClickListener(v -> showMergeWindow());
        findViewById(R.id.tvMerge).setOnClickListener(v -> merge());

        for (FileCellBean bean : FolderDataSource.getAllOnlyFiles()) {
            mDataList.add(new FileCellBean(bean.entity));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A row tap toggles its checkbox, as a tap on the box does.
        mAdapter = new FolderMergeAdapter(this, mDataList, (position, bean) -> {
            bean.isChecked = !bean.isChecked;
            onCheckedChanged(bean);
        });
        mAdapter.setOnItemCheckedChangeListener((buttonView, isChecked, cellBean) -> {
            cellBean.isChecked = isChecked;
            onCheckedChanged(cellBean);
        });
        recyclerView.setAdapter(mAdapter);
        boolean empty = mDataList.isEmpty();
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        llEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        updateSelected();
    }

    /**
     * Removing the bean first and then adding it back only if checked puts it at the end and never
     * twice: checking A, B, C gives A, B, C; unchecking B gives A, C; checking B again gives A, C,
     * B.
     */
    public final void onCheckedChanged(FileCellBean bean) {
        mCheckedList.remove(bean);
        if (bean.isChecked) {
            mCheckedList.add(bean);
        }
        updateSelected();
    }

    /** Numbers the checked rows 1..n in merge order (unchecked ones 0) and refreshes the views. */
    public final void updateSelected() {
        // Every row is reset to 0 first, so a row that was just unchecked loses its old number.
        for (FileCellBean bean : mDataList) {
            bean.index = 0;
        }
        for (int i = 0; i < mCheckedList.size(); i++) {
            mCheckedList.get(i).index = i + 1;
        }
        tvSelected.setText(String.format(RDResourceUtils.getString(R.string.merge_selected), mCheckedList.size()));
        // The whole list is redrawn because unchecking one row can shift the numbers of all rows
        // after it.
        mAdapter.notifyDataSetChanged();
    }

    public final void showMergeWindow() {
        if (mCheckedList.isEmpty()) {
            return;
        }
        // The window is built once around mCheckedList itself; its drag and delete callbacks edit
        // that list and then tell the window what changed.
        if (mMergeWindow == null) {
            mMergeWindow = new FolderMergeWindow(this, mCheckedList);
            mMergeWindow.setOnItemTouchListener((fromPosition, toPosition) -> {
                // Each drag step swaps the two positions and renumbers the rows, so the numbers on
                // this screen follow the new merge order.
                Collections.swap(mCheckedList, fromPosition, toPosition);
                updateSelected();
                mMergeWindow.notifyDataMove(fromPosition, toPosition);
            });
            mMergeWindow.setDeleteCallback((position, cell) -> {
                // A delete goes through the same uncheck path as a checkbox, which also clears the
                // row's check on this screen; the window closes when its last row is gone.
                cell.isChecked = false;
                onCheckedChanged(cell);
                mMergeWindow.updateData(mCheckedList);
                if (mCheckedList.isEmpty()) {
                    mMergeWindow.dismiss();
                }
            });
        } else {
            // A window that already exists is refreshed, because checks may have changed on this
            // screen since it was last shown.
            mMergeWindow.updateData(mCheckedList);
        }
        mMergeWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    /** Joins the checked files, in order, into AUDIO_DIR/合并<date><4 digits>.mp3. */
    public final void merge() {
        if (mCheckedList.size() < 2) {
            showWarningToast(RDResourceUtils.getString(R.string.merge_at_least_two));
            return;
        }
        mAdapter.onStop();
        // The worker thread gets a copy, so later check changes on the main thread do not change
        // the list being joined.
        List<FileCellBean> list = new ArrayList<>(mCheckedList);
        // The name gets eight date digits and four random digits, so two merges on the same day
        // rarely share a name.
        String target = Const.AUDIO_DIR + "合并" + RDDateUtils.formatDate(new Date(), "yyyyMMdd")
                + RDRandomUtils.getRandomNumbers(4) + ".mp3";
        showLoading();
        new Thread(() -> {
            // Any result other than 0 from concat counts as failure, and the loading view is
            // closed and an error shown on the main thread.
            int ret = FFmpegHelper.concat(list, target);
            if (ret != 0) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dismissLoading();
                    showErrorToast(RDResourceUtils.getString(R.string.merge_fail));
                });
                return;
            }
            // The addFile callback is posted to the main thread before it touches any view; a null
            // bean means the joined file was not added to the library, and the screen stays open.
            FolderManager.getInstance().addFile(target, bean -> new Handler(Looper.getMainLooper()).post(() -> {
                dismissLoading();
                if (bean != null) {
                    FolderDataSource.addFile(bean);
                    showNormalToast(RDResourceUtils.getString(R.string.file_saved));
                    MainActivity.startActivity(FolderMergeActivity.this, 1);
                    finish();
                } else {
                    showErrorToast(RDResourceUtils.getString(R.string.file_save_failed));
                }
            }));
        }).start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMergeWindow != null && mMergeWindow.isShowing()) {
            mMergeWindow.dismiss();
        }
    }
}
