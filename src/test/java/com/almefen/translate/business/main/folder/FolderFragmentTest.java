/*
 * A plain JUnit test, run without Robolectric, of FolderFragment.sort. It sorts three cells built
 * directly from FileEntity, each with a distinct update time and size, once for each order code
 * and once for a null list.
 */
package com.almefen.translate.business.main.folder;

import static org.junit.Assert.assertEquals;

import com.almefen.translate.api.db.entity.FileEntity;
import com.almefen.translate.api.folder.FileCellBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FolderFragmentTest {

    @Test
    public void sortFollowsTheSavedOrder() {
        // a has time 200 and size 5, b has 100 and 9, and c has 300 and 1, so every order code
        // gives a different sequence.
        List<FileCellBean> list = List.of(cell("a", 200, 5), cell("b", 100, 9), cell("c", 300, 1));
        // Order 1 sorts newest first, 2 oldest first, 3 largest first and 4 smallest first; a null
        // list gives an empty result.
        assertEquals(List.of("c", "a", "b"), names(FolderFragment.sort(list, 1)));
        assertEquals(List.of("b", "a", "c"), names(FolderFragment.sort(list, 2)));
        assertEquals(List.of("b", "a", "c"), names(FolderFragment.sort(list, 3)));
        assertEquals(List.of("c", "a", "b"), names(FolderFragment.sort(list, 4)));
        assertEquals(List.of(), names(FolderFragment.sort(null, 1)));
    }

    private static FileCellBean cell(String name, long updateTime, long size) {
        FileEntity entity = new FileEntity();
        entity.setName(name);
        entity.setUpdateTime(updateTime);
        entity.setFileSize(size);
        return new FileCellBean(entity);
    }

    private static List<String> names(List<FileCellBean> list) {
        List<String> names = new ArrayList<>();
        for (FileCellBean bean : list) {
            names.add(bean.entity.getName());
        }
        return names;
    }
}
