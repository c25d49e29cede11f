/*
 * Lists the ASR scenes in a RecyclerView and reports the scene the user taps. A tap marks only the
 * tapped entry as checked in the list it was given and passes its position and id to sceneChanged.
 * The row colour follows the checked flag only when a row is bound. The tap itself does not
 * repaint, and no notify call is made here.
 */
package com.almefen.translate.business.asr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.develop.kit.utils.app.RDResourceUtils;
import com.almefen.translate.R;
import com.almefen.translate.api.asr.AsrSceneEntry;

import java.util.List;

public class AsrSceneAdapter extends RecyclerView.Adapter<AsrSceneAdapter.ViewHolder> {

    /**
     * The caller's list is used directly, so the checked flags written here are visible to every
     * holder of those entries.
     */
    public List<AsrSceneEntry> asrEntryList;
    public OnSelectedListener mOnSelectedListener;

    public AsrSceneAdapter(List<AsrSceneEntry> asrEntryList, OnSelectedListener onSelectedListener) {
        this.asrEntryList = asrEntryList;
        mOnSelectedListener = onSelectedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_bottom_asr_scene_item, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        holder.tvAsrSceneTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                AsrSceneEntry asrSceneEntry = asrEntryList.get(position);
                // Single selection: every entry except the tapped position becomes unchecked.
                for (int i = 0; i < asrEntryList.size(); i++) {
                    if (position == i) {
                        asrEntryList.get(i).checked = true;
                    } else {
                        asrEntryList.get(i).checked = false;
                    }
                }
                // With AsrSceneData's scene list, tapping the second row passes (1, 2).
                mOnSelectedListener.sceneChanged(position, asrSceneEntry.id);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AsrSceneEntry asrSceneEntry = asrEntryList.get(position);
        holder.tvAsrSceneTitle.setText(asrSceneEntry.name);
        // Both branches set a colour, so a recycled holder never keeps the previous row's
        // highlight.
        if (asrSceneEntry.checked) {
            holder.tvAsrSceneTitle.setBackgroundColor(RDResourceUtils.getColor(R.color.color_search));
        } else {
            holder.tvAsrSceneTitle.setBackgroundColor(RDResourceUtils.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return asrEntryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface OnSelectedListener {
        void sceneChanged(int position, int asrSceneId);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAsrSceneTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAsrSceneTitle = itemView.findViewById(R.id.tvAsrSceneTitle);
        }
    }
}
