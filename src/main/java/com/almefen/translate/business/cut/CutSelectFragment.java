/*
 * Shows one tab's list of audio files that the user can pick for splitting, clipping or format
 * conversion, and acts on the pick. The folder type picks the data source: "-1" reads every file
 * from FolderDataSource, and other types build entries from LocalFolderManager's scan results,
 * waiting for the scan-finished broadcast if a sync is running. mDataList holds the unfiltered
 * list, search filters it by name into the adapter, and setData and updateData toggle the empty
 * view. A click from a non-member opens the purchase screen with request code 1001 and keeps the
 * item in mFileCellBean until onActivityResult resumes it. dealCellBean then either converts the
 * file on a background thread or opens CutActivity.
 */
package com.almefen.translate.business.cut;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.develop.kit.utils.RDDevUtils;
import com.develop.kit.utils.app.RDResourceUtils;
import com.develop.kit.utils.app.toast.RDToastUtils;
import com.develop.kit.utils.common.RDFileUtils;
import com.develop.kit.utils.common.RDRandomUtils;
import com.almefen.translate.R;
import com.almefen.translate.api.db.entity.FileEntity;
import com.almefen.translate.api.db.entity.LocalFileEntity;
import com.almefen.translate.api.ffmpeg.FFmpegHelper;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.api.localFolder.LocalFolderManager;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.purchase.OpenType;
import com.almefen.translate.business.purchase.SubActivity;
import com.almefen.translate.business.translate.utils.SoftInputUtils;
import com.almefen.translate.manager.AppUserManager;
import com.almefen.translate.utils.LogHelper;
import com.almefen.translate.view.LoadingWithProcessDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CutSelectFragment extends Fragment implements CutSelectItemHolder.ItemActionCallback {
    /**
     * Passed to the adapter and to CutActivity; in this class 3 selects the conversion path in
     * dealCellBean, and 1 selects the split message for too-short files.
     */
    public int mType;
    /**
     * "-1" loads every file in initData; "OTHER" is the only value for which initLocalFileData
     * shows the list it builds.
     */
    public String mFolderType;

    public EditText etSearch;
    public ImageView ivClear;
    public LinearLayout llEmptyView;
    public RecyclerView recyclerView;
    public CutSelectAdapter mAdapter;

    public LoadingWithProcessDialog mLoadingDialog;
    /**
     * Shared between showProcessLoading and its ticker; reset to 0 each time the dialog is shown.
     */
    public int mProgress = 0;
    /**
     * The full, unfiltered list; null until initData or initLocalFileData fills it, and search
     * always filters from it.
     */
    public List<FileCellBean> mDataList;
    /**
     * Holds the item a non-member clicked while the purchase screen is open, so that
     * onActivityResult can process it afterwards.
     */
    public FileCellBean mFileCellBean;
    public DataSourceChangeReceiver mReceiver;

    public CutSelectFragment(int type, String folderType) {
        mType = type;
        mFolderType = folderType;
        // Kept as arguments too, so that a fragment the system recreates gets them back in onCreate.
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("folderType", folderType);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; onCreate calls requireArguments, which throws
     * if no arguments were set.
     */
    public CutSelectFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = requireArguments().getInt("type");
        mFolderType = requireArguments().getString("folderType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cut_select, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run before initData, because initLocalFileData calls setData, which uses
        // mAdapter without a null check.
        initView(view);
        initData();
        LogHelper.i("CutSelectFragment", "注册数据同步广播");
        // The receiver reloads local files when the scan-finished broadcast arrives, which is what
        // replaces the loading dialog shown in initData while a sync is still running. It is
        // unregistered with the view.
        mReceiver = new DataSourceChangeReceiver();
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(mReceiver,
                        new IntentFilter("action_local_file_data_source_change"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    public final void initView(View view) {
        etSearch = view.findViewById(R.id.etSearch);
        ivClear = view.findViewById(R.id.ivClear);
        llEmptyView = view.findViewById(R.id.llEmptyView);

        TextView tvNotDataTips = view.findViewById(R.id.tvNotDataTips);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // mDataList is usually still null here because initData runs afterwards; the adapter gets
        // the real list through setData or updateData.
        mAdapter = new CutSelectAdapter(RDDevUtils.getTopActivity(), mType, mDataList, this);
        recyclerView.setAdapter(mAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit filters the full list again, so deleting characters widens the
                // results.
                String searchKey = s.toString();
                if (TextUtils.isEmpty(searchKey)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
                search(searchKey, null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivClear.setOnClickListener(v -> {
            ivClear.setVisibility(View.GONE);
            etSearch.setText("");
            etSearch.clearFocus();
            // 隐藏软键盘
            SoftInputUtils.hideSoftKeyPad(getActivity(), etSearch);
            // setText("") above already runs the watcher with an empty key; this call repeats it,
            // and both restore the full list.
            search("", null);
        });
    }

    /**
     * For "-1" the list is read at once; otherwise it is built now or, during a sync, by the
     * receiver once the scan ends.
     */
    public final void initData() {
        if ("-1".equals(mFolderType)) {
            mDataList = FolderDataSource.getAllOnlyFiles();
            updateData();
        } else {
            LogHelper.i("CutSelectFragment", "initData 是否正在同步 = " + LocalFolderManager.getInstance().isSync());
            if (!LocalFolderManager.getInstance().isSync()) {
                // 加载本地数据
                initLocalFileData();
            } else {
                showProcessLoading(R.string.file_searchding);
            }
        }
    }

    /**
     * Unlike updateData, this always passes the list to the adapter, even when it is null or
     * empty, so the adapter never keeps stale rows.
     */
    public final void setData(List<FileCellBean> list) {
        mAdapter.updateData(list);
        if (list == null || list.isEmpty()) {
            llEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matching is a case-sensitive substring test on the entity name, so "rec" matches
     * "record.mp3" but not "Rec.mp3". Null beans and null names are skipped, and the callback
     * receives the list that was shown. Calls made before initView built the adapter do nothing.
     */
    public void search(String keyword, SearchCallback callback) {
        // 尚未初始化
        if (mAdapter == null) {
            return;
        }
        // 关键字为空，直接更新所有数据
        if (TextUtils.isEmpty(keyword)) {
            setData(mDataList);
            if (callback != null) {
                callback.searchResult(mDataList);
            }
            return;
        }
        // 开始查询
        List<FileCellBean> list = new ArrayList<>();
        if (mDataList != null) {
            for (FileCellBean cellBean : mDataList) {
                if (cellBean != null) {
                    if (cellBean.entity.getName() != null) {
                        if (cellBean.entity.getName().contains(keyword)) {
                            list.add(cellBean);
                        }
                    }
                }
            }
        }
        setData(list);
        if (callback != null) {
            callback.searchResult(list);
        }
    }

    public final boolean isVip() {
        return AppUserManager.getInstance().isVip();
    }

    @Override
    public void onItemClick(int position, FileCellBean cellBean) {
        if (cellBean == null) {
            return;
        }
        // 非会员
        if (!isVip()) {
            mFileCellBean = cellBean;
            Bundle bundle = new Bundle();
            bundle.putString("SOURCE", "audio_tool");
            SubActivity.Companion.openPurchase(CutSelectFragment.this,
                    OpenType.TYPE_OPTIONS, 1001, bundle);
            return;
        }

        dealCellBean(cellBean);
    }

    public final void dealCellBean(FileCellBean cellBean) {
        // 格式转换，需要进行重新选择
        if (mType == 3) {
            CutFormatListDialog chooseFormatDialog = new CutFormatListDialog(getActivity());
            chooseFormatDialog.setOnDoneClickListener(formatName -> {
                chooseFormatDialog.dismiss();
                // The path is compared with the bare format name, so "a.mp3" with "mp3" counts as
                // already in that format and is refused.
                if (cellBean.entity.getPath().endsWith(formatName)) {
                    RDToastUtils.error(String.format("当前已是%s格式，无需转换", formatName));
                } else {
                    doConvert(cellBean.entity.getPath(), formatName);
                }
            });
            chooseFormatDialog.show();
        }
        // 其他，直接进入剪辑页面
        else {
            // The test is case-sensitive: "a.m4a" is refused, "a.M4A" is not.
            if (cellBean.entity.getPath().endsWith(".m4a")) {
                RDToastUtils.error("不支持该格式，请转为mp3格式");
                return;
            }
            // A duration below 2 is refused with a message that depends on the type: the split
            // message for type 1, the clip message otherwise.
            if (cellBean.entity.getDuring() < 2) {
                RDToastUtils.normal(
                        RDResourceUtils.getString(mType == 1 ? R.string.split_too_short : R.string.clip_too_short));
                return;
            }
            CutActivity.startActivity(getActivity(), mType, cellBean.entity.getPath());
        }
    }

    /**
     * FFmpeg runs on a new thread. A format other than mp3, aac or wav leaves the result path
     * empty and is reported as a failure. On success, the new file is added to the folder, the
     * dialog is closed and MainActivity opens with 1.
     */
    public final void doConvert(String filePath, String formatName) {
        showProcessLoading(R.string.go_to_convert_ing);
        // Taken now: once the user has left the screen, getActivity() is null.
        Activity activity = getActivity();
        new Thread(() -> {
            String convertResultPath = "";
            if ("mp3".equals(formatName)) {
                convertResultPath = FFmpegHelper.convert2Mp3("转格式", filePath);
            } else if ("aac".equals(formatName)) {
                convertResultPath = FFmpegHelper.convert2Aac("转格式", filePath);
            } else if ("wav".equals(formatName)) {
                convertResultPath = FFmpegHelper.convert2Wav("转格式", filePath);
            }
            if (TextUtils.isEmpty(convertResultPath)) {
                RDToastUtils.info("格式转换失败，请重试");
                dismissProcessLoading();
                return;
            }
            // The callback's work is posted to the main looper because it closes the dialog and
            // starts an activity.
            FolderManager.getInstance().addFile(convertResultPath, newCellBean -> new Handler(Looper.getMainLooper()).post(() -> {
                RDToastUtils.info("已保存至文件库");
                // 将新文件添加到全部数据中
                FolderDataSource.addFile(newCellBean, true);

                dismissProcessLoading();

                // 跳转到主页面
                MainActivity.startActivity(activity, 1);
            }));
        }).start();
    }

    /**
     * Returns early if the views are not built yet. For an empty list it only switches to the
     * empty view, so the adapter keeps whatever it last held.
     */
    public void updateData() {
        if (recyclerView == null || llEmptyView == null) {
            return;
        }
        if (mDataList != null && !mDataList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
            mAdapter.updateData(mDataList);
        } else {
            recyclerView.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flattens every list in the scan map into FileCellBeans with random ids, keeping only
     * durations above 10: 11 is kept, 10 is dropped. The dialog is closed whatever the folder
     * type.
     */
    public final void initLocalFileData() {
        List<FileCellBean> list = new ArrayList<>();
        Map<String, List<LocalFileEntity>> map = LocalFolderManager.getInstance().getFileBeanMap();
        for (String key : map.keySet()) {
            List<LocalFileEntity> resultList = map.get(key);
            for (int i = 0; i < resultList.size(); i++) {
                LocalFileEntity fileEntity = resultList.get(i);
                // 只保留时长大于10的文件
                if (fileEntity.during <= 10) {
                    continue;
                }
                FileEntity entity = new FileEntity();
                entity.setId(RDRandomUtils.nextLong());
                entity.setPath(fileEntity.path);
                entity.setName(RDFileUtils.getName(fileEntity.path));
                entity.setDuring(fileEntity.during);
                entity.setFileSize(fileEntity.fileSize);
                entity.setUpdateTime(fileEntity.updateTime);

                list.add(new FileCellBean(entity));
            }
        }

        // For other non-"-1" types the built list is discarded and mDataList stays as it was.
        if ("OTHER".equals(mFolderType)) {
            setData(list);
            mDataList = list;
        }

        dismissProcessLoading();
    }

    /**
     * One dialog is reused; returning while it is showing keeps a second ticker from starting on
     * the same progress. The dialog binds to the activity present at the first call.
     */
    public void showProcessLoading(int resId) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingWithProcessDialog(getActivity());
        }
        if (mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog.show();
        mProgress = 0;

        // 每250毫秒更新一次 mLoadingDialog 的进度
        mLoadingDialog.setProcessTips(RDResourceUtils.getString(resId));
        Handler mLoadingHandler = new Handler(Looper.getMainLooper());
        // The ticker adds 1% every 250 ms and stops at 99%, reaching it after about 25 s. Each
        // showing starts from 0, and the ticker ends once the dialog is dismissed.
        mLoadingHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
                    return;
                }
                if (mProgress < 99) {
                    mProgress++;
                    mLoadingDialog.setProcess(mProgress + "%");
                }
                // Reschedules even at 99% so that the showing check above can end the loop once
                // the dialog is dismissed.
                mLoadingHandler.postDelayed(this, 250);
            }
        });
    }

    /**
     * Posts to the main looper so that the conversion thread can call it too.
     */
    public void dismissProcessLoading() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mAdapter != null) {
            mAdapter.onStop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 1002 is treated as a completed purchase; any other result leaves the saved item
        // unprocessed.
        if (requestCode == 1001
                && resultCode == 1002) {
            dealCellBean(mFileCellBean);
        }
    }

    /**
     * Reloads the local list when the scan-finished broadcast arrives; the fragment creates and
     * registers it in onViewCreated.
     */
    public class DataSourceChangeReceiver extends BroadcastReceiver {
        private DataSourceChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.i("CutSelectFragment", "扫描结束");
            initLocalFileData();
        }
    }

    /**
     * Receives exactly the list search has just shown; the calls in this class pass no callback.
     */
    public interface SearchCallback {
        void searchResult(List<FileCellBean> list);
    }
}
