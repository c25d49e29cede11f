package com.almefen.translate.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.almefen.translate.Launcher;
import com.almefen.translate.business.main.MainActivity;
import com.almefen.translate.business.main.home.HomeFragment;

import org.robolectric.Robolectric;

/** The app's Home tab as a user reaches it: from the launcher activity. */
public final class Home {

    private Home() {
    }

    /** Starts the app, taps the Home header's button and returns the intent of the screen it starts. */
    public static Intent tapHeader(int buttonId) throws Exception {
        // The cast requires the launcher activity to be MainActivity.
        MainActivity main = (MainActivity) Robolectric.buildActivity(Launcher.activity(), Launcher.intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The Home tab is fragment 0 and its header is list position 0. The idle above lets the
        // list bind, or the view holder would be null.
        HomeFragment home = (HomeFragment) main.pagerAdapter.mFragments[0];
        home.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(buttonId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }
}
