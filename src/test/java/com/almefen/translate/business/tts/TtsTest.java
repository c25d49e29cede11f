/*
 * Exercises text-to-speech from the Home header through synthesis, playback and saving.
 * openFromHome starts MainActivity and follows the header button into TtsActivity. synthesize
 * types text, taps the button and waits for the intent to TtsResultActivity, which carries the
 * file path and the text. playAndSave registers the file's duration with the media player shadow,
 * opens the result, saves it under a name and finds it through FolderDataSource. ForResult pairs a
 * start-for-result intent with its caller for the demo-text picker, and waitFor polls the main
 * looper up to 300 times, 50 ms apart. File sizes show that longer text and faster speech change
 * the audio length.
 */
package com.almefen.translate.business.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.Const;
import com.almefen.translate.R;
import com.almefen.translate.api.db.entity.FileEntity;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.tts.demo.TextDemoActivity;
import com.develop.kit.utils.common.RDFileIOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class TtsTest {

    @Test
    public void typedTextsBecomeAudioAsLongAsTheTextThatPlaysAndIsSavedWithItsText() {
        TtsActivity tts = openFromHome();
        String text = "你好，今天天气很好，我们一起去公园散步吧。";
        Intent shortResult = synthesize(tts, "你好");
        Intent longResult = synthesize(tts, text);

        long shortLength = new File(shortResult.getStringExtra("extra_file_path")).length();
        long longLength = new File(longResult.getStringExtra("extra_file_path")).length();
        // 44 bytes is the size of a plain WAV header, so the short file must hold some audio. The
        // long text, many more characters, must give more than twice as many bytes.
        assertTrue(shortLength > 44 && longLength > 2 * shortLength);
        playAndSave(longResult, "散步", text);
    }

    @Test
    public void aDemoTextIsSynthesizedAndAFasterVoiceMakesItShorter() {
        TtsActivity tts = openFromHome();
        tts.findViewById(R.id.tvTextDemo).performClick();
        ForResult pick = new ForResult(tts);
        TextDemoActivity demo = Robolectric.buildActivity(TextDemoActivity.class, pick.intent).setup().get();
        // waitFor retries until findViewById finds the list, since it may be absent right after
        // setup.
        RecyclerView list = waitFor(() -> (RecyclerView) demo.findViewById(R.id.recyclerView));
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        // Row 0's select button chooses that demo, and its text appears in the TTS screen once the
        // result is delivered.
        list.getChildAt(0).findViewById(R.id.tvSelect).performClick();
        pick.deliver(demo);
        String text = tts.etText.getText().toString();
        assertEquals("早上好，今天也要元气满满。", text);

        Intent normal = synthesize(tts, text);
        tts.findViewById(R.id.tvVoiceSetting).performClick();
        TtsVoiceSettingDialog dialog = (TtsVoiceSettingDialog) ShadowDialog.getLatestDialog();
        // Progress 9 on the speed bar becomes speed 9 on confirm. With that speed, the same text
        // must then give a smaller file.
        dialog.sbSpeed.setProgress(9);
        dialog.findViewById(R.id.tvRight).performClick();
        assertEquals(9, tts.mSettingInfo.speed);
        Intent fast = synthesize(tts, text);

        assertTrue(new File(fast.getStringExtra("extra_file_path")).length()
                < new File(normal.getStringExtra("extra_file_path")).length());
        playAndSave(normal, "早安", text);
    }

    @Test
    public void anEmptyTextIsRefused() {
        TtsActivity tts = openFromHome();
        // Text that is only whitespace counts as empty. The refusal is shown by the toast, a null
        // utterance id, a hidden loading dialog and no started screen.
        tts.etText.setText("  \n ");
        tts.findViewById(R.id.btnSynthesize).performClick();
        idle();
        assertEquals("请输入要转换的文字", ShadowToast.getTextOfLatestToast());
        assertNull(tts.mUtteranceId);
        assertFalse(tts.mLoadingDialog.isShowing());
        assertNull(shadowOf(tts).getNextStartedActivity());
    }

    /** Starts the app and taps the Home header's text-to-speech button. */
    private static TtsActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.llText2Voice).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TtsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TtsActivity.class, intent).setup().get();
    }

    /** Types the text, taps synthesize and returns the intent that opens TtsResultActivity. */
    private static Intent synthesize(TtsActivity tts, String text) {
        tts.etText.setText(text);
        tts.findViewById(R.id.btnSynthesize).performClick();
        // The loading dialog shows at once on the tap and is hidden again by the time the result
        // intent is started.
        assertTrue(tts.mLoadingDialog.isShowing());
        Intent result = waitFor(() -> shadowOf(tts).getNextStartedActivity());
        assertEquals(TtsResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(text, result.getStringExtra("extra_text"));
        assertFalse(tts.mLoadingDialog.isShowing());
        return result;
    }

    /** Opens the result, checks that it plays the whole file, saves it and finds it in the library. */
    private static void playAndSave(Intent intent, String name, String text) {
        String path = intent.getStringExtra("extra_file_path");
        // Dividing by 32 treats the audio after the 44-byte header as 32 bytes per millisecond (16
        // kHz, 16-bit mono). For example, a 64044-byte file gives 64000 / 32 = 2000 ms.
        int millis = (int) ((new File(path).length() - 44) / 32);
        // Without media info for this data source, Robolectric's shadow media player does not load
        // the file, so the duration is registered before the result screen opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
        TtsResultActivity result = Robolectric.buildActivity(TtsResultActivity.class, intent).setup().get();
        idle();
        assertTrue(result.apv.isPlaying());
        assertEquals(text, result.tvTtsResult.getText().toString());
        // The seek bar's maximum is in whole seconds, so 2000 ms gives 2 and 2999 ms also gives 2.
        assertEquals(millis / 1000, result.apv.sbProcess.getMax());

        result.findViewById(R.id.btnSave).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editRenameFile)).setText(name);
        dialog.findViewById(R.id.dialog_confirm_sure).performClick();
        // Saving completes asynchronously, and waitFor returns once the result screen has started
        // MainActivity.
        Intent main = waitFor(() -> shadowOf(result).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        FileEntity saved = null;
        for (FileCellBean bean : FolderDataSource.getAllFiles()) {
            // If several entries are named name.wav, the last one listed is kept.
            if ((name + ".wav").equals(bean.entity.getName())) {
                saved = bean.entity;
            }
        }
        assertNotNull(saved);
        assertEquals(Const.AUDIO_DIR + name + ".wav", saved.getPath());
        assertTrue(new File(saved.getPath()).length() > 44);
        // The text is saved alongside the audio, at the entity's own text path.
        assertEquals(text, RDFileIOUtils.readFileToString(saved.getTextPath()));
    }

    /** The intent an activity started for a result, and the way to hand that result back. */
    private static final class ForResult {
        final Activity caller;
        final Intent intent;

        ForResult(Activity caller) {
            this.caller = caller;
            // The intent is read in the constructor, so the object must be created right after the
            // tap that starts the other screen, before anything else is started.
            this.intent = shadowOf(caller).getNextStartedActivity();
        }

        void deliver(Activity finished) {
            assertTrue(finished.isFinishing());
            // Hands back the finished screen's own result code and data, as the system would after
            // it finishes.
            shadowOf(caller).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
    }

    private static <T> T waitFor(Supplier<T> value) {
        // 300 tries 50 ms apart bound the wait at roughly 15 seconds plus idle time. A null from
        // the supplier means keep waiting.
        for (int i = 0; i < 300; i++) {
            idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
