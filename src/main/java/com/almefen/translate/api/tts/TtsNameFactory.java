/*
 * Builds names for synthesis output: a random UUID-based utterance id, a file name made of a fixed
 * prefix, the id and a suffix, and the temp folder from Const, with the context left unused.
 */
package com.almefen.translate.api.tts;

import android.content.Context;

import com.almefen.translate.Const;

import java.io.File;
import java.util.UUID;

public class TtsNameFactory {

    public static String generateUtteranceId() {
        return "synthesize_" + UUID.randomUUID();
    }

    public static String generateOutputFileName(String uuid, String suffix) {
        return "文字转语音" + uuid + suffix;
    }

    public static File getTtsFolder(Context context) {
        return new File(Const.TEMP_DIR);
    }
}
