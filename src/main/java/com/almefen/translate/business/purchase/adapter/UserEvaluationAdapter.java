/*
 * Shows a list of user reviews in a RecyclerView, one row per EvaluationInfo, each row holding a
 * name, review text, avatar image and a single line of tags. onCreateViewHolder inflates a
 * LayoutEvaluationItemBinding row and wraps it in a UserEvaluationHolder. onBindViewHolder hands
 * the review at that position to the holder, which copies its fields into the views. The list
 * passed to the constructor is kept by reference, so the adapter's count and rows follow later
 * changes to it once RecyclerView is notified. The nested ItemDecoration draws separators between
 * rows and is attached to the RecyclerView apart from the adapter.
 */
package com.almefen.translate.business.purchase.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.business.purchase.bean.EvaluationInfo;
import com.almefen.translate.databinding.LayoutEvaluationItemBinding;

import java.util.List;

public class UserEvaluationAdapter extends RecyclerView.Adapter<UserEvaluationAdapter.UserEvaluationHolder> {

    /**
     * Held by reference, not copied, and must be non-null because getItemCount reads its size.
     */
    public List<EvaluationInfo> mUserEvaluationLists;

    public UserEvaluationAdapter(List<EvaluationInfo> lists) {
        mUserEvaluationLists = lists;
    }

    @NonNull
    @Override
    public UserEvaluationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the row's layout params are resolved against it.
        LayoutEvaluationItemBinding viewBinding = LayoutEvaluationItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserEvaluationHolder(viewBinding);
    }

    @Override
    public int getItemCount() {
        return mUserEvaluationLists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull UserEvaluationHolder holder, int position) {
        holder.bindData(mUserEvaluationLists.get(position));
    }


    /**
     * A line of the given height and color between reviews, with the given space above and below
     * it; none after the last review.
     */
    public static class ItemDecoration extends RecyclerView.ItemDecoration {
        public int mMargin;
        public int mLineHeight;
        public Paint mPaint = new Paint();

        public ItemDecoration(int margin, int lineHeight, int color) {
            mMargin = margin;
            mLineHeight = lineHeight;
            mPaint.setColor(color);
        }

        public final boolean isLast(View view, RecyclerView parent) {
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            // A missing adapter counts as last, so no gap or line is added. Example: with 5 items,
            // the child at adapter position 4 is the last one.
            return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the bottom gets space: one margin above the line, the line itself, then one
            // margin below. Example: margin 8 and line height 2 leave 18 pixels under every row
            // but the last.
            outRect.set(0, 0, 0, isLast(view, parent) ? 0 : mMargin * 2 + mLineHeight);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (isLast(child, parent)) {
                    continue;
                }
                // The line starts one margin below the child's bottom, so it sits in the middle of
                // the gap reserved by getItemOffsets and spans the parent's width inside its
                // horizontal padding.
                float top = child.getBottom() + mMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mLineHeight, mPaint);
            }
        }
    }

    public class UserEvaluationHolder extends RecyclerView.ViewHolder {
        public LayoutEvaluationItemBinding viewBinding;

        public UserEvaluationHolder(LayoutEvaluationItemBinding itemView) {
            super(itemView.getRoot());
            viewBinding = itemView;
        }

        public void bindData(EvaluationInfo item) {
            viewBinding.name.setText(item.getUserName());
            viewBinding.evaluation.setText(item.getUserEvaluation());
            // userAvatar is applied as a drawable resource id.
            viewBinding.avatar.setImageResource(item.getUserAvatar());
            bindTags(item.getmTagInfos());
        }

        public final void bindTags(List<EvaluationInfo.TagInfo> tagInfoList) {
            // Joins the tags with single spaces and no trailing space, so tags "fast" and "clear"
            // become "fast clear"; an empty list sets an empty string.
            StringBuilder tagString = new StringBuilder();
            for (int i=0;i<tagInfoList.size();i++){
                tagString.append(tagInfoList.get(i).getTag());
                if (i != tagInfoList.size()-1){
                    tagString.append(" ");
                }
            }
            viewBinding.userTag.setText(tagString.toString());
        }
    }
}
