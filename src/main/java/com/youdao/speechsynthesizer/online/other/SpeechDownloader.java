/*
 * Downloads the synthesized speech for one request URL on a background thread and reports the
 * outcome through a callback. The thread picks the target directory and file names, then
 * `download` sends an HTTP request with a Range header so that a partly written temp file can be
 * continued. The content type of the response decides between an error path (JSON error body,
 * missing type, non-audio type) and the audio path. On the audio path the bytes are streamed into
 * the temp file at the resume offset, and the temp file is then renamed to the final path. The
 * outer fields are shared with the inner thread, which also writes back defaults for `filePath`
 * and `fileName`.
 */
package com.youdao.speechsynthesizer.online.other;

import android.content.Context;
import android.text.TextUtils;

import com.youdao.sdk.common.YouDaoLog;
import com.youdao.sdk.common.util.Streams;
import com.youdao.sdk.ydtranslate.EncryptionUtil;
import com.youdao.speechsynthesizer.online.TTSErrorCode;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechDownloader {

    public Context context;
    public DownloadThread thread = null;
    public String url;
    public String text; // 需要发音的文字
    public String format; // 文件格式
    /**
     * Expected full size of the audio in bytes, set during `download`; it stays -1-based when the
     * server sends no Content-Length.
     */
    public long totalLength;
    public DownloadCallback listener;
    public int timeout;
    /**
     * Directory for the output; it is joined to the file name without a separator, so it must end
     * with one.
     */
    public String filePath;
    /**
     * Base name without extension; when empty, the thread replaces it with the MD5 of the URL.
     */
    public String fileName;

    /**
     * Only stores the values; no network or file work happens until `startDownload`.
     */
    public SpeechDownloader(final Context context, final String url, final String text, final int timeout, final String format, final String filePath, final String fileName) {
        this.context = context;
        this.url = url;
        this.text = text;
        this.timeout = timeout;
        this.format = format;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    /**
     * The listener is stored before the thread starts so that `run` sees it; each call creates and
     * starts a new thread.
     */
    public void startDownload(final DownloadCallback listener) {
        this.listener = listener;
        thread = new DownloadThread(context, timeout);
        thread.start();
    }

    /**
     * Inner class, so it reads and writes the enclosing downloader's url, paths and `totalLength`.
     */
    public class DownloadThread extends Thread {
        /**
         * Temp file path, named from the URL hash so that a later run for the same URL finds and
         * resumes it.
         */
        public String tmpPath = null;
        public String filePath = null; // 下载文件路径
        public InputStream stream = null; // 下载数据输入流
        public final int timeout;

        public DownloadThread(final Context context, final int timeout) {
            // Used for both the connect and read timeouts, which `HttpURLConnection` takes in
            // milliseconds.
            this.timeout = timeout;
        }

        public void run() {
            try {

                // Fills in a default directory; the value is written back to the outer field, so
                // later reads see it too.
                if (TextUtils.isEmpty(SpeechDownloader.this.filePath)) {
                    SpeechDownloader.this.filePath = "/sdcard/update/";
                }

                if (TextUtils.isEmpty(fileName)) {
                    fileName = EncryptionUtil.MD5(getUrl());
                }

                File f = new File(SpeechDownloader.this.filePath);
                if (!f.exists()) {
                    f.mkdirs();
                }
                // Final path, for example "/sdcard/update/" + "ab12" + "." + "mp3" gives
                // "/sdcard/update/ab12.mp3".
                this.filePath = SpeechDownloader.this.filePath + fileName + "." + getFormat();
                // The temp name ignores `fileName`, so a custom name still shares its partial data
                // with other downloads of the same URL.
                this.tmpPath = SpeechDownloader.this.filePath + EncryptionUtil.MD5(getUrl()) + ".tmp";
                this.download(listener);
            } catch (TimeoutException e) {
                YouDaoLog.e("TimeoutException occured", e);
                if (listener != null) {
                    listener.onError(getUrl(), TTSErrorCode.HTTP_REQUEST_ERROR.getCode(), getText());
                }
            } catch (Exception e) {
                YouDaoLog.e("error occured", e);
                if (listener != null) {
                    listener.onError(getUrl(), TTSErrorCode.UN_SPECIFIC_ERROR.getCode(), getText());
                }
            }
        }

        /**
         * 下载文件到 tmp 目录后,调用这个方法.
         */
        public final void renameTempFile() {
            File temp = new File(tmpPath);
            if (temp.exists()) {
                // Any failure of `renameTo` is not examined here, so callers go on to report
                // success either way.
                temp.renameTo(new File(filePath));
            }
        }

        public final void download(final DownloadCallback listener) throws IOException, InterruptedException, TimeoutException {
            HttpURLConnection connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);

            // Resume offset: 256 KB is taken off the existing temp length and clamped at 0, so
            // 1,000,000 bytes on disk gives offset 737,856, while 100,000 bytes gives 0.
            int finalLastByte = 0;
            File tmpFile = new File(tmpPath);
            if (tmpFile.exists()) {
                int lastByte = (int) tmpFile.length();
                int allowRewind = 256 * 1024; // 续传时往回多下载 256 KB
                finalLastByte = (lastByte - allowRewind < 0) ? 0 : (lastByte - allowRewind); // 文件已经下载部分
            }
            // Must be set before `getHeaderField` below, because reading a header sends the
            // request and fixes its headers.
            connection.setRequestProperty("RANGE", "bytes=" + finalLastByte + "-");

            // The content type selects the path: a JSON body carries a server error, a null type
            // maps to code 1, a non-audio type to code 2, and only audio goes on.
            String contentType = connection.getHeaderField("Content-Type");
            if ("application/json".equals(contentType)) {
                BufferedInputStream bis = null;
                ByteArrayOutputStream os = null;
                try {
                    bis = new BufferedInputStream(connection.getInputStream());
                    os = new ByteArrayOutputStream();
                    Streams.copyContent(bis, os);
                    byte[] bytes = os.toByteArray();
                    String jsonString = new String(bytes, "UTF-8");
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // The server's own code is passed through unchanged and is later mapped by
                    // `SpeechRequests.mapErrorCode`.
                    int code = jsonObject.getInt("errorCode");
                    if (listener != null) {
                        listener.onError(getUrl(), code, getText());
                    }
                } catch (JSONException e) {
                    if (listener != null) {
                        listener.onError(getUrl(), 2, getText());
                    }
                } finally {
                    Streams.closeStream(bis);
                    Streams.closeStream(os);
                }
                return;
            } else if (contentType == null) {
                listener.onError(getUrl(), 1, getText());
                return;
            } else if (!contentType.contains("audio")) {
                listener.onError(getUrl(), 2, getText());
                return;
            }
            // For a 206 response, Content-Length covers only the requested range, so the offset is
            // added back, for example 500,000 + 737,856 = 1,237,856.
            totalLength = connection.getContentLength();
            if (supportsResume(connection)) {
                totalLength = totalLength + finalLastByte;
            } else {
                // A non-partial reply carries the whole file, so writing restarts at byte 0.
                finalLastByte = 0;
            }

            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
            } else {
                listener.onError(getUrl(), 1, getText());
                return;
            }

            // If the final file already exists with the expected length, the download is skipped
            // and success is reported at once.
            File tempFile = new File(filePath);
            if (tempFile.exists() && (tempFile.length() == totalLength)) {
                renameTempFile();
                if (listener != null) {
                    listener.onSuccess(getUrl(), filePath, getText());
                }
                return;
            }

            RandomAccessFile tmplFile = null;
            try {
                // Mode "rw" creates the file if it is missing; seeking to the offset overwrites
                // the rewound 256 KB instead of appending after it.
                tmplFile = new RandomAccessFile(tmpPath, "rw");
                tmplFile.seek(finalLastByte);
                stream = new BufferedInputStream(connection.getInputStream()); // 下载数据输入流

                byte[] buf = new byte[4096];
                int read = stream.read(buf);
                long startTime = System.currentTimeMillis();
                // Stops when `read` returns -1 at end of stream; an interrupt aborts the loop
                // through an exception.
                while (read > 0 && isAlive()) {
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    tmplFile.write(buf, 0, read);
                    read = stream.read(buf);
                }
                renameTempFile();
                if (listener != null) {
                    listener.onSuccess(getUrl(), filePath, getText());
                }
            } finally {
                // Closing the file and disconnecting run on every exit, and the temp file is kept
                // so that a failed download can be resumed.
                if (tmplFile != null){
                    tmplFile.close();
                }
                connection.disconnect();
            }
        }

        /**
         * 判断服务器，是否支持 断点续传
         */
        public boolean supportsResume(final HttpURLConnection connection) throws IOException {
            String acceptRange = connection.getHeaderField("Accept-Ranges");
            String contentRange = connection.getHeaderField("Content-Range");

            if (!TextUtils.isEmpty(acceptRange) && acceptRange.equalsIgnoreCase("bytes")
                    && connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                return true;
            }
            if (!TextUtils.isEmpty(contentRange) && contentRange.equalsIgnoreCase("bytes")
                    && connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                return true;
            }
            int code = connection.getResponseCode();
            return code == HttpURLConnection.HTTP_PARTIAL;
        }
    }

    /**
     * Both callbacks are invoked on the download thread, not on the caller's thread.
     */
    public interface DownloadCallback {

        void onSuccess(String url, String path, String text);

        void onError(String url, int errorCode, String text);
    }

    private String getUrl() {
        return url;
    }

    private String getFormat() {
        return format;
    }

    private String getText() {
        return text;
    }
}
