/*
 * Declares a Dialog subclass with only a protected no-argument constructor.
 */
package com.almefen.translate.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;

@SuppressLint("NonConstantResourceId")
public class OneBtnDialog extends Dialog {

    protected OneBtnDialog() {
        super(null);
    }

}
