/*
 * Robolectric tests that start the app through Launcher and drive MainActivity's two tabs, Home
 * and Library. They check tab titles and colours, the pager position and the rows each tab's
 * RecyclerView shows. Library data is stored with the Library helper and FolderDataSource before
 * launch, or added through FolderDataSource while the activity runs. Each interaction is followed
 * by idling the main Looper, so posted work such as tab switches and list updates runs before the
 * assertions. The titles helper reads only FolderViewHolder rows, so header and empty-state cells
 * are left out of the lists compared.
 */
package com.almefen.translate.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.translate.Const;
import com.almefen.translate.Launcher;
import com.almefen.translate.Library;
import com.almefen.translate.R;
import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.business.main.folder.FolderDataSource;
import com.almefen.translate.business.main.folder.FolderFragment;
import com.almefen.translate.business.main.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheHomeAndLibraryTabs() throws Exception {
        // The launcher must resolve to MainActivity, or the cast on the next line fails.
        assertSame(MainActivity.class, Launcher.activity());
        MainActivity activity = (MainActivity) launch().get();

        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("首页", tabTitle(activity, 0));
        assertEquals("文件库", tabTitle(activity, 1));
        // Home, at index 0, is selected at start, and its label takes the main colour.
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(activity.getColor(R.color.color_main), tabColor(activity, 0));
        // An empty library: the home list is its header and the empty row.
        assertEquals(List.of(1, 2), cellTypes(home(activity).recyclerView));

        // The tab's own view is clicked, as a user would, so the assertions that follow also check
        // that a tab click moves the pager.
        activity.tabLayout.getTabAt(1).view.performClick();
        idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(activity.getColor(R.color.color_main), tabColor(activity, 1));
        // After the switch the Home label falls back to the text colour, so only the selected tab
        // is highlighted.
        assertEquals(activity.getColor(R.color.color_text), tabColor(activity, 0));
        // With no folders or files, the Library tab shows its no-data view.
        assertEquals(View.VISIBLE, library(activity).llNoData.getVisibility());
    }

    /** What is in the database at start is loaded and shown once the load ends. */
    @Test
    public void theLibraryLoadedAtStartShowsInBothTabs() throws Exception {
        // Parent ID -1 is the root: a.wav sits at the root and b.wav inside 会议.
        FileCellBean folder = Library.addFolder("会议");
        Library.addFile(Library.audio(Const.AUDIO_DIR, "a.wav", 100), -1);
        Library.addFile(Library.audio(Const.AUDIO_DIR, "b.wav", 200), folder.entity.getId());
        // The load waits on FolderManager's worker until the screen is up.
        CountDownLatch gate = new CountDownLatch(1);
        // Until gate.countDown() runs, this task holds the worker, so the load queued after it
        // cannot finish before the activity is on screen.
        FolderManager.getInstance().mExecutor.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
        });
        FolderDataSource.load();
        MainActivity activity = (MainActivity) launch().get();
        // Before the gate opens the library list must be empty, which shows that the activity does
        // not wait for the load.
        assertEquals(List.of(), titles(library(activity).recyclerView));
        gate.countDown();
        // Polls up to 100 times at 20 ms each, about two seconds, idling the main looper each time
        // so the load's result reaches the list; it stops as soon as a row appears.
        for (int i = 0; i < 100 && titles(library(activity).recyclerView).isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }

        FolderFragment library = library(activity);
        // The Library root lists the folder before its own file, and b.wav stays hidden inside 会议.
        assertEquals(List.of("会议", "a.wav"), titles(library.recyclerView));
        // Home lists only files, from every folder, newest first: b.wav was added after a.wav.
        assertEquals(List.of("b.wav", "a.wav"), titles(home(activity).recyclerView));

        // Down into the folder and up again.
        library.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // Entering a folder puts its name in the title and lists only its content.
        assertEquals("会议", library.tvTitle.getText().toString());
        assertEquals(List.of("b.wav"), titles(library.recyclerView));
        library.ivBack.performClick();
        idle();
        // Back restores the root title and the root rows.
        assertEquals("文件库", library.tvTitle.getText().toString());
        assertEquals(List.of("会议", "a.wav"), titles(library.recyclerView));
    }

    /** Screens that add files go back with MainActivity.startActivity(act, 1). */
    @Test
    public void filesAddedWhileRunningShowWhenTheLibraryTabComesBack() throws Exception {
        ActivityController<?> controller = launch();
        MainActivity activity = (MainActivity) controller.get();

        // As the screens that add files do: FolderManager, then FolderDataSource on the main thread.
        FolderDataSource.addFile(Library.addFolder("采访"), true);
        FolderDataSource.addFile(Library.addFile(Library.audio(Const.AUDIO_DIR, "c.mp3", 300), -1));
        // This only records an intent back to MainActivity with tab index 1; controller.newIntent
        // then delivers it to the running activity.
        MainActivity.startActivity(activity, 1);
        Intent back = shadowOf(activity).getNextStartedActivity();
        controller.newIntent(back);
        idle();

        // The intent's tab index moves the pager to Library. The rows added while running appear
        // in both tabs, with the folder shown only in Library.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(List.of("采访", "c.mp3"), titles(library(activity).recyclerView));
        assertEquals(List.of("c.mp3"), titles(home(activity).recyclerView));
    }

    /** Recreated, as on a turn: back reaches the restored Home tab and closes the app. */
    @Test
    public void backClosesTheAppAfterARecreation() throws Exception {
        ActivityController<?> controller = launch();
        // recreate destroys and rebuilds the activity, as a configuration change would, and
        // restores its saved state.
        controller.recreate();
        idle();
        // controller.get() is read after recreate because the first instance has been destroyed.
        MainActivity activity = (MainActivity) controller.get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static ActivityController<?> launch() throws Exception {
        // setup takes the activity through create, start and resume; idle then runs what those
        // steps posted.
        ActivityController<?> controller = Robolectric.buildActivity(Launcher.activity(), Launcher.intent()).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HomeFragment home(MainActivity activity) {
        // mFragments index 0 holds Home, matching the tab order asserted in the first test.
        return (HomeFragment) activity.pagerAdapter.mFragments[0];
    }

    private static FolderFragment library(MainActivity activity) {
        // mFragments index 1 holds the Library tab's FolderFragment.
        return (FolderFragment) activity.pagerAdapter.mFragments[1];
    }

    private static String tabTitle(MainActivity activity, int index) {
        // Tabs use a custom view; its R.id.textView label is read by both tab helpers.
        return ((TextView) activity.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.textView)).getText().toString();
    }

    private static int tabColor(MainActivity activity, int index) {
        return ((TextView) activity.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.textView)).getCurrentTextColor();
    }

    private static List<Integer> cellTypes(RecyclerView list) {
        List<Integer> types = new ArrayList<>();
        // Reads the view type at each adapter position without binding any rows, so nothing has to
        // be on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /** The titles the file and folder rows show, each row scrolled into view. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row must be laid out before findViewHolderForAdapterPosition returns it, so each
            // position is first scrolled to and the main looper idled.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Rows of other kinds, such as the header, are skipped.
            if (holder instanceof FolderViewHolder) {
                titles.add(((FolderViewHolder) holder).tvTitle.getText().toString());
            }
        }
        return titles;
    }
}
