/*
 * Shows a flat list of CellBean rows in a RecyclerView and picks each row's layout from its
 * cellType. Rows of type 1 are clickable and pass the current list and the clicked position to the
 * listener. Rows of other types only have text bound, or nothing at all. updateData swaps the
 * whole list and redraws it, and the click handler reads the field at click time, so the listener
 * gets the same list that is on screen.
 */
package com.almefen.translate.business.translate.language.fragment;

import android.content.Context;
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
 * The language list of LanguageFragment: section titles (cell type 0), languages (type 1, with a
 * mark on the selected one) and the "nothing found" row of a search (type 2).
 */
public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, List<CellBean> cellBeanList, int pos);
    }

    public final Context mContext;
    /**
     * This can be null. getItemCount then returns 0, so the other lookups are never reached.
     */
    public List<CellBean> mCellBeanList;
    public OnItemClickListener mOnItemClickListener;

    public LanguageAdapter(Context context, List<CellBean> cellBeanList) {
        mContext = context;
        mCellBeanList = cellBeanList;
    }

    /**
     * The reference is stored as is and not copied, and notifyDataSetChanged rebinds every visible
     * row.
     */
    public void updateData(List<CellBean> cellBeanList) {
        mCellBeanList = cellBeanList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The cellType doubles as the view type. Any value other than 0 or 1 falls through to the
        // empty-row layout in onCreateViewHolder.
        return mCellBeanList.get(position).cellType;
    }

    @Override
    public int getItemCount() {
        return mCellBeanList == null ? 0 : mCellBeanList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 1) {
            LanguageHolder holder = new LanguageHolder(inflater.inflate(R.layout.cell_language, parent, false));
            // The listener is attached once per holder, and the position is looked up at click
            // time because recycled holders move between positions.
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                // NO_POSITION occurs while a data change is still pending, and a click in that
                // window is ignored.
                if (pos != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mCellBeanList, pos);
                }
            });
            return holder;
        }
        // Section rows and empty rows share SectionHolder and differ only in their layout.
        int layout = viewType == 0 ? R.layout.cell_language_section : R.layout.cell_language_empty;
        return new SectionHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CellBean cellBean = mCellBeanList.get(position);
        // Rows of type 2 have nothing bound. Their layout is shown as inflated.
        if (holder instanceof LanguageHolder) {
            LanguageHolder languageHolder = (LanguageHolder) holder;
            languageHolder.tvLanguageName.setText(cellBean.languageEntity.name);
            // INVISIBLE rather than GONE keeps the mark's space, so the names stay aligned whether
            // or not a row is selected.
            languageHolder.ivSelected.setVisibility(cellBean.selected ? View.VISIBLE : View.INVISIBLE);
        } else if (cellBean.cellType == 0) {
            ((SectionHolder) holder).tvSection.setText(cellBean.section);
        }
    }

    public static class LanguageHolder extends RecyclerView.ViewHolder {
        public TextView tvLanguageName;
        public ImageView ivSelected;

        public LanguageHolder(@NonNull View itemView) {
            super(itemView);
            tvLanguageName = itemView.findViewById(R.id.tvLanguageName);
            ivSelected = itemView.findViewById(R.id.ivSelected);
        }
    }

    /**
     * Holder for both section and empty rows. Only section rows have tvSection set during binding.
     */
    public static class SectionHolder extends RecyclerView.ViewHolder {
        public TextView tvSection;

        public SectionHolder(@NonNull View itemView) {
            super(itemView);
            tvSection = itemView.findViewById(R.id.tvSection);
        }
    }
}
