package com.almefen.translate.business.main.folder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.almefen.translate.R;
import com.almefen.translate.api.db.entity.FileEntity;
import com.develop.kit.utils.app.toast.RDToastUtils;

import java.io.File;

/**
 * Bottom sheet that shares one library file through the system share sheet: its audio, or its
 * transcript when it has one. The file goes out as a content URI of the FileProvider the manifest
 * declares, readable by the app the user picks.
 */
public class ShareActionSheet extends Dialog {

    /**
     * Must equal the authority of the FileProvider declared in the manifest, or getUriForFile
     * fails.
     */
    public static final String AUTHORITY = "com.almefen.translate.fileprovider";

    public final Activity mActivity;
    public final FileEntity mEntity;
    public final IUploadListener mListener;
    public final TextView tvShareText;

    public ShareActionSheet(Activity activity, FileEntity entity, IUploadListener listener) {
        super(activity, R.style.BottomDialog);
        mActivity = activity;
        mEntity = entity;
        mListener = listener;
        setContentView(R.layout.dialog_folder_share_sheet);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tvShareText = findViewById(R.id.tvShareText);
        findViewById(R.id.tvShareAudio).setOnClickListener(v -> {
            // The sheet is closed before the chooser opens, so it is not left on screen behind it.
            dismiss();
            share(mEntity.getPath(), "audio/*");
        });
        tvShareText.setOnClickListener(v -> {
            dismiss();
            share(mEntity.getTextPath(), "text/plain");
        });
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        // The transcript is offered only while its file is there.
        tvShareText.setVisibility(isFile(mEntity.getTextPath()) ? View.VISIBLE : View.GONE);
        super.show();
    }

    /**
     * Shares the file at path as a content URI; a missing path or a file the provider does not
     * serve ends in a toast with nothing sent.
     */
    public final void share(String path, String type) {
        if (!isFile(path)) {
            RDToastUtils.error("文件不存在");
            return;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(mActivity, AUTHORITY, new File(path));
        } catch (IllegalArgumentException e) {
            // Outside the folders the provider serves.
            RDToastUtils.error("该文件无法分享");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, mEntity.getName());
        // Without this grant the receiving app cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * False for null or empty paths and for directories.
     */
    public static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
