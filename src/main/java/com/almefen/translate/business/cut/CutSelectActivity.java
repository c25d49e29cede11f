/*
 * startActivity puts the tool type into the intent extra "type". onCreate reads it back, titles
 * the screen from it, and hands it with the two tab keys to CutSelectPagerAdapter. The TabLayout
 * is then tied to the ViewPager, and the tab labels are taken from the tab list.
 */
package com.almefen.translate.business.cut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.app.RDResourceUtils;
import com.google.android.material.tabs.TabLayout;
import com.almefen.translate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the file for an audio tool: type 2 clip, 1 split, 3 convert. Two tabs of
 * CutSelectFragment: the library's files ("-1") and the audio found on the phone ("OTHER").
 */
public class CutSelectActivity extends RDBaseActivity {

    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, CutSelectActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public int mType;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public CutSelectPagerAdapter mPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_select);
        setupImmersionBar(R.color.white);
        // A missing extra gives 2, the clip tool; any value other than 1 or 3 also gets the clip
        // title below.
        mType = getIntent().getIntExtra("type", 2);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(RDResourceUtils.getString(mType == 1 ? R.string.home_split
                : mType == 3 ? R.string.home_format_convert : R.string.home_clip));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        List<CutSelectFragmentTab> tabs = new ArrayList<>();
        tabs.add(new CutSelectFragmentTab("-1", RDResourceUtils.getString(R.string.cut_tab_library)));
        tabs.add(new CutSelectFragmentTab("OTHER", RDResourceUtils.getString(R.string.cut_tab_local)));
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page shown is resumed; the other
        // page stays at started until it is swiped to.
        mPagerAdapter = new CutSelectPagerAdapter(mType, tabs, getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the labels are
        // set after it, from the list, whatever the adapter returns.
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(tabs.get(i).title);
            }
        }
    }
}
