package com.web.ibook.entity.http2;

/**
 * A server answer: code 0 is success, else msg tells why; data is the payload.
 */
public class BaseEntity<T> {
    public int code;
    public String msg;
    public T data;
}
