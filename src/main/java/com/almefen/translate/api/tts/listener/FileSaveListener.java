package com.almefen.translate.api.tts.listener;

import android.os.Handler;

import com.almefen.translate.api.tts.TtsNameFactory;
import com.baidu.tts.client.SpeechError;
import com.develop.kit.utils.app.logger.RDLogger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Saves each utterance's audio (PCM s16le, 16 kHz, mono, from all its parts) into one WAV file in
 * the given folder, named by TtsNameFactory, and tells the handler as UiMessageListener does. The
 * file is complete when message 3 (done) arrives; on an error it is deleted.
 */
public class FileSaveListener extends UiMessageListener {

    public static final String TAG = "FileSaveListener";
    public static final int SAMPLE_RATE = 16000;

    public final File mDestDir;
    public final Map<String, RandomAccessFile> mFiles = new ConcurrentHashMap<>();
    public final Map<String, Boolean> mFailed = new ConcurrentHashMap<>();

    public FileSaveListener(Handler mainHandler, File destDir) {
        super(mainHandler);
        this.mDestDir = destDir;
    }

    public File getOutputFile(String utteranceId) {
        return new File(mDestDir, TtsNameFactory.generateOutputFileName(utteranceId, ".wav"));
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        if (!mFiles.containsKey(utteranceId) && !mFailed.containsKey(utteranceId)) {
            try {
                mDestDir.mkdirs();
                RandomAccessFile file = new RandomAccessFile(getOutputFile(utteranceId), "rw");
                file.setLength(0);
                file.write(new byte[44]); // the header is written when the last part finishes
                mFiles.put(utteranceId, file);
            } catch (IOException e) {
                RDLogger.eTag(TAG, e);
                onError(utteranceId, new SpeechError(-1, "cannot create " + getOutputFile(utteranceId)));
                return;
            }
        }
        super.onSynthesizeStart(utteranceId);
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress, int engineType) {
        RandomAccessFile file = mFiles.get(utteranceId);
        if (file != null) {
            try {
                file.write(bytes);
            } catch (IOException e) {
                RDLogger.eTag(TAG, e);
                onError(utteranceId, new SpeechError(-1, "cannot write " + getOutputFile(utteranceId)));
                return;
            }
        }
        super.onSynthesizeDataArrived(utteranceId, bytes, progress, engineType);
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        Integer partCount = mPartCountMap.get(utteranceId);
        Integer currentCount = mCurrentPartCountMap.get(utteranceId);
        if (partCount != null && partCount.equals(currentCount)) {
            RandomAccessFile file = mFiles.remove(utteranceId);
            if (file != null) {
                try {
                    writeWavHeader(file);
                    file.close();
                } catch (IOException e) {
                    RDLogger.eTag(TAG, e);
                    onError(utteranceId, new SpeechError(-1, "cannot finish " + getOutputFile(utteranceId)));
                    return;
                }
            }
        }
        super.onSynthesizeFinish(utteranceId);
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        mFailed.put(utteranceId, true);
        RandomAccessFile file = mFiles.remove(utteranceId);
        if (file != null) {
            try {
                file.close();
            } catch (IOException ignored) {
                // deleted below
            }
            getOutputFile(utteranceId).delete();
        }
        super.onError(utteranceId, error);
    }

    public static void writeWavHeader(RandomAccessFile file) throws IOException {
        long dataLength = file.length() - 44;
        file.seek(0);
        file.writeBytes("RIFF");
        file.writeInt(Integer.reverseBytes((int) (dataLength + 36)));
        file.writeBytes("WAVEfmt ");
        file.writeInt(Integer.reverseBytes(16));
        file.writeShort(Short.reverseBytes((short) 1)); // PCM
        file.writeShort(Short.reverseBytes((short) 1)); // mono
        file.writeInt(Integer.reverseBytes(SAMPLE_RATE));
        file.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
        file.writeShort(Short.reverseBytes((short) 2));
        file.writeShort(Short.reverseBytes((short) 16));
        file.writeBytes("data");
        file.writeInt(Integer.reverseBytes((int) dataLength));
    }
}
