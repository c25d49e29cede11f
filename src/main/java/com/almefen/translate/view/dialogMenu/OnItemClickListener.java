package com.almefen.translate.view.dialogMenu;

/**
 * A tap on one item of a {@link CustomDialog} menu.
 */
public interface OnItemClickListener {
    /**
     * The sheet stays open unless the listener dismisses it.
     */
    void click(Item item);
}
