/*
 * Carries a large image's url and its position, so it can be passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must keep the same field order. CREATOR
 * is the factory that Android uses to rebuild objects, and arrays of them, from a Parcel.
 */
package com.melvelor.memoryhelper.net.result;

import android.os.Parcel;
import android.os.Parcelable;

public class BigImageInfo implements Parcelable {
    private String url;
    private int index; //默认图片索引为零

    public BigImageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is url then index; the Parcel constructor reads in this same order, and
        // changing one without the other mismatches the fields.
        dest.writeString(url);
        dest.writeInt(index);
    }

    /**
     * The reads must mirror writeToParcel exactly.
     */
    public BigImageInfo(Parcel in) {
        this.url = in.readString();
        this.index = in.readInt();
    }

    /**
     * Parcelable requires this public static CREATOR field to unparcel BigImageInfo values.
     */
    public static final Creator<BigImageInfo> CREATOR = new Creator<BigImageInfo>() {
        @Override
        public BigImageInfo createFromParcel(Parcel source) {
            return new BigImageInfo(source);
        }

        @Override
        public BigImageInfo[] newArray(int size) {
            return new BigImageInfo[size];
        }
    };

    /**
     * 大图的位置
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 大图url
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
