/*
 * A recommended book as getHotRecommend lists it: id, name, cover, popularity and categories.
 */
package com.web.ibook.entity.http2;

import com.web.ibook.entity.CategoriesBean;

import java.util.List;

/**
 * A recommended book.
 */
public class RecommendListNetEntity {
    public String id;
    public String name;
    public String cover;
    public int popularity;
    public List<CategoriesBean> categories;
}
