/*
 * Hosts two pages, home and file library, in a ViewPager tied to a TabLayout whose tabs use custom
 * icon-and-text views. The "extra_go_to" intent extra picks the tab, both when the activity is
 * created and when a new intent reaches it. The activity forwards new intents, activity results,
 * back presses and a VIP recheck after each successful user-info fetch on resume to every
 * MainFragment the pager adapter holds. pagerAdapter must therefore exist before any of these
 * events arrive.
 */
package com.almefen.translate.business.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.subscribe.bean.UserInfo;
import com.develop.kit.components.RDBaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.almefen.translate.R;
import com.almefen.translate.api.user.UserApi;
import com.almefen.translate.api.user.callback.IQueryUserCallback;
import com.almefen.translate.business.main.folder.FolderFragment;
import com.almefen.translate.business.main.home.HomeFragment;

import java.util.Objects;

/**
 * Each tab is switched between its pressed and normal look by comparing the tab's text with "首页".
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends RDBaseActivity {

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Created in initView during onCreate; the event-forwarding methods loop over its mFragments.
     */
    public LanguagePagerAdapter pagerAdapter;
    /**
     * Tab index taken from the intent, 0 when the extra is absent; it must be 0 or 1, because the
     * tab returned for it is used without a null check.
     */
    public int mGoto;
    public Runnable mShowBindAccountRunnable = null;
    public Handler mHandler = null;

    /**
     * For example, a gotoTab of 1 opens the activity on the file library tab.
     */
    public static void startActivity(Activity activity, int gotoTab) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_go_to", gotoTab);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up tabLayout and viewPager
        // in it, and initView needs both of them bound.
        setContentView(R.layout.activity_main);
        setupImmersionBar(R.color.white);
        ButterKnife.bind(this);
        mGoto = getIntent().getIntExtra("extra_go_to", 0);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent still returns the intent the activity was created
        // with; only mGoto carries the new value.
        if (intent != null) {
            mGoto = intent.getIntExtra("extra_go_to", 0);
            viewPager.setCurrentItem(mGoto);
            changeTabSelect(Objects.requireNonNull(tabLayout.getTabAt(mGoto)));
            for (MainFragment fragment : pagerAdapter.mFragments) {
                fragment.onNewIntent();
            }
        }
    }

    public final void initView() {
        MainFragment[] fragments = new MainFragment[2];
        tabLayout.addTab(tabLayout.newTab());
        fragments[0] = HomeFragment.newInstance();
        tabLayout.addTab(tabLayout.newTab());
        fragments[1] = FolderFragment.newInstance();

        tabLayout.setupWithViewPager(viewPager, false);
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older behaviour, in which off-screen fragments
        // are resumed as well and learn their visibility through setUserVisibleHint.
        pagerAdapter = new LanguagePagerAdapter(fragments, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        viewPager.setAdapter(pagerAdapter);

        TabLayout.Tab tab = tabLayout.getTabAt(0);
        TabLayout.Tab tab2 = tabLayout.getTabAt(1);

        if (tab != null) {
            tab.setCustomView(getTabView("首页", R.mipmap.icon_home_normal));
        }

        if (tab2 != null) {
            tab2.setCustomView(getTabView("文件库", R.mipmap.icon_folder_normal));
        }

        // Selecting a tab moves the pager and applies the pressed look; the tab that lost the
        // selection gets its normal look back.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                changeTabSelect(tab);
                tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener reacts only to changes, so the start tab's pressed look is applied here
        // directly; with mGoto 0 the pager is already on page 0, so setCurrentItem changes
        // nothing.
        viewPager.setCurrentItem(mGoto);
        changeTabSelect(tabLayout.getTabAt(mGoto));
    }

    /**
     * The view is inflated without a parent, so the TabLayout supplies its layout params when it
     * attaches it.
     */
    public View getTabView(String title, int resId) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_item_view, null);
        TextView tv = view.findViewById(R.id.textView);
        tv.setText(title);
        ImageView img = view.findViewById(R.id.imageView);
        img.setImageResource(resId);
        return view;
    }

    /**
     * Any title other than "首页" gets the folder icon.
     */
    public final void changeTabSelect(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            ImageView imageView = customView.findViewById(R.id.imageView);
            TextView textView = customView.findViewById(R.id.textView);
            textView.setTextColor(getResources().getColor(R.color.color_main));
            String titleStr = textView.getText().toString();
            if (titleStr.equals("首页")) {
                imageView.setImageResource(R.mipmap.icon_home_pressed);
            } else {
                imageView.setImageResource(R.mipmap.icon_folder_pressed);
            }
        }
    }

    public final void changeTabNormal(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            ImageView imageView = customView.findViewById(R.id.imageView);
            TextView textView = customView.findViewById(R.id.textView);
            textView.setTextColor(getResources().getColor(R.color.color_text));
            String titleStr = textView.getText().toString();
            if (titleStr.equals("首页")) {
                imageView.setImageResource(R.mipmap.icon_home_normal);
            } else {
                imageView.setImageResource(R.mipmap.icon_folder_normal);
            }
        }
    }

    /**
     * Runs on every resume. On success each fragment rechecks its VIP state; on failure nothing
     * happens and the fragments keep what they already show.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserApi.fetchUserInfo(new IQueryUserCallback() {
            @Override
            public void success(@Nullable UserInfo userInfo) {
                for (MainFragment fragment : pagerAdapter.mFragments) {
                    fragment.onCheckVipState();
                }
            }

            @Override
            public void failed(Exception e) {

            }
        });
    }

    /**
     * Every fragment receives every result, so each one must filter by requestCode itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (MainFragment fragment : pagerAdapter.mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press never finishes the activity here; leaving is up to
        // the fragments.
        for (MainFragment fragment : pagerAdapter.mFragments) {
            fragment.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            if (mShowBindAccountRunnable != null) {
                mHandler.removeCallbacks(mShowBindAccountRunnable);
            }
        }
    }

    /**
     * Lets a page hide or show the tab bar, for example with View.GONE.
     */
    public void setTabLayoutVisibility(int visibility) {
        tabLayout.setVisibility(visibility);
    }

    public static class LanguagePagerAdapter extends FragmentPagerAdapter {

        /**
         * Entries are replaced by the instances the pager attaches, including restored ones, so
         * events reach exactly the fragments the pager shows.
         */
        public final MainFragment[] mFragments;

        /**
         * Keeps the caller's array itself, so the entries that instantiateItem replaces are the
         * ones MainActivity's loops see.
         */
        public LanguagePagerAdapter(MainFragment[] fragments, @NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
            this.mFragments = fragments;
        }

        /**
         * FragmentPagerAdapter calls this only when the FragmentManager does not yet hold a
         * fragment for the position.
         */
        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MainFragment fragment = (MainFragment) super.instantiateItem(container, position);
            mFragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }
}
