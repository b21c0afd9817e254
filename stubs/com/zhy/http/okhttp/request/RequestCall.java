// Stand-in for OkHttpUtils (com.zhy.http.okhttp): runs one request with real OkHttp.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Every hook gets id 0, while the library passes the id set on the builder.
     */
    private static final int ID = 0;
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * On the main thread: onBefore, then (after the answer came on OkHttp's thread) onResponse
     * with the parsed body or onError, then onAfter. A non-2xx answer is an error.
     */
    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            callback.onBefore(request, ID);
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> {
                        callback.onError(call, e, ID);
                        callback.onAfter(ID);
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + request.url());
                        }
                        T result = callback.parseNetworkResponse(response, ID);
                        main.post(() -> {
                            callback.onResponse(result, ID);
                            callback.onAfter(ID);
                        });
                    } catch (Exception e) {
                        main.post(() -> {
                            callback.onError(call, e, ID);
                            callback.onAfter(ID);
                        });
                    } finally {
                        response.close();
                    }
                }
            });
        });
    }
}
