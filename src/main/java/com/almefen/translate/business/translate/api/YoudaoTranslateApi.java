/*
 * Posts one text-translation request and delivers the first translated string. translate builds a
 * form with a new random salt and enqueues it on a client with a 15 s connect timeout and a 30 s
 * read timeout. onResponse parses the JSON answer. An HTTP error, a nonzero errorCode, a missing
 * or empty translation array, or any parse exception is turned into a single callback.onFail.
 */
package com.almefen.translate.business.translate.api;

import com.almefen.translate.business.translate.network.INetworkCallback;
import com.develop.kit.utils.app.RDManifestUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Text translation through Youdao's text translation API (POST form q, from, to, appKey, salt;
 * answer {"errorCode":"0","translation":["…"]}). The host is the system property
 * "host.translate". The callback runs on OkHttp's thread.
 */
public class YoudaoTranslateApi {

    /**
     * One client shared by all translate calls, so connections and the dispatcher are reused.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Any value set for the property must end in a slash, because "api" is appended without one.
     */
    public static String host() {
        return System.getProperty("host.translate", "https://openapi.youdao.com/");
    }

    /** Translates q from one language code to another; onSuccess gets the translated text. */
    public static void translate(String q, String from, String to, INetworkCallback callback) {
        // A null q is sent as an empty string, and a new UUID salt is generated for every request.
        FormBody body = new FormBody.Builder()
                .add("q", q == null ? "" : q)
                .add("from", from)
                .add("to", to)
                .add("appKey", RDManifestUtils.getMetaData("YOUDAO_KEY"))
                .add("salt", UUID.randomUUID().toString())
                .build();
        Request request = new Request.Builder().url(host() + "api").post(body).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Wrapping the response in try-with-resources closes it on every path, whether it
                // succeeds, throws or fails to parse.
                try (Response r = response) {
                    ResponseBody responseBody = r.body();
                    // The body is read before the status check, so a failed call's body is also
                    // consumed before the response closes.
                    String text = responseBody == null ? "" : responseBody.string();
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                    String errorCode = json.has("errorCode") ? json.get("errorCode").getAsString() : "";
                    JsonArray translation = json.has("translation") ? json.getAsJsonArray("translation") : null;
                    // Example: {"errorCode":"0","translation":[]} fails as "translation error 0",
                    // and an answer without errorCode fails with an empty code.
                    if (!"0".equals(errorCode) || translation == null || translation.size() == 0) {
                        throw new IOException("translation error " + errorCode);
                    }
                    // Only the first element is returned; any further translations in the array
                    // are dropped.
                    callback.onSuccess(translation.get(0).getAsString());
                } catch (Exception e) {
                    callback.onFail(e);
                }
            }
        });
    }
}
