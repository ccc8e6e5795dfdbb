/*
 * Sends GET requests through one shared OkHttp client with 15-second connect and read timeouts,
 * adding each param as a query parameter. Every outcome, including a URL that does not parse, is
 * delivered on the main thread. onResponse gets the HTTP success flag with the body text, so a 404
 * arrives there and not in onFailure.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP GET for pages outside the app's API; answers on the main thread.
 */
public class HttpClient {
    public interface Callback<T> {
        void onFailure(Exception exception);

        void onResponse(boolean success, T data);
    }

    public static HttpClient instance;
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void request(String url, Map<String, String> params, final Callback<String> callback) {
        HttpUrl parsed = HttpUrl.parse(url);
        // HttpUrl.parse returns null for a malformed URL. The failure is posted rather than called
        // directly, so the callback always runs later on the main thread.
        if (parsed == null) {
            mainHandler.post(() -> callback.onFailure(new IOException("bad url " + url)));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).get().build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(e));
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                final boolean success = response.isSuccessful();
                // The body is read on OkHttp's worker thread, because string() does I/O, and the
                // response is closed before the text moves to the main thread.
                final String body = response.body() != null ? response.body().string() : "";
                response.close();
                mainHandler.post(() -> callback.onResponse(success, body));
            }
        });
    }
}
