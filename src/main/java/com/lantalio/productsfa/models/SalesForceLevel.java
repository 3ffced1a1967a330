/*
 * Describes one sales force level record that Gson can fill from JSON and that Android can pass
 * between components as a Parcelable. The no-argument constructor leaves strings empty,
 * sflevelCode at 0 and isEnabled false, so keys missing from the JSON keep those defaults.
 * writeToParcel and the Parcel constructor handle the fields in one shared order, and CREATOR
 * turns Parcel data back into objects.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SalesForceLevel implements Parcelable {

    private String id = "";

    @SerializedName("cmpCode")
    private String cmpCode = "";

    @SerializedName("sflevelCode")
    private Integer sflevelCode = 0;

    /**
     * Gson reads this value from either "sfvalueName" or "sflevelName"; if both keys appear, the
     * later one in the JSON wins. When serialising, it writes "sfvalueName".
     */
    @SerializedName(value = "sfvalueName", alternate = "sflevelName")
    private String sflevelName = "";

    /**
     * These fields carry no annotation, so under Gson's default naming their JSON keys are the
     * field names themselves.
     */
    private String salesForceCode = "", salesForceName = "", lobCode = "", parentCode = "";

    @SerializedName("type")
    private String type = "";

    private boolean isEnabled = false;

    public SalesForceLevel() {

    }

    /**
     * Reads values in exactly the order writeToParcel writes them, including the flag byte before
     * sflevelCode and the trailing byte for isEnabled.
     */
    public SalesForceLevel(Parcel in) {
        id = in.readString();
        cmpCode = in.readString();
        // A zero flag means writeToParcel saw a null sflevelCode and wrote no int, so null is
        // restored. Any other flag means an int follows.
        if (in.readByte() == 0) {
            sflevelCode = null;
        } else {
            sflevelCode = in.readInt();
        }
        sflevelName = in.readString();
        salesForceCode = in.readString();
        salesForceName = in.readString();
        lobCode = in.readString();
        parentCode = in.readString();
        type = in.readString();
        // The boolean was stored as one byte, so any nonzero value reads back as true.
        isEnabled = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getId() {
        return id;
    }

    public String getLobCode() {
        return lobCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getSalesForceCode() {
        return salesForceCode;
    }

    public String getSalesForceName() {
        return salesForceName;
    }

    public Integer getSflevelCode() {
        return sflevelCode;
    }

    public String getSflevelName() {
        return sflevelName;
    }

    public String getType() {
        return type;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLobCode(String lobCode) {
        this.lobCode = lobCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setSalesForceCode(String salesForceCode) {
        this.salesForceCode = salesForceCode;
    }

    public void setSalesForceName(String salesForceName) {
        this.salesForceName = salesForceName;
    }

    public void setSflevelCode(Integer sflevelCode) {
        this.sflevelCode = sflevelCode;
    }

    public void setSflevelName(String sflevelName) {
        this.sflevelName = sflevelName;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cmpCode);
        // sflevelCode is an Integer that may be null, and unboxing null for writeInt would throw,
        // so a flag byte comes first. It is 0 when the value is absent, or 1 followed by the int,
        // for example 1 then 3 for level 3.
        if (sflevelCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sflevelCode);
        }
        dest.writeString(sflevelName);
        dest.writeString(salesForceCode);
        dest.writeString(salesForceName);
        dest.writeString(lobCode);
        dest.writeString(parentCode);
        dest.writeString(type);
        // Stored as 1 for true and 0 for false, matching the nonzero test in the Parcel
        // constructor.
        dest.writeByte((byte) (isEnabled ? 1 : 0));
    }

    public static final Creator<SalesForceLevel> CREATOR = new Creator<SalesForceLevel>() {
        @Override
        public SalesForceLevel createFromParcel(Parcel in) {
            return new SalesForceLevel(in);
        }

        @Override
        public SalesForceLevel[] newArray(int size) {
            return new SalesForceLevel[size];
        }
    };
}
