/*
 * Sends a single GET to the api_base_url resource plus "news", with the channel as its only
 * parameter. The JSON body is parsed into a NewsResponse, and the outcome goes to the caller's
 * Callback. Every path ends in exactly one call, either onFailed or onSuccess.
 */
package unnamed;

import android.content.Context;

import com.novel.pig.free.bang.R;

import java.util.HashMap;
import java.util.List;

/**
 * Loads one channel's news from the app's server (GET news?channel=...).
 */
public class NewsLoader {
    public interface Callback {
        void onFailed(int errorCode, String message);

        void onSuccess(List<NewsResponse.NewsItem> list, boolean isCache);
    }

    public static void loadNews(Context context, String channel, final Callback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channel);
        HttpClient.getInstance().request(context.getString(R.string.api_base_url) + "news", params,
                new HttpClient.Callback<String>() {
                    @Override public void onFailure(Exception exception) {
                        // A transport failure reports code -1 with the exception's message.
                        callback.onFailed(-1, exception.getMessage());
                    }

                    @Override public void onResponse(boolean success, String data) {
                        // Parsing is skipped when the request did not succeed. If nothing parsed,
                        // the failure carries -1 and the raw body; if the code is nonzero, it
                        // carries the server's code and msg.
                        NewsResponse response = success ? JsonHelper.fromJson(data, NewsResponse.class) : null;
                        if (response == null || response.code != 0) {
                            callback.onFailed(response == null ? -1 : response.code,
                                    response == null ? data : response.msg);
                        } else {
                            // The list comes straight from the network, so isCache is always false
                            // from this loader.
                            callback.onSuccess(response.data, false);
                        }
                    }
                });
    }
}
