package com.almefen.translate;

import android.content.Context;

import java.io.File;

/**
 * The app's folders under its files directory, each ending with a separator.
 * Set by {@link MainApplication} at start.
 */
public class Const {

    /** Audio files the app makes (clips, conversions, recordings, speech). */
    public static String AUDIO_DIR;
    /** Transcripts. */
    public static String TXT_DIR;
    /** Scratch files. */
    public static String TEMP_DIR;
    /** The app's own folder that the local-audio scan reads. */
    public static String FILE_PATH;

    /**
     * Must run before any path is read, since all four are null until then.
     */
    static void init(Context context) {
        // Ends with a separator, so each name joins directly, e.g. "<filesDir>/audio".
        String root = context.getFilesDir().getAbsolutePath() + File.separator;
        FILE_PATH = dir(root + "files");
        AUDIO_DIR = dir(root + "audio");
        TXT_DIR = dir(root + "txt");
        TEMP_DIR = dir(root + "temp");
    }

    private static String dir(String path) {
        // The result is ignored: an existing folder also returns false, and no failure is reported
        // here.
        new File(path).mkdirs();
        return path + File.separator;
    }
}
