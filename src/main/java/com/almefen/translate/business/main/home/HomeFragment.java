package com.almefen.translate.business.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.business.main.MainFragment;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.manager.AppUserManager;
import com.almefen.translate.business.edit.EditIndexActivity;
import com.almefen.translate.business.purchase.OpenType;
import com.almefen.translate.business.purchase.SubActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: a header with the banner and the tool buttons, then every audio file of the library
 * (newest first), or the empty row when there is none. A file row opens the transcript editor; the
 * banner opens the paywall and is hidden for VIP users.
 */
public class HomeFragment extends MainFragment implements HomeAdapter.OnItemClickListener {

    /** HomeAdapter's view types (homeCellType): 1 header, 0 file row, 2 empty row. */
    public static final int CELL_HEADER = 1;
    public static final int CELL_FILE = 0;
    public static final int CELL_EMPTY = 2;

    public RecyclerView recyclerView;
    public HomeAdapter mAdapter;
    public final List<BannerBean> mBannerList = new ArrayList<>();
    /**
     * One Runnable is kept so that onStop removes the same instance onStart added. A new method
     * reference would not match.
     */
    public final Runnable mLoadListener = this::updateData;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The field outlives the view, so it is cleared to keep a recreated view from doubling the
        // banner.
        mBannerList.clear();
        mBannerList.add(new BannerBean(R.mipmap.home_banner));
        mAdapter = new HomeAdapter(requireActivity(), buildCells(), mBannerList, this);
        recyclerView.setAdapter(mAdapter);
        // Applies the banner visibility once the adapter exists.
        onCheckVipState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The library may still be loading at start; the list is rebuilt when it is filled.
        FolderDataSource.addLoadListener(mLoadListener);
        // Rebuilds now as well, to catch library changes made while the fragment was stopped.
        updateData();
        mAdapter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the library loads from rebuilding this list while it is not shown.
        FolderDataSource.removeLoadListener(mLoadListener);
        mAdapter.onStop();
    }

    public void updateData() {
        // Does nothing until onViewCreated has built the adapter.
        if (mAdapter != null) {
            mAdapter.updateData(buildCells());
        }
    }

    /** The header, then one row per audio file, or the empty row. */
    public List<FileCellBean> buildCells() {
        List<FileCellBean> cells = new ArrayList<>();
        // The header is always position 0, so file rows and the empty row start at 1.
        cells.add(new FileCellBean(CELL_HEADER));
        List<FileCellBean> files = FolderDataSource.getAllOnlyFiles();
        if (files.isEmpty()) {
            cells.add(new FileCellBean(CELL_EMPTY));
        }
        for (FileCellBean file : files) {
            // A bean of its own, so the playing mark of this list is not the library tab's.
            FileCellBean cell = new FileCellBean(file.entity);
            cell.homeCellType = CELL_FILE;
            cells.add(cell);
        }
        return cells;
    }

    @Override
    public void onItemClick(View view, int position, FileCellBean fileCellBean) {
        EditIndexActivity.startActivity(requireActivity(), fileCellBean.entity.getId());
    }

    @Override
    public void onBannerClick() {
        Bundle bundle = new Bundle();
        bundle.putString("SOURCE", "home_banner");
        // Request code 1001 is the one onActivityResult checks.
        SubActivity.Companion.openPurchase(this, OpenType.TYPE_OPTIONS, 1001, bundle);
    }

    @Override
    public void onCheckVipState() {
        // Does nothing before the adapter is built; onViewCreated calls this again once it is.
        if (mAdapter == null) {
            return;
        }
        if (AppUserManager.getInstance().isVip()) {
            mAdapter.hideBanner();
        } else {
            mAdapter.showBanner();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 from the paywall (request 1001) means paid.
        if (requestCode == 1001 && resultCode == 1002) {
            onCheckVipState();
        }
    }

    @Override
    public void onNewIntent() {
        updateData();
    }

    @Override
    public void onBackPressed() {
        // Back reaches both tabs; the shown one acts. Home is the top of the app.
        if (getUserVisibleHint() && getActivity() != null) {
            getActivity().finish();
        }
    }
}
