package callback;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Response;

/**
 * HTTP callback that parses the JSON body into an instance of the given class with the given
 * Gson. Subclasses receive it in onResponse(Object, int) and cast it.
 */
public abstract class GsonCallback extends Callback<Object> {
    private final Gson gson;
    private final Class<?> type;

    public GsonCallback(Gson gson, Class<?> type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return gson.fromJson(response.body().string(), type);
    }
}
