/*
 * Holds one pushed message as plain data. Gson fills each field from the JSON key named in its
 * SerializedName annotation. Because the class is Serializable, the whole object can also be
 * written out and rebuilt by Java serialization. No method does more than read or write a single
 * field, so nothing here checks values or links one field to another. Any field a payload leaves
 * out stays null, or 0 for the two int fields.
 */
package com.lantalio.productsfa.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A pushed message with its attachment details, handed to the message screens in an Intent.
 */
public class BroadcastMessage implements Serializable {

    /**
     * This fixed version tag is compared when a serialized copy is read back. Keep it at 1 while
     * older copies may still be read, because a changed value makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The annotation fixes the JSON key apart from the field name. A field can therefore be
     * renamed without breaking payloads, as long as the annotation string stays the same.
     */
    @SerializedName("distCode")
    private String distCode;

    @SerializedName("salesmanCode")
    private String salesmanCode;

    /**
     * This field is written only through setDownloadPercent and the class offers no getter, so its
     * value leaves the object only through Gson or Java serialization. Being an int, an absent
     * value reads as 0.
     */
    @SerializedName("downloadPercent")
    private int downloadPercent;

    @SerializedName("msgCode")
    private String msgCode;

    @SerializedName("msgStatus")
    private String msgStatus;

    @SerializedName("msgTitle")
    private String msgTitle;

    /**
     * This text is separate from msgBody. Each has its own key and setter, and neither is derived
     * from the other.
     */
    @SerializedName("messageDetail")
    private String messageDetail;

    @SerializedName("fileName")
    private String fileName;

    /**
     * The date is kept as text exactly as received, with no parsing or format check here.
     */
    @SerializedName("msgDate")
    private String msgDate;

    /**
     * Like downloadPercent this is an int, so an absent key gives 0 rather than null. A caller
     * cannot tell an unset value from an explicit 0.
     */
    @SerializedName("downloadStatus")
    private int downloadStatus;

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("msgBody")
    private String msgBody;

    /**
     * Creates an empty BroadcastMessage.
     */
    public BroadcastMessage() {
    }

    /**
     * Returns distCode.
     */
    public String getDistCode() {
        return distCode;
    }

    /**
     * Sets distCode.
     */
    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    /**
     * Returns salesmanCode.
     */
    public String getSalesmanCode() {
        return salesmanCode;
    }

    /**
     * Sets salesmanCode.
     */
    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Sets downloadPercent.
     */
    public void setDownloadPercent(int downloadPercent) {
        this.downloadPercent = downloadPercent;
    }

    /**
     * Returns msgCode.
     */
    public String getMsgCode() {
        return msgCode;
    }

    /**
     * Sets msgCode.
     */
    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    /**
     * Returns msgStatus.
     */
    public String getMsgStatus() {
        return msgStatus;
    }

    /**
     * Sets msgStatus.
     */
    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    /**
     * Returns msgTitle.
     */
    public String getMsgTitle() {
        return msgTitle;
    }

    /**
     * Sets msgTitle.
     */
    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    /**
     * Returns messageDetail.
     */
    public String getMessageDetail() {
        return messageDetail;
    }

    /**
     * Sets messageDetail.
     */
    public void setMessageDetail(String messageDetail) {
        this.messageDetail = messageDetail;
    }

    /**
     * Returns fileName.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Sets fileName.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns msgDate.
     */
    public String getMsgDate() {
        return msgDate;
    }

    /**
     * Sets msgDate.
     */
    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    /**
     * Returns downloadStatus.
     */
    public int getDownloadStatus() {
        // Returns the stored int directly, which is 0 when nothing set it.
        return downloadStatus;
    }

    /**
     * Sets downloadStatus.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * Returns cmpCode.
     */
    public String getCmpCode() {
        return cmpCode;
    }

    /**
     * Sets cmpCode.
     */
    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    /**
     * Returns msgBody.
     */
    public String getMsgBody() {
        // May return null when the payload had no msgBody key and no setter ran.
        return msgBody;
    }

    /**
     * Sets msgBody.
     */
    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }
}
