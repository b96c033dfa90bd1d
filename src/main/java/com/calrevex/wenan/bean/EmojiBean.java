/*
 * Holds one emoji's text and drawable resource id, and carries it between screens as a Parcelable,
 * for example in the list AFourFragment hands to ShowEmojiPreView.
 */
package com.calrevex.wenan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EmojiBean implements Serializable, Parcelable {

    //表情文字
    public String text;

    //表情图片资源id
    public int resId;

    public EmojiBean(String text, int resId) {
        this.text = text;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(resId);
    }

    /**
     * Must read in the same order writeToParcel writes, text then resId, or the two fields come
     * back swapped or misread.
     */
    public EmojiBean(Parcel in) {
        text = in.readString();
        resId = in.readInt();
    }


    public static final Creator<EmojiBean> CREATOR = new Creator<EmojiBean>() {
        @Override
        public EmojiBean createFromParcel(Parcel source) {
            return new EmojiBean(source);
        }

        @Override
        public EmojiBean[] newArray(int size) {
            return new EmojiBean[size];
        }
    };

}
