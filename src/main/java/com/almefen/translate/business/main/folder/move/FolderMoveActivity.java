/*
 * Lets the user pick a destination folder for a set of entries and then moves the entries there.
 * It is launched with the entries' current parent ID and their IDs, starts at the root, and loads
 * that level's contents as a map of two lists for FolderMoveAdapter. Tapping a folder entry loads
 * that folder instead, and back goes straight to the root. mCurrentID is the shared state that
 * sets the title, the back icon, the create-folder button and whether Move is enabled. Move gives
 * every selected entry mCurrentID as its parent, saves them and opens MainActivity.
 */
package com.almefen.translate.business.main.folder.move;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.app.toast.RDToastUtils;
import com.develop.kit.utils.common.RDStringUtils;
import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderDaoHelper;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.view.dialog.EditTextDialog;
import com.almefen.translate.view.edittext.ClickIconEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class FolderMoveActivity extends RDBaseActivity implements FolderMoveAdapter.ItemActionCallback {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llNoData)
    public View llNoData;
    @BindView(R.id.tvCreateFolder)
    public TextView tvCreateFolder;
    @BindView(R.id.tvMove)
    public TextView tvMove;

    /**
     * Parent of the entries being moved. Move stays disabled while the browsed folder equals it,
     * so entries can't be moved to where they already are.
     */
    public long mMoveFileParentID;
    /**
     * IDs of the entries to move. This must be non-null, because updateBottom reads its length.
     */
    public long[] mIDs;

    /**
     * Contents of the browsed level: key 1 holds folders and key 0 holds audio entries, as read by
     * updateData and the adapter.
     */
    public Map<Integer, List<FileCellBean>> mFileMap;

    /**
     * Folder being browsed; the root ID means the top level.
     */
    public long mCurrentID;

    public FolderMoveAdapter mAdapter;

    /**
     * Passes the source parent and the selected IDs as extras, which onCreate reads back.
     */
    public static void startActivity(Activity activity, long parentID, long[] ids) {
        Intent intent = new Intent(activity, FolderMoveActivity.class);
        intent.putExtra("extra_parent_id", parentID);
        intent.putExtra("extra_ids", ids);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_move);
        setupImmersionBar(R.color.white);
        ButterKnife.bind(this);

        mIDs = getIntent().getLongArrayExtra("extra_ids");
        // Falls back to the root ID when the extra is absent.
        mMoveFileParentID = getIntent().getLongExtra("extra_parent_id", FolderDaoHelper.ROOT_PARENT_ID.longValue());
        initView();
        initData();
    }

    public final void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // mFileMap is still null here because initData runs afterwards, so the adapter starts
        // empty and is filled by updateData.
        mAdapter = new FolderMoveAdapter(this, mFileMap, this);
        recyclerView.setAdapter(mAdapter);
    }

    public final void initData() {
        // Resets browsing to the root. Both back paths call this method, so going back always
        // lands on the top level rather than on the previous folder.
        mCurrentID = FolderDaoHelper.ROOT_PARENT_ID.longValue();
        mFileMap = FolderDataSource.getFilesMapByParent(mCurrentID);
        // A null bean selects the default title.
        updateTitle(null);
        updateData();
        updateBottom();
    }

    public final void updateTitle(FileCellBean bean) {
        if (bean == null) {
            tvTitle.setText("移动到");
        } else {
            tvTitle.setText(bean.entity.getName());
        }
        if (mCurrentID == FolderDaoHelper.ROOT_PARENT_ID.longValue()) {
            ivBack.setVisibility(View.GONE);
        } else {
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    public final void updateBottom() {
        // Folders can only be created at the root, which is why the create callback adds the new
        // folder straight to the current map.
        tvCreateFolder.setVisibility(mCurrentID == FolderDaoHelper.ROOT_PARENT_ID.longValue() ? View.VISIBLE : View.GONE);

        tvMove.setEnabled(mMoveFileParentID != mCurrentID);
        // With two IDs selected, the label reads 移动(2).
        tvMove.setText(String.format("移动(%s)", mIDs.length));
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        initData();
    }

    @OnClick(R.id.tvCreateFolder)
    public void onCreateFolderClick() {
        EditTextDialog dialog = new EditTextDialog(this);
        ClickIconEditText editText = (ClickIconEditText) dialog.getEditText();
        editText.setText("新建文件夹");
        editText.setSelection("新建文件夹".length());
        editText.setOnIconClickListener((view, position) -> {
            // 表示点击xbutton
            if (position == 2) {
                editText.setText("");
            }
        });
        dialog.setOnSureListener(view -> {
            // 表示确定按钮
            if (!RDStringUtils.isNotBlank(editText.getText().toString())) {
                RDToastUtils.error("请输入文件夹名称");
                return;
            }
            String content = editText.getText().toString();
            // 保存到本地
            FolderManager.getInstance().addFolder(content, cellBean -> new Handler(Looper.getMainLooper()).post(() -> {
                dialog.dismiss();

                if (cellBean == null) {
                    RDToastUtils.error("添加文件夹异常，请重试");
                    return;
                }

                // Records the new folder in the data source, then puts it first in the shown
                // folder list so it appears without a reload.
                FolderDataSource.addFile(cellBean, true);
                if (mFileMap != null) {
                    List<FileCellBean> dataList = mFileMap.get(1);
                    // When the root has no folder list yet, the new folder starts one, so it shows
                    // and can be opened as the target.
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                        mFileMap.put(1, dataList);
                    }
                    dataList.add(0, cellBean);
                    updateData();
                }
            }));
        });
        dialog.setOnCanlceListener(view -> {
            // 表示取消按钮
            dialog.dismiss();
        });
        dialog.setTile("添加文件夹");
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // At the root, the system back closes the screen; inside a folder, it returns to the root
        // instead.
        if (mCurrentID == FolderDaoHelper.ROOT_PARENT_ID.longValue()) {
            super.onBackPressed();
        } else {
            initData();
        }
    }

    @OnClick(R.id.tvCancel)
    public void onCancelClick() {
        finish();
    }

    @OnClick(R.id.tvMove)
    public void onMoveClick() {
        List<FileCellBean> cellList = FolderDataSource.getFileListByIDs(mIDs);
        // Points every selected entry at the browsed folder before saving. The save gets no
        // callback, so nothing here reacts to its result.
        cellList = FolderDataSource.updateFileListParentID(cellList, mCurrentID);
        FolderManager.getInstance().updateFile(cellList, null);

        MainActivity.startActivity(this, 1);
    }

    @Override
    public void onItemClick(int position, FileCellBean bean) {
        // Only folder entries (type 1) can be opened. Tapping any other entry does nothing, which
        // matches its faded look in the adapter.
        if (bean.entity.getFileType() == 1) {
            mCurrentID = bean.entity.getId();
            updateTitle(bean);
            mFileMap = FolderDataSource.getFilesMapByParent(mCurrentID);
            updateData();
            updateBottom();
        }
    }

    public final void updateData() {
        // A null or empty map, or a map whose two lists are both empty, shows the no-data view. In
        // those cases the adapter keeps its old rows, but the list is hidden.
        if (mFileMap == null || mFileMap.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            return;
        }
        List<FileCellBean> audioData = mFileMap.get(0);
        List<FileCellBean> dataList = mFileMap.get(1);

        boolean showEmpty = ((audioData == null || audioData.isEmpty()) &&
                (dataList == null || dataList.isEmpty())
        );

        if (showEmpty) {
            recyclerView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            mAdapter.updateData(mFileMap);
        }
    }
}
