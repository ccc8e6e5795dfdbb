/*
 * Response holding a numeric code and a list of strings in data.
 */
package com.web.ibook.entity;

import java.util.List;

public class WithdrawUserBean {

    public int code;
    public List<String> data;
}
