package com.almefen.translate.view.seekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A range seek bar: one thumb (mode 1, a single pointer) or two (mode 2, a range). Values run from
 * the range's min to max in steps of its step; the track spans the view between its paddings.
 * The default progress drawable fills the whole track, the progress drawable the chosen part
 * (min..left with one thumb, left..right with two).
 */
public class CustomerSeekBar extends View {

    /** One thumb: its drawable, its progress and whether it is shown. */
    public class Thumb {
        Drawable drawable;
        float progress;
        boolean visible = true;

        public void setThumbDrawableId(int id) {
            drawable = ContextCompat.getDrawable(getContext(), id);
            invalidate();
        }

        public float getProgress() {
            return progress;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
            invalidate();
        }
    }

    private final Thumb leftSeekBar = new Thumb();
    private final Thumb rightSeekBar = new Thumb();
    private float minProgress = 0;
    private float maxProgress = 100;
    private float step = 1;
    private int seekBarMode = 2;
    private Drawable progressDrawable;
    private Drawable progressDefaultDrawable;
    private OnRangeChangedListener listener;
    private Thumb touching;

    public CustomerSeekBar(Context context) {
        this(context, null);
    }

    public CustomerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The left thumb starts at 0 and the right one at the max.
        rightSeekBar.progress = maxProgress;
    }

    /** Values from min to max, moving in steps of step (0 or less: no steps). */
    public void setRange(float min, float max, float step) {
        minProgress = min;
        maxProgress = Math.max(min, max);
        this.step = step;
        leftSeekBar.progress = minProgress;
        rightSeekBar.progress = maxProgress;
        invalidate();
    }

    /** 1: one thumb; 2: two thumbs. */
    public void setSeekBarMode(int mode) {
        seekBarMode = mode;
        invalidate();
    }

    public void setProgressDrawableId(int id) {
        progressDrawable = ContextCompat.getDrawable(getContext(), id);
        invalidate();
    }

    public void setProgressDefaultDrawableId(int id) {
        progressDefaultDrawable = ContextCompat.getDrawable(getContext(), id);
        invalidate();
    }

    public Thumb getLeftSeekBar() {
        return leftSeekBar;
    }

    public Thumb getRightSeekBar() {
        return rightSeekBar;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    /** Moves the left thumb to value and the right one to the max. */
    public void setProgress(float value) {
        setProgress(value, maxProgress);
    }

    /**
     * Both values are rounded to a step and kept within range. With two thumbs the left one may
     * not pass the right. The listener is told with isFromUser false, even when nothing moved.
     */
    public void setProgress(float leftValue, float rightValue) {
        leftSeekBar.progress = clamp(leftValue);
        rightSeekBar.progress = clamp(rightValue);
        if (seekBarMode == 2 && leftSeekBar.progress > rightSeekBar.progress) {
            leftSeekBar.progress = rightSeekBar.progress;
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches.
        if (!isEnabled()) {
            return false;
        }
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // One thumb: always the left one. Two: the nearer one (on a tie the right one
                // beyond it, but the left one when closed at the max, so the range can still be opened).
                if (seekBarMode == 1 || Math.abs(value - leftSeekBar.progress) < Math.abs(value - rightSeekBar.progress)
                        || (value < leftSeekBar.progress) || leftSeekBar.progress == maxProgress) {
                    touching = leftSeekBar;
                } else {
                    touching = rightSeekBar;
                }
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touching == leftSeekBar);
                }
                // The chosen thumb jumps to the finger at once.
                moveTo(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                // No thumb is held when the down was never seen.
                if (touching != null) {
                    moveTo(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching != null) {
                    // A cancel also moves the thumb to its last x before the drag ends.
                    moveTo(value);
                    boolean isLeft = touching == leftSeekBar;
                    touching = null;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, isLeft);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only called while a thumb is held; the listener hears only real changes.
     */
    private void moveTo(float value) {
        if (seekBarMode == 2) {
            // The thumbs never pass each other.
            if (touching == leftSeekBar) {
                value = Math.min(value, rightSeekBar.progress);
            } else {
                value = Math.max(value, leftSeekBar.progress);
            }
        }
        // Values come from clamp on the same step grid, so an exact compare catches a finger that
        // stays within one step.
        if (value == touching.progress) {
            return;
        }
        touching.progress = value;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, true);
        }
    }

    /** The value under x on the track, on a step. */
    private float valueAt(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return minProgress;
        }
        // Padding 20, width 200 and x 120 give 0.5; with range 0..100 that is 50. Points beyond
        // the track clamp to min or max.
        float fraction = (x - getPaddingLeft()) / width;
        return clamp(minProgress + fraction * (maxProgress - minProgress));
    }

    private float clamp(float value) {
        if (step > 0) {
            // Rounds to the nearest step from min: with min 0 and step 5, 12 becomes 10 and 13
            // becomes 15.
            value = minProgress + Math.round((value - minProgress) / step) * step;
        }
        return Math.max(minProgress, Math.min(maxProgress, value));
    }

    private float xOf(float value) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float span = maxProgress - minProgress;
        // Range 0..100, width 200, padding 20: value 25 is at 70. An empty range puts every value
        // at the track's start.
        return getPaddingLeft() + (span <= 0 ? 0 : (value - minProgress) / span * width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        if (progressDefaultDrawable != null) {
            progressDefaultDrawable.setBounds(start, top, end, bottom);
            progressDefaultDrawable.draw(canvas);
        }
        // One thumb fills min..left; two thumbs fill left..right. Nothing is drawn when that span
        // is empty.
        float from = seekBarMode == 1 ? minProgress : leftSeekBar.progress;
        float to = seekBarMode == 1 ? leftSeekBar.progress : rightSeekBar.progress;
        if (progressDrawable != null && to > from) {
            progressDrawable.setBounds((int) xOf(from), top, (int) xOf(to), bottom);
            progressDrawable.draw(canvas);
        }
        // Thumbs are drawn after the progress, so they sit on top; the right one is drawn over the
        // left.
        drawThumb(canvas, leftSeekBar, top, bottom);
        if (seekBarMode == 2) {
            drawThumb(canvas, rightSeekBar, top, bottom);
        }
    }

    private void drawThumb(Canvas canvas, Thumb thumb, int top, int bottom) {
        if (!thumb.visible || thumb.drawable == null) {
            return;
        }
        // The intrinsic width may be -1 or tiny, so half is at least 1 and a thumb is at least 2px
        // wide. Thumbs at the ends reach half their width into the padding.
        int half = Math.max(1, thumb.drawable.getIntrinsicWidth() / 2);
        int x = (int) xOf(thumb.progress);
        thumb.drawable.setBounds(x - half, top, x + half, bottom);
        thumb.drawable.draw(canvas);
    }
}
