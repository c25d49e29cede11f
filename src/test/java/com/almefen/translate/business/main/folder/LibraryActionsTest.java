/*
 * Robolectric tests that run each Library-tab action through the tab's own views and dialogs: new
 * folder, sort, search, to-text and clip, rename, delete, move and share. Each test stores files
 * with the Library helper; open() then loads FolderDataSource, launches the app and switches to
 * the Library tab. open() keeps the controller and the tab's FolderFragment in fields for the
 * helpers. Writes go through FolderManager's worker and then the main thread, so each
 * data-changing step is followed by settle(). Screens the tab starts are built from their intents
 * by started(). Results are checked both as rows in the tab (titles) and as rows stored by
 * FolderManager (stored), newest first.
 */
package com.almefen.translate.business.main.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.almefen.translate.Const;
import com.almefen.translate.Launcher;
import com.almefen.translate.Library;
import com.almefen.translate.R;
import com.almefen.translate.Vip;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.cut.CutActivity;
import com.almefen.translate.business.edit.EditIndexActivity;
import com.almefen.translate.business.main.FolderViewHolder;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.folder.move.FolderMoveActivity;
import com.almefen.translate.business.main.folder.search.FolderSearchActivity;
import com.almefen.translate.business.purchase.SubActivity;
import com.almefen.translate.view.dialog.EditTextDialog;
import com.almefen.translate.view.dialog.TwoBtnDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Each Library action from the tab's own views, checked against the tab and FolderManager's table. */
@RunWith(RobolectricTestRunner.class)
public class LibraryActionsTest {

    /**
     * Both fields are set by open(), so every helper that reads them needs open() to have run
     * first.
     */
    private ActivityController<?> controller;
    private FolderFragment library;

    @Test
    public void newFolderRetriesADuplicateNameAndRefusesAnEmptyOne() throws Exception {
        open();
        library.tvNewFolder.performClick();
        // The dialog is confirmed without editing, so the folder takes the name the dialog offers.
        sure(latest(EditTextDialog.class));
        // The pause gives the second folder a later time, so it lists first in the newest-first
        // rows.
        Thread.sleep(5);
        library.tvNewFolder.performClick();
        sure(latest(EditTextDialog.class));
        // The second insert breaks NAME UNIQUE and takes the DAO helper's retry name.
        assertEquals(List.of("新建文件夹1", "新建文件夹"), titles(library.recyclerView));
        assertEquals(List.of("新建文件夹1", "新建文件夹"), stored());

        library.tvNewFolder.performClick();
        EditTextDialog dialog = latest(EditTextDialog.class);
        EditText edit = dialog.editText;
        // The clear icon at the end of the field.
        edit.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                edit.getWidth() - 4, edit.getHeight() / 2f, 0));
        assertEquals("", edit.getText().toString());
        sure(dialog);
        // An empty name is refused with a toast; the dialog stays open and nothing new is stored.
        assertEquals("请输入文件夹名称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(2, stored().size());
        assertEquals(2, titles(library.recyclerView).size());
    }

    @Test
    public void sortSavesTheOrderAndReordersTheTab() throws Exception {
        audio("small.wav", -1, 10);
        audio("big.wav", -1, 300);
        audio("mid.wav", -1, 100);
        open();
        // With no order saved yet, the rows are newest first, and mid.wav was added last.
        assertEquals(List.of("mid.wav", "big.wav", "small.wav"), titles(library.recyclerView));

        // tvBig saves code 3 under folder_order_by in the asf_folder preferences.
        order(R.id.tvBig);
        assertEquals(3, ApplicationProvider.getApplicationContext()
                .getSharedPreferences("asf_folder", Context.MODE_PRIVATE).getInt("folder_order_by", 0));
        // The sizes are 10, 300 and 100, so largest first gives big, mid, small.
        assertEquals(List.of("big.wav", "mid.wav", "small.wav"), titles(library.recyclerView));
        order(R.id.tvSmall);
        assertEquals(List.of("small.wav", "mid.wav", "big.wav"), titles(library.recyclerView));
        order(R.id.tvOld);
        // tvOld sorts oldest first, which is the order the files were added.
        assertEquals(List.of("small.wav", "big.wav", "mid.wav"), titles(library.recyclerView));
    }

    @Test
    public void searchListsMatchesOnEachKeystrokeInsideTheFolderShown() throws Exception {
        FileCellBean folder = Library.addFolder("会议");
        audio("meeting1.wav", folder.entity.getId(), 10);
        audio("meeting2.wav", folder.entity.getId(), 10);
        audio("memo.wav", -1, 10);
        open();

        // llSearch starts FolderSearchActivity, which started() then builds from the recorded
        // intent.
        library.getView().findViewById(R.id.llSearch).performClick();
        FolderSearchActivity search = started(FolderSearchActivity.class);
        // Results are expected to refresh on each change of the text, with no search button
        // pressed.
        search.etSearch.setText("me");
        idle();
        // The lists are sorted because these assertions are about which rows match, not their
        // order.
        assertEquals(List.of("meeting1.wav", "meeting2.wav", "memo.wav"), sorted(titles(search.recyclerView)));
        search.etSearch.append("e");
        idle();
        // With the query now "mee", memo.wav no longer matches.
        assertEquals(List.of("meeting1.wav", "meeting2.wav"), sorted(titles(search.recyclerView)));
        // A result row opens the editor, EditIndexActivity.
        row(search.recyclerView, "meeting1.wav").itemView.performClick();
        Intent editor = shadowOf(search).getNextStartedActivity();
        assertEquals(EditIndexActivity.class.getName(), editor.getComponent().getClassName());
        search.etSearch.setText("");
        idle();
        // Empty text shows the no-data view and hides the list.
        assertEquals(View.VISIBLE, search.llNoData.getVisibility());
        assertEquals(View.GONE, search.recyclerView.getVisibility());

        // Inside a folder the search covers that folder only.
        row(library.recyclerView, "会议").itemView.performClick();
        idle();
        library.getView().findViewById(R.id.llSearch).performClick();
        search = started(FolderSearchActivity.class);
        search.etSearch.setText("me");
        idle();
        // memo.wav, at the root, is no longer found.
        assertEquals(List.of("meeting1.wav", "meeting2.wav"), sorted(titles(search.recyclerView)));
    }

    @Test
    public void toTextOpensTheEditorAndClipIsForVips() throws Exception {
        audio("a.wav", -1, 10);
        open();
        // Only one file is stored, so the first entry of Library.all() is a.wav.
        long id = Library.all().get(0).entity.getId();

        more("a.wav", "转文字");
        Intent editor = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(EditIndexActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the file's ID in the fileID extra.
        assertEquals(id, editor.getLongExtra("fileID", -1));

        more("a.wav", "剪裁");
        // Without VIP, the clip action starts the subscription screen instead of CutActivity.
        Intent paywall = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), paywall.getComponent().getClassName());
        Vip.become();
        more("a.wav", "剪裁");
        Intent clip = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CutActivity.class.getName(), clip.getComponent().getClassName());
        // The clip screen receives type 2 in its extras.
        assertEquals(2, clip.getIntExtra("type", 0));
    }

    @Test
    public void renameChangesTheRowAndTheTableAndRefusesANameInUse() throws Exception {
        audio("a.wav", -1, 10);
        audio("b.wav", -1, 10);
        open();

        more("a.wav", "重命名");
        EditTextDialog dialog = latest(EditTextDialog.class);
        // b.wav is already in use, so this rename is refused with a toast and the dialog stays
        // open.
        dialog.editText.setText("b.wav");
        sure(dialog);
        assertEquals("文件名称已被使用，请修改", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.editText.setText("采访.wav");
        sure(dialog);
        assertFalse(dialog.isShowing());
        // The renamed file keeps a.wav's place, after the newer b.wav.
        assertEquals(List.of("b.wav", "采访.wav"), titles(library.recyclerView));
        assertEquals(List.of("b.wav", "采访.wav"), stored());
    }

    @Test
    public void deleteTakesAFolderWithItsContentAndAFile() throws Exception {
        FileCellBean folder = Library.addFolder("会议");
        audio("in1.wav", folder.entity.getId(), 10);
        audio("in2.wav", folder.entity.getId(), 10);
        audio("a.wav", -1, 10);
        audio("b.wav", -1, 10);
        open();
        // The folder lists first, then the root files newest first; in1.wav and in2.wav are inside
        // 会议 and not shown.
        assertEquals(List.of("会议", "b.wav", "a.wav"), titles(library.recyclerView));

        more("会议", "删除");
        // The right button of the confirmation dialog confirms the delete.
        latest(TwoBtnDialog.class).tvRightBtn.performClick();
        settle();
        assertEquals(List.of("b.wav", "a.wav"), titles(library.recyclerView));
        // stored() shows that the folder's two files went with it.
        assertEquals(List.of("b.wav", "a.wav"), stored());

        more("a.wav", "删除");
        latest(TwoBtnDialog.class).tvRightBtn.performClick();
        settle();
        assertEquals(List.of("b.wav"), titles(library.recyclerView));
        assertEquals(List.of("b.wav"), stored());
    }

    @Test
    public void moveCreatesATargetFolderAndMovesTheFileThere() throws Exception {
        audio("a.wav", -1, 10);
        audio("b.wav", -1, 10);
        open();

        more("a.wav", "移动");
        FolderMoveActivity move = started(FolderMoveActivity.class);
        // The count in the button is the number of files being moved, one here.
        assertEquals("移动(1)", move.tvMove.getText().toString());
        // The files' own folder is no target.
        assertFalse(move.tvMove.isEnabled());
        // A folder created from the move screen appears first in the move list, above the root
        // files.
        move.tvCreateFolder.performClick();
        EditTextDialog dialog = latest(EditTextDialog.class);
        dialog.editText.setText("归档");
        sure(dialog);
        assertEquals(List.of("归档", "b.wav", "a.wav"), titles(move.recyclerView));

        // Opening 归档 makes it the target, which enables the move button.
        row(move.recyclerView, "归档").itemView.performClick();
        idle();
        assertEquals("归档", move.tvTitle.getText().toString());
        assertTrue(move.tvMove.isEnabled());
        move.tvMove.performClick();
        // The move ends by starting MainActivity, which newIntent then delivers to the running
        // activity.
        Intent back = shadowOf(move).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);
        settle();

        assertEquals(List.of("归档", "b.wav"), titles(library.recyclerView));
        List<Long> parents = new ArrayList<>();
        long target = 0;
        for (FileCellBean bean : Library.all()) {
            parents.add(bean.entity.getParentID());
            // Keeps the ID of 归档 so that a.wav's parent can be compared with it.
            target = bean.entity.getName().equals("归档") ? bean.entity.getId() : target;
        }
        // Newest first: 归档 and b.wav at the root, a.wav in 归档.
        assertEquals(List.of(-1L, -1L, target), parents);
        // Opening 归档 in the tab shows a.wav inside it.
        row(library.recyclerView, "归档").itemView.performClick();
        idle();
        assertEquals(List.of("a.wav"), titles(library.recyclerView));
    }

    @Test
    public void shareSendsTheAudioOrTheTranscriptAsAContentUri() throws Exception {
        File txt = new File(Const.TXT_DIR, "t.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            // "你好" is six bytes in UTF-8, the size the provider reports for t.txt.
            out.write("你好".getBytes(StandardCharsets.UTF_8));
        }
        CompletableFuture<FileCellBean> added = new CompletableFuture<>();
        // Adds through FolderManager directly to pair the audio with a transcript path; the
        // callback completes the future, and the test waits up to ten seconds for it.
        FolderManager.getInstance().addFile(Library.audio(Const.AUDIO_DIR, "talk.wav", 7).getAbsolutePath(),
                txt.getAbsolutePath(), -1, added::complete);
        added.get(10, TimeUnit.SECONDS);
        audio("plain.wav", -1, 5);
        open();

        libraryRow("talk.wav").ivShare.performClick();
        ShareActionSheet sheet = latest(ShareActionSheet.class);
        // A file with a transcript offers the share-text action.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvShareText).getVisibility());
        sheet.findViewById(R.id.tvShareText).performClick();
        assertEquals("t.txt 6", shared("text/plain"));

        libraryRow("plain.wav").ivShare.performClick();
        sheet = latest(ShareActionSheet.class);
        // plain.wav has no transcript, so the share-text action is hidden.
        assertEquals(View.GONE, sheet.findViewById(R.id.tvShareText).getVisibility());
        sheet.findViewById(R.id.tvShareAudio).performClick();
        // Size 5 is the size passed to audio() when plain.wav was made.
        assertEquals("plain.wav 5", shared("audio/*"));
    }

    /** The library as stored, then the app on its Library tab. */
    private void open() throws Exception {
        FolderDataSource.load();
        // Launcher supplies the activity and intent, as on a normal start.
        controller = Robolectric.buildActivity(Launcher.activity(), Launcher.intent()).setup();
        settle();
        MainActivity activity = (MainActivity) controller.get();
        // Tab 1 is the Library tab.
        activity.tabLayout.getTabAt(1).view.performClick();
        idle();
        library = (FolderFragment) activity.pagerAdapter.mFragments[1];
    }

    /** A file of the given size in a folder, a little newer than the one before. */
    private static void audio(String name, long parentID, int size) throws Exception {
        // The pause makes each file newer than the one before, so the newest-first order the tests
        // assert follows call order.
        Thread.sleep(5);
        Library.addFile(Library.audio(Const.AUDIO_DIR, name, size), parentID);
    }

    /** Lets FolderManager's worker finish, then the main thread. */
    private static void settle() throws Exception {
        // Library.all() comes first, so work the worker posts to the main thread is already queued
        // when idle runs.
        Library.all();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sure(EditTextDialog dialog) throws Exception {
        // btnSure confirms the dialog; settle lets the resulting write and list update finish.
        dialog.btnSure.performClick();
        settle();
    }

    private void order(int item) {
        library.tvMore.performClick();
        // The sort sheet is the latest dialog after tvMore is clicked, and the item ID picks the
        // order.
        latest(OrderByActionSheet.class).findViewById(item).performClick();
        idle();
    }

    /** Opens the row's more sheet and taps the action with that text. */
    private void more(String title, String action) {
        libraryRow(title).ivMore.performClick();
        idle();
        MoreActionSheet sheet = latest(MoreActionSheet.class);
        // mList holds the sheet's actions in adapter order, so list index i is adapter position i.
        for (int i = 0; i < sheet.mList.size(); i++) {
            if (sheet.mList.get(i).text.equals(action)) {
                sheet.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
                idle();
                return;
            }
        }
        // Fails the test when the sheet has no action with that text.
        throw new AssertionError("no action " + action);
    }

    private static <T extends Dialog> T latest(Class<T> type) {
        // Idles first, so a dialog shown by posted work is already registered as the latest.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // These checks fail the test if the latest dialog is of another kind or has been
        // dismissed.
        assertTrue(type.isInstance(dialog));
        assertTrue(dialog.isShowing());
        return type.cast(dialog);
    }

    /** The screen the tab started, started from its intent. */
    private <T extends android.app.Activity> T started(Class<T> type) {
        // Robolectric records started activities without running them, so the next one is built
        // here from the recorded intent.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The chooser the sheet started: an ACTION_SEND of one content URI; the name and size the
     * provider gives for it.
     */
    private String shared(String type) throws Exception {
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(ShareActionSheet.AUTHORITY, uri.getAuthority());
        // Querying the URI through the content resolver reaches the provider for
        // ShareActionSheet.AUTHORITY, which returns the OpenableColumns name and size.
        try (Cursor cursor = controller.get().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " "
                    + cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    /** Names in FolderManager's table, newest first. */
    private static List<String> stored() throws Exception {
        List<String> names = new ArrayList<>();
        for (FileCellBean bean : Library.all()) {
            names.add(bean.entity.getName());
        }
        return names;
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        // Sorts strings in natural order; the copy leaves the caller's list unchanged.
        copy.sort(null);
        return copy;
    }

    /** The row showing that title (library, search or move list), scrolled into view. */
    private static RecyclerView.ViewHolder row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = holder(list, i);
            // The first row whose tvTitle equals the title is returned.
            if (title.equals(title(holder))) {
                return holder;
            }
        }
        // Fails the test when no row shows that title.
        throw new AssertionError("no row " + title);
    }

    private FolderViewHolder libraryRow(String title) {
        return (FolderViewHolder) row(library.recyclerView, title);
    }

    /** The titles the rows show, each row scrolled into view. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(title(holder(list, i)));
        }
        return titles;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // A row must be laid out before findViewHolderForAdapterPosition returns it, so the
        // position is first scrolled to and the main looper idled.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String title(RecyclerView.ViewHolder holder) {
        // Every row kind in these lists is expected to have an R.id.tvTitle TextView.
        return ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString();
    }
}
