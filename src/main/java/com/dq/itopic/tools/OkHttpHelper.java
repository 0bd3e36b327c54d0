/*
 * Sends HTTP requests through one shared OkHttpClient and reports each result to an ApiCallback on
 * the main thread. The public get, post, postJson and upload methods let the callback add a query
 * string or a signature. They then build a Request that carries an optional tag and hand it to
 * enqueue. enqueue parses the body on OkHttp's worker thread and posts onSuccess or onFailure
 * through mainHandler. The tag given when sending lets cancel drop matching calls.
 */
package com.dq.itopic.tools;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zalrira.snail.di.module.HeaderInterceptor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 基于OKHttp的 Http请求封装类
 */
public class OkHttpHelper {
    /**
     * One client shared by every request; it is built once in the private constructor.
     */
    private static OkHttpClient client;
    private Handler mainHandler;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OkHttpHelper instance;

    public static final MediaType jsonMediaType = MediaType
            .parse("application/json; charset=utf-8");

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a helper.
     */
    public static OkHttpHelper getInstance() {
        if (instance == null) {
            synchronized (OkHttpHelper.class) {
                if (instance == null) {
                    instance = new OkHttpHelper();
                }
            }
        }

        return instance;
    }

    private OkHttpHelper() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(50, TimeUnit.SECONDS);
        builder.readTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        // Every request, uploads included, passes through HeaderInterceptor.
        builder.addInterceptor(new HeaderInterceptor());

        client = builder.build();
        // Posting through the main looper makes both callbacks run on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 对网络接口返回的Response进行分析
     *
     * @param <T>
     * @param callback
     */
    private <T> void enqueue(final Request request, final ApiCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call stopped through cancel is not reported as a failure.
                if (!call.isCanceled()) {
                    deliverFailure(request, callback, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                T obj = null;
                try {
                    // The whole body is read into a string here; an IOException leaves obj null.
                    String json = response.body().string();
                    obj = callback.parseBody(json);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Success depends only on whether the body parses, whatever the HTTP status; a
                // null result becomes a failure carrying this IOException.
                if (obj != null) {
                    deliverSuccess(response, obj, callback);
                } else {
                    deliverFailure(request, callback, new IOException("数据解析失败"));
                }
            }
        });
    }

    private <T> void deliverSuccess(final Response response, final T obj, final ApiCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response, obj);
            }
        });
    }

    private <T> void deliverFailure(final Request request, final ApiCallback<T> callback, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(request, e);
            }
        });
    }

    /** Cancels the waiting and running requests sent with this tag; their callbacks hear nothing. */
    public void cancel(Object tag) {
        // Checks queued calls first and then running ones; a null tag matches nothing.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public <T> void get(String url, Map<String, String> params, ApiCallback<T> callback) {
        get(url, params, null, callback);
    }

    public <T> void get(String url, Map<String, String> params, Object tag, ApiCallback<T> callback) {
        // The callback builds the query string; null params send the bare URL.
        url = callback.appendQuery(url, params);
        Request request = buildRequest(url, null, tag, HttpMethodType.GET);
        enqueue(request, callback);
    }

    public <T> void post(String url, Map<String, String> params, ApiCallback<T> callback) {
        post(url, params, null, callback);
    }

    public <T> void post(String url, Map<String, String> params, Object tag, ApiCallback<T> callback) {
        // Signing puts sig into the caller's own map, so the map must be mutable, and the form
        // sent includes sig.
        params = callback.appendSignature(params);

        Request request = buildRequest(url, params, tag, HttpMethodType.POST);
        enqueue(request, callback);
    }

    public <T> void uploadImages(String url, Map<String, String> params,
                                 List<String> files, Object tag, ApiCallback<T> callback) {
        // Each file becomes a part named photo[] with type image/png.
        uploadFiles(url, params, files, tag, "image/png", "photo[]", callback);
    }

    public <T> void uploadFiles(String url, Map<String, String> params,
                                List<String> files, Object tag, String mediaType,
                                String fieldName, ApiCallback<T> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Signing before the loop makes sig one of the form parts.
        params = callback.appendSignature(params);
        for (String key : params.keySet()) {
            builder.addFormDataPart(key, params.get(key));
        }

        MediaType type = MediaType.parse(mediaType);
        for (String file : files) {
            File f = new File(file);
            // OkHttp reads the file when it writes the body, not when this part is added.
            RequestBody fileBody = RequestBody.create(type, f);
            builder.addFormDataPart(fieldName, f.getName(), fileBody);
        }

        Request request = new Request.Builder().url(url).post(builder.build()).tag(tag).build();
        enqueue(request, callback);
    }

    private Request buildRequest(String url, Map<String, String> params, Object tag, HttpMethodType methodType) {
        DebugLog.logDebug(methodType + "  " + url);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (methodType == HttpMethodType.GET) {
            // A GET has no body; its params are already in the URL.
            builder.get();
        } else if (methodType == HttpMethodType.POST) {
            RequestBody body = buildFormBody(params);
            builder.post(body);
        }

        builder.tag(tag);
        return builder.build();
    }

    private RequestBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty strings, because FormBody needs a value.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }

        return builder.build();
    }

    /**
     * post json字符串
     */
    public <T> void postJson(String url, Map<String, String> params, ApiCallback<T> callback) {
        postJson(url, params, null, callback);
    }

    /**
     * post json字符串
     */
    public <T> void postJson(String url, Map<String, String> params, Object tag, ApiCallback<T> callback) {
        params = callback.appendSignature(params);
        // The signature is added before serialising, so sig appears in the JSON.
        Request request = buildJsonRequest(url, params, tag, HttpMethodType.POST);
        enqueue(request, callback);
    }

    private Request buildJsonRequest(String url, Map<String, String> params, Object tag, HttpMethodType methodType) {
        DebugLog.logDebug(methodType + "  " + url);

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (methodType == HttpMethodType.GET) {
            builder.get();
        } else if (methodType == HttpMethodType.POST) {
            RequestBody body = buildJsonBody(params);
            builder.post(body);
        }

        builder.tag(tag);
        return builder.build();
    }

    /**
     * 将params转换成Json字符串
     */
    private RequestBody buildJsonBody(Map<String, String> params) {
        Gson gson = new Gson();
        // Gson writes the map as a flat JSON object of strings, such as {"uid":"7"} with sig
        // alongside.
        String json = gson.toJson(params);
        return RequestBody.create(jsonMediaType, json);
    }

    /**
     * Only GET and POST are supported; any other value builds a request with no method set.
     */
    enum HttpMethodType {
        GET,
        POST
    }
}
