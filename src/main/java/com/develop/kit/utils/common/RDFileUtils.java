package com.develop.kit.utils.common;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * File and path helpers. Extensions are returned without the dot.
 */
public final class RDFileUtils {

    private RDFileUtils() {
    }

    /** Last path segment, e.g. "a.mp3" for "/x/a.mp3"; "" for null. */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            return "";
        }
        int sep = filePath.lastIndexOf(File.separatorChar);
        return sep == -1 ? filePath : filePath.substring(sep + 1);
    }

    public static String getFileName(File file) {
        return file == null ? "" : file.getName();
    }

    /** Same as getFileName(String). */
    public static String getName(String filePath) {
        return getFileName(filePath);
    }

    /** File name without its extension, e.g. "a" for "/x/a.mp3". */
    public static String getFileNameNoExtension(String filePath) {
        String name = getFileName(filePath);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    public static String getFileNameNoExtension(File file) {
        return file == null ? "" : getFileNameNoExtension(file.getPath());
    }

    /** Extension without the dot, e.g. "mp3" for "/x/a.mp3"; "" if there is none. */
    public static String getFileExtension(String filePath) {
        String name = getFileName(filePath);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtension(File file) {
        return file == null ? "" : getFileExtension(file.getPath());
    }

    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    public static boolean deleteFile(String filePath) {
        return filePath != null && deleteFile(new File(filePath));
    }

    /** Deletes a file; true if it is gone afterwards (also when it did not exist). */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        return !file.exists() || (file.isFile() && file.delete());
    }

    /** True if the directory exists or was created. */
    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /** True if the file exists or was created, together with its parent directories. */
    public static boolean createOrExistsFile(String filePath) {
        if (filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Human readable size, e.g. "512B", "1.50KB", "3.20MB", "1.02GB". */
    public static String formatFileSize(long size) {
        if (size < 0) {
            return "0B";
        }
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /** Duration of a local media file (path or content:// uri) in milliseconds; 0 if unknown. */
    public static int getDurationLocation(Context context, String filePath) {
        if (filePath == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (filePath.startsWith("content://") && context != null) {
                retriever.setDataSource(context, Uri.parse(filePath));
            } else {
                retriever.setDataSource(filePath);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration.trim());
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /** Whether the file's name ends with one of the extensions (with or without dot, any case). */
    public static boolean isAudioFormats(File file, String[] formats) {
        if (file == null || formats == null) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String format : formats) {
            if (format == null || format.isEmpty()) {
                continue;
            }
            String ext = format.toLowerCase(Locale.ROOT);
            if (!ext.startsWith(".")) {
                ext = "." + ext;
            }
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /** Reads the whole stream as UTF-8 and closes it; null on error. */
    public static String readFile(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try (InputStream in = inputStream; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** Renames the file in its own directory to newName; false if the target name is taken. */
    public static boolean rename(String filePath, String newName) {
        if (filePath == null || newName == null || newName.isEmpty()) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File newFile = new File(file.getParentFile(), newName);
        return !newFile.exists() && file.renameTo(newFile);
    }

    /**
     * Copies srcFilePath to destFilePath, creating its directories. An existing destination is
     * replaced only when overlay is true.
     */
    public static boolean copyFile(String srcFilePath, String destFilePath, boolean overlay) {
        if (srcFilePath == null || destFilePath == null) {
            return false;
        }
        File src = new File(srcFilePath);
        File dest = new File(destFilePath);
        if (!src.isFile()) {
            return false;
        }
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
            return true;
        }
        if (dest.exists()) {
            if (!overlay || !dest.delete()) {
                return false;
            }
        }
        if (!createOrExistsDir(dest.getParentFile())) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        }
    }
}
