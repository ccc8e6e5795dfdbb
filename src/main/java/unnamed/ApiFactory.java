/*
 * Lazily builds one Retrofit client for the app's server and hands out service proxies from it.
 * Every request passes through a single interceptor. It reads the stored primary user and task
 * progress again on each call, so tokens saved after the client was built still go out. Once the
 * answer is back, it records how far the server's clock is from the device's in TimeUtil.offset.
 * Retrofit calls go through OkHttp asynchronously, so subscribers are not blocked while a request
 * runs.
 */
package unnamed;

import com.web.ibook.entity.http2.bean.PrimaryUser;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit for the app's server. Requests run on OkHttp's threads and carry the novel
 * account's session token and the coin account's token when they are stored; each answer's Date
 * sets the server time.
 */
public class ApiFactory {
    public static ApiFactory instance;
    public final Retrofit retrofit;

    public ApiFactory() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            PrimaryUser user = TaskProgressManager.getPrimaryUser();
            // Each header is left off when its holder or its token is null, so a request made
            // before sign-in carries neither.
            if (user != null && user.session_token != null) {
                builder.header("session-token", user.session_token);
            }
            TaskProgress progress = TaskProgressManager.getTaskProgress();
            if (progress != null && progress.token != null) {
                builder.header("token", progress.token);
            }
            Response response = chain.proceed(builder.build());
            // The offset is server time minus device time: a Date of 12:00:05 read when the device
            // shows 12:00:00 gives +5000 ms. An answer without a Date header leaves the earlier
            // offset as it was.
            Date date = response.headers().getDate("Date");
            if (date != null) {
                TimeUtil.offset = date.getTime() - System.currentTimeMillis();
            }
            return response;
        }).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build();
    }

    /**
     * The method is synchronized so that two threads calling it first share one instance and do
     * not each build a client.
     */
    public static synchronized ApiFactory getInstance() {
        if (instance == null) {
            instance = new ApiFactory();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
