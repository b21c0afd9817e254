// Stand-in for OkHttpUtils (com.zhy.http.okhttp): hands the body over as a String, typed Object
// because the app's subclasses override onResponse(Object, int).
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<Object> {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
