/*
 * A horizontal, centred LinearLayout holding a row of cards, with a helper that marks one child
 * selected by its index.
 */
package com.almefen.translate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class PurchaseCardLists extends LinearLayout {
    public PurchaseCardLists(Context context) {
        this(context,null);
    }

    public PurchaseCardLists(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PurchaseCardLists(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }
    public void setOnSelectListener(OnSelectListener listener){

    }
    /**
     * Sets selected on the child at index and clears it on every other child; an index outside 0
     * to childCount-1, such as -1, clears them all.
     */
    private void setSelected(int index){
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.setSelected(i==index);
        }
    }

    public interface OnSelectListener{

    }

}
