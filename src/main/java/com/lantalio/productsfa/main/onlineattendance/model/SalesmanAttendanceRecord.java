/*
 * Holds one salesman's attendance entry as string fields and makes it passable between Android
 * components as a Parcelable. Callers fill it through the setters. writeToParcel flattens thirteen
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that order. image, attendanceStatus, reasonCode and reasonName are not parcelled,
 * so they are null in a copy rebuilt from a Parcel.
 */
package com.lantalio.productsfa.main.onlineattendance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesmanAttendanceRecord implements Parcelable {
    private String distrCode;
    private String cmpCode;
    private String salesmanCode;
    private String calendarDate;
    private String clockInTime;
    private String clockOutTime;
    private String isPresent;
    /**
     * Defaults to "N" only for objects made with the no-argument constructor. The Parcel
     * constructor replaces it with the parcelled value, which may be null.
     */
    private String uploadFlag = "N";

    /**
     * Only imagePath crosses a Parcel; image is never written. A rebuilt record therefore has
     * image null even when the sender had set it.
     */
    private String image;
    private String imagePath;
    private String latitude;
    private String longitude;
    private String address;
    private String remarks;
    /**
     * attendanceStatus, reasonCode and reasonName are held in memory only and are dropped when the
     * record is parcelled.
     */
    private String attendanceStatus;
    private String reasonCode;
    private String reasonName;

    /**
     * Leaves every field null except uploadFlag, which keeps "N".
     */
    public SalesmanAttendanceRecord() {

    }

    public String getAddress() {
        return address;
    }

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public String getCalendarDate() {
        return calendarDate;
    }

    public String getClockInTime() {
        return clockInTime;
    }

    public String getClockOutTime() {
        return clockOutTime;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getImage() {
        return image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getIsPresent() {
        return isPresent;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public String getReasonName() {
        return reasonName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public void setCalendarDate(String calendarDate) {
        this.calendarDate = calendarDate;
    }

    public void setClockInTime(String clockInTime) {
        this.clockInTime = clockInTime;
    }

    public void setClockOutTime(String clockOutTime) {
        this.clockOutTime = clockOutTime;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setIsPresent(String isPresent) {
        this.isPresent = isPresent;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    /**
     * Rebuilds records from a Parcel. createFromParcel calls the protected constructor, and
     * newArray returns an array of nulls for the caller to fill.
     */
    public static final Parcelable.Creator<SalesmanAttendanceRecord> CREATOR = new Parcelable.Creator<SalesmanAttendanceRecord>() {
        @Override
        public SalesmanAttendanceRecord createFromParcel(Parcel in) {
            return new SalesmanAttendanceRecord(in);
        }

        @Override
        public SalesmanAttendanceRecord[] newArray(int size) {
            return new SalesmanAttendanceRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 since no field carries a file descriptor.
        return 0;
    }

    /**
     * The write order defines the parcel layout: distrCode first and remarks thirteenth. The
     * Parcel constructor must read in the same sequence, so any field change has to be mirrored
     * there, or later values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(distrCode);
        dest.writeString(cmpCode);
        dest.writeString(salesmanCode);
        dest.writeString(calendarDate);
        dest.writeString(clockInTime);
        dest.writeString(clockOutTime);
        dest.writeString(isPresent);
        dest.writeString(uploadFlag);
        // Writes the path string rather than the image field, so the receiver gets the path and
        // must load the image from it.
        dest.writeString(imagePath);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(address);
        dest.writeString(remarks);
    }

    /**
     * Mirrors writeToParcel read for read; a null written with writeString comes back as null.
     * Fields outside the thirteen read here stay null.
     */
    protected SalesmanAttendanceRecord(Parcel in) {

        distrCode = in.readString();
        cmpCode = in.readString();
        salesmanCode = in.readString();
        calendarDate = in.readString();
        clockInTime = in.readString();
        clockOutTime = in.readString();
        isPresent = in.readString();
        // Overwrites the "N" default with the sender's flag, so a flag set to null before
        // parcelling arrives as null.
        uploadFlag = in.readString();
        imagePath = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        address = in.readString();
        remarks = in.readString();
    }
}
