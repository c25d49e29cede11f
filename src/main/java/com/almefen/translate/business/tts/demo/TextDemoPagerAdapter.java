/*
 * Turns a list of TextDemoBean groups into ViewPager pages. Each position creates a
 * TextDemoFragment for that group's item list and uses the group's classify value as the tab
 * title. FragmentPagerAdapter reuses fragments already held by the manager, so getItem runs only
 * when a page's fragment does not exist yet.
 */
package com.almefen.translate.business.tts.demo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TextDemoPagerAdapter extends FragmentPagerAdapter {

    public final List<TextDemoBean> mDataList;

    /**
     * @param fm       管理器  getSupportFragmentManager()
     * @param behavior 选择什么行为FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
     *                 或者FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT
     */
    public TextDemoPagerAdapter(List<TextDemoBean> dataList, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.mDataList = dataList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return TextDemoFragment.newInstance(mDataList.get(position).list);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position).classify;
    }

    @Override
    public int getCount() {
        // A null group list yields no pages.
        return mDataList == null ? 0 : mDataList.size();
    }
}
