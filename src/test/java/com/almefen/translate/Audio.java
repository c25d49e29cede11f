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
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * For tests: audio files made by Debian's ffmpeg. Robolectric's MediaPlayer and
 * MediaMetadataRetriever decode nothing, so each file made here is also described to them with its
 * real length (measured by ffprobe). Files the app makes itself are measured by the Retriever shadow.
 */
public final class Audio {

    private Audio() {
    }

    /** A mono 16 kHz WAV tone of the given length, known to the player. */
    public static File tone(String dir, String name, int seconds) throws Exception {
        File file = new File(dir, name);
        // The output format follows the name's extension. -y overwrites a file of the same name.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
                "-ar", "16000", "-ac", "1", file.getAbsolutePath());
        // The real length is measured, not the requested one. For example, 10.032 s rounds to
        // 10032 ms.
        long ms = Math.round(seconds(file) * 1000);
        // Registered with both shadows, because neither decodes the file itself.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo((int) ms, 0));
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return file;
    }

    /** A file named like audio that holds none. */
    public static File noAudio(String dir, String name) throws IOException {
        File file = new File(dir, name);
        // ffprobe fails on these bytes, so the Retriever gives no length.
        Files.write(file.toPath(), "这不是音频".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public static double seconds(File file) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=noprint_wrappers=1:nokey=1", file.getAbsolutePath()).trim());
    }

    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read to the end before waiting, so a full pipe cannot stall the process.
        // stderr is merged in for the error message.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // exitValue is read only after waitFor reports the end, because && short-circuits. A run
        // over 60 s throws.
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
            throw new IOException(String.join(" ", command) + ": " + out);
        }
        return out;
    }

    /**
     * MediaMetadataRetriever that measures, with ffprobe, the length (METADATA_KEY_DURATION, ms) of
     * a file it was not told about, such as one the app has just written.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            // Kept because extractMetadata receives only a key.
            this.path = path;
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected String extractMetadata(int keyCode) {
            String value = super.extractMetadata(keyCode);
            // Only a missing duration is measured. Values registered with addMetadata take
            // precedence.
            if (value == null && keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION && path != null) {
                try {
                    value = String.valueOf(Math.round(seconds(new File(path)) * 1000));
                } catch (Exception e) {
                    // no audio there: no length, as on a phone
                }
            }
            return value;
        }
    }
}
