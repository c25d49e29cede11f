/*
 * Resolves the app's launcher activity through the PackageManager, using a MAIN/LAUNCHER intent
 * limited to the app's own package. It loads that class by name so tests can build it with the
 * same intent.
 */
package com.almefen.translate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

/**
 * For the start command and tests: the activity the manifest declares for MAIN/LAUNCHER, found
 * the way a launcher finds it.
 */
public final class Launcher {

    private Launcher() {
    }

    public static Intent intent() {
        Context context = ApplicationProvider.getApplicationContext();
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> activity() throws ClassNotFoundException {
        Context context = ApplicationProvider.getApplicationContext();
        ResolveInfo info = context.getPackageManager().resolveActivity(intent(), 0);
        // resolveActivity gives null when nothing matches; this fails with a readable message
        // instead.
        if (info == null) {
            throw new IllegalStateException("the manifest declares no MAIN/LAUNCHER activity");
        }
        // The class name from the manifest is cast without a check. A non-Activity entry fails
        // only where the class is used.
        return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    }
}
