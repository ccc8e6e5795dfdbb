/*
 * Holder of five public strings, each null until assigned.
 */
package com.web.ibook.entity;

public class ProxyDeepLinkBean {
    public String proxy_bookid;
    public String adgroup_name;
    public String pid;
    public String data1;
    public String data2;
}
