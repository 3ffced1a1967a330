/*
 * A plain activity record of six strings: id, company code, description, type, type code and type
 * value. It is sent between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must handle the strings in one fixed order, since the Parcel stores values by
 * position and not by field name.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityInfo implements Parcelable {
    /**
     * Every field starts as "" so that an object built with the no-arg constructor returns empty
     * strings, not null, until a setter runs; a setter can still store null, and writeString and
     * readString carry that null through.
     */
    private String id="";
    private String cmpCode="";
    private String activityDesc="";
    private String activityType="";
    private String activityTypeCode="";
    private String activityTypeValue="";

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivityTypeCode() {
        return activityTypeCode;
    }

    public String getActivityTypeValue() {
        return activityTypeValue;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getId() {
        return id;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivityTypeCode(String activityTypeCode) {
        this.activityTypeCode = activityTypeCode;
    }

    public void setActivityTypeValue(String activityTypeValue) {
        this.activityTypeValue = activityTypeValue;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Android uses CREATOR to rebuild ActivityInfo objects, or arrays of them, from a Parcel.
     */
    public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
        @Override
        public ActivityInfo createFromParcel(Parcel in) {
            return new ActivityInfo(in);
        }

        @Override
        public ActivityInfo[] newArray(int size) {
            return new ActivityInfo[size];
        }
    };

    /**
     * Leaves every field at its "" default, for callers that fill the object in through setters.
     */
    public ActivityInfo() {

    }

    /**
     * Reads id, cmpCode, activityDesc, activityType, activityTypeCode and activityTypeValue in
     * that order; adding a field means adding it at the same position here and in writeToParcel.
     */
    protected ActivityInfo(Parcel in) {
        id = in.readString();
        cmpCode = in.readString();
        activityDesc = in.readString();
        activityType = in.readString();
        activityTypeCode = in.readString();
        activityTypeValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cmpCode);
        dest.writeString(activityDesc);
        dest.writeString(activityType);
        dest.writeString(activityTypeCode);
        dest.writeString(activityTypeValue);
    }
}
