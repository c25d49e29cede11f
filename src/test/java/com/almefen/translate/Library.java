package com.almefen.translate;

import com.almefen.translate.api.folder.FileCellBean;
import com.almefen.translate.api.folder.FolderManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * For tests: puts folders and files into the library through FolderManager, the way the app's
 * screens do, and waits for its worker thread.
 */
public final class Library {

    private Library() {
    }

    public static FileCellBean addFolder(String name) throws Exception {
        CompletableFuture<FileCellBean> result = new CompletableFuture<>();
        // FolderManager answers on its worker thread; the future carries the result back to the
        // test.
        FolderManager.getInstance().addFolder(name, result::complete);
        // Waits at most 10 s, then throws TimeoutException.
        return result.get(10, TimeUnit.SECONDS);
    }

    public static FileCellBean addFile(File file, long parentID) throws Exception {
        CompletableFuture<FileCellBean> result = new CompletableFuture<>();
        // A missing file completes with null, which is returned as it is.
        FolderManager.getInstance().addFile(file.getAbsolutePath(), "", parentID, result::complete);
        return result.get(10, TimeUnit.SECONDS);
    }

    /** Every row of the table, newest first; also waits for anything queued before. */
    public static List<FileCellBean> all() throws Exception {
        CompletableFuture<List<FileCellBean>> result = new CompletableFuture<>();
        FolderManager.getInstance().getAllFile(result::complete);
        return result.get(10, TimeUnit.SECONDS);
    }

    /** A file of the given size in the audio folder. */
    public static File audio(String dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zero bytes of the given size: only the length matters, not the content.
            out.write(new byte[size]);
        }
        return file;
    }
}
