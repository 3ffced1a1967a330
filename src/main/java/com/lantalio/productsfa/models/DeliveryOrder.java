/*
 * Holds one delivery order: distributor, customer and salesman codes, order and delivery dates,
 * line counts, status, image and signature text, reason, upload and selection flags, and its list
 * of delivery lines. The Gson annotations give the JSON key for two fields, and the class can
 * travel either by Java serialization or through an Android Parcel. Equality and hashing use only
 * distributor code, customer code, order number and order date, so two copies of one order that
 * differ in status or flags still compare equal and collapse to one entry in a set.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.DeliveryItem;
import com.google.gson.annotations.SerializedName;

public class DeliveryOrder implements Serializable, Parcelable {
    /**
     * The JSON key is given explicitly. The field is package-private, so code in the same package
     * can also set it directly instead of calling setCmpCode.
     */
    @SerializedName("cmpCode")
    String cmpCode;
    private String distrCode;
    private String customerCode;
    private String orderNo;
    private String orderDt;
    private String deliveryDt;
    /**
     * Kept as text rather than a boolean. The values it holds come from whoever sets it.
     */
    private String isCompleted;
    private String confirmRefNo;
    /**
     * The ordered and delivered line counts are set independently. Nothing here ties them to each
     * other or to the size of deliveryDetailList.
     */
    private int orderedLineCount;
    private int deliveredLineCount;
    private String deliveryStatus;
    private String source;
    private String image;
    private String signature;
    private String deliveryBoyCode;
    private String distrSalesmanCode;
    /**
     * A boxed Double, so it can be null. writeToParcel writes a presence byte first so that null
     * survives the round trip.
     */
    private Double orderValue;
    /**
     * stockNo, reasonCode and reasonName start as empty strings, so a new order returns "" instead
     * of null from their getters until a setter or the Parcel constructor replaces them.
     */
    private String stockNo = "";
    String uploadFlag;
    private String reasonCode = "";
    private String reasonName = "";
    /**
     * Package-private flags. The Parcel carries each as one byte, 1 for true and 0 for false.
     */
    boolean isDeleted;
    boolean isChecked;

    private String phoneNumber;

    /**
     * The JSON key deliveryDetailsEntityList differs from the field name. The list starts empty,
     * so a new order never returns null here unless a setter passes null.
     */
    @SerializedName("deliveryDetailsEntityList")
    List<DeliveryItem> deliveryDetailList = new ArrayList<>();

    public String getCmpCode() {
        return cmpCode;
    }

    public String getDistrSalesmanCode() {
        return distrSalesmanCode;
    }

    public void setDistrSalesmanCode(String distrSalesmanCode) {
        this.distrSalesmanCode = distrSalesmanCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns the list itself rather than a copy, so adding or removing items through the result
     * changes this order.
     */
    public List<DeliveryItem> getDeliveryDetailList() {
        return deliveryDetailList;
    }

    /**
     * Stores the caller's reference as is. Passing null makes getDeliveryDetailList return null
     * afterwards.
     */
    public void setDeliveryDetailList(List<DeliveryItem> deliveryDetailList) {
        this.deliveryDetailList = deliveryDetailList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a plain DeliveryOrder,
        // which keeps equals symmetric.
        if (o == null || DeliveryOrder.class != o.getClass()) return false;
        DeliveryOrder that = (DeliveryOrder) o;
        // Objects.equals treats two nulls as equal. For example, two orders whose distrCode,
        // customerCode, orderNo and orderDt are all null are equal regardless of their other
        // fields.
        return
                Objects.equals(distrCode, that.distrCode) &&
                        Objects.equals(customerCode, that.customerCode) &&
                        Objects.equals(orderNo, that.orderNo) &&
                        Objects.equals(orderDt, that.orderDt);
    }



    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal orders always land in the
        // same hash bucket. Change both methods together.
        return Objects.hash(distrCode,customerCode,orderNo,orderDt);
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(String uploadFlag) {
        this.uploadFlag = uploadFlag;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderDt() {
        return orderDt;
    }

    public String getDeliveryDt() {
        return deliveryDt;
    }

    public int getOrderedLineCount() {
        return orderedLineCount;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getSource() {
        return source;
    }

    public String getDeliveryBoyCode() {
        return deliveryBoyCode;
    }

    /**
     * Reads the same field as getDeliveryBoyCode, and setDeliveryBoy writes it, so either name
     * gives the same value.
     */
    public String getDeliveryBoy() {
        return deliveryBoyCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderDt(String orderDt) {
        this.orderDt = orderDt;
    }

    public void setDeliveryDt(String deliveryDt) {
        this.deliveryDt = deliveryDt;
    }

    public void setOrderedLineCount(int orderedLineCount) {
        this.orderedLineCount = orderedLineCount;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setDeliveryBoyCode(String deliveryBoyCode) {
        this.deliveryBoyCode = deliveryBoyCode;
    }

    public void setDeliveryBoy(String deliveryBoyCode) {
        this.deliveryBoyCode = deliveryBoyCode;
    }

    public int getDeliveredLineCount() {
        return deliveredLineCount;
    }

    public void setDeliveredLineCount(int deliveredLineCount) {
        this.deliveredLineCount = deliveredLineCount;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Leaves each field at its declared default: empty strings for stockNo, reasonCode and
     * reasonName, an empty detail list, zero counts, false flags and null for the rest.
     */
    public DeliveryOrder() {
    }

    public String getConfirmRefNo() {
        return confirmRefNo;
    }

    public void setConfirmRefNo(String confirmRefNo) {
        this.confirmRefNo = confirmRefNo;
    }

    public Double getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(Double orderValue) {
        this.orderValue = orderValue;
    }

    public String getStockNo() {
        return stockNo;
    }

    public void setStockNo(String stockNo) {
        this.stockNo = stockNo;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is a contract with the Parcel constructor. Each field must be read back
     * at the same position with the same type, or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cmpCode);
        dest.writeString(this.distrCode);
        dest.writeString(this.customerCode);
        dest.writeString(this.orderNo);
        dest.writeString(this.orderDt);
        dest.writeString(this.deliveryDt);
        dest.writeString(this.confirmRefNo);
        dest.writeInt(this.orderedLineCount);
        dest.writeInt(this.deliveredLineCount);
        dest.writeString(this.deliveryStatus);
        dest.writeString(this.source);
        dest.writeString(this.image);
        dest.writeString(this.signature);
        dest.writeString(this.deliveryBoyCode);
        dest.writeString(this.stockNo);
        // A presence byte comes first. For example, null writes only 0, while 125.5 writes 1 and
        // then 125.5.
        if (this.orderValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.orderValue);
        }
        dest.writeString(this.uploadFlag);
        dest.writeString(this.reasonCode);
        dest.writeString(this.reasonName);
        dest.writeByte(this.isDeleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads strictly in the order writeToParcel wrote. Any field the reader does not touch keeps
     * its declared initial value.
     */
    protected DeliveryOrder(Parcel in) {
        this.cmpCode = in.readString();
        this.distrCode = in.readString();
        this.customerCode = in.readString();
        this.orderNo = in.readString();
        this.orderDt = in.readString();
        this.deliveryDt = in.readString();
        this.confirmRefNo = in.readString();
        this.orderedLineCount = in.readInt();
        this.deliveredLineCount = in.readInt();
        this.deliveryStatus = in.readString();
        this.source = in.readString();
        this.image = in.readString();
        this.signature = in.readString();
        this.deliveryBoyCode = in.readString();
        this.stockNo = in.readString();
        // Mirrors the presence byte. 0 restores null; any other value means a double follows.
        if (in.readByte() == 0) {
            this.orderValue = null;
        } else {
            this.orderValue = in.readDouble();
        }
        this.uploadFlag = in.readString();
        this.reasonCode = in.readString();
        this.reasonName = in.readString();
        this.isDeleted = in.readByte() != 0;
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild orders, and arrays of them, from a Parcel.
     */
    public static final Creator<DeliveryOrder> CREATOR = new Creator<DeliveryOrder>() {
        @Override
        public DeliveryOrder createFromParcel(Parcel source) {
            return new DeliveryOrder(source);
        }

        @Override
        public DeliveryOrder[] newArray(int size) {
            return new DeliveryOrder[size];
        }
    };

}
