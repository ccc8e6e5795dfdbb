package com.web.ibook.entity.http2;

import com.web.ibook.entity.http2.bean.EmptyBean;

/**
 * An answer with nothing but its code.
 */
public class EmptyEntity extends BaseEntity<EmptyBean> {
}
