/*
 * Carries one leave request as thirteen plain string fields so it can move between Android
 * components as a Parcelable. Callers fill it through the setters. writeToParcel then flattens the
 * fields in a fixed order, and CREATOR rebuilds a copy through the protected Parcel constructor.
 * No value is checked or converted, so dates, day count, status and type keep exactly the text
 * that was set.
 */
package com.lantalio.productsfa.main.leave.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaveRequest implements Parcelable {
    private String userCode;
    private String mappedCode;
    private String distrCode;
    private String salesmanCode;
    private String cmpCode;
    private String leaveRefNo;
    /**
     * Stored as text with no parsing here, so a value such as "2.5" or an empty string passes
     * through unchanged.
     */
    private String noOfDays;
    private String leaveStatus;
    private String leaveType;
    /**
     * Nothing here checks the date format or that fromDate comes before toDate.
     */
    private String fromDate;
    private String toDate;
    private String reason;
    private String attachmentPath;

    /**
     * Every field starts as null; writeString accepts null and readString returns it, so a partly
     * filled request survives a parcel round trip.
     */
    public LeaveRequest() {

    }

    // This constructor is used by the CREATOR; reads in the order writeToParcel writes
    protected LeaveRequest(Parcel in) {
        userCode = in.readString();
        mappedCode = in.readString();
        distrCode = in.readString();
        salesmanCode = in.readString();
        cmpCode = in.readString();
        leaveRefNo = in.readString();
        noOfDays = in.readString();
        leaveStatus = in.readString();
        leaveType = in.readString();
        fromDate = in.readString();
        toDate = in.readString();
        reason = in.readString();
        attachmentPath = in.readString();
    }

    // Getters
    public String getAttachmentPath() {
        return attachmentPath;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getLeaveRefNo() {
        return leaveRefNo;
    }

    public String getLeaveStatus() {
        return leaveStatus;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getMappedCode() {
        return mappedCode;
    }

    public String getNoOfDays() {
        return noOfDays;
    }

    public String getReason() {
        return reason;
    }

    public String getSalesmanCode() {
        return salesmanCode;
    }

    public String getToDate() {
        return toDate;
    }

    public String getUserCode() {
        return userCode;
    }

    // Setters
    public void setAttachmentPath(String attachmentPath) {
        // Setters store the given value as is, with no null or format check.
        this.attachmentPath = attachmentPath;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLeaveRefNo(String leaveRefNo) {
        this.leaveRefNo = leaveRefNo;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public void setMappedCode(String mappedCode) {
        this.mappedCode = mappedCode;
    }

    public void setNoOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    // Parcelable implementation
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor; attachmentPath is only a path
        // string, not the file itself.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence must stay identical to the Parcel constructor's reads. Every value is
        // a string and no field names are stored, so swapping two writes would silently move, say,
        // fromDate into toDate on the receiving side.
        dest.writeString(userCode);
        dest.writeString(mappedCode);
        dest.writeString(distrCode);
        dest.writeString(salesmanCode);
        dest.writeString(cmpCode);
        dest.writeString(leaveRefNo);
        dest.writeString(noOfDays);
        dest.writeString(leaveStatus);
        dest.writeString(leaveType);
        dest.writeString(fromDate);
        dest.writeString(toDate);
        dest.writeString(reason);
        dest.writeString(attachmentPath);
    }

    // Creator for Parcelable
    public static final Creator<LeaveRequest> CREATOR = new Creator<LeaveRequest>() {
        @Override
        public LeaveRequest createFromParcel(Parcel in) {
            // Delegates to the protected constructor, the only place that reads a parcel.
            return new LeaveRequest(in);
        }

        @Override
        public LeaveRequest[] newArray(int size) {
            // Used when unparcelling typed arrays; the slots start as null.
            return new LeaveRequest[size];
        }
    };
}
