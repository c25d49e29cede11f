package com.develop.kit.network;

import com.develop.kit.utils.app.RDHandlerUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Small OkHttp client: asynchronous requests whose answer is delivered on the main thread.
 */
public final class RDHttpManager {

    private static volatile RDHttpManager sInstance;

    private final OkHttpClient mClient;

    private RDHttpManager() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static RDHttpManager getInstance() {
        if (sInstance == null) {
            synchronized (RDHttpManager.class) {
                if (sInstance == null) {
                    sInstance = new RDHttpManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * GET url with params appended as the query string (null values are sent empty). The body of
     * a 2xx answer goes to onHttpSuccessResponse; anything else to onHttpErrorResponse.
     */
    public void get(Map<String, Object> params, String url, final int taskId, final OnHttpResponseListener listener) {
        Request request;
        try {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (entry.getKey() == null) {
                        continue;
                    }
                    Object value = entry.getValue();
                    builder.addQueryParameter(entry.getKey(), value == null ? "" : String.valueOf(value));
                }
            }
            request = new Request.Builder().url(builder.build()).get().build();
        } catch (Exception e) {
            deliverError(taskId, e, listener);
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(taskId, e, listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    ResponseBody body = r.body();
                    String content = body == null ? "" : body.string();
                    if (!r.isSuccessful()) {
                        deliverError(taskId, new IOException("HTTP " + r.code() + " " + r.message()), listener);
                        return;
                    }
                    RDHandlerUtils.getMainHandler().post(() -> {
                        if (listener != null) {
                            listener.onHttpSuccessResponse(taskId, content);
                        }
                    });
                } catch (IOException e) {
                    deliverError(taskId, e, listener);
                }
            }
        });
    }

    private static void deliverError(int taskId, Exception e, OnHttpResponseListener listener) {
        RDHandlerUtils.getMainHandler().post(() -> {
            if (listener != null) {
                listener.onHttpErrorResponse(taskId, e);
            }
        });
    }
}
