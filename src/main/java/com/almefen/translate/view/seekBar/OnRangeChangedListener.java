package com.almefen.translate.view.seekBar;

/**
 * Changes of a CustomerSeekBar. leftValue/rightValue are the thumbs' progress values; with one
 * thumb (mode 1) rightValue is the range's max. isLeft tells which thumb the finger holds.
 */
public interface OnRangeChangedListener {

    /**
     * isFromUser is true for finger moves and false for setProgress.
     */
    void onRangeChanged(CustomerSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(CustomerSeekBar view, boolean isLeft);

    /**
     * Sent only after a drag that started with a down on this view.
     */
    void onStopTrackingTouch(CustomerSeekBar view, boolean isLeft);
}
