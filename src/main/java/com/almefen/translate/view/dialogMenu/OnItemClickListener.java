package com.almefen.translate.view.dialogMenu;

/**
 * A tap on one item of a CustomDialog; item.getId() is the menu item's id.
 */
public interface OnItemClickListener {
    void onItemClick(CustomDialog.Item item);
}
