package com.almefen.translate.business.cut;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import com.almefen.translate.R;

/**
 * Picks the format a file is converted to: mp3 (the default), aac or wav. Done hands the chosen
 * format's name (without a dot) to the listener; the listener dismisses the dialog.
 */
public class CutFormatListDialog extends Dialog {

    public interface OnDoneClickListener {
        void onDone(String formatName);
    }

    public OnDoneClickListener mOnDoneClickListener;

    public CutFormatListDialog(Activity activity) {
        // The BottomDialog style, together with the gravity and width set below, makes the dialog
        // a full-width sheet at the bottom.
        super(activity, R.style.BottomDialog);
        setContentView(R.layout.dialog_cut_format_list);
        Window window = getWindow();
        // With no window, the dialog keeps whatever placement the style gives.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RadioGroup rgFormat = findViewById(R.id.rgFormat);
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvDone).setOnClickListener(v -> {
            int checked = rgFormat.getCheckedRadioButtonId();
            // Any other id gives "mp3", including -1 when nothing is checked.
            String formatName = checked == R.id.rbAac ? "aac" : checked == R.id.rbWav ? "wav" : "mp3";
            // With no listener, Done does nothing and the dialog stays open.
            if (mOnDoneClickListener != null) {
                mOnDoneClickListener.onDone(formatName);
            }
        });
    }

    public void setOnDoneClickListener(OnDoneClickListener listener) {
        mOnDoneClickListener = listener;
    }
}
