/*
 * Holds one attendance entry for a user as plain string fields and lets it be passed between
 * Android components as a Parcelable. Callers fill it through the setters. writeToParcel flattens
 * fourteen fields in a fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order. attendanceStatus, reasonCode and reasonName are not among
 * those fourteen, so a copy rebuilt from a Parcel has them null.
 */
package com.lantalio.productsfa.main.onlineattendance.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendanceRecord implements Parcelable {
    private String userCode;
    private String cmpCode;
    private String calendarDate;
    private String mappedCode;
    private String mappedName;
    private String clockInTime;
    private String clockOutTime;
    private String isPresent;
    /**
     * Starts as "N" only for objects built with the no-argument constructor. The Parcel
     * constructor overwrites it with whatever value was written, including null.
     */
    private String uploadFlag = "N";

    private String image;
    private String latitude;
    private String longitude;
    private String address;
    private String remarks;
    /**
     * attendanceStatus, reasonCode and reasonName exist only in memory. writeToParcel skips them,
     * so they do not survive a trip through a Parcel.
     */
    private String attendanceStatus;
    private String reasonCode;
    private String reasonName;

    /**
     * Leaves every field null except uploadFlag, which keeps its "N" default.
     */
    public AttendanceRecord() {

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

    public String getImage() {
        return image;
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

    public String getMappedCode() {
        return mappedCode;
    }

    public String getMappedName() {
        return mappedName;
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

    public String getUploadFlag() {
        return uploadFlag;
    }

    public String getUserCode() {
        return userCode;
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

    public void setImage(String image) {
        this.image = image;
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

    public void setMappedCode(String mappedCode) {
        this.mappedCode = mappedCode;
    }

    public void setMappedName(String mappedName) {
        this.mappedName = mappedName;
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

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Android uses this to rebuild records from a Parcel. createFromParcel delegates to the
     * protected constructor, and newArray only allocates an array whose slots are null.
     */
    public static final Parcelable.Creator<AttendanceRecord> CREATOR = new Parcelable.Creator<AttendanceRecord>() {
        @Override
        public AttendanceRecord createFromParcel(Parcel in) {
            return new AttendanceRecord(in);
        }

        @Override
        public AttendanceRecord[] newArray(int size) {
            return new AttendanceRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * The sequence of writeString calls is the parcel format. Each write must line up one-for-one
     * with a readString in the Parcel constructor. Adding, removing or reordering a field
     * therefore needs the same change in both places, or every later field lands in the wrong
     * slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(userCode);
        dest.writeString(cmpCode);
        dest.writeString(calendarDate);
        dest.writeString(mappedCode);
        dest.writeString(mappedName);
        dest.writeString(clockInTime);
        dest.writeString(clockOutTime);
        dest.writeString(isPresent);
        dest.writeString(uploadFlag);
        dest.writeString(image);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(address);
        dest.writeString(remarks);
    }

    /**
     * Reads the fourteen strings back in exactly the order writeToParcel wrote them, and a null
     * that was written comes back as null. Any field missing from this list stays null in the
     * rebuilt object.
     */
    protected AttendanceRecord(Parcel in) {
        userCode = in.readString();
        cmpCode = in.readString();
        calendarDate = in.readString();
        mappedCode = in.readString();
        mappedName = in.readString();
        clockInTime = in.readString();
        clockOutTime = in.readString();
        isPresent = in.readString();
        // Replaces the "N" field default with the parcelled value. For example, a record whose
        // flag was set to null before parcelling arrives here with null, not "N".
        uploadFlag = in.readString();
        image = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        address = in.readString();
        remarks = in.readString();
    }
}
