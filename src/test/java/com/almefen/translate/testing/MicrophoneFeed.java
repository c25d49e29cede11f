package com.almefen.translate.testing;

import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The microphone of a test: a WAV spoken by espeak-ng and converted by ffmpeg to 16 kHz mono 16-bit,
 * fed to every AudioRecord through Robolectric's AudioRecord shadow until it runs out.
 */
public final class MicrophoneFeed implements ShadowAudioRecord.AudioRecordSource {

    public final byte[] pcm;
    private int position;

    private MicrophoneFeed(byte[] pcm) {
        this.pcm = pcm;
    }

    /** Speaks the text into a WAV in dir and feeds its samples to the microphone. */
    public static MicrophoneFeed speak(String text, File dir) throws IOException, InterruptedException {
        dir.mkdirs();
        File spoken = new File(dir, "spoken.wav");
        File wav = new File(dir, "fed.wav");
        // Needs espeak-ng and ffmpeg on the PATH. A non-zero exit throws IOException with their
        // output.
        run("espeak-ng", "-v", "cmn", "-w", spoken.getPath(), text);
        // -y overwrites a fed.wav left by an earlier run in the same dir.
        run("ffmpeg", "-y", "-loglevel", "error", "-i", spoken.getPath(), "-ar", "16000", "-ac", "1", "-c:a", "pcm_s16le", wav.getPath());
        MicrophoneFeed feed = new MicrophoneFeed(pcmOf(wav));
        // The source is global: every AudioRecord reads this feed until clear() is called.
        ShadowAudioRecord.setSource(feed);
        return feed;
    }

    /** The PCM of a WAV file: the bytes of its "data" chunk. */
    public static byte[] pcmOf(File wav) throws IOException {
        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Skips "RIFF", the size and "WAVE" (12 bytes). Each chunk then has a 4-byte id and a
        // 4-byte little-endian size.
        int pos = 12;
        while (pos + 8 <= bytes.length) {
            String id = new String(bytes, pos, 4, "US-ASCII");
            int size = b.getInt(pos + 4);
            if (id.equals("data")) {
                // A size that runs past the end of the file is cut to what the file holds.
                return Arrays.copyOfRange(bytes, pos + 8, Math.min(bytes.length, pos + 8 + size));
            }
            // Odd-sized chunks carry one pad byte, so a size of 25 moves to the next chunk 34
            // bytes on.
            pos += 8 + size + (size & 1);
        }
        throw new IOException("no data chunk in " + wav);
    }

    private static void run(String... command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output is read before waitFor so a full pipe cannot stall the process.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + " failed: " + out);
        }
    }

    @Override
    public synchronized int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        // Returns fewer bytes than asked near the end, and 0 once drained, even when isBlocking is
        // set.
        int n = Math.min(sizeInBytes, pcm.length - position);
        System.arraycopy(pcm, position, audioData, offsetInBytes, n);
        position += n;
        return n;
    }

    public synchronized boolean drained() {
        return position >= pcm.length;
    }

    /** Waits (a few seconds at most) until the recorder has read everything. */
    public void awaitDrained() throws InterruptedException {
        // Returns after 5 s even if the feed has not drained.
        long end = System.currentTimeMillis() + 5000;
        while (!drained() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    public static void clear() {
        ShadowAudioRecord.clearSource();
    }
}
