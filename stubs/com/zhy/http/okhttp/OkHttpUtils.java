// Stand-in for OkHttpUtils (com.zhy.http.okhttp): only the calls the app makes. The request is
// sent by real OkHttp on its own thread and the callback hooks run on the main thread.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
