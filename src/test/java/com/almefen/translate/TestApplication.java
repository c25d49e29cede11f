package com.almefen.translate;

import com.almefen.translate.api.folder.FolderManager;
import com.almefen.translate.api.localFolder.LocalFolderApiFactory;
import com.almefen.translate.api.localFolder.LocalFolderManager;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import standin.StandInServer;

/**
 * The Application every Robolectric run uses (robolectric.properties): the stand-in servers start
 * before the app's own start-up, whose pay core calls its host at once.
 */
public class TestApplication extends MainApplication {

    @Override
    public void onCreate() {
        // Each test is a new Application on a new database in this same JVM: FolderManager and the
        // local-audio scan's folder apis keep the session they were made with, and the scan keeps
        // what it found, so all three start again.
        FolderManager.mInstance = null;
        LocalFolderApiFactory.INSTANCE = null;
        LocalFolderManager.getInstance().mWxFileBeanMap.clear();
        // Must stay before super.onCreate(), like the resets above, so the start-up finds fresh
        // state.
        StandInServer.start();
        super.onCreate();
        // ButterKnife lets one click through until a runnable it posts to the main looper runs; a
        // test that ends before that would leave clicks blocked for the tests after it in this JVM.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // A static field, hence the null receiver. If ButterKnife renames it, this throws
            // rather than leaving clicks blocked.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
