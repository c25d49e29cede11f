/*
 * Drives the recorder screen end to end under Robolectric. A MicrophoneFeed supplies synthesized
 * speech as microphone samples, and the screen is reached by tapping the Home header. Two taps on
 * the record button start and then stop a recording. The test checks the timer text, the waveform,
 * the saved file's PCM against the fed PCM, the file's entries in Library and FolderDataSource,
 * and the hand-off to MainActivity. The controller field carries the activity to tearDown, which
 * also clears the audio source so the next test starts without a feed.
 */
package com.almefen.translate.business.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.almefen.translate.Const;
import com.almefen.translate.Library;
import com.almefen.translate.R;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.testing.Home;
import com.almefen.translate.testing.MicrophoneFeed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {

    private ActivityController<RecorderActivity> controller;

    @After
    public void tearDown() {
        // The controller is null when the test stopped before the activity was built, so the
        // lifecycle calls are skipped. The microphone source is cleared either way.
        if (controller != null) controller.pause().stop().destroy();
        MicrophoneFeed.clear();
    }

    @Test
    public void recordsTheMicrophoneShowsTheTimeAndSavesTheWavIntoTheLibrary() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MicrophoneFeed feed = MicrophoneFeed.speak("这是一段录音", new File(app.getCacheDir(), "mic"));
        Intent intent = Home.tapHeader(R.id.llRecorder);
        assertEquals(RecorderActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(RecorderActivity.class, intent).setup();
        RecorderActivity activity = controller.get();

        activity.tvRecord.performClick();
        // Waiting until the recorder has read every fed byte makes the saved file hold the whole
        // feed, which assertArrayEquals below compares byte for byte.
        feed.awaitDrained();
        // Advancing the main looper by two seconds of virtual time runs the timer's ticks, so the
        // display reads 00:00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:00:02", activity.tvTimer.getText().toString());
        assertFalse(activity.audioWave.getAmplitudes().isEmpty());

        activity.tvRecord.performClick();
        String saved = activity.mFilePath;
        assertTrue(saved.startsWith(Const.AUDIO_DIR));
        assertArrayEquals(feed.pcm, MicrophoneFeed.pcmOf(new File(saved)));
        assertTrue(Library.all().stream().anyMatch(bean -> saved.equals(bean.entity.getPath())));
        // FolderDataSource is checked only after the main looper has run its pending tasks, unlike
        // Library.all() just above.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FolderDataSource.getAllFiles().stream().anyMatch(bean -> saved.equals(bean.entity.getPath())));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Passing 0 as the default makes a missing extra_go_to fail, since the expected value is
        // 1.
        assertEquals(1, next.getIntExtra("extra_go_to", 0));
        assertTrue(activity.isFinishing());
    }
}
