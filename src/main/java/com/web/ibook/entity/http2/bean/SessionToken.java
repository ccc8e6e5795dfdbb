/*
 * Payload of refreshToken's answer, holding the new session token.
 */
package com.web.ibook.entity.http2.bean;

public class SessionToken {
    public String session_token;
}
