/*
 * Supplies a ViewPager with one CutSelectFragment per tab, each built in the constructor with the
 * shared type and its own tab's folder type. getItem returns the prebuilt fragment for that
 * position, and getCount follows the tab list.
 */
package com.almefen.translate.business.cut;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CutSelectPagerAdapter extends FragmentPagerAdapter {
    public final List<CutSelectFragmentTab> mDataList;
    public final List<CutSelectFragment> mFragmentList = new ArrayList<>();

    /**
     * dataList must be non-null here because the loop iterates it; the fragments are built up
     * front, so both lists have the same size.
     */
    public CutSelectPagerAdapter(int type, List<CutSelectFragmentTab> dataList, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.mDataList = dataList;
        for (CutSelectFragmentTab tab : mDataList) {
            mFragmentList.add(new CutSelectFragment(type, tab.folderType));
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same instance for a position every time, so the fragment's state lives for
        // as long as the adapter.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
