/*
 * Shows a list of FeatureInfo rows, each made of an icon and a name. Icon size, right margin and
 * text size come from the constructor and are applied again on every bind. The five-argument
 * constructor supplies one icon resource for all rows. The four-argument constructor leaves the -1
 * sentinel, so each row uses its own feature's icon. The nested ItemDecoration adds a fixed gap
 * above every item, including the first.
 */
package com.almefen.translate.business.purchase.adapter;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.R;
import com.almefen.translate.business.purchase.bean.FeatureInfo;

import java.util.List;

public class FeatureListAdapter extends RecyclerView.Adapter<FeatureListAdapter.FeatureListHolder> {

    /**
     * mFeatureIcon is -1 when no shared icon was given, and bind checks for that value.
     */
    public int mIconSize, mFeatureIcon = -1, mMargin;
    /**
     * Held by reference, not copied. If the caller changes the list, the RecyclerView must be
     * notified, because getItemCount reads its size directly.
     */
    public final List<FeatureInfo> mFeatureList;
    public float mTextSize;

    public FeatureListAdapter(List<FeatureInfo> featureList, int iconSize, float textSize, int iconMargin) {
        mIconSize = iconSize;
        mTextSize = textSize;
        mFeatureList = featureList;
        mMargin = iconMargin;
    }

    public FeatureListAdapter(List<FeatureInfo> featureList, int iconSize, float textSize, int featureIcon,
        int iconMargin) {
        mIconSize = iconSize;
        mTextSize = textSize;
        mFeatureIcon = featureIcon;
        mFeatureList = featureList;
        mMargin = iconMargin;
    }

    @Override
    public FeatureListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.horizontal_advanced_feature_list, parent, false);
        return new FeatureListHolder(view);
    }

    @Override
    public int getItemCount() {
        return mFeatureList.size();
    }

    @Override
    public void onBindViewHolder(FeatureListHolder holder, int position) {
        holder.bind(mFeatureList.get(position));
    }

    public static class ItemDecoration extends RecyclerView.ItemDecoration {
        public int mMarginTop;

        public ItemDecoration(int marginTop) {
            mMarginTop = marginTop;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
            // Only the top offset is set, so items are spaced vertically with no side or bottom
            // gaps.
            outRect.top = mMarginTop;
        }
    }

    public class FeatureListHolder extends RecyclerView.ViewHolder {

        public TextView mAdvancedFeatureName;
        public ImageView mAdvancedFeatureIcon;

        public FeatureListHolder(View view) {
            super(view);
            mAdvancedFeatureIcon = view.findViewById(R.id.advanced_feature_icon);
            mAdvancedFeatureName = view.findViewById(R.id.advanced_feature_name);
        }

        public void bind(FeatureInfo featureInfo) {
            // a fixed icon overrides the per-feature icon
            mAdvancedFeatureIcon.setBackgroundResource(
                mFeatureIcon == -1 ? featureInfo.getFeatureIcon() : mFeatureIcon);
            // The cast assumes the icon's parent in horizontal_advanced_feature_list is a
            // LinearLayout; otherwise this throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mAdvancedFeatureIcon.getLayoutParams();
            // The icon is always square. For example, an iconSize of 40 gives a 40 by 40 pixel
            // icon, and the margin separates it from the name.
            layoutParams.height = layoutParams.width = mIconSize;
            layoutParams.rightMargin = mMargin;
            mAdvancedFeatureIcon.setLayoutParams(layoutParams);
            // mTextSize is read as sp, so 14f gives 14sp text that scales with the user's font
            // setting.
            mAdvancedFeatureName.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            mAdvancedFeatureName.setText(featureInfo.getFeatureName());

        }

    }

}
