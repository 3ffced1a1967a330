/*
 * Holds one month entry for display (month number, date text, sequence position and optional icon
 * and background values) and flattens it into an Android Parcel and rebuilds it, so it can be
 * passed between components.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MonthDisplayItem extends DisplayRecord{

    private int month;
    private String displayDate;
    private int displaySequence;
    /**
     * Boxed so it can be null when no icon is set; writeValue and readValue carry that null
     * through the Parcel.
     */
    private Integer imgIcon;
    private Integer imgBackground;

    public MonthDisplayItem() {
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public int getDisplaySequence() {
        return displaySequence;
    }

    public Integer getImgBackground() {
        return imgBackground;
    }

    public Integer getImgIcon() {
        return imgIcon;
    }

    public int getMonth() {
        return month;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public void setDisplaySequence(int displaySequence) {
        this.displaySequence = displaySequence;
    }

    public void setImgBackground(Integer imgBackground) {
        this.imgBackground = imgBackground;
    }

    public void setImgIcon(Integer imgIcon) {
        this.imgIcon = imgIcon;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor must read back in
        // exactly the same order, or values land in the wrong fields.
        dest.writeInt(this.month);
        dest.writeString(this.displayDate);
        dest.writeInt(this.displaySequence);
        dest.writeValue(this.imgIcon);
        dest.writeValue(this.imgBackground);
    }

    /**
     * Android finds this static field by name to unmarshal instances, and newArray builds typed
     * arrays for parcelled lists.
     */
    public static final Parcelable.Creator<MonthDisplayItem> CREATOR = new Parcelable.Creator<MonthDisplayItem>() {
        @Override
        public MonthDisplayItem createFromParcel(Parcel in) {
            return new MonthDisplayItem(in);
        }

        @Override
        public MonthDisplayItem[] newArray(int size) {
            return new MonthDisplayItem[size];
        }
    };

    protected MonthDisplayItem(Parcel in) {
        this.month = in.readInt();
        this.displayDate = in.readString();
        this.displaySequence = in.readInt();
        // readValue returns Object, so the cast restores the boxed Integer; a written null comes
        // back as null.
        this.imgIcon = (Integer) in.readValue(Integer.class.getClassLoader());
        this.imgBackground = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
