/*
 * Shows a dialog with a title, one text field and confirm and cancel buttons, inflated from
 * dialog_edittext under the EditTextDialog style. The constructor inflates and finds every view,
 * so the setters can be used right after construction. show() then focuses the field and has
 * SoftInputUtils raise the keyboard for it.
 */
package com.almefen.translate.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.translate.R;
import com.almefen.translate.business.translate.utils.SoftInputUtils;

/*
 * dialog_edittext 二次对话框
 * dialog_edittext.xml
 */

public class EditTextDialog extends Dialog {

    public Context mContext;
    public TextView title;
    public EditText editText;
    public TextView btnSure, btnCancle;

    public EditTextDialog(Context ctx) {
        super(ctx, R.style.EditTextDialog);
        this.mContext = ctx;
        initView();
    }

    public void initView() {
        // With a null parent, layout params on the root tag are dropped; setContentView then
        // attaches the view to the dialog.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edittext,null);
        title = (TextView) view.findViewById(R.id.title);
        editText = (EditText) view.findViewById(R.id.editRenameFile);
        btnSure = (TextView) view.findViewById(R.id.dialog_confirm_sure);
        btnCancle = (TextView) view.findViewById(R.id.dialog_confirm_cancle);
        super.setContentView(view);
    }

    public EditTextDialog setTile(String sTitle) {
        title.setText(sTitle);
        return this;
    }

    /**
     * The field is returned typed as View, so callers must cast it to EditText to read the text.
     */
    public View getEditText() {
        return  editText;
    }

    /**
     * Neither button dismisses the dialog by itself; any listener that wants it closed must call
     * dismiss.
     */
    public void setOnSureListener(View.OnClickListener listener){
        btnSure.setOnClickListener(listener);
    }

    public void setOnCanlceListener(View.OnClickListener listener){
        btnCancle.setOnClickListener(listener);
    }
    @Override
    public void show() {
        super.show();
        // The field takes focus first, so the keyboard request targets it.
        editText.requestFocus();
        SoftInputUtils.showSoftKeyPadDelayed(this.getContext(),editText);
    }
}
