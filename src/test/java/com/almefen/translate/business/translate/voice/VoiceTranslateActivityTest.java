/*
 * Tests the voice translation screen reached from the Home header. setUp grants recording and
 * storage permissions, sets a package signature, installs a MicrophoneFeed and builds the
 * activity, which the controller field hands to each test and to tearDown. pick follows the
 * screen's start-for-result into LanguageSelectActivity, searches one tab, taps a row and returns
 * RESULT_OK to the caller. One test picks both languages and records, expecting the stream to fail
 * and no record to be added. The other pushes two server messages through a StreamAsrEngine socket
 * listener, then checks that the final result lands on the right side and that its translation is
 * read aloud into an audio file.
 */
package com.almefen.translate.business.translate.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.almefen.translate.R;
import com.almefen.translate.business.translate.api.entity.AudioRecord;
import com.almefen.translate.business.translate.api.sync.SpeechManager;
import com.youdao.ydasr.AsrManager;
import com.almefen.translate.business.translate.language.LanguageSelectActivity;
import com.almefen.translate.testing.Home;
import com.almefen.translate.testing.MicrophoneFeed;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import app.asr.AsrEventHandler;
import app.asr.engine.StreamAsrEngine;

@RunWith(RobolectricTestRunner.class)
public class VoiceTranslateActivityTest {

    private ActivityController<VoiceTranslateActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A signature is set on the app's package info before the activity is built, so it already
        // exists when the screen starts.
        info.signatures = new Signature[]{new Signature("3082010a")};
        // The returned feed is not kept, because these tests only need a microphone source
        // installed, and tearDown clears it.
        MicrophoneFeed.speak("你好，今天天气很好", new File(app.getCacheDir(), "mic"));
        Intent intent = Home.tapHeader(R.id.llTranslate);
        assertEquals(VoiceTranslateActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(VoiceTranslateActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        MicrophoneFeed.clear();
    }

    /** Picks a language on the given tab of the language screen through its search box and returns it. */
    private void pick(VoiceTranslateActivity activity, int label, String name) {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LanguageSelectActivity.class.getName(), intent.getComponent().getClassName());
        // A missing extra would read as the default 0 and fail both checks, so the intent must
        // carry type 2 and the label.
        assertEquals(2, intent.getIntExtra("intent_translation_type", 0));
        assertEquals(label, intent.getIntExtra("intent_label_type", 0));

        ActivityController<LanguageSelectActivity> select = Robolectric.buildActivity(LanguageSelectActivity.class, intent).setup();
        LanguageSelectActivity selectActivity = select.get();
        TabLayout tabs = selectActivity.findViewById(R.id.tabLayout);
        assertEquals("源语言", tabs.getTabAt(0).getText().toString());
        assertEquals("目标语言", tabs.getTabAt(1).getText().toString());
        // Labels are 1-based while pager pages are 0-based: label 1 selects page 0 and label 2
        // selects page 1.
        assertEquals(label - 1, selectActivity.viewPager.getCurrentItem());

        // The search box and the list live in the fragment view for that page, taken from the
        // adapter by the same 0-based index.
        android.view.View page = selectActivity.mPagerAdapter.getItem(label - 1).getView();
        ((EditText) page.findViewById(R.id.etSearch)).setText(name);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Measuring and laying out gives the RecyclerView bounds so it binds view holders. Without
        // this step, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(selectActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selectActivity).getResultCode());
        select.pause().stop().destroy();

        // Null data is passed back, so the chosen language checked afterwards does not travel in
        // this result intent.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
    }

    @Test
    public void picksBothLanguagesThenRecordingReachesTheStreamAndShowsItsFailure() {
        VoiceTranslateActivity activity = controller.get();

        activity.tvFromLanguage.performClick();
        pick(activity, 1, "日语");
        assertEquals("日语", activity.tvFromLanguage.getText().toString());

        activity.tvToLanguage.performClick();
        pick(activity, 2, "韩语");
        assertEquals("韩语", activity.tvToLanguage.getText().toString());
        // Picking the source language also relabels the left record button with that language.
        assertEquals("日语", activity.tvLeftRecord.getText().toString());

        activity.tvLeftRecord.performClick();
        // Idling the main looper lets the stream's failure reach the screen before the checks
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isRecording());
        assertEquals("识别失败：连接识别服务失败", activity.tvTip.getText().toString());
        // The connection failure is also looked for in the AsrManager log, where the underlying
        // exception name appears.
        assertTrue(ShadowLog.getLogsForTag("AsrManager").stream()
                .anyMatch(log -> log.msg.contains("InvalidKeyException")));
        // A failed stream leaves mAudioRecordList empty.
        assertEquals(0, activity.mAudioRecordList.size());
    }

    @Test
    public void aStreamResultShowsOnTheSpeakersSideAndItsTranslationIsReadAloud() throws Exception {
        VoiceTranslateActivity activity = controller.get();
        // Recording from the right button decides the side that the later result is attributed to.
        activity.tvRightRecord.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stream cannot connect (its URL key is blank), so the server's messages are handed to the
        // engine's socket listener as the socket would hand them.
        AsrManager manager = SpeechManager.getInstance().mYoudaoSync.mAsrManager;
        // A separate engine is built on the manager's own AsrEventHandler and parameters, and the
        // assertions below show that results parsed through its listener reach the activity.
        StreamAsrEngine engine = new StreamAsrEngine(activity, new AsrEventHandler(manager), manager.mAsrParams);
        // The first message is partial and the second is final. A single record holding the final
        // text is expected, so a partial result does not add an entry of its own.
        engine.getSocketListener().onTextMessage("{\"errorCode\":\"0\",\"result\":{\"context\":\"Hello\",\"tranContent\":\"你好\",\"partial\":true}}");
        engine.getSocketListener().onTextMessage("{\"errorCode\":\"0\",\"result\":{\"context\":\"Hello there\",\"tranContent\":\"你好啊\",\"partial\":false}}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.mAudioRecordList.size());
        AudioRecord record = activity.mAudioRecordList.get(0);
        assertEquals(AudioRecord.RIGHT_SIDE, record.whichSide);
        assertEquals("Hello there", record.fromRecord);
        assertEquals("你好啊", record.toRecord);

        // Layout is needed again so the list binds row 0.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        android.view.View row = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("你好啊", ((android.widget.TextView) row.findViewById(R.id.to_record)).getText().toString());
        // Reading aloud completes asynchronously. The loop polls for up to ten seconds, idling the
        // main looper every 50 ms, until speakUrl is set.
        row.findViewById(R.id.read_icon).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (record.speakUrl == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // speakUrl is read as a local WAV whose data chunk must not be empty. If the wait timed
        // out, speakUrl is null and new File throws.
        assertTrue(MicrophoneFeed.pcmOf(new File(record.speakUrl)).length > 0);
    }
}
