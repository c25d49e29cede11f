/*
 * Adapts a list of MineCellBean to one RecyclerView, choosing each row's layout from its cellType
 * and filling tool cells and titled rows from their sub-beans. Taps are not acted on here; they
 * are passed to the listener with the row's current position.
 */
package com.almefen.translate.business.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.R;

import java.util.List;

/**
 * The Mine page's list: type 0 tool cells (icon and name), the type 1 separator and type 2 rows
 * (a title). Every tap is handed to the listener with the row's position.
 */
public class MineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity mActivity;
    private final List<MineCellBean> mList;
    private final OnItemClickListener mListener;

    public MineAdapter(Activity activity, List<MineCellBean> list, OnItemClickListener listener) {
        mActivity = activity;
        mList = list;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).cellType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the tool layout, type 1 the separator, and any other value the titled row
        // layout.
        int layout = viewType == 0 ? R.layout.cell_mine_tool
                : viewType == 1 ? R.layout.cell_mine_separator : R.layout.cell_mine_row;
        View view = LayoutInflater.from(mActivity).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MineCellBean bean = mList.get(position);
        // A cell whose sub-bean is null keeps whatever the inflated or recycled view already
        // shows.
        if (bean.cellType == 0 && bean.toolsBean != null) {
            ((ImageView) holder.itemView.findViewById(R.id.iv_tool_icon)).setImageResource(bean.toolsBean.iconRes);
            ((TextView) holder.itemView.findViewById(R.id.tv_tool_name)).setText(bean.toolsBean.text);
        } else if (bean.cellType == 2 && bean.cellBean != null) {
            ((TextView) holder.itemView.findViewById(R.id.tv_cell_title)).setText(bean.cellBean.title);
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind time, so it stays right after
            // rows move; NO_POSITION, which a row being removed has, is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && mListener != null) {
                mListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }
}
