/*
 * Tests the real-time transcription screen reached from the Home header, with microphone input
 * supplied by MicrophoneFeed from a file in the cache directory. setUp grants recording and
 * storage permissions, sets a package signature, starts the feed and builds AsrActivity from the
 * intent Home.tapHeader returns. tearDown idles the main looper, destroys the screen and clears
 * the feed. One test records while the recognition stream fails, then saves text and audio to the
 * library; the other checks the paywall tip and the language sheet.
 */
package com.almefen.translate.business.asr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.Library;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.purchase.SubActivity;
import com.almefen.translate.testing.Home;
import com.almefen.translate.testing.MicrophoneFeed;
import com.develop.kit.utils.common.RDFileIOUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AsrActivityTest {

    private ActivityController<AsrActivity> controller;
    private MicrophoneFeed feed;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The package info is changed before the activity is built, so the screen reads this
        // signature.
        info.signatures = new Signature[]{new Signature("3082010a")};
        // The feed exists before the activity so recording reads from it.
        feed = MicrophoneFeed.speak("实时转写测试", new File(app.getCacheDir(), "mic"));
        Intent intent = Home.tapHeader(R.id.tvAsr);
        assertEquals(AsrActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(AsrActivity.class, intent).setup();
    }

    @After
    public void tearDown() {
        // Pending main-thread work runs while the activity is still alive.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        MicrophoneFeed.clear();
    }

    @Test
    public void recordsShowsTimeAndWaveReachesTheStreamShowsItsFailureAndSavesTextAndAudio() throws Exception {
        AsrActivity activity = controller.get();

        activity.layoutAsr.performClick();
        assertTrue(activity.mRecording);
        // Recording must start even though the stream connection fails; the tip shows the failure
        // and AsrManager logs an InvalidKeyException.
        assertEquals("转写失败：连接识别服务失败", activity.tvStartAsrTip.getText().toString());
        assertTrue(ShadowLog.getLogsForTag("AsrManager").stream()
                .anyMatch(log -> log.msg.contains("InvalidKeyException")));

        feed.awaitDrained();
        // Once the feed is drained, moving the clock 3 s must show 00:00:03 and leave amplitudes
        // in the wave view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:03", activity.tvTimer.getText().toString());
        assertFalse(activity.audioWave.getAmplitudes().isEmpty());

        activity.etAsrInput.setText("你好世界");
        // Four characters typed give the count label 4字.
        assertEquals("4字", activity.tvNumber.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        activity.tvSaveFile.performClick();
        // The audio path is read after the save click, and the library entry is found by that
        // path.
        String audio = activity.mAudioPath;
        FileCellBean bean = Library.all().stream().filter(b -> audio.equals(b.entity.getPath())).findFirst().orElse(null);
        assertNotNull(bean);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the added file reach FolderDataSource on the main looper.
        assertTrue(FolderDataSource.getAllFiles().stream().anyMatch(b -> audio.equals(b.entity.getPath())));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The saved audio must decode back to exactly the PCM the feed supplied.
        assertArrayEquals(feed.pcm, AsrActivity.pcmOf(new File(activity.mAudioPath)));
        assertEquals("你好世界", RDFileIOUtils.readFileToString(bean.entity.getTextPath()));
        // With no language chosen, the saved entity carries language 1537.
        assertEquals(1537, bean.entity.getLanguage());
    }

    @Test
    public void theSettingSheetChoosesTheLanguageTheStreamIsAskedForAndTheVipTipOpensThePaywall() {
        AsrActivity activity = controller.get();
        // No VIP state is set in this test, so the purchase tip must show.
        assertEquals(View.VISIBLE, activity.mTvPurchaseTips.getVisibility());
        activity.mTvPurchaseTips.performClick();
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("real_time_asr", paywall.getStringExtra("SOURCE"));
        shadowOf(Looper.getMainLooper()).idle();

        activity.tvSetting.performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView languages = sheet.findViewById(R.id.recyclerAsrLanguage);
        // Measuring and laying out by hand gives the rows view holders; it is repeated after each
        // click because clicks rebind the rows.
        languages.measure(0, 0);
        languages.layout(0, 0, 540, 960);
        // Only the chosen row stays highlighted.
        languages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAsrLanguageTitle).performClick();
        languages.measure(0, 0);
        languages.layout(0, 0, 540, 960);
        languages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvAsrLanguageTitle).performClick();
        languages.measure(0, 0);
        languages.layout(0, 0, 540, 960);
        // Every laid-out row other than position 1 must have no background.
        for (int i = 0; i < languages.getChildCount(); i++) {
            View row = languages.getChildAt(i);
            if (languages.getChildAdapterPosition(row) != 1) {
                assertNull(row.findViewById(R.id.tvAsrLanguageTitle).getBackground());
            }
        }
        sheet.findViewById(R.id.tvSure).performClick();
        // Confirming applies row 1 as language 1737.
        assertEquals(1737, activity.mLanguageID);
        shadowOf(Looper.getMainLooper()).idle();

        activity.layoutAsr.performClick();
        // The next recording must ask the stream for en as both source and target.
        assertEquals("en", activity.mAsrManager.mAsrParams.getFrom());
        assertEquals("en", activity.mAsrManager.mAsrParams.getTo());
    }
}
