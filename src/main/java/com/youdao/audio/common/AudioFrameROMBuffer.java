/*
 * Caches a stream of variable-length audio frames in a random-access file and reads them back by
 * frame index. addBytes writes each frame right after the previous one and records its offsets in
 * byteSizes, getBytes(int) seeks to a frame's offset and reads up to the next offset, and the
 * no-argument getBytes walks frames in order with the mPos cursor. resetCache forgets all frames
 * so later writes overwrite the file from its start, and releaseCache closes and deletes the file.
 */
package com.youdao.audio.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * 将音频帧缓存到磁盘文件中，可按帧编号读回
 */
public class AudioFrameROMBuffer {

    /**
     * 表示已读到末尾 或读取失败
     */
    public static final byte[] END_BYTES = new byte[0];

    /**
     * 表示当前音频帧数据为空
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    private RandomAccessFile mAudioFrameCache;
    private File mAudioFrameFile;

    /**
     * 记录每个帧在磁盘文件中的起始偏移量
     * 第 i 帧的数据位于 [byteSizes[i], byteSizes[i + 1]) 之间
     * 示例：
     * 假设每帧 音频数据大小均为1K
     * [0, 1024, 2048, 3072, ...]
     */
    private ArrayList<Integer> byteSizes = new ArrayList<>();

    /**
     * Index of the last frame returned by getBytes(); -1 means the next call reads frame 0.
     */
    private int mPos = -1;

    public AudioFrameROMBuffer(File audioFrameCacheFile) throws RuntimeException {
        try {
            mAudioFrameFile = audioFrameCacheFile;
            // Mode "rw" creates the file if it is absent; a FileNotFoundException is rethrown
            // unchecked, so no buffer is built without a file.
            mAudioFrameCache = new RandomAccessFile(audioFrameCacheFile, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("buffer 创建失败，请检查 file ");
        }
    }

    /**
     * 在已缓存的最后一帧之后追加一帧数据
     */
    public void addBytes(byte[] bytes) {
        try {
            // Example: adding a 1024-byte frame and then a 512-byte frame gives offsets [0, 1024,
            // 1536], and the second frame is written at 1024, the second-to-last offset.
            if (byteSizes.size() > 0) {
                Integer lastOffset = byteSizes.get(byteSizes.size() - 1);
                // if there exists get last offset then append a new offset in the next offset
                byteSizes.add(lastOffset + bytes.length);
            } else {
                // if no eles exist then put two slices [0, ...]
                byteSizes.add(0);
                byteSizes.add(bytes.length);
            }

            // 采用append策略 直接写入 因为我们存放到RandomAccessFile中的都是一些连续的二进制byte array
            mAudioFrameCache.seek(byteSizes.get(byteSizes.size() - 2));
            mAudioFrameCache.write(bytes, 0, bytes.length);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取下一帧 读到末尾后重置位置
     */
    public byte[] getBytes() {
        byte[] res = getBytes(++mPos);
        // The comparison is by reference, so a real zero-length frame (a different array) is not
        // taken as the end; reaching the end rewinds the cursor so the next call starts again at
        // frame 0.
        if(res == END_BYTES) {
            mPos = -1;
        }

        return res;
    }

    public void resetPos() {
        mPos = -1;
    }

    public int getSize() {
        // Counts offsets, not frames: one more than the number of frames once anything has been
        // added, and 0 when empty.
        return byteSizes.size();
    }

    public void setPos(int pos) {
        this.mPos = pos;
    }

    /**
     * 从对应帧编号里面取出音频帧数据 如果有的话 没有就返回END_BYTES
     */
    public byte[] getBytes(int index) {

        // With n frames there are n+1 offsets, so valid indices are 0 to n-1; with offsets [0,
        // 1024, 1536], index 2 returns END_BYTES.
        if (index >= byteSizes.size() - 1) {
            return END_BYTES;
        }

        Integer offset = byteSizes.get(index);
        Integer offsetNext = byteSizes.get(index + 1);

        Integer size = offsetNext - offset;
        try {
            // 直接快速定位到 对应的offset获取数据
            mAudioFrameCache.seek(offset);

            byte[] frameBytes = new byte[size];
            mAudioFrameCache.read(frameBytes, 0, size);

            return frameBytes;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return END_BYTES;
    }

    public void resetCache() {
        mPos = -1;

        // Only the offsets are cleared; the file keeps its old length and contents until new
        // frames overwrite them.
        byteSizes.clear();
        try {
            mAudioFrameCache.seek(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void releaseCache() {
        try {
            mAudioFrameCache.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The delete sits in finally, so the file is removed even when closing fails.
            mAudioFrameFile.delete();
        }
    }
}
