/*
 * The setters only store values. show() builds the whole view tree from them with build(), sets it
 * as the content view, and then pins the window to the bottom at full width. Because every show()
 * rebuilds the tree, changes made between shows take effect the next time. row() gives the title,
 * each item and the cancel row the same text size, colour, padding, minimum height and alignment.
 * dp() turns dp into px with the display metrics.
 */
package com.almefen.translate.view.dialogMenu;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;

import com.almefen.translate.R;

/**
 * A menu sheet at the bottom of the screen: an optional title, the items of a menu resource (each
 * item view has the menu item's id) and an optional cancel row. Built in code, applied on show().
 */
public class CustomDialog extends Dialog {

    /** alignment(): the items' text at the start, the end or the centre. */
    public static final int ALIGN_START = 0;
    public static final int ALIGN_END = 1;
    public static final int ALIGN_CENTER = 2;

    private CharSequence mTitle;
    /**
     * Whether build() adds the separator and the cancel row.
     */
    private boolean mCancel;
    private CharSequence mCancelText;
    private int mMenuRes;
    private OnItemClickListener mListener;
    private int mOrientation = LinearLayout.VERTICAL;
    private int mAlignment = ALIGN_CENTER;

    public CustomDialog(Context context) {
        super(context, R.style.BottomDialog);
        setCanceledOnTouchOutside(true);
    }

    public void title(CharSequence text) {
        mTitle = text;
    }

    /**
     * One flag both adds the cancel row and sets whether back cancels; setCancel(true, "Cancel")
     * does both.
     */
    public void setCancel(boolean cancelable, CharSequence text) {
        mCancel = cancelable;
        mCancelText = text;
        setCancelable(cancelable);
    }

    /**
     * With menu 0, build() adds no items.
     */
    public void inflateMenu(int menu, OnItemClickListener listener) {
        mMenuRes = menu;
        mListener = listener;
    }

    /** LinearLayout.HORIZONTAL (0) or VERTICAL (1). */
    public void orientation(int orientation) {
        mOrientation = orientation;
    }

    public void alignment(int alignment) {
        mAlignment = alignment;
    }

    @Override
    public void show() {
        // The content is replaced on each show, so a dialog shown again reflects its current
        // fields.
        setContentView(build());
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            // The layout is set after setContentView so that it applies to the window holding the
            // new content.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }

    private View build() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        if (mTitle != null) {
            TextView title = row(mTitle);
            // The title overrides row()'s text colour with the sub-text colour.
            title.setTextColor(ContextCompat.getColor(context, R.color.color_sub_text));
            root.addView(title);
        }
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(mOrientation);
        root.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mMenuRes != 0) {
            // MenuBuilder and SupportMenuInflater read the menu resource into a Menu without
            // needing an activity's options menu.
            Menu menu = new MenuBuilder(context);
            new SupportMenuInflater(context).inflate(mMenuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                // A new Item is made on each pass, so each click lambda holds its own id and
                // title.
                Item item = new Item(menuItem.getItemId(), menuItem.getTitle());
                TextView view = row(item.getTitle());
                // Each view takes its menu item's id, so callers can find it with findViewById.
                view.setId(item.getId());
                view.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.click(item);
                    }
                });
                // Horizontal items get width 0 and weight 1, so they share the row equally; 3
                // items across 1080 px get 360 px each. Vertical items are full width and 52 dp
                // tall.
                LinearLayout.LayoutParams params = mOrientation == LinearLayout.HORIZONTAL
                        ? new LinearLayout.LayoutParams(0, dp(52), 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52));
                items.addView(view, params);
            }
        }
        if (mCancel) {
            View line = new View(context);
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.color_F8F9FB));
            // An 8 dp full-width strip separates the cancel row from the items.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
            TextView cancel = row(mCancelText);
            cancel.setGravity(Gravity.CENTER);
            // dismiss() closes the dialog without reporting a cancel to an OnCancelListener.
            cancel.setOnClickListener(v -> dismiss());
            root.addView(cancel);
        }
        return root;
    }

    private TextView row(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text));
        view.setMinHeight(dp(52));
        view.setPadding(dp(16), 0, dp(16), 0);
        // ALIGN_START and ALIGN_END map to START and END; any other value centres the text.
        int gravity = mAlignment == ALIGN_START ? Gravity.START : mAlignment == ALIGN_END ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return view;
    }

    private int dp(int value) {
        // The result is truncated to an int; at density 3, dp(52) gives 156 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
