/*
 * Carries eight string values about a planogram file and passes them between Android components as
 * a Parcelable. The only constructor reads those values from a Parcel, so outside this package and
 * its subclasses instances come from CREATOR. writeToParcel emits the same eight strings in the
 * same order that constructor reads them.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanogramFile implements Parcelable {
    /**
     * These empty-string initializers run before the Parcel constructor body, which then
     * overwrites every one of them, so a null that was written out is read back as null.
     */
    private String id = "";
    private String cmpCode = "";
    private String planogramDesc = "";
    private String fileName = "";
    private String originalFileName = "";
    private String type = "";

    private String hierLevelCode = "";
    private String hierValueCode = "";

    /**
     * Reads eight strings, id through hierValueCode; this order must stay identical to
     * writeToParcel, or every later field takes a neighbour's value.
     */
    protected PlanogramFile(Parcel in) {
        this.id = in.readString();
        this.cmpCode = in.readString();
        this.planogramDesc = in.readString();
        this.fileName = in.readString();
        this.originalFileName = in.readString();
        this.type = in.readString();
        this.hierLevelCode = in.readString();
        this.hierValueCode = in.readString();
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHierLevelCode() {
        return hierLevelCode;
    }

    public String getHierValueCode() {
        return hierValueCode;
    }

    public String getId() {
        return id;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public String getPlanogramDesc() {
        return planogramDesc;
    }

    public String getType() {
        return type;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHierLevelCode(String hierLevelCode) {
        this.hierLevelCode = hierLevelCode;
    }

    public void setHierValueCode(String hierValueCode) {
        this.hierValueCode = hierValueCode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setPlanogramDesc(String planogramDesc) {
        this.planogramDesc = planogramDesc;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The platform looks this field up by name; createFromParcel is the path through which it
     * constructs instances.
     */
    public static final Creator<PlanogramFile> CREATOR = new Creator<PlanogramFile>() {
        @Override
        public PlanogramFile createFromParcel(Parcel in) {
            return new PlanogramFile(in);
        }

        @Override
        public PlanogramFile[] newArray(int size) {
            return new PlanogramFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id first and hierValueCode last, ignoring flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.cmpCode);
        dest.writeString(this.planogramDesc);
        dest.writeString(this.fileName);
        dest.writeString(this.originalFileName);
        dest.writeString(this.type);
        dest.writeString(this.hierLevelCode);
        dest.writeString(this.hierValueCode);
    }
}
