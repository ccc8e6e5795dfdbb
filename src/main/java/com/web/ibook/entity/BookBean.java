/*
 * Book record that serves as a list item for multi-type adapters and travels between Android
 * components as a Parcelable. Its item type comes from ItemType, which defaults to 0. Only
 * thirteen fields go through the parcel. ItemType, score, searchRecommend, hot, popularity,
 * uv_delta, categories and recommendation are not written, so a parceled copy has them at their
 * defaults: ItemType 0, other numbers 0, false, null.
 */
package com.web.ibook.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BookBean implements Parcelable, MultiItemEntity {
    /**
     * Returned by getItemType; with the default 0, a book set up through no setter gets item type
     * 0.
     */
    public int ItemType = 0;
    public int chapter_count;
    public int copyright;
    public int finished;
    public int word_count;
    public String author;
    public String cover;
    public String description;
    public String first_chapter_id;
    public String first_chapter_title;
    public String id;
    public String last_chapter;
    public String name;
    public String provider;
    public String score;
    public boolean searchRecommend;
    public int hot;
    public int popularity;
    public int uv_delta;

    @Override
    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }



    public List<BookDetailEntity.DataBean.CategoriesBean> categories;
    public List<BookDetailEntity.DataBean.RecommendationBean> recommendation;

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor and newArray
     * returns an array of nulls.
     */
    public static final Creator<BookBean> CREATOR = new Creator<BookBean>() {
        @Override
        public BookBean createFromParcel(Parcel in) {
            return new BookBean(in);
        }

        @Override
        public BookBean[] newArray(int size) {
            return new BookBean[size];
        }
    };
    /**
     * Written out explicitly because declaring the Parcel constructor removes the implicit
     * no-argument one.
     */
    public BookBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ints and strings in a fixed order that BookBean(Parcel) reads back one for one.
     * Adding, removing or reordering a write without changing the reader shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.chapter_count);
        dest.writeString(this.author);
        dest.writeInt(this.copyright);
        dest.writeString(this.cover);
        dest.writeString(this.description);
        dest.writeInt(this.finished);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.word_count);
        dest.writeString(this.provider);
        dest.writeString(this.last_chapter);
        dest.writeString(this.first_chapter_id);
        dest.writeString(this.first_chapter_title);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Field initializers run first, so fields not
     * in the parcel keep their defaults.
     */
    public BookBean(Parcel in) {
        this.chapter_count = in.readInt();
        this.author = in.readString();
        this.copyright = in.readInt();
        this.cover = in.readString();
        this.description = in.readString();
        this.finished = in.readInt();
        this.id = in.readString();
        this.name = in.readString();
        this.word_count = in.readInt();
        this.provider = in.readString();
        this.last_chapter = in.readString();
        this.first_chapter_id = in.readString();
        this.first_chapter_title = in.readString();
    }
}
