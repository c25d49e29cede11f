/*
 * A full-width popup that lists the chosen file cells vertically. Rows can be dragged to reorder
 * them through ItemTouchHelper driven by ItemTouchCallBack, and each row has a delete button
 * reported through OnItemDeleteCallback. The window only displays the data. The listeners the
 * caller registers are expected to change the list and then call notifyDataMove or updateData so
 * the rows match. Tapping the top view or outside the window dismisses it.
 */
package com.almefen.translate.business.main.folder.merge;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.business.translate.utils.UIUtils;

import java.util.List;

public class FolderMergeWindow extends PopupWindow {

    public FolderMergeWindow.OnItemDeleteCallback mDeleteCallback;
    public List<FileCellBean> mFileCellBeanList;
    public ItemTouchCallBack mTouchCallBack;
    public ItemAdapter mAdapter;
    public RecyclerView recyclerView;

    public FolderMergeWindow(Context context, List<FileCellBean> fileCellBeanList) {
        super(context);
        mFileCellBeanList = fileCellBeanList;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_folder_merge_pop_window, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is the screen height minus the ds146 dimension, which leaves a strip
        // uncovered.
        setHeight(UIUtils.getScreenHeight(context) - context.getResources().getDimensionPixelOffset(R.dimen.ds146));
        // The background is set together with focusable and outside-touchable so that touches
        // outside the popup dismiss it.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);

        // This must run after setContentView, because initView looks up views in the inflated
        // layout.
        initView(context, view);
    }

    public final void initView(Context context, View view) {
        mTouchCallBack = new ItemTouchCallBack();
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mTouchCallBack);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter keeps its own reference to the list passed here.
        mAdapter = new ItemAdapter(context, mFileCellBeanList);
        recyclerView.setAdapter(mAdapter);
        // Attaching the helper enables drag and swipe handling through mTouchCallBack on this
        // list.
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        view.findViewById(R.id.viewTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Stores the new list on the window and calls notifyDataSetChanged on the adapter, which reads
     * from the list it was created with.
     */
    public void updateData(List<FileCellBean> cellFileList) {
        mFileCellBeanList = cellFileList;
        mAdapter.notifyDataSetChanged();
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final List<FileCellBean> fileCellBeans;
        public final Context context;

        public ItemAdapter(Context context, List<FileCellBean> list) {
            this.context = context;
            this.fileCellBeans = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.cell_folder_move_long_press, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final FileCellBean cell = fileCellBeans.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Shows the bean's stored index as is, including zero, rather than the row position.
            itemViewHolder.tvIndex.setText(String.valueOf(cell.index));
            itemViewHolder.tvName.setText(cell.entity.getName());
            itemViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteCallback != null) {
                        mDeleteCallback.onItemDelete(position, cell);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return fileCellBeans == null ? 0 : fileCellBeans.size();
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView tvIndex;
            public TextView tvName;
            public ImageView ivDelete;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tvIndex = itemView.findViewById(R.id.tvIndex);
                ivDelete = itemView.findViewById(R.id.ivDelete);
                tvName = itemView.findViewById(R.id.tvName);
            }
        }
    }

    /**
     * notifyItemMoved only animates the row, so the index text of both rows is then reread from
     * the list. The caller must already have moved the entries and renumbered their index fields.
     * For example, after moving entry 0 to 1 and renumbering, row 0 shows 1 and row 1 shows 2.
     */
    public void notifyDataMove(int fromPosition, int toPosition){
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        ItemAdapter.ItemViewHolder fromViewHolder = (ItemAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(fromPosition);
        fromViewHolder.tvIndex.setText(String.valueOf(mFileCellBeanList.get(fromPosition).index));

        ItemAdapter.ItemViewHolder toViewHolder = (ItemAdapter.ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(toPosition);
        toViewHolder.tvIndex.setText(String.valueOf(mFileCellBeanList.get(toPosition).index));
    }

    /**
     * The listener is forwarded to the touch callback built in initView, which reports the drag
     * events.
     */
    public void setOnItemTouchListener(ItemTouchCallBack.OnItemTouchListener listener) {
        mTouchCallBack.setOnItemTouchListener(listener);
    }

    public void setDeleteCallback(OnItemDeleteCallback callback) {
        this.mDeleteCallback = callback;
    }

    /**
     * Receives the bound position and bean; removing the entry and refreshing is left to the
     * implementer.
     */
    public interface OnItemDeleteCallback {
        void onItemDelete(int position, FileCellBean cell);
    }
}
