/*
 * Shows a list of ItemData rows, each with a title, a content text and a select control. Tapping
 * select forwards the view and the row position to the OnItemClickListener given at construction.
 * Tapping anywhere else on the row toggles how many content lines are shown. The adapter keeps the
 * caller's list itself, so later changes to it appear only after the adapter is notified.
 */
package com.almefen.translate.business.tts.demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.R;

import java.util.ArrayList;

public class TextDemoAdapter extends RecyclerView.Adapter<TextDemoAdapter.CellViewHolder> {

    public final Context mContext;
    public final ArrayList<TextDemoBean.ItemData> mDataList;

    /**
     * May be null, and taps on select are then ignored.
     */
    public OnItemClickListener onItemClickListener;


    public TextDemoAdapter(Context context,
                           ArrayList<TextDemoBean.ItemData> dataList,
                           OnItemClickListener onItemClickListenerImpl) {
        this.mContext = context;
        this.mDataList = dataList;
        this.onItemClickListener = onItemClickListenerImpl;
    }

    @NonNull
    @Override
    public CellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView add the row itself while the parent's
        // layout params still apply to it.
        return new CellViewHolder(LayoutInflater.from(mContext).inflate(R.layout.cell_text_demo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CellViewHolder holder, final int position) {
        final TextDemoBean.ItemData object = mDataList.get(position);
        // A null entry skips binding, so the recycled holder keeps whatever text and listeners it
        // last had.
        if (object == null) {
            return;
        }

        holder.tvTitle.setText(object.name);
        holder.tvSubTitle.setText(object.content);

        // The listener is replaced on every bind, so each one carries the position of the row
        // being bound.
        holder.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

        // Tapping the item toggles the content between two lines and full length
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than 2, such as the layout's initial limit, collapses to 2 on
                // the first tap, and the next tap sets it to unlimited.
                int maxLine = holder.tvSubTitle.getMaxLines();
                holder.tvSubTitle.setMaxLines(maxLine == 2 ? Integer.MAX_VALUE : 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty one.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Finds the three text views once per inflated row, so binding does not repeat the lookups.
     */
    public static class CellViewHolder extends RecyclerView.ViewHolder {

        public final TextView tvTitle;
        public final TextView tvSubTitle;
        public final TextView tvSelect;

        public CellViewHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tvSelect = itemView.findViewById(R.id.tvSelect);
        }
    }
}
