package com.web.ibook.entity.http2.bean;

/**
 * The novel account. fission_user_id is the coin account it belongs to; the session token goes with
 * every request and the refresh token renews it.
 */
public class PrimaryUser {
    public String fission_user_id;
    public String fission_device_id;
    public String wechat_openid;
    public String wechat_appid;
    public String refresh_token;
    public String session_token;
    public String avatar;
    public String name;
}
