package com.web.ibook.entity;

/**
 * A book's detail: its categories and the books recommended with it.
 */
public class BookDetailEntity {
    public DataBean data;

    public static class DataBean {
        public static class CategoriesBean extends com.web.ibook.entity.CategoriesBean {
        }

        public static class RecommendationBean {
            public String id;
            public String name;
            public String cover;
        }
    }
}
