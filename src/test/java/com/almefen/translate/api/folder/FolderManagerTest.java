/*
 * Checks FolderManager's naming and stored fields through Library's helpers, which wait for its
 * worker thread. A taken name gets a number before the extension. This holds across parents: the
 * second "rec.wav" sits at top level (parent -1), while the first is inside a folder.
 */
package com.almefen.translate.api.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.almefen.translate.Const;
import com.almefen.translate.Library;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderManagerTest {

    @Test
    public void takenNamesGetANumberAndRowsKeepTheirData() throws Exception {
        FileCellBean first = Library.addFolder("会议");
        FileCellBean second = Library.addFolder("会议");
        assertEquals("会议", first.entity.getName());
        assertEquals("会议1", second.entity.getName());
        // In these rows a folder has file type 1 and a file 0. Parent -1 is the top level.
        assertEquals(1, second.entity.getFileType());
        assertEquals(Long.valueOf(-1), second.entity.getParentID());

        File audio = Library.audio(Const.AUDIO_DIR, "rec.wav", 1234);
        File same = Library.audio(Const.TEMP_DIR, "rec.wav", 10);
        FileCellBean file = Library.addFile(audio, first.entity.getId());
        FileCellBean again = Library.addFile(same, -1);
        assertEquals("rec.wav", file.entity.getName());
        assertEquals("rec1.wav", again.entity.getName());
        // Size and path come from the file on disk. The name is renumbered even though the source
        // file differs.
        assertEquals(1234, file.entity.getFileSize());
        assertEquals(audio.getAbsolutePath(), file.entity.getPath());
        assertEquals(first.entity.getId(), file.entity.getParentID());
        assertEquals(0, file.entity.getFileType());

        // A missing file is refused.
        assertNull(Library.addFile(new File(Const.AUDIO_DIR, "none.wav"), -1));

        List<String> names = new ArrayList<>();
        for (FileCellBean bean : Library.all()) {
            names.add(bean.entity.getName());
        }
        // all() returns newest first, so the list is sorted before comparing. "rec.wav" sorts
        // before "rec1.wav" because '.' is below '1', and Latin sorts before CJK.
        Collections.sort(names);
        assertEquals(List.of("rec.wav", "rec1.wav", "会议", "会议1"), names);

        List<FileCellBean> gone = new ArrayList<>();
        gone.add(first);
        gone.add(file);
        FolderManager.getInstance().delete(gone, null);
        // Deleting the first folder and the file inside it leaves the second folder and the
        // top-level file.
        assertEquals(2, Library.all().size());
    }
}
