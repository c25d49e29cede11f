/*
 * Each finger lift is checked against the compound drawables' areas by iconAt. On a hit, the
 * EditText gets a cancelled copy of the event so that it ends the gesture as cancelled. The
 * listener is then called and the event is consumed. Down and move events, lifts that miss and
 * lifts with no listener go through the normal EditText handling.
 */
package com.almefen.translate.view.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose compound drawables can be tapped. The listener gets the drawable's index as
 * in getCompoundDrawables(): 0 left, 1 top, 2 right (the callers' clear icon), 3 bottom.
 */
public class ClickIconEditText extends AppCompatEditText {

    public interface OnIconClickListener {
        void onIconClick(ClickIconEditText view, int index);
    }

    private OnIconClickListener mOnIconClickListener;

    public ClickIconEditText(Context context) {
        super(context);
    }

    public ClickIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        mOnIconClickListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is tested; the down and move events before it already went to super.
        if (event.getAction() == MotionEvent.ACTION_UP && mOnIconClickListener != null) {
            int index = iconAt(event.getX(), event.getY());
            if (index >= 0) {
                // A copy is cancelled so the original event is left unchanged, and it is recycled
                // once used.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                mOnIconClickListener.onIconClick(this, index);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Checks left, right, top and bottom in that order, and the first hit wins. Each zone runs
     * from the view's edge through its padding and the drawable's size; with width 600,
     * paddingRight 12 and a 48 px icon, any x from 540 hits the right icon. Returns -1 on a miss.
     */
    private int iconAt(float x, float y) {
        Drawable[] icons = getCompoundDrawables();
        if (icons[0] != null && x <= getPaddingLeft() + icons[0].getBounds().width()) {
            return 0;
        }
        if (icons[2] != null && x >= getWidth() - getPaddingRight() - icons[2].getBounds().width()) {
            return 2;
        }
        if (icons[1] != null && y <= getPaddingTop() + icons[1].getBounds().height()) {
            return 1;
        }
        if (icons[3] != null && y >= getHeight() - getPaddingBottom() - icons[3].getBounds().height()) {
            return 3;
        }
        return -1;
    }
}
