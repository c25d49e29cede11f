/*
 * Shows demo texts grouped into tabs. It reads tts_demo.json from the app assets on a background
 * thread and parses it into TextDemoResult. It then switches to the main thread to build a
 * TextDemoPagerAdapter with one page per group. The tabs take their titles from that adapter.
 * mDataList is the only state handed from the worker thread to the main thread, and that hand-off
 * happens by posting to mHandler.
 */
package com.almefen.translate.business.tts.demo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.develop.kit.components.RDBaseActivity;
import com.develop.kit.utils.common.RDFileUtils;
import com.google.android.material.tabs.TabLayout;
import com.almefen.translate.R;
import com.almefen.translate.business.translate.utils.GsonUtils;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class TextDemoActivity extends RDBaseActivity {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * Bound to the main looper so that initView runs on the UI thread after the worker has
     * finished parsing.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null if reading or parsing fails, and the pager adapter then reports zero pages.
     */
    public List<TextDemoBean> mDataList;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        setupImmersionBar(R.color.white);
        // Must run after setContentView so that the annotated views exist when they are looked up.
        ButterKnife.bind(this);
        tvTitle.setText("文案素材");
        initData();
    }

    public final void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from opening, reading or parsing is caught below, so control
                    // still reaches the post and initView runs with whatever mDataList holds.
                    String demoData = RDFileUtils.readFile(getAssets().open("tts_demo.json"));
                    TextDemoResult demoDataBean = GsonUtils.fromJson(demoData, TextDemoResult.class);
                    if (demoDataBean != null) {
                        mDataList = demoDataBean.data;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Posted outside the try block, so the pager is set up on both the success path
                // and the failure path.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initView();
                    }
                });
            }
        }).start();
    }

    public final void initView() {
        TextDemoPagerAdapter adapter = new TextDemoPagerAdapter(mDataList, getSupportFragmentManager(), 0);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and labels it with getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.ivBack})
    public void onBackClick() {
        finish();
    }

}
