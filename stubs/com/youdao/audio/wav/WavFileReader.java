// Stand-in for the Youdao audio SDK's com.youdao.audio.wav.WavFileReader (not served): opens a WAV
// file, skips to its "data" chunk and reads the PCM.
package com.youdao.audio.wav;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.BufferedInputStream;

public class WavFileReader {

    private DataInputStream in;

    public void openFile(String path) throws IOException {
        closeFile();
        DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
        byte[] id = new byte[4];
        stream.readFully(id);
        if (!"RIFF".equals(new String(id, "US-ASCII"))) {
            stream.close();
            throw new IOException("not a wav file: " + path);
        }
        skip(stream, 8);
        while (true) {
            stream.readFully(id);
            int size = Integer.reverseBytes(stream.readInt());
            if ("data".equals(new String(id, "US-ASCII"))) {
                break;
            }
            skip(stream, size + (size & 1));
        }
        in = stream;
    }

    private static void skip(InputStream stream, long n) throws IOException {
        while (n > 0) {
            long skipped = stream.skip(n);
            if (skipped <= 0) {
                throw new IOException("truncated wav file");
            }
            n -= skipped;
        }
    }

    /** Reads up to size bytes of PCM; -1 at the end or when no file is open. */
    public int readData(byte[] buffer, int offset, int size) {
        if (in == null) {
            return -1;
        }
        try {
            return in.read(buffer, offset, size);
        } catch (IOException e) {
            return -1;
        }
    }

    public void closeFile() throws IOException {
        if (in != null) {
            in.close();
            in = null;
        }
    }
}
