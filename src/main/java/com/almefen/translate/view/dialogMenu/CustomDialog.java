package com.almefen.translate.view.dialogMenu;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.almefen.translate.R;
import com.almefen.translate.business.translate.utils.UIUtils;

/**
 * A menu dialog at the bottom of the screen: an optional title, one row per item of a menu
 * resource, and an optional cancel row. orientation: 0 items side by side, 1 one under another;
 * alignment: 0 start, 1 end, 2 centre (the items' text).
 */
public class CustomDialog extends Dialog {

    /** One menu item as the click listener gets it. */
    public static class Item {
        private final int id;
        private final CharSequence title;

        Item(int id, CharSequence title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    private final LinearLayout root;
    private final TextView tvTitle;
    private final LinearLayout llItems;
    private final TextView tvCancel;
    private int gravity = Gravity.CENTER;

    public CustomDialog(Context context) {
        super(context, R.style.BottomDialog);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);
        tvTitle = row(context, null);
        tvTitle.setTextColor(context.getColor(R.color.color_sub_text));
        tvTitle.setVisibility(View.GONE);
        llItems = new LinearLayout(context);
        llItems.setOrientation(LinearLayout.VERTICAL);
        tvCancel = row(context, null);
        tvCancel.setVisibility(View.GONE);
        tvCancel.setOnClickListener(v -> dismiss());
        root.addView(tvTitle);
        root.addView(llItems);
        root.addView(tvCancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void title(String text) {
        tvTitle.setText(text);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setCancel(boolean cancelable, String text) {
        setCancelable(cancelable);
        tvCancel.setText(text);
        tvCancel.setVisibility(View.VISIBLE);
    }

    public void orientation(int orientation) {
        llItems.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    public void alignment(int alignment) {
        gravity = alignment == 0 ? Gravity.START | Gravity.CENTER_VERTICAL
                : alignment == 1 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER;
        for (int i = 0; i < llItems.getChildCount(); i++) {
            ((TextView) llItems.getChildAt(i)).setGravity(gravity);
        }
    }

    /** Adds a row per visible item of the menu resource; a tap hands that item to the listener. */
    public void inflateMenu(int menuRes, OnItemClickListener listener) {
        Context context = getContext();
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (!menuItem.isVisible()) {
                continue;
            }
            Item item = new Item(menuItem.getItemId(), menuItem.getTitle());
            TextView row = row(context, item.getTitle());
            row.setId(item.getId());
            row.setGravity(gravity);
            if (llItems.getOrientation() == LinearLayout.HORIZONTAL) {
                row.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
            llItems.addView(row);
        }
    }

    private static TextView row(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(context.getColor(R.color.color_text));
        view.setGravity(Gravity.CENTER);
        int padding = UIUtils.dip2px(context, 14);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }
}
