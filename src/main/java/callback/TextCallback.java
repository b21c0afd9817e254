package callback;

import android.content.Context;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * HTTP callback that hands the body over as a String in onResponse(Object, int).
 */
public abstract class TextCallback extends Callback<Object> {

    /**
     * The context is taken as the callers pass it; the text needs none.
     */
    public TextCallback(Context context) {
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
