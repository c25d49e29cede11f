/*
 * Lets the user search files under one parent folder by typing a keyword, and shows the matches in
 * a list or an empty-state view. The caller passes the parent ID through startActivity. onCreate
 * reads it, binds the views, and then initView builds the list with no data and opens the
 * keyboard. Each text change runs search synchronously through FolderDataSource, and updateData
 * switches between the list and the empty view. Tapping a result opens EditIndexActivity for that
 * file, and onStop forwards to the adapter so any playing audio is paused.
 */
package com.almefen.translate.business.main.folder.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.develop.kit.components.RDBaseActivity;
import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderDaoHelper;
import com.almefen.translate.business.edit.EditIndexActivity;
import com.almefen.translate.business.main.FolderViewHolder;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.translate.utils.SoftInputUtils;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class FolderSearchActivity extends RDBaseActivity implements FolderViewHolder.ItemActionCallback {
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.llNoData)
    public View llNoData;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public long mParentID;
    public FolderSearchAdapter mAdapter;
    public List<FileCellBean> mFileList;

    public static void startActivity(Activity activity, long parentID) {
        Intent intent = new Intent(activity, FolderSearchActivity.class);
        // The key must match the one read in onCreate; when the extra is absent, the search falls
        // back to FolderDaoHelper.ROOT_PARENT_ID.
        intent.putExtra("extra_parent_id", parentID);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        setupImmersionBar(R.color.white);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout, and before initView, which uses the bound fields.
        ButterKnife.bind(this);
        mParentID = getIntent().getLongExtra("extra_parent_id", FolderDaoHelper.ROOT_PARENT_ID);

        initView();
    }

    public final void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mFileList is still null at this point, so the adapter reports zero items until the first
        // non-empty search.
        mAdapter = new FolderSearchAdapter(this, mFileList, this);
        recyclerView.setAdapter(mAdapter);
        llNoData.setVisibility(View.VISIBLE);
        llNoData.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setVisibility(View.GONE);
        etSearch.requestFocus();

        // The keyboard is requested 500 ms later on this thread's looper, not straight after
        // requestFocus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftKeyPad(getApplicationContext(), etSearch);
            }
        }, 500);
    }

    @OnClick(R.id.tvCancel)
    public void onCancelClick() {
        finish();
    }

    @Override
    public void onItemClick(int position, FileCellBean fileCellBean) {
        EditIndexActivity.startActivity(this, fileCellBean.entity.getId());
    }

    @OnTextChanged(value = R.id.etSearch, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        search(s.toString());
    }

    public final void search(String keyword) {
        // Clearing the text sets the list to null, which updateData treats the same as no matches;
        // e.g. deleting the last character shows the empty view again.
        if (TextUtils.isEmpty(keyword)) {
            mFileList = null;
            updateData();
            return;
        }
        mFileList = FolderDataSource.searchFile(mParentID, keyword);
        updateData();
    }

    public void updateData() {
        // When nothing matches, the adapter keeps its previous list and only the RecyclerView is
        // hidden, so the old rows are not visible.
        if (mFileList == null || mFileList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            mAdapter.updateData(mFileList);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAdapter != null) {
            mAdapter.onStop();
        }
    }
}
