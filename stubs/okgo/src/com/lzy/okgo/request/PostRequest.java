/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo): one POST, either a JSON body (upJson) or
 * a multipart form with files (isMultipart, params), sent through okhttp3 with the common headers.
 * The callback runs on the main thread; a failed request is tried again up to the retry count.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    private final String url;
    private final HttpHeaders headers = new HttpHeaders();
    private final HttpParams params = new HttpParams();
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode;
    private String json;
    private boolean isMultipart;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Kept as given; no answer is served from a cache by this key. */
    public PostRequest cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public PostRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return this;
    }

    public PostRequest isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    public PostRequest params(String key, File file) {
        params.fileParamsMap.put(key, file);
        return this;
    }

    public void execute(final StringCallback callback) {
        final OkGo okGo = OkGo.getInstance();
        final Handler delivery = okGo.getDelivery();
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : okGo.getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(delivery, callback, null, null, new IllegalArgumentException("bad url: " + url));
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        RequestBody body;
        if (isMultipart || !params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : okGo.getCommonParams().urlParamsMap.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : params.fileParamsMap.entrySet()) {
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = new ProgressBody(multipart.build(), delivery, callback);
        } else {
            for (Map.Entry<String, String> param : okGo.getCommonParams().urlParamsMap.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            body = RequestBody.create(JSON, json == null ? "" : json);
        }
        Request request = builder.url(urlBuilder.build()).post(body).build();
        enqueue(okGo.getOkHttpClient().newCall(request), okGo.getRetryCount(), delivery, callback);
    }

    private static void enqueue(Call call, final int retriesLeft, final Handler delivery, final StringCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (retriesLeft > 0) {
                    enqueue(call.clone(), retriesLeft - 1, delivery, callback);
                } else {
                    deliverError(delivery, callback, call, null, e);
                }
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        deliverError(delivery, callback, call, response,
                                new IOException("HTTP " + response.code() + " " + call.request().url()));
                        return;
                    }
                    // Posted under the request's tag, so that OkGo.cancelTag drops it before it runs.
                    delivery.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            if (!call.isCanceled()) {
                                callback.onSuccess(body, call, response);
                            }
                        }
                    }, call.request().tag(), SystemClock.uptimeMillis());
                } catch (IOException e) {
                    deliverError(delivery, callback, call, response, e);
                }
            }
        });
    }

    private static void deliverError(Handler delivery, final StringCallback callback, final Call call,
                                     final Response response, final Exception e) {
        Runnable error = new Runnable() {
            @Override
            public void run() {
                if (call == null || !call.isCanceled()) {
                    callback.onError(call, response, e);
                }
            }
        };
        if (call == null) {
            delivery.post(error);
        } else {
            delivery.postAtTime(error, call.request().tag(), SystemClock.uptimeMillis());
        }
    }

    /** Counts the bytes written and reports them on the main thread through upProgress. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final Handler delivery;
        private final StringCallback callback;

        ProgressBody(RequestBody delegate, Handler delivery, StringCallback callback) {
            this.delegate = delegate;
            this.delivery = delivery;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            final long start = SystemClock.elapsedRealtime();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long current = written;
                    final long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
                    delivery.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.upProgress(current, total, total > 0 ? current * 1f / total : 1f, current * 1000 / elapsed);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
