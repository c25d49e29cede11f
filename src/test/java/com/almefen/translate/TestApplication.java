package com.almefen.translate;

import standin.StandInServer;

/**
 * The Application every Robolectric run uses (robolectric.properties): the stand-in servers start
 * before the app's own start-up, whose pay core calls its host at once.
 */
public class TestApplication extends MainApplication {

    @Override
    public void onCreate() {
        StandInServer.start();
        super.onCreate();
    }
}
