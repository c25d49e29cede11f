package com.almefen.translate;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * For tests: real audio files made with Debian's ffmpeg, their real lengths read with ffprobe, and
 * a MediaMetadataRetriever that reads lengths the same way (Robolectric's own knows no media), so
 * the app's duration lookups see the files as a phone would. A made file is also made known, with
 * its length, to Robolectric's MediaPlayer.
 */
public final class Audio {

    private Audio() {
    }

    /** A sine tone of the given length; the format follows the name's extension. */
    public static File tone(String dir, String name, double seconds) throws Exception {
        File file = new File(dir, name);
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-ac", "1", file.getAbsolutePath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo((int) Math.round(seconds(file.getAbsolutePath()) * 1000), 0));
        return file;
    }

    /** The file's length in seconds, as ffprobe reads it; -1 if it can't. */
    public static double seconds(String path) {
        try {
            String out = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).trim();
            return out.isEmpty() || out.equals("N/A") ? -1 : Double.parseDouble(out);
        } catch (Exception e) {
            return -1;
        }
    }

    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(Arrays.toString(command) + ": " + out);
        }
        return out;
    }

    /** MediaMetadataRetriever whose METADATA_KEY_DURATION (ms) is read from the file with ffprobe. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            this.path = path;
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected String extractMetadata(int keyCode) {
            String value = super.extractMetadata(keyCode);
            if (value == null && keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION && path != null) {
                double seconds = seconds(path);
                value = seconds < 0 ? null : String.valueOf(Math.round(seconds * 1000));
            }
            return value;
        }
    }
}
