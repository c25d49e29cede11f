/*
 * Bottom-sheet dialog that offers actions for one file or folder entry, laid out in a four-column
 * grid. show(FileCellBean) records the entry, builds the item list from its type and pushes it
 * into the adapter. A tap on a cell goes through onItemClick, which dispatches by item id to
 * transcribing, clipping (only for VIP users), moving, renaming or deleting, and then dismisses
 * the sheet. Rename and delete open further dialogs, and their confirm handlers update
 * FolderDataSource and FolderManager. Every action reads the shared mFileCellBean, and the grid
 * stays empty until show(FileCellBean) has run.
 */
package com.almefen.translate.business.main.folder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.develop.kit.utils.app.toast.RDToastUtils;
import com.develop.kit.utils.common.RDStringUtils;
import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.cut.CutActivity;
import com.almefen.translate.business.edit.EditIndexActivity;
import com.almefen.translate.business.main.folder.move.FolderMoveActivity;
import com.almefen.translate.business.purchase.OpenType;
import com.almefen.translate.business.purchase.SubActivity;
import com.almefen.translate.manager.AppUserManager;
import com.almefen.translate.view.dialog.EditTextDialog;
import com.almefen.translate.view.dialog.TwoBtnDialog;
import com.almefen.translate.view.edittext.ClickIconEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MoreActionSheet extends Dialog {

    @BindView(R.id.recyclerView) public RecyclerView recyclerView;

    public final Activity mActivity;

    /**
     * Entry that the actions apply to; it is set by show(FileCellBean) and read by every action
     * handler.
     */
    public FileCellBean mFileCellBean;

    /**
     * Null until show(FileCellBean) runs, so the adapter built in initView starts with no items.
     */
    public List<ItemData> mList;

    public SheetAdapter mAdapter;

    /**
     * init sets the content view first because ButterKnife.bind looks up recyclerView and tvCancel
     * inside it, and initView needs the bound recyclerView.
     */
    public MoreActionSheet(Activity mActivity) {
        super(mActivity, R.style.BottomDialog);
        this.mActivity = mActivity;
        init();
        ButterKnife.bind(this, this);
        initView();
    }

    @OnClick(R.id.tvCancel)
    public void onCancelClick() {
        dismiss();
    }

    public final void initView() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);
        mAdapter = new SheetAdapter(mList);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Folders get only rename and delete, while files also get transcribe, clip and move. A file
     * yields five items, which the four-column grid lays out as one full row plus one cell; a
     * folder yields two. These ids must match the cases in onItemClick.
     */
    public List<ItemData> generateItemData(boolean isFolder) {
        List<ItemData> list = new ArrayList<>();
        if (!isFolder) {
            list.add(new ItemData(1, "转文字", R.mipmap.icon_folder_2text));
            list.add(new ItemData(2, "剪裁", R.mipmap.icon_folder_clip));
            list.add(new ItemData(3, "移动", R.mipmap.icon_folder_move));
        }
        list.add(new ItemData(4, "重命名", R.mipmap.icon_folder_rename));
        list.add(new ItemData(5, "删除", R.mipmap.icon_folder_delete));
        return list;
    }

    /**
     * fileType 1 is treated as a folder, here and in delete. Each call replaces the previous list,
     * so one sheet can be reused for different entries.
     */
    public void show(FileCellBean fileCellBean) {
        super.show();
        this.mFileCellBean = fileCellBean;
        mList = generateItemData(mFileCellBean.entity.getFileType() == 1);
        mAdapter.updateData(mList);
    }

    public class SheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<ItemData> mDatas;

        public SheetAdapter(List<ItemData> mDatas) {
            this.mDatas = mDatas;
        }

        /**
         * Replaces the list reference and redraws every cell without diffing.
         */
        public void updateData(List<ItemData> list) {
            this.mDatas = list;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(MoreActionSheet.this.getContext()).inflate(R.layout.cell_folder_more_sheet, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Holders are reused, so the click listener is replaced on every bind and looks up the
            // item by the position it was bound with.
            ItemData d = mDatas.get(position);
            ((ItemViewHolder) holder).textView.setText(d.text);
            ((ItemViewHolder) holder).imageView.setImageResource(d.res);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreActionSheet.this.onItemClick(mDatas.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null-safe because mDatas is null until show(FileCellBean) supplies a list.
            return mDatas == null ? 0 : mDatas.size();
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final TextView textView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
        }
    }

    /**
     * Every branch falls through to the dismiss below, including the purchase redirect, so the
     * sheet closes after any tap; an unknown id only dismisses.
     */
    public final void onItemClick(ItemData data) {
        switch (data.id) {
            case 1:
                toText();
                break;
            case 2:
                // Users without VIP status are sent to the purchase screen instead, with a source
                // tag in the bundle and request code 1001.
                if (!AppUserManager.getInstance().isVip()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", "audio_tool");
                    SubActivity.Companion.openPurchase(mActivity, OpenType.TYPE_OPTIONS, 1001, bundle);
                } else {
                    // Type 2 is clip (1 is split), as HomeAdapter and EditIndexActivity use it.
                    CutActivity.startActivity(mActivity, 2, mFileCellBean.entity.getPath());
                }
                break;
            case 3:
                // A single file is moved by passing a one-element id array together with its
                // current parent id.
                FolderMoveActivity.startActivity(mActivity, mFileCellBean.entity.getParentID(), new long[]{mFileCellBean.entity.getId()});
                break;
            case 4:
                reName();
                break;
            case 5:
                delete();
                break;
        }
        dismiss();
    }

    /**
     * An entry with no text path goes straight to the editor. An entry that already has text first
     * asks whether to transcribe it again, and only a confirm opens the editor with the extra true
     * flag.
     */
    public final void toText() {
        if (TextUtils.isEmpty(mFileCellBean.entity.getTextPath())) {
            EditIndexActivity.startActivity(mActivity, mFileCellBean.entity.getId());
            return;
        }
        new TwoBtnDialog(mActivity)
                .setMsg("该音频已转写文字，是否需要重新转写?")
                .setLeftBtn("取消", (di, i) -> di.dismiss())
                .setRightBtn("确认", (di, i) -> {
                    di.dismiss();
                    EditIndexActivity.startActivity(mActivity, mFileCellBean.entity.getId(), true);
                })
                .show();
    }

    /**
     * The confirmation wording depends on whether the entry is a folder. On confirm, the list
     * returned by FolderDataSource.deleteFile is handed to FolderManager.delete with no callback.
     */
    public final void delete() {
        String msg = mFileCellBean.entity.getFileType() == 1 ? "您确认要删除文件夹?" : "您确认要删除文件?";
        new TwoBtnDialog(mActivity)
                .setMsg(msg)
                .setLeftBtn("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setRightBtn("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<FileCellBean> list = FolderDataSource.deleteFile(mFileCellBean, true);
                        FolderManager.getInstance().delete(list, null);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Prefills the current name with the cursor at its end. Sure keeps the dialog open and shows
     * an error toast when the name is blank or matches the name of any listed file. Otherwise it
     * renames the entity in place, stores it through FolderDataSource, and sends it in a
     * one-element list to FolderManager.updateFile before dismissing.
     */
    public final void reName() {
        String oldName = mFileCellBean.entity.getName();
        EditTextDialog dialog = new EditTextDialog(mActivity);
        ClickIconEditText editText = (ClickIconEditText) dialog.getEditText();
        editText.setText(oldName);
        editText.setSelection(oldName.length());
        // icon 2 is the clear icon
        editText.setOnIconClickListener((tv, id) -> {
            if (id != 2) {
                return;
            }
            editText.setText("");
        });
        dialog.setOnSureListener(view -> {
            if (RDStringUtils.isNotBlank(editText.getText().toString())) {
                String newName = editText.getText().toString();
                if (inList(newName)) {
                    RDToastUtils.error("文件名称已被使用，请修改");
                    return;
                }
                mFileCellBean.entity.setName(newName);
                FolderDataSource.updateFile(mFileCellBean);
                List<FileCellBean> list = new ArrayList<>();
                list.add(mFileCellBean);
                FolderManager.getInstance().updateFile(list, null);
                dialog.dismiss();
            } else {
                RDToastUtils.error("请输入文件名称");
            }
        });
        dialog.setOnCanlceListener(view -> dialog.dismiss());
        dialog.setTile("重命名");
        dialog.show();
    }

    /**
     * Scans every entry from FolderDataSource.getAllFiles and skips null beans. The comparison is
     * exact and case-sensitive, so for example "Report" and "report" do not clash.
     */
    public final boolean inList(String name) {
        List<FileCellBean> list = FolderDataSource.getAllFiles();
        for (FileCellBean bean : list) {
            if (bean != null && name.equals(bean.entity.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run before ButterKnife.bind. The window is pinned to the bottom at full width with its
     * height wrapping the content, and back or outside taps cancel the sheet.
     */
    public final void init() {
        setContentView(R.layout.dialog_folder_more_sheet);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * One grid cell: id drives onItemClick, text is the label and res is the icon drawable.
     */
    public static class ItemData implements Serializable {

        public int id;
        public String text;
        public int res;

        public ItemData(int id, String text, int res) {
            this.id = id;
            this.text = text;
            this.res = res;
        }
    }
}
