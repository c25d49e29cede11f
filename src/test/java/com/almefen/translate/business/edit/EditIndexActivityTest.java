/*
 * Robolectric tests of EditIndexActivity, driven through its real views. They cover opening a
 * library row, playback under ShadowMediaPlayer, transcription and translation answered by the
 * test servers, copy, share, the VIP gate on cut, and the error paths. Audio.tone makes real WAV
 * files whose lengths the shadows know. Library and FolderManager write the rows the editor loads
 * by its "fileID" extra. The helpers at the end idle the main looper after each tap and poll for
 * answers that arrive on other threads.
 */
package com.almefen.translate.business.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.Audio;
import com.almefen.translate.Const;
import com.almefen.translate.Launcher;
import com.almefen.translate.Library;
import com.almefen.translate.R;
import com.almefen.translate.Vip;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.cut.CutActivity;
import com.almefen.translate.business.main.FolderViewHolder;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.main.folder.FolderFragment;
import com.almefen.translate.business.main.home.HomeFragment;
import com.almefen.translate.business.purchase.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EditIndexActivityTest {

    /** From the Home row: the editor plays the file, and "to text" fills and saves the transcript. */
    @Test
    public void aLibraryFileOpensPlaysAndIsTurnedIntoText() throws Exception {
        File audio = Audio.tone(Const.AUDIO_DIR, "会议.wav", 25);
        FileCellBean bean = Library.addFile(audio, -1);
        // The row goes into the table and into FolderDataSource before MainActivity is built, so
        // Home has it when it first lays out.
        FolderDataSource.addFile(bean);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launcher.intent()).setup().get();
        idle();
        // The file is row 1 of Home's list. Scrolling there first makes its view holder exist,
        // since findViewHolderForAdapterPosition gives null for rows not laid out.
        HomeFragment home = (HomeFragment) main.pagerAdapter.mFragments[0];
        home.recyclerView.scrollToPosition(1);
        idle();
        click(home.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        // Under Robolectric the click only records the started intent. open builds the editor from
        // that intent.
        EditIndexActivity editor = open(shadowOf(main).getNextStartedActivity());

        assertEquals("会议.wav", editor.tvTitle.getText().toString());
        // The end time comes from the length Audio.tone gave the player shadow: 25 s shows as
        // 00:00:25.
        assertEquals("00:00:25", editor.tvVoiceEndTime.getText().toString());
        assertEquals(View.VISIBLE, editor.llEmptyView.getVisibility());
        assertEquals(View.GONE, editor.etAsrInput.getVisibility());

        // Play, hear 3 s, pause; 10 s forward while paused moves the mark only.
        AtomicReference<MediaPlayer> created = new AtomicReference<>();
        // Captures the MediaPlayer the editor creates on the first play tap, so its shadow's state
        // can be checked.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.set(mediaPlayer));
        click(editor.ivPlay);
        ShadowMediaPlayer player = shadowOf(created.get());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // 3.1 s rather than 3 s of looper time, so a progress update due at 3 s has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("00:00:03", editor.tvVoiceStartTime.getText().toString());
        click(editor.ivPlay);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        click(editor.ivPlayForward);
        idle();
        // Forward while paused adds 10 s to the 3 s mark: the label reads 00:00:13 and the
        // player's position is 13000 ms.
        assertEquals("00:00:13", editor.tvVoiceStartTime.getText().toString());
        assertEquals(13000, created.get().getCurrentPosition());

        // Speed 1.5, then on again from 13 s.
        click(editor.tvPlaySpeed);
        // menuItem finds the entry in the latest dialog, which is the speed sheet the previous tap
        // opened.
        click(menuItem(R.id.play_speed_x1_5));
        assertEquals("1.5X", editor.tvPlaySpeed.getText().toString());
        click(editor.ivPlay);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(editor.mIsPlay);

        // To text in English: the language picker, then the transcript from the stand-in.
        click(editor.findViewById(R.id.tvVoiceToText));
        idle();
        RecyclerView languages = editor.mLanguageDialog.getView().findViewById(R.id.recyclerAsrLanguage);
        // Picks position 1 in the picker; mLanguageID is checked below to be 1737.
        click(languages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvAsrLanguageTitle));
        click(editor.mLanguageDialog.getView().findViewById(R.id.tvSure));
        // A short idle lets the request start. The answer comes on another thread, so waitFor
        // polls until the text box shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> editor.etAsrInput.getVisibility() == View.VISIBLE);

        // The server answers one line per part: 0–10, 10–20, and a last 5 s part, 20–25, of the 25
        // s tone.
        String text = "Part 1 of the audio, 00:00 to 00:10\n"
                + "Part 2 of the audio, 00:10 to 00:20\n"
                + "Part 3 of the audio, 00:20 to 00:25\n";
        assertEquals(1737, editor.mLanguageID);
        assertEquals(text, editor.etAsrInput.getText().toString());
        assertEquals(View.GONE, editor.llEmptyView.getVisibility());
        assertEquals("转写成功", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.mLoadingDialog.isShowing());

        // Saved: a transcript under TXT_DIR, its path in the table; the Library row opens it again.
        String textPath = saved(bean.entity.getId()).entity.getTextPath();
        assertTrue(textPath.startsWith(Const.TXT_DIR));
        assertEquals(text, new String(Files.readAllBytes(new File(textPath).toPath()), StandardCharsets.UTF_8));
        main.viewPager.setCurrentItem(1);
        idle();
        FolderFragment library = (FolderFragment) main.pagerAdapter.mFragments[1];
        // updateData reloads the Library tab so that row 0's holder exists before it is clicked.
        library.updateData();
        idle();
        click(((FolderViewHolder) library.recyclerView.findViewHolderForAdapterPosition(0)).itemView);
        EditIndexActivity again = open(shadowOf(main).getNextStartedActivity());
        assertEquals(text, again.etAsrInput.getText().toString());
    }

    /** A transcript: translate shows the translation; copy puts either text on the clipboard; share. */
    @Test
    public void translateCopyAndShare() throws Exception {
        // withTranscript stores a 3 s tone with a ready text file and language 1537, so the editor
        // opens with text and sends no transcription request.
        EditIndexActivity editor = open(withTranscript("你好，世界\n第二句"));
        ClipboardManager clipboard = (ClipboardManager) editor.getSystemService(Context.CLIPBOARD_SERVICE);

        // With no translation yet, copy takes the transcript directly, with no menu.
        click(editor.tvCopy);
        assertEquals("你好，世界\n第二句", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // The transcript is 普通话 (1537): to English asks the translation stand-in.
        click(editor.tvTranslate);
        // Clicked without idling, so the "翻译中…" placeholder can be checked before the answer is
        // handled.
        menuItem(R.id.translate_to_English).performClick();
        assertEquals(View.VISIBLE, editor.llTranslate.getVisibility());
        assertEquals("翻译中…", editor.etTranslate.getText().toString());
        // The translation arrives on another thread. Each line comes back with "[en] " in front,
        // and the lines are joined by \n.
        waitFor(() -> editor.etTranslate.getText().toString().startsWith("[en]"));
        assertEquals("[en] 你好，世界\n[en] 第二句", editor.etTranslate.getText().toString());

        // With a translation, copy asks which text.
        click(editor.tvCopy);
        click(menuItem(R.id.copy_translate_text));
        assertEquals("[en] 你好，世界\n[en] 第二句", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // To Chinese from Chinese audio shows the transcript as it is, with no request.
        click(editor.tvTranslate);
        // Chinese to Chinese copies the transcript into the translation box with no request.
        click(menuItem(R.id.translate_to_Chinese));
        assertEquals("你好，世界\n第二句", editor.etTranslate.getText().toString());

        click(editor.findViewById(R.id.ivClearTranslate));
        assertEquals(View.GONE, editor.llTranslate.getVisibility());

        // With a transcript, share opens the library's share sheet, which offers the text too.
        click(editor.findViewById(R.id.tvShare));
        assertTrue(editor.mShareSheet.isShowing());
        assertEquals(View.VISIBLE, editor.mShareSheet.tvShareText.getVisibility());
    }

    /** Cut: the paywall for a user who is not a VIP, the clip screen for a VIP. */
    @Test
    public void cutIsForVips() throws Exception {
        EditIndexActivity editor = open(withTranscript("你好"));
        click(editor.findViewById(R.id.tvCut));
        // A user who is not a VIP gets SubActivity, the paywall, instead of the cut screen.
        Intent paywall = shadowOf(editor).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), paywall.getComponent().getClassName());

        // Vip.become pays for an order and refetches the user, so a tap on the same editor now
        // reaches cut.
        Vip.become();
        click(editor.findViewById(R.id.tvCut));
        Intent cut = shadowOf(editor).getNextStartedActivity();
        assertEquals(CutActivity.class.getName(), cut.getComponent().getClassName());
        // getIntExtra falls back to 0, so 2 shows the type extra was actually passed.
        assertEquals(2, cut.getIntExtra("type", 0));
    }

    /** The code's own error paths: no audio in the file, a file gone, no transcript yet. */
    @Test
    public void noAudioOrNoTranscriptTakesTheErrorPaths() throws Exception {
        // Audio.noAudio writes a few UTF-8 bytes under an .mp3 name, so both playback and
        // transcription fail on this file.
        FileCellBean bean = Library.addFile(Audio.noAudio(Const.AUDIO_DIR, "空.mp3"), -1);
        FolderDataSource.addFile(bean);
        EditIndexActivity editor = open(editorIntent(bean.entity.getId()));

        // No transcript: translate and copy are off, share turns to "to text" (the picker).
        assertFalse(editor.tvTranslate.isClickable());
        assertFalse(editor.tvCopy.isClickable());
        click(editor.findViewById(R.id.tvShare));
        idle();
        assertTrue(editor.mLanguageDialog.getDialog().isShowing());

        // The player can't play it.
        click(editor.ivPlay);
        idle();
        assertEquals("播放出现异常", ShadowToast.getTextOfLatestToast());

        // The server finds no audio: the failure toast, the loading closes, nothing is saved.
        click(editor.mLanguageDialog.getView().findViewById(R.id.tvSure));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> "转写失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.mLoadingDialog.isShowing());
        // After the failure, progress is back to 0, the empty view shows, and the row's textPath
        // stays empty.
        assertEquals(0, editor.mProgress);
        assertEquals(View.VISIBLE, editor.llEmptyView.getVisibility());
        assertEquals("", saved(bean.entity.getId()).entity.getTextPath());

        // A file that is gone: no player.
        File gone = Audio.tone(Const.AUDIO_DIR, "删.wav", 2);
        FileCellBean goneBean = Library.addFile(gone, -1);
        FolderDataSource.addFile(goneBean);
        // The row stays in the table but its file is deleted before the editor opens, so the
        // editor meets a missing path at start-up.
        assertTrue(gone.delete());
        EditIndexActivity noFile = open(editorIntent(goneBean.entity.getId()));
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(noFile.ivPlay.isClickable());
        // The speaker switch needs no player.
        click(noFile.ivPlayMode);

        // Recreated while the language picker shows: the picker, whose lists can't be restored,
        // closes.
        ActivityController<EditIndexActivity> turned =
                Robolectric.buildActivity(EditIndexActivity.class, editorIntent(bean.entity.getId())).setup();
        click(turned.get().findViewById(R.id.tvShare));
        assertTrue(turned.get().mLanguageDialog.getDialog().isShowing());
        // recreate destroys and rebuilds the activity. The picker fragment must not come back
        // under its tag afterwards.
        turned.recreate();
        idle();
        assertNull(turned.get().getSupportFragmentManager().findFragmentByTag("BottomDialogFragment"));
    }

    // ---- helpers ----

    private static Intent editorIntent(long id) {
        Context context = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        // The editor finds its row through the "fileID" extra alone.
        return new Intent(context, EditIndexActivity.class).putExtra("fileID", id);
    }

    private static Intent withTranscript(String text) throws Exception {
        // Every call reuses the same two file names, overwriting earlier ones. The row is stored
        // through FolderManager's worker with a 10 s wait, then given to FolderDataSource like the
        // other rows.
        File audio = Audio.tone(Const.AUDIO_DIR, "访谈.wav", 3);
        File txt = new File(Const.TXT_DIR, "访谈.txt");
        Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
        CompletableFuture<FileCellBean> result = new CompletableFuture<>();
        FolderManager.getInstance().addFileWithLanguage(audio.getAbsolutePath(), txt.getAbsolutePath(), 1537, result::complete);
        FileCellBean bean = result.get(10, TimeUnit.SECONDS);
        FolderDataSource.addFile(bean);
        return editorIntent(bean.entity.getId());
    }

    private static EditIndexActivity open(Intent intent) {
        assertNotNull(intent);
        assertEquals(EditIndexActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume. The idle afterwards runs the start-up work the
        // editor posted.
        EditIndexActivity activity = Robolectric.buildActivity(EditIndexActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static FileCellBean saved(long id) throws Exception {
        List<FileCellBean> all = Library.all();
        for (FileCellBean bean : all) {
            if (bean.entity.getId() == id) {
                return bean;
            }
        }
        // Reaching here means the id is not in the table.
        throw new AssertionError("no row " + id);
    }

    /** The item of the menu sheet showing now. */
    private static View menuItem(int id) {
        idle();
        // The idle above shows the sheet the last tap opened, so the latest dialog is that sheet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View item = dialog.findViewById(id);
        assertNotNull(item);
        return item;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 1000 times, 20 ms apart, for about 20 s. Each pass idles the main looper so
        // callbacks posted from other threads run. If the condition is still false, the final
        // assert fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A tap; ButterKnife's listener takes the next one only after the main looper has run. */
    private static void click(View view) {
        view.performClick();
        // Idling after every tap runs what the tap posted and lets the next click through.
        idle();
    }

    private static void idle() {
        // Runs only tasks already due and does not move the clock; timed work needs idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
