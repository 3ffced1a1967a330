/*
 * Adds a text description, an enable flag kept as text and an integer display sequence on top of
 * DisplayRecord, and carries exactly these three values through an Android Parcel.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;

public class DisplayItem extends DisplayRecord {

    private String displayDescription;
    private String displayEnable;
    private int displaySequence;

    /**
     * Android uses this CREATOR to rebuild items and item arrays from a Parcel.
     */
    public static final Creator<DisplayItem> CREATOR = new Creator<DisplayItem>() {
        @Override
        public DisplayItem createFromParcel(Parcel source) {
            return new DisplayItem(source);
        }

        @Override
        public DisplayItem[] newArray(int size) {
            return new DisplayItem[size];
        }
    };

    public DisplayItem() {

    }

    /**
     * Reads two strings and then one int, the same order and types that writeToParcel writes.
     */
    protected DisplayItem(Parcel in) {
        displayDescription = in.readString();
        displayEnable = in.readString();
        displaySequence = in.readInt();
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public void setDisplayDescription(String displayDescription) {
        this.displayDescription = displayDescription;
    }

    public String getDisplayEnable() {
        return displayEnable;
    }

    public void setDisplayEnable(String displayEnable) {
        this.displayEnable = displayEnable;
    }

    public int getDisplaySequence() {
        return displaySequence;
    }

    public void setDisplaySequence(int displaySequence) {
        this.displaySequence = displaySequence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the description, the enable text and the sequence. Keep this in step with the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayDescription);
        dest.writeString(displayEnable);
        dest.writeInt(displaySequence);
    }
}
