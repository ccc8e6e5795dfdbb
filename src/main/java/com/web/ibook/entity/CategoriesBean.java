/*
 * A book category: an id and a name, with a getter for the name.
 */
package com.web.ibook.entity;

/**
 * A book's category.
 */
public class CategoriesBean {
    public String id;
    public String name;

    public String getName() {
        return name;
    }
}
