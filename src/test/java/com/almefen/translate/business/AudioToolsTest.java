/*
 * Runs the Home header audio tools end to end under Robolectric: clip, split, format conversion,
 * merge and import. Every file comes from Audio.tone. Each test seeds the library or the scanned
 * local folders and launches MainActivity. It then follows each started intent into the next
 * screen with next, simulates taps and seek-bar drags, and waits with waitUntil or waitForMain for
 * background work to return control to MainActivity. Results are read from FolderDataSource's file
 * list, which the assertions expect newest first, and from Audio.seconds on the written files.
 */
package com.almefen.translate.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.Audio;
import com.almefen.translate.Const;
import com.almefen.translate.FrameworkBitmapFactory;
import com.almefen.translate.Launcher;
import com.almefen.translate.Library;
import com.almefen.translate.R;
import com.almefen.translate.Vip;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.localFolder.LocalFolderManager;
import com.almefen.translate.business.afsr.AfsrActivity;
import com.almefen.translate.business.afsr.AfsrAdapter;
import com.almefen.translate.business.afsr.AfsrFragment;
import com.almefen.translate.business.cut.CutActivity;
import com.almefen.translate.business.edit.EditIndexActivity;
import com.almefen.translate.business.cut.CutFormatListDialog;
import com.almefen.translate.business.cut.CutSelectActivity;
import com.almefen.translate.business.cut.CutSelectFragment;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.main.folder.merge.FolderMergeActivity;
import com.almefen.translate.business.main.home.HomeFragment;
import com.almefen.translate.business.purchase.SubActivity;
import com.almefen.translate.view.dialog.EditTextDialog;
import com.almefen.translate.view.seekBar.CustomerSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The audio tools from the Home header, on audio files made with ffmpeg: clip, split, convert,
 * merge and import, with their VIP gates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Audio.Retriever.class, FrameworkBitmapFactory.class})
public class AudioToolsTest {

    @Test
    public void clipKeepsTheChosenRangeAndAddsItToTheLibrary() throws Exception {
        // Non-VIP taps on these tools lead to SubActivity instead, as the last test checks.
        Vip.become();
        addToLibrary(Audio.tone(Const.AUDIO_DIR, "talk.mp3", 10));
        CutActivity cut = openCut(R.id.llClip);
        // The 10 s tone gives mDurationLocation 10, so drag values in this test are seconds.
        assertEquals(10, cut.mDurationLocation);

        // Closed at the end, the range opens again from there.
        drag(cut.mSeekBar, 0, 10);
        drag(cut.mSeekBar, 10, 0);
        assertEquals("00:00:00", cut.tvStartTime.getText().toString());
        // The start thumb moves to 2 and the end thumb from 10 to 7, giving 7 − 2 = 5 s, the
        // length checked at the end of this test.
        drag(cut.mSeekBar, 0, 2);
        drag(cut.mSeekBar, 10, 7);
        assertEquals("00:00:02", cut.tvStartTime.getText().toString());
        // tvSure opens a name dialog first; its prefilled name is kept so the saved file name can
        // be checked, then confirming starts the clip.
        cut.tvSure.performClick();
        idle();
        EditTextDialog names = (EditTextDialog) ShadowDialog.getLatestDialog();
        String name = names.editText.getText().toString();
        names.btnSure.performClick();
        waitForMain(cut);

        FileCellBean clip = FolderDataSource.getAllOnlyFiles().get(0);
        assertEquals(name + ".mp3", clip.entity.getName());
        // The measured length of the written file gets 0.15 s of slack, while the stored during
        // value must be exactly 5.
        assertEquals(5, Audio.seconds(new File(clip.entity.getPath())), 0.15);
        assertEquals(5, clip.entity.getDuring());
    }

    @Test
    public void splitWritesBothPartsAndAddsThemToTheLibrary() throws Exception {
        Vip.become();
        addToLibrary(Audio.tone(Const.AUDIO_DIR, "talk.mp3", 10));
        CutActivity cut = openCut(R.id.llSplit);

        // A single drag places the split point at 4 s of 10, so the parts must last 4 s and 6 s.
        drag(cut.mSeekBar, 0, 4);
        cut.tvSure.performClick();
        waitForMain(cut);

        // Newest first: part 2 after part 1, both ahead of the source, which stays in the library.
        assertEquals(List.of("分割talk2.mp3", "分割talk1.mp3", "talk.mp3"), names(FolderDataSource.getAllOnlyFiles()));
        assertEquals(4, Audio.seconds(new File(Const.AUDIO_DIR + "分割talk1.mp3")), 0.15);
        assertEquals(6, Audio.seconds(new File(Const.AUDIO_DIR + "分割talk2.mp3")), 0.15);
    }

    @Test
    public void convertWritesMp3AacAndWav() throws Exception {
        Vip.become();
        // An m4a source, so each of the three target formats differs from it.
        addToLibrary(Audio.tone(Const.AUDIO_DIR, "talk.m4a", 3));
        MainActivity main = launchHome();
        header(main, R.id.llFormatConvert).performClick();
        // Built here rather than with next so the controller stays at hand for destroying the
        // screen mid-conversion.
        ActivityController<CutSelectActivity> screen = Robolectric.buildActivity(CutSelectActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        CutSelectActivity select = screen.get();
        CutSelectFragment tab = (CutSelectFragment) select.mPagerAdapter.getItem(0);

        // Each pass converts the same source again: the row opens the format dialog, the radio
        // button picks the format and tvDone starts the job.
        for (int button : new int[]{R.id.rbMp3, R.id.rbAac, R.id.rbWav}) {
            row(tab.recyclerView, 0).performClick();
            idle();
            CutFormatListDialog formats = (CutFormatListDialog) ShadowDialog.getLatestDialog();
            formats.findViewById(button).performClick();
            formats.findViewById(R.id.tvDone).performClick();
            // The last conversion ends after the user has left the picker.
            if (button == R.id.rbWav) {
                screen.pause().stop().destroy();
            }
            // The finished conversion still has to start MainActivity, even after the destroy on
            // the last pass.
            waitForMain(select);
        }

        List<FileCellBean> files = FolderDataSource.getAllOnlyFiles();
        // Three outputs plus the source; newest first, so index 0 is the wav from the last pass,
        // then the aac, then the mp3, matching the formats array.
        assertEquals(4, files.size());
        String[] formats = {"wav", "aac", "mp3"};
        for (int i = 0; i < 3; i++) {
            String path = files.get(i).entity.getPath();
            assertTrue(path, path.startsWith(Const.AUDIO_DIR + "转格式talk") && path.endsWith("." + formats[i]));
            assertEquals(3, Audio.seconds(new File(path)), 0.15);
        }
    }

    @Test
    public void mergeOfTwoFilesLastsTheirSum() throws Exception {
        // This test never calls Vip.become.
        addToLibrary(Audio.tone(Const.AUDIO_DIR, "a.mp3", 3));
        addToLibrary(Audio.tone(Const.AUDIO_DIR, "b.mp3", 4));
        MainActivity main = launchHome();
        header(main, R.id.llMerge).performClick();
        FolderMergeActivity merge = next(main, FolderMergeActivity.class);

        merge.findViewById(R.id.tvMerge).performClick();
        // Pressing merge before any row is checked must leave mCheckedList empty.
        assertEquals(List.of(), merge.mCheckedList);
        row(merge.recyclerView, 0).performClick();
        row(merge.recyclerView, 1).performClick();
        idle();
        // b.mp3 was added last, so it is row 0, and checks are kept in the order the rows were
        // tapped.
        assertEquals(List.of("b.mp3", "a.mp3"), names(merge.mCheckedList));
        assertEquals("已选2个文件，点击调整顺序", merge.tvSelected.getText().toString());
        // The order window: the first row dragged below the second.
        merge.tvSelected.performClick();
        idle();
        RecyclerView order = merge.mMergeWindow.recyclerView;
        // Calling onMove directly performs the reorder an item drag would trigger, moving position
        // 0 to 1; mCheckedList must follow, and row 0's index label must then read 1.
        merge.mMergeWindow.mTouchCallBack.onMove(order, order.findViewHolderForAdapterPosition(0), order.findViewHolderForAdapterPosition(1));
        idle();
        assertEquals(List.of("a.mp3", "b.mp3"), names(merge.mCheckedList));
        assertEquals("1", ((TextView) order.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvIndex)).getText().toString());
        // The order window is closed before merge is pressed again.
        merge.mMergeWindow.dismiss();
        merge.findViewById(R.id.tvMerge).performClick();
        waitForMain(merge);

        FileCellBean merged = FolderDataSource.getAllOnlyFiles().get(0);
        assertTrue(merged.entity.getName(), merged.entity.getName().startsWith("合并"));
        // The expected length is the sum of the two sources' measured lengths rather than 3 + 4.
        assertEquals(Audio.seconds(new File(Const.AUDIO_DIR + "a.mp3")) + Audio.seconds(new File(Const.AUDIO_DIR + "b.mp3")),
                Audio.seconds(new File(merged.entity.getPath())), 0.15);
    }

    @Test
    public void importListsLocalAudioConvertsTheChosenOneAddsItAndOpensTheEditor() throws Exception {
        Vip.become();
        // Written to Const.FILE_PATH, not added to the library; scanLocalAudio has to rescan
        // before the import screen can list them.
        Audio.tone(Const.FILE_PATH, "meeting.wav", 3);
        Audio.tone(Const.FILE_PATH, "beep.wav", 1);
        scanLocalAudio();
        AfsrActivity afsr = openImport();
        // Page 3 of mFragments is the one these import tests read and tap.
        AfsrFragment other = afsr.mFragments.get(3);
        // A file of 1 s or less is not offered.
        assertEquals(List.of("meeting.wav"), titles(other.recyclerView));

        row(other.recyclerView, 0).performClick();
        // A successful import finishes the import screen, so polling isFinishing waits out the
        // conversion.
        waitUntil(afsr::isFinishing);

        FileCellBean imported = FolderDataSource.getAllOnlyFiles().get(0);
        // The imported name is the source base name plus four digits, with an mp3 extension
        // although the source was wav.
        assertTrue(imported.entity.getName(), imported.entity.getName().matches("meeting\\d{4}\\.mp3"));
        assertEquals(3, Audio.seconds(new File(imported.entity.getPath())), 0.15);
        EditIndexActivity editor = next(afsr, EditIndexActivity.class);
        // The editor must receive the new entity's id in the fileID extra.
        assertEquals((long) imported.entity.getId(), editor.getIntent().getLongExtra("fileID", -1));
    }

    @Test
    public void aSearchedFileIsTheOneImportedEvenWhenTheScreenIsLeftDuringTheConversion() throws Exception {
        Vip.become();
        Audio.tone(Const.FILE_PATH, "meeting.wav", 3);
        Audio.tone(Const.FILE_PATH, "talk.wav", 3);
        scanLocalAudio();
        MainActivity main = launchHome();
        header(main, R.id.tvFileToText).performClick();
        // Built by controller so the screen can be destroyed right after the tap.
        ActivityController<AfsrActivity> screen = Robolectric.buildActivity(AfsrActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        AfsrFragment other = screen.get().mFragments.get(3);
        String second = titles(other.recyclerView).get(1);
        // After the search, the searched file sits at row 0, where the unfiltered list had another
        // file, so the import must take the filtered row.
        other.search(second, null);
        row(other.recyclerView, 0).performClick();
        screen.pause().stop().destroy();
        // With the screen gone, the wait watches the library itself.
        waitUntil(() -> !FolderDataSource.getAllOnlyFiles().isEmpty());

        String imported = FolderDataSource.getAllOnlyFiles().get(0).entity.getName();
        assertTrue(imported, imported.startsWith(second.replace(".wav", "")));
        // The editor must still be started from the destroyed screen.
        next(screen.get(), EditIndexActivity.class);
    }

    @Test
    public void theImportAndThePickerComeBackAfterRecreationAndAFolderMissingFromARefreshSearchesEmpty() throws Exception {
        Audio.tone(Const.FILE_PATH, "meeting.wav", 3);
        scanLocalAudio();
        AfsrActivity afsr = openImport();
        AfsrFragment other = afsr.mFragments.get(3);
        // An empty map drops this page's folder from the data, so a later search on it must show
        // the empty view.
        other.notifyDataChange(new HashMap<>());
        other.search("meeting", null);
        assertEquals(View.VISIBLE, other.llEmptyView.getVisibility());

        List<String> types = new ArrayList<>();
        // A fresh import screen is recreated; its restored AfsrFragment pages must carry
        // FOLDER_TYPES in order.
        for (Fragment page : Robolectric.buildActivity(AfsrActivity.class, afsr.getIntent()).setup().recreate().get().getSupportFragmentManager().getFragments()) {
            if (page instanceof AfsrFragment) {
                types.add(((AfsrFragment) page).mFolderType);
            }
        }
        assertEquals(List.of(AfsrActivity.FOLDER_TYPES), types);
        // The picker opened with type 3 and recreated must restore two tabs, folder type -1 and
        // OTHER, both keeping type 3.
        CutSelectActivity picker = Robolectric.buildActivity(CutSelectActivity.class, new Intent().putExtra("type", 3)).setup().recreate().get();
        List<String> tabs = new ArrayList<>();
        for (Fragment page : picker.getSupportFragmentManager().getFragments()) {
            if (page instanceof CutSelectFragment) {
                tabs.add(((CutSelectFragment) page).mType + " " + ((CutSelectFragment) page).mFolderType);
            }
        }
        assertEquals(List.of("3 -1", "3 OTHER"), tabs);
    }

    @Test
    public void theToolsAndTheImportStayClosedToNonVips() throws Exception {
        addToLibrary(Audio.tone(Const.AUDIO_DIR, "talk.mp3", 3));
        Audio.tone(Const.FILE_PATH, "meeting.wav", 3);
        scanLocalAudio();
        MainActivity main = launchHome();
        header(main, R.id.llClip).performClick();
        CutSelectActivity select = next(main, CutSelectActivity.class);

        row(((CutSelectFragment) select.mPagerAdapter.getItem(0)).recyclerView, 0).performClick();
        idle();
        // In the clip picker, tapping a file must open SubActivity instead of CutActivity.
        assertStarted(select, SubActivity.class);

        AfsrActivity afsr = openImport();
        row(afsr.mFragments.get(3).recyclerView, 0).performClick();
        // The sleep and idle leave time for any background work the tap could have begun, so the
        // checks below hold after it rather than only before it.
        Thread.sleep(500);
        idle();
        assertStarted(afsr, SubActivity.class);
        assertFalse(afsr.isFinishing());
        assertEquals(List.of("talk.mp3"), names(FolderDataSource.getAllOnlyFiles()));
    }

    // --- helpers

    private static void addToLibrary(File file) throws Exception {
        // Library.addFile registers the file, and its result is pushed into FolderDataSource, the
        // list the assertions read.
        FolderDataSource.addFile(Library.addFile(file, -1));
    }

    private static MainActivity launchHome() throws Exception {
        MainActivity main = (MainActivity) Robolectric.buildActivity(Launcher.activity(), Launcher.intent()).setup().get();
        idle();
        return main;
    }

    private static View header(MainActivity main, int id) {
        // The header is the view holder at position 0 of the list on the first pager page.
        RecyclerView list = ((HomeFragment) main.pagerAdapter.mFragments[0]).recyclerView;
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /** Home header button → the picker → the first library file → CutActivity. */
    private static CutActivity openCut(int button) throws Exception {
        MainActivity main = launchHome();
        header(main, button).performClick();
        CutSelectActivity select = next(main, CutSelectActivity.class);
        row(((CutSelectFragment) select.mPagerAdapter.getItem(0)).recyclerView, 0).performClick();
        idle();
        return next(select, CutActivity.class);
    }

    private static AfsrActivity openImport() throws Exception {
        MainActivity main = launchHome();
        header(main, R.id.tvFileToText).performClick();
        AfsrActivity afsr = next(main, AfsrActivity.class);
        idle();
        return afsr;
    }

    /** Files put in the scanned folders after the start: the scan runs again, as at the next start. */
    private static void scanLocalAudio() throws Exception {
        LocalFolderManager manager = LocalFolderManager.getInstance();
        // get on an empty task returns only once the executor reaches it; with tasks run in order,
        // the first waits out queued work and the second waits for the scan queued by sync.
        manager.mExecutor.submit(() -> { }).get();
        manager.sync();
        manager.mExecutor.submit(() -> { }).get();
        // Idling then delivers the scan's main-thread results.
        idle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen is taken once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void assertStarted(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Waits for the screen's background work to end where it does: back in MainActivity's library. */
    private static void waitForMain(Activity from) {
        // peek leaves the intent in place for the consuming call on the next line.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // extra_go_to 1 is the value MainActivity must receive after each tool finishes.
        assertEquals(1, intent.getIntExtra("extra_go_to", 0));
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first gets the row laid out, since findViewHolderForAdapterPosition returns
        // null for rows without a view.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads holders by position, so every adapter row must already be laid out.
            titles.add(((AfsrAdapter.ViewHolder) list.findViewHolderForAdapterPosition(i)).tvTitle.getText().toString());
        }
        return titles;
    }

    private static List<String> names(List<FileCellBean> files) {
        List<String> names = new ArrayList<>();
        for (FileCellBean file : files) {
            names.add(file.entity.getName());
        }
        return names;
    }

    /** A finger put on the bar at value from, moved to value to and lifted. */
    private static void drag(CustomerSeekBar bar, float from, float to) {
        touch(bar, MotionEvent.ACTION_DOWN, from);
        touch(bar, MotionEvent.ACTION_MOVE, to);
        touch(bar, MotionEvent.ACTION_UP, to);
        idle();
    }

    private static void touch(CustomerSeekBar bar, int action, float value) {
        // The value maps linearly onto the track between the paddings: width 1000, paddings 20
        // each, max 10, value 4 gives x = 20 + 0.4 × 960 = 404.
        int track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + value / bar.getMaxProgress() * track;
        long now = SystemClock.uptimeMillis();
        // The touch lands at the vertical middle of the bar, with no meta keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void waitUntil(BooleanSupplier done) {
        // A 30 s wall-clock deadline; past it the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling each round runs main-thread callbacks posted by background work, and the
            // short sleep gives worker threads time to progress.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
