package com.almefen.translate.view.dialogFragment;

/**
 * Declares a bean whose constructor takes a title, an info text and right-button text.
 */
public class DialogBean {

    public DialogBean(String title, String info, String rightBtnText) {
    }
}
