/*
 * Describes one HTTP request for HttpHelper and turns the connection it is handed into a listener
 * callback. handleResponse reports onSuccess only for HTTP 200, after reading the body. A null
 * connection, any other status, or an Exception or Error thrown on the way reports onFailure with
 * the status, or -1 if none was read.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Map;

public final class NetworkRequest implements HttpHelper.Request {
    public final int method;

    public final String url;

    public final byte[] body;

    public final Map headers;

    public final int maxRetries;

    public final RequestListener listener;

    public NetworkRequest(int method, String url, byte[] body, Map headers, RequestListener listener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.headers = headers;
        // Every request gets 15 retries; the constructor takes no retry argument.
        this.maxRetries = 15;
        this.listener = listener;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public final int getMethod() {
        return method;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final byte[] getBody() {
        return body;
    }

    @Override
    public final int getMaxRetries() {
        return maxRetries;
    }

    @Override
    public final void handleResponse(HttpURLConnection connection) {
        // Stays -1 when the connection is null or getResponseCode throws, so onFailure(-1) means
        // no status was obtained.
        int responseCode = -1;
        try {
            if ((connection != null)) {
                responseCode = connection.getResponseCode();
                if ((responseCode == HttpURLConnection.HTTP_OK)) {
                    // read the response body; its content is not used
                    StreamUtils.readString(HttpHelper.readResponse(connection), Charset.forName("utf-8"));
                    if(listener != null) {
                        listener.onSuccess();
                    }
                    // Returning here keeps the failure call below from running after a success.
                    return;
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        if(listener != null) {
            listener.onFailure(responseCode);
        }
    }
}
