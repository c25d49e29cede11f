/*
 * Builds one AfsrFragment per entry of FOLDER_TYPES in onCreate and keeps them in mFragments for
 * the screen's whole life, so the pager, the scan receiver and the tab titles all work on the same
 * instances. The adapter hands out those instances by position, and the tab titles come from
 * TITLES at the same index. A local broadcast registered in onCreate and removed in onDestroy
 * pushes the full file map to every fragment. Counts reach the tabs through notifyTabBarChange,
 * which callers invoke with a folder type and a number.
 */
package com.almefen.translate.business.afsr;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.app.RDResourceUtils;
import com.google.android.material.tabs.TabLayout;
import com.almefen.translate.R;
import com.almefen.translate.api.localFolder.LocalFolderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Import audio to text: a tab of AfsrFragment per folder the local-audio scan reads (WeChat, QQ,
 * the phone's recorder, the app's own folder), each titled with its count. from is handed to the
 * fragments ("from_afr" from Home: import and open the editor; "from_folder": return the path).
 * When a scan ends, every tab reloads from LocalFolderManager.
 */
public class AfsrActivity extends RDBaseActivity {

    /**
     * The "from" extra is read once in onCreate and given unchanged to every fragment; a null
     * value is passed through as null.
     */
    public static void startActivity(Activity activity, String from) {
        Intent intent = new Intent(activity, AfsrActivity.class);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * FOLDER_TYPES and TITLES are parallel arrays: index i is both the pager position and the tab
     * of that folder type, so they must keep the same length and order.
     */
    public static final String[] FOLDER_TYPES = {"WE_CHAT", "QQ", "SYSTEM", "OTHER"};
    public static final int[] TITLES = {R.string.afsr_tab_wechat, R.string.afsr_tab_qq,
            R.string.afsr_tab_system, R.string.afsr_tab_other};

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Filled in FOLDER_TYPES order, so position i in this list, in the pager and in the tab bar
     * all refer to the same folder type.
     */
    public final List<AfsrFragment> mFragments = new ArrayList<>();

    /**
     * Each fragment gets the whole map from LocalFolderManager, not one folder's list, so all four
     * tabs reload together after every scan broadcast.
     */
    public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (AfsrFragment fragment : mFragments) {
                fragment.notifyDataChange(LocalFolderManager.getInstance().getFileBeanMap());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_afsr);
        setupImmersionBar(R.color.white);
        String from = getIntent().getStringExtra("from");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.afsr_title);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        for (String folderType : FOLDER_TYPES) {
            mFragments.add(new AfsrFragment(folderType, from));
        }
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        // A limit equal to the page count keeps every page alive at once, so a fragment that is
        // off screen still exists when the receiver notifies it.
        viewPager.setOffscreenPageLimit(FOLDER_TYPES.length);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the
        // others stay created but paused.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return RDResourceUtils.getString(TITLES[position]);
            }
        });
        // Creates the tabs from getPageTitle, so they first show plain titles; counts appear only
        // after notifyTabBarChange runs.
        tabLayout.setupWithViewPager(viewPager);
        // The action string must match the one the scan sends exactly, or no fragment ever
        // reloads.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                new IntentFilter("action_local_file_data_source_change"));
    }

    /** Shows the count of the folder type's files on its tab, e.g. "微信(3)". */
    public void notifyTabBarChange(String folderType, int count) {
        // Finds the tab by the index of folderType in FOLDER_TYPES. For example, "OTHER" with
        // count 5 matches index 3, and that tab gets TITLES[3] followed by "(5)". An unknown type
        // changes nothing, and a null tab is skipped.
        for (int i = 0; i < FOLDER_TYPES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (FOLDER_TYPES[i].equals(folderType) && tab != null) {
                tab.setText(RDResourceUtils.getString(TITLES[i]) + "(" + count + ")");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps a later broadcast from reaching fragments of a destroyed
        // screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
}
