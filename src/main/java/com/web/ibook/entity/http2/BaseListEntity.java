package com.web.ibook.entity.http2;

import java.util.List;

/**
 * A server answer holding a list: code, msg and the items.
 */
public class BaseListEntity<T> extends BaseEntity<List<T>> {
}
