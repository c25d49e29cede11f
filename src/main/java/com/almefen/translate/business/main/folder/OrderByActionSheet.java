/*
 * Bottom sheet for choosing how the folder list is sorted. Each of the four option rows saves its
 * mode to the asf_folder preferences, asks the owning FolderFragment to refresh, and then closes
 * the sheet. show marks the currently saved mode with a tag icon. getOrderBy is static and uses
 * the application context, so code outside the dialog can read the same setting.
 */
package com.almefen.translate.business.main.folder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almefen.translate.MainApplication;
import com.almefen.translate.R;

@SuppressLint("NonConstantResourceId")
public class OrderByActionSheet extends Dialog {

    /**
     * Fragment that is refreshed after every choice; the sheet holds it for its whole lifetime.
     */
    public final FolderFragment mFolderFragment;
    public ImageView ivNewTag;
    public ImageView ivOldTag;
    public ImageView ivBigTag;
    public ImageView ivSmallTag;

    public OrderByActionSheet(Context context, FolderFragment folderFragment) {
        super(context, R.style.BottomDialog);
        mFolderFragment = folderFragment;
        init();
        // Bound after init so that ButterKnife finds tvCancel in the content view set there.
        ButterKnife.bind(this, this);
    }

    @OnClick(R.id.tvCancel)
    public void onCancelClick() {
        dismiss();
    }

    public final void init() {
        setContentView(R.layout.dialog_folder_order_by);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The tag icons are looked up directly, not through ButterKnife; each branch in show makes
        // exactly one of them visible.
        ivNewTag = findViewById(R.id.ivNewTag);
        ivOldTag = findViewById(R.id.ivOldTag);
        ivBigTag = findViewById(R.id.ivBigTag);
        ivSmallTag = findViewById(R.id.ivSmallTag);
        // sort modes: 1 newest, 2 oldest, 3 largest, 4 smallest
        findViewById(R.id.tvNew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order(1);
                dismiss();
            }
        });
        findViewById(R.id.tvOld).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order(2);
                dismiss();
            }
        });
        findViewById(R.id.tvBig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order(3);
                dismiss();
            }
        });
        findViewById(R.id.tvSmall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order(4);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Any stored value other than 1, 2 or 3 falls to the last branch, so an unexpected 0 or 5
        // marks smallest.
        int old = getOrderBy();
        if (old == 1) {
            ivNewTag.setVisibility(View.VISIBLE);
            ivOldTag.setVisibility(View.GONE);
            ivBigTag.setVisibility(View.GONE);
            ivSmallTag.setVisibility(View.GONE);
        } else if (old == 2) {
            ivNewTag.setVisibility(View.GONE);
            ivOldTag.setVisibility(View.VISIBLE);
            ivBigTag.setVisibility(View.GONE);
            ivSmallTag.setVisibility(View.GONE);
        } else if (old == 3) {
            ivNewTag.setVisibility(View.GONE);
            ivOldTag.setVisibility(View.GONE);
            ivBigTag.setVisibility(View.VISIBLE);
            ivSmallTag.setVisibility(View.GONE);
        } else {
            ivNewTag.setVisibility(View.GONE);
            ivOldTag.setVisibility(View.GONE);
            ivBigTag.setVisibility(View.GONE);
            ivSmallTag.setVisibility(View.VISIBLE);
        }
    }

    public final void saveOrderBy(int orderBy) {
        // The file name and key must match those in getOrderBy. apply updates the in-memory
        // preferences at once and writes to disk in the background.
        getContext().getSharedPreferences("asf_folder", Context.MODE_PRIVATE).edit().putInt("folder_order_by", orderBy).apply();
    }

    public static int getOrderBy() {
        // Defaults to 1, newest first, when nothing has been saved.
        return MainApplication.getContext().getSharedPreferences("asf_folder", Context.MODE_PRIVATE).getInt("folder_order_by", 1);
    }

    public final void order(int orderBy) {
        // The mode is saved before the refresh, so a read of getOrderBy during updateData already
        // sees the new value.
        saveOrderBy(orderBy);
        mFolderFragment.updateData();
    }
}
