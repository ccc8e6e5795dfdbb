package com.web.ibook.entity.http2;

import com.web.ibook.entity.http2.bean.PrimaryUser;

/**
 * The answer to a novel-account login, WeChat bind or WeChat sync: the account.
 */
public class LoginEntity extends BaseEntity<PrimaryUser> {
}
