/*
 * Holds one month's value, volume and lines targets and passes them between Android components as
 * a Parcelable, writing and reading the four fields in one fixed order.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MonthlyTarget extends DisplayRecord {
    /**
     * Android calls this creator to rebuild instances from a parcel and to make arrays of them.
     */
    public static final Parcelable.Creator<MonthlyTarget> CREATOR = new Parcelable.Creator<MonthlyTarget>() {
        public MonthlyTarget createFromParcel(Parcel in) {
            return new MonthlyTarget(in);
        }

        public MonthlyTarget[] newArray(int size) {
            return new MonthlyTarget[size];
        }
    };
    int month;
    /**
     * All three targets start at zero, so a record made with the no-argument constructor has no
     * target until a setter runs.
     */
    double valTarget = 0.0d;
    double volTarget = 0.0d;
    double linesTarget = 0.0d;

    public MonthlyTarget() {
    }

    public double getLinesTarget() {
        return this.linesTarget;
    }

    public void setLinesTarget(double linesTarget) {
        this.linesTarget = linesTarget;
    }

    public int getMonth() {
        return this.month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public double getValTarget() {
        return this.valTarget;
    }

    public void setValTarget(double valTarget) {
        this.valTarget = valTarget;
    }

    public double getVolTarget() {
        return this.volTarget;
    }

    public void setVolTarget(double volTarget) {
        this.volTarget = volTarget;
    }

    /**
     * Reads in exactly the order writeToParcel writes: month, value, volume, lines; changing the
     * order on either side shifts every later read.
     */
    protected MonthlyTarget(Parcel in) {
        this.month = in.readInt();
        this.valTarget = in.readDouble();
        this.volTarget = in.readDouble();
        this.linesTarget = in.readDouble();
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.month);
        dest.writeDouble(this.valTarget);
        dest.writeDouble(this.volTarget);
        dest.writeDouble(this.linesTarget);
    }
}
