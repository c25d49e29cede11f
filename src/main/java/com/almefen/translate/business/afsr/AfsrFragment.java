/*
 * Lists the local audio files of one folder type, filters them by name and imports the one the
 * user taps. initData loads the list from LocalFolderManager, then on the main thread switches
 * between the list and the empty view and builds the adapter. Later refreshes and searches go
 * through setData, which also reports the item count to an AfsrActivity host. A tap rejects very
 * short files and sends non-VIP users to the purchase screen. Otherwise doInsertFile converts the
 * file to MP3 on a worker thread, then either hands the path back to the caller or saves it to the
 * file library and opens the editor.
 */
package com.almefen.translate.business.afsr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.develop.kit.utils.app.RDResourceUtils;
import com.develop.kit.utils.app.toast.RDToastUtils;
import com.almefen.translate.R;
import com.almefen.translate.api.db.entity.LocalFileEntity;
import com.almefen.translate.api.ffmpeg.FFmpegHelper;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.api.localFolder.LocalFolderManager;
import com.almefen.translate.business.edit.EditIndexActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.purchase.OpenType;
import com.almefen.translate.business.purchase.SubActivity;
import com.almefen.translate.manager.AppUserManager;
import com.almefen.translate.view.LoadingWithProcessDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AfsrFragment extends Fragment implements AfsrAdapter.OnItemClickListener {
    public LinearLayout llEmptyView;
    public RecyclerView recyclerView;
    public AfsrAdapter mAdapter;
    /**
     * Full, unfiltered list for mFolderType. It stays null until a non-empty load finishes, and it
     * becomes null after a refresh map without this type.
     */
    public List<LocalFileEntity> mDataList;

    /**
     * Key used both for the initial load and for looking up this fragment's list in the refresh
     * map; it is also passed to the tab bar.
     */
    public String mFolderType;

    /**
     * Only the value "from_folder" changes behaviour: the import then returns its path to the
     * calling activity instead of saving it.
     */
    public String mFrom;

    /**
     * The system uses this constructor when it recreates the fragment; the fields are then filled
     * from the arguments in onCreate.
     */
    public AfsrFragment() {
    }

    public AfsrFragment(String folderType, String from) {
        this.mFolderType = folderType;
        this.mFrom = from;
        // Kept as arguments too, so that a fragment the system recreates gets them back in onCreate.
        Bundle args = new Bundle();
        args.putString("folderType", folderType);
        args.putString("from", from);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if no arguments were set, which happens when this fragment is
        // built with the empty constructor and never given arguments.
        mFolderType = requireArguments().getString("folderType");
        mFrom = requireArguments().getString("from");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_afsr, viewGroup, false);
        this.llEmptyView = view.findViewById(R.id.llEmptyView);
        this.recyclerView = view.findViewById(R.id.recyclerView);

        // The load is asynchronous, so mAdapter stays null until its callback runs; until then
        // notifyDataChange and search return at once.
        initData(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void initData(View root) {
        //加载数据
        LocalFolderManager.getInstance().getFileList(mFolderType, mDataList -> new Handler(Looper.getMainLooper()).post(() -> {
            if (mDataList == null || mDataList.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
                return;
            }
            recyclerView.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
            this.mDataList = mDataList;

            initView(root);
        }));
    }

    public final void initView(View root) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new AfsrAdapter(getContext(), mDataList);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    //刷新数据
    public void notifyDataChange(Map<String, List<LocalFileEntity>> map) {
        // A refresh that arrives before the adapter exists is dropped, not queued.
        if (map == null || mFolderType == null || mAdapter == null) {
            return;
        }
        // If the map has no entry for this type, the result is null, and setData shows the empty
        // view with a count of 0.
        mDataList = map.get(mFolderType);
        setData(mDataList);
    }

    public final void setData(List<LocalFileEntity> list) {
        mAdapter.setData(list);
        if (list == null || list.isEmpty()) {
            llEmptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        Activity activity = getActivity();
        // The tab count is reported only when the host is AfsrActivity.
        if (activity instanceof AfsrActivity) {
            ((AfsrActivity) activity).notifyTabBarChange(mFolderType, list != null ? list.size() : 0);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter holds the list on screen, which is a search result while a search is shown.
        LocalFileEntity localFileEntity = mAdapter.mDataList.get(position);
        mLocalFileEntity = localFileEntity;

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Files with a duration of 1 or less are refused. For example, 1 shows the toast and 2
        // continues.
        if (localFileEntity.during <= 1) {
            RDToastUtils.info("音频时长较短，无法导入");
            return;
        }

        // Request code 1001 is matched in onActivityResult. The tapped entity is already stored in
        // mLocalFileEntity, so the import can resume after the purchase.
        if (!isVip()) {
            Bundle bundle = new Bundle();
            bundle.putString("SOURCE", "audio_import");
            SubActivity.Companion.openPurchase(this, OpenType.TYPE_OPTIONS, 1001, bundle);
            return;
        }

        doInsertFile(activity, localFileEntity.getPath());
    }

    public LocalFileEntity mLocalFileEntity;

    public final void doInsertFile(Activity activity, String path) {
        // The dialog is shown on the calling thread before the worker starts; each exit path below
        // dismisses it.
        showProcessLoading();

        new Thread(() -> {
            // Conversion runs off the main thread. A null or empty path counts as failure and
            // shows the import-failed toast.
            String mp3Path = FFmpegHelper.convert2Mp3("", path);
            if (TextUtils.isEmpty(mp3Path)) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    dismissProcessLoading();
                    String string = RDResourceUtils.getString(R.string.file_import_failed);
                    RDToastUtils.warning(string);
                });
                return;
            }
            // This path is returned under "filePath" with RESULT_OK and the host is closed, so
            // nothing is added to FolderManager.
            if ("from_folder".equals(AfsrFragment.this.mFrom)) {
                dismissProcessLoading();

                Intent intent = new Intent();
                intent.putExtra("filePath", mp3Path);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }

            // On success the new file is registered with FolderDataSource and the editor opens
            // with the new entity's id before this activity finishes. A null bean shows the
            // failure toast.
            FolderManager.getInstance().addFile(mp3Path, bean -> new Handler(Looper.getMainLooper()).post(() -> {
                dismissProcessLoading();
                if (bean != null) {
                    //添加数据
                    FolderDataSource.addFile(bean);
                    RDToastUtils.info("导入音频已存入文件库");
                    EditIndexActivity.startActivity(activity, bean.entity.getId().longValue());
                    activity.finish();
                } else {
                    //toast导入失败
                    String string = RDResourceUtils.getString(R.string.file_import_failed);
                    RDToastUtils.warning(string);
                }

            }));
        }).start();
    }

    public final boolean isVip() {
        return AppUserManager.getInstance().isVip();
    }

    //搜索
    public void search(String keyWord, SearchCallback callback) {
        if (mAdapter == null) {
            return;
        }
        // An empty keyword restores the full list. mDataList is never replaced by a filtered
        // result, so clearing the search always brings back every item. It is null after a
        // refresh without this folder type, and then nothing matches.
        if (TextUtils.isEmpty(keyWord)) {
            setData(mDataList);
            if (callback != null) {
                callback.searchResult(mFolderType, mDataList);
            }
            return;
        }
        List<LocalFileEntity> tmp = new ArrayList<>();
        // A null list is treated as empty. Matching is a case-sensitive substring test: "rec"
        // matches "record1" but not "Record1".
        for (LocalFileEntity bean : mDataList != null ? mDataList : new ArrayList<LocalFileEntity>()) {
            if (bean == null || bean.getName() == null) {
                continue;
            }
            if (bean.getName().contains(keyWord)) {
                tmp.add(bean);
            }
        }

        // setData also updates the tab count, so the tab shows how many items match.
        setData(tmp);
        if (callback != null) {
            callback.searchResult(mFolderType, tmp);
        }
    }

    // 切换tab时调用
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the tab stops any clip the adapter is playing.
        if (!isVisibleToUser) {
            // 不可见
            if (mAdapter != null) {
                mAdapter.stopLastVoicePlay();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stopping the fragment also stops playback, covering cases where setUserVisibleHint is
        // not called.
        if (mAdapter != null) {
            mAdapter.stopLastVoicePlay();
        }
    }

    public LoadingWithProcessDialog mLoadingDialog;

    public void showProcessLoading() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // One dialog is reused across imports. If it is already showing, the method returns
        // without setting the tip again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingWithProcessDialog(activity);
        }
        if (mLoadingDialog.isShowing()) {
            return;
        }
        mLoadingDialog.setProcessTips("音频导入中，请稍后...");
        mLoadingDialog.show();
    }

    public void dismissProcessLoading() {
        // This posts to the main looper, so the worker thread in doInsertFile can call it
        // directly.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        });
    }

    public interface SearchCallback {
        void searchResult(String folderType, List<LocalFileEntity> data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 from the purchase screen resumes the import for the entity saved when
        // the item was tapped.
        if (requestCode == 1001 && resultCode == 1002) {
            doInsertFile(getActivity(), mLocalFileEntity.getPath());
        }
    }
}
