/*
 * Models a response with a code, a message and a list of DataBean entries, each holding a list of
 * DetailBean entries, and makes all three levels Parcelable so the whole tree can travel through
 * an Android Parcel. Each level writes its fields in writeToParcel and reads them back in its
 * Parcel constructor, which Android reaches through the static CREATOR. The two sequences must
 * list the same fields in the same order with matching read and write calls, or every later value
 * is read from the wrong position. Nested lists go out through writeTypedList and return through
 * createTypedArrayList using the child type's CREATOR.
 */
package com.web.ibook.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 书城 - 频道列表实体类
 */
public class BookCityEntity implements Parcelable {

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * Reads code, msg and data in exactly the order writeToParcel writes them; a null data list,
     * written by writeTypedList as a -1 count, comes back as null.
     */
    public BookCityEntity(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        // DataBean.CREATOR must belong to the element type that writeToParcel wrote, since each
        // element is rebuilt by that creator from the same byte layout.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR; createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<BookCityEntity> CREATOR = new Creator<BookCityEntity>() {
        @Override
        public BookCityEntity createFromParcel(Parcel in) {
            return new BookCityEntity(in);
        }

        @Override
        public BookCityEntity[] newArray(int size) {
            return new BookCityEntity[size];
        }
    };

    /**
     * These accessors read and write the same public fields directly; setData keeps the caller's
     * list itself, so later changes to it show through getData and in writeToParcel.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        // writeTypedList calls each DataBean's writeToParcel in turn, so any change to DataBean's
        // layout changes this object's parcel layout as well.
        dest.writeTypedList(data);
    }

    /**
     * Unlike the outer class it also has a no-argument constructor, so instances can be built
     * empty and filled through the setters or public fields.
     */
    public static class DataBean  implements Parcelable{

        public String banner;
        public String bgcolor;
        public String cover;
        public String description;
        public String id;
        public int is_special;
        public String name;
        public String subtitle;
        public String label;
        public int type;
        public List<DetailBean> detail;

        public DataBean() {}

        /**
         * The read order is not the field declaration order: type is read before detail and label
         * comes last, matching writeToParcel, so a new field must go at the same position in both
         * methods.
         */
        public DataBean(Parcel in) {
            banner = in.readString();
            bgcolor = in.readString();
            cover = in.readString();
            description = in.readString();
            id = in.readString();
            is_special = in.readInt();
            name = in.readString();
            subtitle = in.readString();
            type = in.readInt();
            // The whole detail list is consumed here before label can be read.
            detail = in.createTypedArrayList(DetailBean.CREATOR);
            label = in.readString();
        }

        /**
         * Used by BookCityEntity's constructor through createTypedArrayList to rebuild each list
         * element.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }


        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_special() {
            return is_special;
        }

        public void setIs_special(int is_special) {
            this.is_special = is_special;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Mirrors the Parcel constructor step for step; is_special and type go through
            // writeInt, so the constructor must read them with readInt at those same positions.
            dest.writeString(banner);
            dest.writeString(bgcolor);
            dest.writeString(cover);
            dest.writeString(description);
            dest.writeString(id);
            dest.writeInt(is_special);
            dest.writeString(name);
            dest.writeString(subtitle);
            dest.writeInt(type);
            dest.writeTypedList(detail);
            // Written after the detail list, so it sits behind a variable-length block and its
            // position shifts with the number of details.
            dest.writeString(label);
        }

        /**
         * Declares only the Parcel constructor, so Java supplies no no-argument one and code
         * creating a DetailBean with new must pass a Parcel.
         */
        public static class DetailBean  implements Parcelable{

            public String banner;
            public String bgcolor;
            public int headType;
            public String id;
            public String image;
            public int is_special;
            public String author;
            public String cover;
            public String description;
            public String subtitle;
            public int finished;
            public String name;
            public int word_count;
            public int channel_type;
            public String score;

            /**
             * Reads fifteen values in writeToParcel's order: headType, is_special, finished,
             * word_count and channel_type are ints, and the other ten, score included, are
             * strings.
             */
            public DetailBean(Parcel in) {
                banner = in.readString();
                bgcolor = in.readString();
                headType = in.readInt();
                id = in.readString();
                image = in.readString();
                is_special = in.readInt();
                author = in.readString();
                cover = in.readString();
                description = in.readString();
                subtitle = in.readString();
                finished = in.readInt();
                name = in.readString();
                word_count = in.readInt();
                channel_type = in.readInt();
                score = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(banner);
                dest.writeString(bgcolor);
                dest.writeInt(headType);
                dest.writeString(id);
                dest.writeString(image);
                dest.writeInt(is_special);
                dest.writeString(author);
                dest.writeString(cover);
                dest.writeString(description);
                dest.writeString(subtitle);
                dest.writeInt(finished);
                dest.writeString(name);
                dest.writeInt(word_count);
                dest.writeInt(channel_type);
                dest.writeString(score);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Used by DataBean's constructor via createTypedArrayList to rebuild each detail
             * element.
             */
            public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
                @Override
                public DetailBean createFromParcel(Parcel in) {
                    return new DetailBean(in);
                }

                @Override
                public DetailBean[] newArray(int size) {
                    return new DetailBean[size];
                }
            };

            /**
             * Like the other accessors here, these read and write the public fields directly, so
             * setting a field has no side effect on the parcel until writeToParcel runs again.
             */
            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getBgcolor() {
                return bgcolor;
            }

            public void setBgcolor(String bgcolor) {
                this.bgcolor = bgcolor;
            }

            public int getHeadType() {
                return headType;
            }

            public void setHeadType(int headType) {
                this.headType = headType;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getIs_special() {
                return is_special;
            }

            public void setIs_special(int is_special) {
                this.is_special = is_special;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public int getFinished() {
                return finished;
            }

            public void setFinished(int finished) {
                this.finished = finished;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getWord_count() {
                return word_count;
            }

            public void setWord_count(int word_count) {
                this.word_count = word_count;
            }


        }
    }
}
