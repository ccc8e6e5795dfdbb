/*
 * Payload type of EmptyEntity; it declares no fields.
 */
package com.web.ibook.entity.http2.bean;

public class EmptyBean {
}
