/*
 * Answer for the ranking list: data holds the book summaries, each with an id, name, cover and
 * category list, read through plain getters.
 */
package com.web.ibook.entity;

import java.util.List;

/**
 * The ranking list's answer.
 */
public class BookList {
    public List<BookSummary> data;

    public List<BookSummary> getData() {
        return data;
    }

    public static class BookSummary {
        public String id;
        public String name;
        public String cover;
        public List<CategoriesBean> categories;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }
    }
}
