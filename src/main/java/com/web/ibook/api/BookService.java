/*
 * Declares the server endpoints as Retrofit calls that return RxJava Observables. The POST calls
 * send one of the nested parameter classes as the request body, and the GET calls fetch rankings,
 * withdraw users and recommendations. Most answers extend BaseEntity (code, msg and data), the
 * form NBObserver splits into success and failure.
 */
package com.web.ibook.api;

import com.web.ibook.entity.BookList;
import com.web.ibook.entity.WithdrawUserBean;
import com.web.ibook.entity.http2.BaseEntity;
import com.web.ibook.entity.http2.BaseListEntity;
import com.web.ibook.entity.http2.EmptyEntity;
import com.web.ibook.entity.http2.LoginEntity;
import com.web.ibook.entity.http2.RecommendListNetEntity;
import com.web.ibook.entity.http2.bean.SessionToken;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The novel account's server API (the session token is added to every request by ApiFactory).
 */
public interface BookService {
    @POST("user/login")
    Observable<LoginEntity> loginAuth(@Body LoginParams params);

    @POST("user/sync_wechat")
    Observable<LoginEntity> syncWechat(@Body LoginParams params);

    @POST("user/bind_wechat")
    Observable<LoginEntity> bindWechat(@Body BindParams params);

    @POST("user/refresh_token")
    Observable<BaseEntity<SessionToken>> refreshToken(@Body RefreshParams params);

    @POST("user/push_label")
    Observable<EmptyEntity> pushLabel(@Body LabelParam param);

    @POST("user/gender")
    Observable<EmptyEntity> setGender(@Body GenderParam param);

    @GET("book/ranking")
    Observable<BookList> bookrankinglist();

    @GET("withdraw/users")
    Observable<WithdrawUserBean> getWithDrawUsers();

    /**
     * Sends the book id as a query parameter; the answer is a list of recommended books.
     */
    @GET("book/recommend")
    Observable<BaseListEntity<RecommendListNetEntity>> getHotRecommend(@Query("book_id") String bookId);

    /**
     * Body used by both loginAuth and syncWechat.
     */
    class LoginParams {
        public String package_name;
        public String version_code;
        public String device_id;
        public String fission_user_id;
        public String wechat_openid;
        public int gender;
        public long ts;
    }

    /**
     * Body for bindWechat: the device fields plus bindcode.
     */
    class BindParams {
        public String package_name;
        public String version_code;
        public String device_id;
        public String bindcode;
        public long ts;
    }

    /**
     * Carries the refresh token; the answer's data holds the new session token.
     */
    class RefreshParams {
        public String refresh_token;

        public RefreshParams(String refresh_token) {
            this.refresh_token = refresh_token;
        }
    }

    class LabelParam {
        public List<String> labels;
        public String versionName;

        public LabelParam(List<String> labels, String versionName) {
            this.labels = labels;
            this.versionName = versionName;
        }
    }

    class GenderParam {
        public int gender;

        public GenderParam(int gender) {
            this.gender = gender;
        }
    }
}
