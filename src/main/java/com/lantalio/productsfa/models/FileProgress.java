/*
 * Holds a progress figure and two file sizes as floats and lets them travel between Android
 * components inside a Parcel, for example in an Intent or Bundle. Callers fill the fields through
 * the setters; writeToParcel flattens the three values and CREATOR rebuilds an object from them
 * through the private Parcel constructor.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FileProgress implements Parcelable {

    private float progress;

    private float currentFileSize, totalFileSize;

    public FileProgress(){

    }

    public float getCurrentFileSize() {
        return currentFileSize;
    }

    public float getProgress() {
        return progress;
    }

    public float getTotalFileSize() {
        return totalFileSize;
    }

    public void setCurrentFileSize(float currentFileSize) {
        this.currentFileSize = currentFileSize;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setTotalFileSize(float totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three floats are written in a fixed order that the Parcel constructor reads back in
        // the same order; changing the order on only one side moves every value into the wrong
        // field.
        dest.writeFloat(this.progress);
        dest.writeFloat(this.currentFileSize);
        dest.writeFloat(this.totalFileSize);
    }

    /**
     * Private, so an object is rebuilt from a Parcel only through CREATOR.
     */
    private FileProgress(Parcel in) {
        this.progress = in.readFloat();
        this.currentFileSize = in.readFloat();
        this.totalFileSize = in.readFloat();
    }

    public static final Parcelable.Creator<FileProgress> CREATOR = new Parcelable.Creator<FileProgress>() {
        @Override
        public FileProgress createFromParcel(Parcel source) {
            return new FileProgress(source);
        }

        @Override
        public FileProgress[] newArray(int size) {
            return new FileProgress[size];
        }
    };
}
