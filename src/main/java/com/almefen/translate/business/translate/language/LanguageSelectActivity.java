/*
 * Language picker screen with two pages, each a LanguageFragment for the same translation type:
 * page 0 uses label 1 and page 1 uses label 2. startActivity passes the type and label as extras
 * and starts the screen for a result with request code 0x22. onCreate reads them, defaulting to 1,
 * and initView builds the pager and opens the page that matches the label. Tapping the top view
 * hides the current fragment's keyboard and closes with RESULT_CANCELED; back closes the same way.
 */
package com.almefen.translate.business.translate.language;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.develop.kit.components.RDBaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.almefen.translate.R;
import com.almefen.translate.business.translate.language.fragment.LanguageFragment;

@SuppressLint("NonConstantResourceId")
public class LanguageSelectActivity extends RDBaseActivity {

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    public LanguagePagerAdapter mPagerAdapter;

    /**
     * 启动当前Activity
     * @param activity 上下文对象
     * @param type 翻译类型 1文本 2语音
     * @param label 默认显示的页签 1源语言 2目标语言
     */
    public static void startActivity(Activity activity, int type, int label) {
        Intent intent = new Intent(activity, LanguageSelectActivity.class);
        intent.putExtra("intent_translation_type", type);
        intent.putExtra("intent_label_type", label);
        // The caller's onActivityResult must match request code 0x22 to recognise this screen.
        activity.startActivityForResult(intent, 0x22);
    }

    /**
     * Serves a fixed array. getItem returns the stored instance, so the page index maps straight
     * to the fragment that onTopViewClick casts.
     */
    public static class LanguagePagerAdapter extends FragmentPagerAdapter {

        public final Fragment[] mFragments;

        public LanguagePagerAdapter(Fragment[] fragments, @NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
            mFragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // A position outside the array throws; getCount keeps the pager within it.
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }

    public int mTranslationType;
    public int mLabelType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_manager);
        ButterKnife.bind(this);
        setupImmersionBar(R.color.transparent);

        // Missing extras fall back to 1, meaning text type and the source label.
        mTranslationType = getIntent().getIntExtra("intent_translation_type", 1);
        mLabelType = getIntent().getIntExtra("intent_label_type", 1);
        initView();
    }

    public final void initView(){

        // Index 0 gets label 1 and index 1 gets label 2, matching the tab order below.
        Fragment[] fragments = new Fragment[2];

        TabLayout.Tab tabSrc = tabLayout.newTab();
        tabLayout.addTab(tabSrc);
        fragments[0] = LanguageFragment.newInstance(mTranslationType, 1);

        TabLayout.Tab tabSt = tabLayout.newTab();
        tabLayout.addTab(tabSt);
        fragments[1] =  LanguageFragment.newInstance(mTranslationType, 2);

        tabLayout.setupWithViewPager(viewPager, false);

        // Behavior 0 is the library's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        mPagerAdapter = new LanguagePagerAdapter(fragments, getSupportFragmentManager(), 0);
        viewPager.setAdapter(mPagerAdapter);

        tabSt.setText("源语言");
        tabSrc.setText("目标语言");
        // Label 1 opens page 0 and any other value opens page 1; for example, label 2 gives page
        // 1.
        viewPager.setCurrentItem(mLabelType == 1 ? 0 : 1);

    }

    @OnClick(R.id.viewTop)
    public void onTopViewClick(){
        // A missing selection returns -1 and throws on the array index; a failed cast also throws.
        // Both are caught and printed, so the screen still closes.
        try {
            int position = tabLayout.getSelectedTabPosition();
            ((LanguageFragment) mPagerAdapter.getItem(position)).hideSoftInput();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Closes with RESULT_CANCELED and passes 0,0 so no transition animation plays.
        finish();
        setResult(RESULT_CANCELED);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // The back path closes the same way but does not hide the soft input first.
        super.onBackPressed();
        finish();
        setResult(RESULT_CANCELED);
        overridePendingTransition(0, 0);
    }
}
