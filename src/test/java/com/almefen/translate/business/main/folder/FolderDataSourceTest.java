/*
 * Robolectric tests for FolderDataSource's static queries and its delete, over a small library
 * stored before each test: folder 会议 and a.wav at the root, and b.wav inside 会议. The data is
 * loaded with FolderDataSource.load. Each test then reads it back by parent, by search, or after
 * deleting the folder.
 */
package com.almefen.translate.business.main.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.almefen.translate.Const;
import com.almefen.translate.Library;
import com.almefen.translate.api.folder.FileCellBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FolderDataSourceTest {

    private FileCellBean folder;
    private FileCellBean rootFile;
    private FileCellBean innerFile;

    /** Root: folder 会议 and a.wav; 会议 holds b.wav. Loaded as at start. */
    @Before
    public void library() throws Exception {
        folder = Library.addFolder("会议");
        rootFile = Library.addFile(Library.audio(Const.AUDIO_DIR, "a.wav", 10), -1);
        innerFile = Library.addFile(Library.audio(Const.AUDIO_DIR, "b.wav", 20), folder.entity.getId());
        FolderDataSource.load();
        // Library.all() here, as in settle() elsewhere in these tests, lets FolderManager's worker
        // finish the load before a test reads the data source.
        Library.all();
    }

    @Test
    public void mapByParentHoldsTheDirectContentByKind() {
        // -1 is the root. In the map, key 1 holds folders and key 0 holds files.
        Map<Integer, List<FileCellBean>> root = FolderDataSource.getFilesMapByParent(-1);
        assertEquals(List.of("会议"), names(root.get(1)));
        assertEquals(List.of("a.wav"), names(root.get(0)));

        Map<Integer, List<FileCellBean>> inner = FolderDataSource.getFilesMapByParent(folder.entity.getId());
        assertEquals(List.of("b.wav"), names(inner.get(0)));
        // A parent with no subfolders has no folder key at all, rather than an empty list.
        assertFalse(inner.containsKey(1));
    }

    @Test
    public void searchLooksInsideFoldersBelowTheGivenOne() {
        // Searching from the root reaches b.wav inside 会议.
        assertEquals(List.of("b.wav"), names(FolderDataSource.searchFile(-1, "b.")));
        // Search covers only the given folder and what lies below it, so a.wav at the root is not
        // found from 会议.
        assertEquals(List.of(), names(FolderDataSource.searchFile(folder.entity.getId(), "a.")));
        // Folders are not returned, even when their own name matches.
        assertEquals(List.of(), names(FolderDataSource.searchFile(-1, "会议")));
    }

    @Test
    public void deletingAFolderTakesItsContent() {
        List<FileCellBean> removed = FolderDataSource.deleteFile(FolderDataSource.getFileByID(folder.entity.getId()), true);
        // Deleting the folder returns the folder first, then what it held.
        assertEquals(List.of("会议", "b.wav"), names(removed));
        assertNull(FolderDataSource.getFileByID(innerFile.entity.getId()));
        // getAllOnlyFiles leaves folders out, so only the root file remains.
        assertEquals(List.of("a.wav"), names(FolderDataSource.getAllOnlyFiles()));
    }

    private static List<String> names(List<FileCellBean> list) {
        List<String> names = new ArrayList<>();
        for (FileCellBean bean : list) {
            names.add(bean.entity.getName());
        }
        return names;
    }
}
