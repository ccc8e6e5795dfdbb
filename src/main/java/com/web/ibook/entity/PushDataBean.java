/*
 * Push message payload that is Parcelable. The no-argument constructor keeps the defaults: type 1,
 * a style name, a title, a body, and the groupId and groupMsg values. The thirteen-argument
 * constructor and the parcel constructor overwrite every field. Parcel order puts style after
 * groupMsg, not in declaration order.
 */
package com.web.ibook.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PushDataBean implements Parcelable {
    public int type = 1;
    public String style = "custom1";
    public String title = "八戒追书";
    public String body = "海量小说免费看";
    public String channel;//自定义参数1
    public String channelDes;//自定义参数2
    public String messageId;//自定义参数3
    public String groupId = "groupId";//自定义参数4
    public String groupMsg = "groupMsg";//自定义参数5
    public String link;
    public String largeIcon;
    public String bigPicture;
    public String bookId;


    /**
     * Keeps all field initializers, so unset text fields other than the defaulted ones stay null.
     */
    public PushDataBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes all thirteen fields in the order type, title, body, channel, channelDes, messageId,
     * groupId, groupMsg, style, link, largeIcon, bigPicture, bookId. PushDataBean(Parcel) must
     * read the same sequence, or later values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.channel);
        dest.writeString(this.channelDes);
        dest.writeString(this.messageId);
        dest.writeString(this.groupId);
        dest.writeString(this.groupMsg);
        dest.writeString(this.style);
        dest.writeString(this.link);
        dest.writeString(this.largeIcon);
        dest.writeString(this.bigPicture);
        dest.writeString(this.bookId);
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray returns an array of nulls.
     */
    public static final Creator<PushDataBean> CREATOR = new Creator<PushDataBean>() {
        @Override
        public PushDataBean createFromParcel(Parcel in) {
            return new PushDataBean(in);
        }

        @Override
        public PushDataBean[] newArray(int size) {
            return new PushDataBean[size];
        }
    };

    /**
     * Parameters follow the parcel order, with style ninth. Every field is assigned, so passing
     * null for title or style replaces its default with null.
     */
    public PushDataBean(int type,
                        String title,
                        String body,
                        String channel,
                        String channelDes,
                        String messageId,
                        String groupId,
                        String groupMsg,
                        String style,
                        String link,
                        String largeIcon,
                        String bigPicture,
                        String bookId) {
        this.type = type;
        this.title = title;
        this.body = body;
        this.channel = channel;
        this.channelDes = channelDes;
        this.messageId = messageId;
        this.groupId = groupId;
        this.groupMsg = groupMsg;
        this.style = style;
        this.link = link;
        this.largeIcon = largeIcon;
        this.bigPicture = bigPicture;
        this.bookId = bookId;
    }

    /**
     * Initializers set the defaults first, then each read overwrites them in writeToParcel order.
     * A written null is therefore read back as null, not as the default.
     */
    public PushDataBean(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.body = in.readString();
        this.channel = in.readString();
        this.channelDes = in.readString();
        this.messageId = in.readString();
        this.groupId = in.readString();
        this.groupMsg = in.readString();
        this.style = in.readString();
        this.link = in.readString();
        this.largeIcon = in.readString();
        this.bigPicture = in.readString();
        this.bookId = in.readString();
    }
}
