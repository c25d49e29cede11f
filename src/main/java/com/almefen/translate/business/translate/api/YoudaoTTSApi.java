/*
 * Maps voice-translation language codes to speech-synthesis codes, tells whether a language can be
 * read aloud, and fetches synthesized speech over HTTP. tts sends the text as a GET query and
 * enqueues the request. On the OkHttp callback thread it writes the audio body to a new file under
 * the cache's "tts" folder, passes that path to the callback and then starts playback through
 * AudioMgr. A failed request, a failed status, a non-audio content type or a failed write all end
 * in callback.onFail, and in those cases nothing is played.
 */
package com.almefen.translate.business.translate.api;

import com.almefen.translate.MainApplication;
import com.almefen.translate.business.translate.network.INetworkCallback;
import com.develop.kit.utils.app.RDManifestUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a translation aloud with Youdao speech synthesis: the audio is fetched into the cache, its
 * path goes to the callback (to be kept as the record's speakUrl) and AudioMgr plays it.
 */
public class YoudaoTTSApi {

    /** Speech synthesis languages, as Youdao names them. */
    public static final Set<String> READABLE_LANGUAGES = new HashSet<>(Arrays.asList(
            "zh-CHS", "zh-CHT", "en", "ja", "ko", "fr", "es", "pt", "ru", "de", "it", "ar", "th", "vi", "nl", "hi"));

    /**
     * One client with OkHttp's default timeouts, reused by every tts call so that connections are
     * pooled.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    /** Turns a voice-translation language code (VoiceLanguages) into the synthesis language code. */
    public static String covertLanguage(String language) {
        // canRead checks for null itself, but other callers get null back rather than an
        // exception.
        if (language == null) {
            return null;
        }
        // Only these four regional codes are rewritten; any other code passes through unchanged.
        // For example "pt-BRA" becomes "pt" and "en" stays "en".
        switch (language) {
            case "zh-TWN":
                return "zh-CHT";
            case "pt-BRA":
                return "pt";
            case "fr-CA":
                return "fr";
            case "ar-EG":
                return "ar";
            default:
                return language;
        }
    }

    public static boolean canRead(String language) {
        // Example: "fr-CA" maps to "fr", which is in READABLE_LANGUAGES, so this is true. An
        // unmapped code that is not in the set gives false.
        return language != null && READABLE_LANGUAGES.contains(covertLanguage(language));
    }

    public static void tts(String text, String language, INetworkCallback callback, AudioMgr.PlaySuccessListener listener) {
        // The base comes from the "host.youdao_tts" system property when it is set, and it must
        // end in a slash because "ttsapi" is appended directly. language is sent as given, because
        // covertLanguage is not applied here.
        HttpUrl url = HttpUrl.get(System.getProperty("host.youdao_tts", "https://openapi.youdao.com/") + "ttsapi")
                .newBuilder()
                .addQueryParameter("q", text)
                .addQueryParameter("langType", language)
                .addQueryParameter("appKey", RDManifestUtils.getMetaData("YOUDAO_KEY"))
                .addQueryParameter("format", "wav")
                .build();
        // enqueue returns at once, and both the callback and the playback start run later on
        // OkHttp's dispatcher thread.
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the IOException
                // thrown just below.
                try (ResponseBody body = response.body()) {
                    String type = response.header("Content-Type", "");
                    // A 2xx answer that is not typed as audio still counts as a failure, and its
                    // body is read as text into the exception message.
                    if (!response.isSuccessful() || body == null || !type.contains("audio")) {
                        throw new IOException("tts failed: " + response.code() + " " + (body == null ? "" : body.string()));
                    }
                    // The result of mkdirs is ignored; if the folder is missing, the
                    // FileOutputStream throws an IOException, which goes to onFail.
                    File dir = new File(MainApplication.getContext().getCacheDir(), "tts");
                    dir.mkdirs();
                    // A random name gives each synthesis its own file, so an earlier recording's
                    // path keeps pointing at its own audio.
                    File file = new File(dir, UUID.randomUUID() + ".wav");
                    try (OutputStream out = new FileOutputStream(file)) {
                        // The whole audio body is loaded into memory and then written in one call.
                        out.write(body.bytes());
                    }
                    // The path is delivered before playback starts, so it is stored even if
                    // playback later fails.
                    callback.onSuccess(file.getAbsolutePath());
                    AudioMgr.startPlayVoice(file.getAbsolutePath(), listener);
                } catch (IOException e) {
                    callback.onFail(e);
                }
            }
        });
    }
}
