/*
 * Models a book-city response: code and msg, plus a DataBean whose cards, guess_favor and
 * leaderboard sections all hold DetailBean book entries. DetailBean extends BaseListEntity and is
 * Parcelable, so single books can be passed between components. Its parcel carries 28 fields;
 * uv_delta, with_audio, sensationalHeadline and categories are not written and come back at their
 * defaults.
 */
package com.web.ibook.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.web.ibook.entity.http2.BaseListEntity;

import java.util.List;

public class LibBookCityEntity {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {
        /**
         * One card on the page: a label, a flag, a numeric type, and the books shown in it.
         */
        public static class CardsBean {
            /**
             * Starts as an empty string rather than null when built through the implicit
             * no-argument constructor and left unset.
             */
            public String label = "";
            public boolean for_audio;
            public int type;
            public List<DetailBean> detail;
        }

        /**
         * The three sections below are lists of the same DetailBean type, so one book layout can
         * serve all of them.
         */
        public List<CardsBean> cards;
        public List<DetailBean> guess_favor;
        public List<LeaderboardBean> leaderboard;                // 排行榜


        public static class LeaderboardBean{
            /**
             * Empty string by default, for the same reason as CardsBean.label.
             */
            public String title = "";
            public List<DetailBean> books;                        //书的数组与cardsBean里书的数组共用
        }
    }

    /**
     * Its only declared constructor reads from a Parcel, so instances created outside a parcel
     * must be built some other way than new DetailBean().
     */
    public static class DetailBean extends BaseListEntity<DetailBean> implements Parcelable {

        public String id;
        public String name;
        public String author;
        public String cover;
        public String cover_landscape;
        public int word_count;
        public int read_count;
        public int finished;
        public int popularity;
        public int hot;
        public int uv_delta;
        public String score;
        public String provider;
        public String description;
        public String editor_desc;
        public int free_probation;
        public boolean is_free;
        public boolean is_vip;
        public int is_special;
        public int channel_type;
        public boolean with_audio;
        public String update_time;
        public int chapter_count;
        public List<String> tags;
        public String sensationalHeadline;
        public String subtitle;

        public String alias;         // 作品别名
        public String image;            //满屏推荐的照片
        public List<CategoriesBean> categories;

        public int headType;          //代表是那种样式的头布局
        public String banner;
        public String bgcolor;          //插图的颜色rgb 六位

        /**
         * No file descriptors are written, so zero.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Order is a contract with DetailBean(Parcel): for example, image is written second, right
         * after id, and must be read second. The two booleans go out as bytes 1 or 0, and tags is
         * written as a string list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.image);
            dest.writeInt(this.is_special);
            dest.writeString(this.name);
            dest.writeString(this.author);
            dest.writeInt(this.channel_type);
            dest.writeInt(this.chapter_count);
            dest.writeString(this.cover);
            dest.writeString(this.cover_landscape);
            dest.writeString(this.description);
            dest.writeString(this.editor_desc);
            dest.writeInt(this.finished);
            dest.writeInt(this.free_probation);
            dest.writeInt(this.hot);
            dest.writeByte(this.is_free ? (byte) 1 : (byte) 0);
            dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
            dest.writeInt(this.popularity);
            dest.writeString(this.provider);
            dest.writeInt(this.read_count);
            dest.writeString(this.score);
            dest.writeString(this.update_time);
            dest.writeInt(this.word_count);
            dest.writeString(this.alias);
            dest.writeStringList(this.tags);
            dest.writeString(this.banner);
            dest.writeString(this.bgcolor);
            dest.writeInt(this.headType);
            dest.writeString(this.subtitle);
        }

        /**
         * Reads every value in the same sequence writeToParcel writes it. A nonzero byte becomes
         * true, and createStringArrayList rebuilds tags as an ArrayList.
         */
        public DetailBean(Parcel in) {
            this.id = in.readString();
            this.image = in.readString();
            this.is_special = in.readInt();
            this.name = in.readString();
            this.author = in.readString();
            this.channel_type = in.readInt();
            this.chapter_count = in.readInt();
            this.cover = in.readString();
            this.cover_landscape = in.readString();
            this.description = in.readString();
            this.editor_desc = in.readString();
            this.finished = in.readInt();
            this.free_probation = in.readInt();
            this.hot = in.readInt();
            this.is_free = in.readByte() != 0;
            this.is_vip = in.readByte() != 0;
            this.popularity = in.readInt();
            this.provider = in.readString();
            this.read_count = in.readInt();
            this.score = in.readString();
            this.update_time = in.readString();
            this.word_count = in.readInt();
            this.alias = in.readString();
            this.tags = in.createStringArrayList();
            this.banner = in.readString();
            this.bgcolor = in.readString();
            this.headType = in.readInt();
            this.subtitle = in.readString();
        }

        /**
         * Lets Android rebuild DetailBean objects and arrays from a parcel through the Parcel
         * constructor.
         */
        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel source) {
                return new DetailBean(source);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };
    }
}
