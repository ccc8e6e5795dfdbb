package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * 获取token
 */

public class TokenResponse extends ServerResponse {


    @SerializedName("data")
    public TokenData data;

    public static class TokenData{

        @SerializedName("access_token")
        public String accessToken;
    }
}
