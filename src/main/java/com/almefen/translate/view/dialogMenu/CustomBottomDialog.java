/*
 * Chainable wrapper around a CustomDialog made from the given context: each setter passes its
 * arguments on to the wrapped dialog and returns this, so calls can be chained before show.
 */
package com.almefen.translate.view.dialogMenu;

import android.content.Context;

public class CustomBottomDialog {

    /**
     * Every call on this wrapper goes straight to this instance.
     */
    public CustomDialog customDialog;

    public CustomBottomDialog(Context context) {
        customDialog = new CustomDialog(context);
    }

    public CustomBottomDialog title(String text) {
        customDialog.title(text);
        return this;
    }

    public CustomBottomDialog setCancel(boolean cancelable, String text) {
        customDialog.setCancel(cancelable, text);
        return this;
    }

    /**
     * Passes the menu resource id and the item-click listener to the wrapped dialog together.
     */
    public CustomBottomDialog inflateMenu(int menu, OnItemClickListener listener) {
        customDialog.inflateMenu(menu, listener);
        return this;
    }

    public CustomBottomDialog orientation(int orientation) {
        customDialog.orientation(orientation);
        return this;
    }

    public CustomBottomDialog alignment(int alignment) {
        customDialog.alignment(alignment);
        return this;
    }


    /**
     * Ends a chain; it returns nothing, so it cannot be followed by further chained calls.
     */
    public void show() {
        customDialog.show();
    }

    public void dismiss() {
        customDialog.dismiss();
    }
}
