/*
 * Shows the language entries of one ASR scene in a RecyclerView and reports which one the user
 * picks. A tap sets `checked` on only the tapped entry in the list it was given, highlights that
 * row's title, and passes the entry's fid, position and id to languageChanged. The adapter calls
 * no notify method, so other rows change only when they are bound again. On bind, the check icon
 * shows only when the entry is checked and its fid matches the listener's getSceneID().
 */
package com.almefen.translate.business.asr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.develop.kit.utils.app.RDResourceUtils;
import com.almefen.translate.R;
import com.almefen.translate.api.asr.AsrSceneEntry;

import java.util.List;

public class AsrLanguageAdapter extends RecyclerView.Adapter<AsrLanguageAdapter.ViewHolder> {

    /**
     * This holds the caller's list itself, so the checked flags set here change the entries the
     * caller also holds, such as the lists in AsrSceneData.
     */
    public List<AsrSceneEntry> asrEntryList;
    public OnSelectedListener mOnSelectedListener;

    public AsrLanguageAdapter(List<AsrSceneEntry> asrEntryList, OnSelectedListener onSelectedListener) {
        this.asrEntryList = asrEntryList;
        mOnSelectedListener = onSelectedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_bottom_asr_language_item, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        holder.tvAsrLanguageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                AsrSceneEntry asrSceneEntry = asrEntryList.get(position);
                // Only the tapped row gets the highlight; binding clears it from unchecked rows.
                holder.tvAsrLanguageTitle.setBackgroundColor(RDResourceUtils.getResources().getColor(R.color.color_search));
                // Single selection: for example, a tap at position 2 of four entries leaves 0, 1
                // and 3 unchecked.
                for (int i = 0; i < asrEntryList.size(); i++) {
                    if (position == i) {
                        asrEntryList.get(i).checked = true;
                    } else {
                        asrEntryList.get(i).checked = false;
                    }
                }
                // With AsrSceneData's lists, tapping the third row of scene 1 passes (1, 2, 1637).
                mOnSelectedListener.languageChanged(asrSceneEntry.fid, position, asrSceneEntry.id);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AsrSceneEntry asrSceneEntry = asrEntryList.get(position);
        holder.tvAsrLanguageTitle.setText(asrSceneEntry.name);
        // A checked entry whose fid differs from the current scene still shows no icon.
        if ((mOnSelectedListener.getSceneID() == asrSceneEntry.fid) && asrSceneEntry.checked) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            // Only this branch clears the background, so a recycled row loses a tap highlight,
            // while a checked row keeps whatever background it already had.
            holder.checkedIcon.setVisibility(View.GONE);
            holder.tvAsrLanguageTitle.setBackground(null);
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

    /**
     * getSceneID is queried again on every bind, so its answer decides the icons each time rows
     * are rebound.
     */
    public interface OnSelectedListener {
        void languageChanged(int sceneId, int position, int asrEntryId);

        int getSceneID();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvAsrLanguageTitle;
        public ImageView checkedIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAsrLanguageTitle = itemView.findViewById(R.id.tvAsrLanguageTitle);
            checkedIcon = itemView.findViewById(R.id.checkedIcon);
        }
    }
}
