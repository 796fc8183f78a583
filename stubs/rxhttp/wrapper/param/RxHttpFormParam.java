// Stand-in for RxHttp (not served here) with only what the app uses: a form POST answered as a Gson-parsed class.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

/**
 * asClass posts the fields on subscribe and rejects codes outside 2xx; a network failure is
 * answered from RxHttpPlugins' store under the URL-plus-fields key.
 */
public final class RxHttpFormParam {
    private static final Gson GSON = new Gson();
    private final String path;
    private final List<String> names = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    RxHttpFormParam(String path) {
        this.path = path;
    }

    /** Adds a form field; a null value adds nothing. */
    public RxHttpFormParam add(String key, Object value) {
        if (value != null) {
            names.add(key);
            values.add(String.valueOf(value));
        }
        return this;
    }

    /** On subscribe, posts the form on an IO thread and parses the JSON body into the class. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            T result = GSON.fromJson(execute(), type);
            if (result == null) throw new IOException("empty body from " + path);
            return result;
        }).subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        String url = RxHttp.url(path);
        String cacheKey = RxHttpPlugins.cacheKey(url, names, values);
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < names.size(); i++) form.add(names.get(i), values.get(i));
        Request request = new Request.Builder().url(url).post(form.build()).build();
        RxHttp.log("POST " + cacheKey);
        int code;
        String body;
        try (Response response = RxHttp.client().newCall(request).execute()) {
            code = response.code();
            body = response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            String cached = RxHttpPlugins.readCache(cacheKey);
            if (cached == null) throw e;
            RxHttp.log("network failed (" + e + "), answered from cache: " + cached);
            return cached;
        }
        RxHttp.log(code + " " + url + "\n" + body);
        if (code < 200 || code > 299) throw new IOException("HTTP " + code + " from " + url);
        RxHttpPlugins.writeCache(cacheKey, body);
        return body;
    }
}
