/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo): the callback of a request, called on the
 * main thread with the answer's body as text.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    public abstract void onSuccess(String s, Call call, Response response);

    /** A failed request; e is never null, response is null when no answer came. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Upload progress: progress is the fraction 0..1 sent, networkSpeed in bytes per second. */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
