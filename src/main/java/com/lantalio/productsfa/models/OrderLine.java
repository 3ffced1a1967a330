/*
 * One product line of an order: company, distributor, order, invoice and product identifiers, then
 * a selling rate and three quantity/value pairs (SOQ, ordered and serviced). The line travels
 * between Android components as a Parcel. Strings are written directly, and each boxed number is
 * written as a presence byte followed by its value only when the number is non-null. The Parcel
 * constructor reads the same fields in the same order and restores nulls. Any change to the field
 * list must be made at the same position in both methods, or every value after it shifts.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderLine implements Parcelable {
    private String cmpCode="";
    private String distrCode="";
    private String orderNo="";
    /**
     * Starts as "0", not "" like the other string fields, so a line built with the no-arg
     * constructor already reports invoice number "0".
     */
    private String invoiceNo="0";
    private String prodCode="";
    private String prodName="";
    private String prodBatchCode="";
    /**
     * Boxed numbers default to zero so that new lines give 0 rather than null, but setters and the
     * Parcel constructor can still store null, so callers that unbox these values must handle
     * null.
     */
    private Double sellRate=Double.valueOf(0);
    private Integer soqQty=Integer.valueOf(0);
    private Double soqValue=Double.valueOf(0);;
    private Integer orderQty=Integer.valueOf(0);
    private Double orderValue=Double.valueOf(0);
    private Integer servicedQty=Integer.valueOf(0);
    private Double servicedValue=Double.valueOf(0);;

    /**
     * Reads seven strings, then seven optional numbers in the order sellRate, soqQty, soqValue,
     * orderQty, orderValue, servicedQty, servicedValue, matching writeToParcel exactly.
     */
    protected OrderLine(Parcel in) {
        cmpCode = in.readString();
        distrCode = in.readString();
        orderNo = in.readString();
        invoiceNo = in.readString();
        prodCode = in.readString();
        prodName = in.readString();
        prodBatchCode = in.readString();
        // A presence byte of 0 means the writer stored null and wrote no number, so nothing more
        // is read for this field; any other byte means a double follows. For example, sellRate
        // 12.5 arrives as byte 1 and then 12.5, while a null sellRate is the single byte 0, and
        // the next byte belongs to soqQty.
        if (in.readByte() == 0) {
            sellRate = null;
        } else {
            sellRate = in.readDouble();
        }
        if (in.readByte() == 0) {
            soqQty = null;
        } else {
            // Integer fields use readInt, doubles use readDouble; using the wrong one for a field
            // would misread every byte after it.
            soqQty = in.readInt();
        }
        if (in.readByte() == 0) {
            soqValue = null;
        } else {
            soqValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            orderQty = null;
        } else {
            orderQty = in.readInt();
        }
        if (in.readByte() == 0) {
            orderValue = null;
        } else {
            orderValue = in.readDouble();
        }
        if (in.readByte() == 0) {
            servicedQty = null;
        } else {
            servicedQty = in.readInt();
        }
        if (in.readByte() == 0) {
            servicedValue = null;
        } else {
            servicedValue = in.readDouble();
        }
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOrderQty() {
        return orderQty;
    }

    public Double getOrderValue() {
        return orderValue;
    }

    public String getProdBatchCode() {
        return prodBatchCode;
    }

    public String getProdCode() {
        return prodCode;
    }

    public String getProdName() {
        return prodName;
    }

    public Double getSellRate() {
        return sellRate;
    }

    public Integer getServicedQty() {
        return servicedQty;
    }

    public Double getServicedValue() {
        return servicedValue;
    }

    public Integer getSoqQty() {
        return soqQty;
    }

    public Double getSoqValue() {
        return soqValue;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderQty(Integer orderQty) {
        this.orderQty = orderQty;
    }

    public void setOrderValue(Double orderValue) {
        this.orderValue = orderValue;
    }

    public void setProdBatchCode(String prodBatchCode) {
        this.prodBatchCode = prodBatchCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setSellRate(Double sellRate) {
        this.sellRate = sellRate;
    }

    public void setServicedQty(Integer servicedQty) {
        this.servicedQty = servicedQty;
    }

    public void setServicedValue(Double servicedValue) {
        this.servicedValue = servicedValue;
    }

    public void setSoqQty(Integer soqQty) {
        this.soqQty = soqQty;
    }

    public void setSoqValue(Double soqValue) {
        this.soqValue = soqValue;
    }

    public static final Creator<OrderLine> CREATOR = new Creator<OrderLine>() {
        @Override
        public OrderLine createFromParcel(Parcel in) {
            return new OrderLine(in);
        }

        @Override
        public OrderLine[] newArray(int size) {
            return new OrderLine[size];
        }
    };

    /**
     * Keeps the field defaults: empty strings, invoiceNo "0", and zero for every rate, quantity
     * and value.
     */
    public OrderLine() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cmpCode);
        dest.writeString(distrCode);
        dest.writeString(orderNo);
        dest.writeString(invoiceNo);
        dest.writeString(prodCode);
        dest.writeString(prodName);
        dest.writeString(prodBatchCode);
        // Writes a 1 before each non-null number so the reader can tell a stored 0 from a missing
        // value; without the marker a null could not be sent, since writeDouble takes a primitive.
        if (sellRate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(sellRate);
        }
        // Each quantity field is written with writeInt and its paired value field with
        // writeDouble; the reader expects these exact sizes in this exact order.
        if (soqQty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(soqQty);
        }
        if (soqValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(soqValue);
        }
        if (orderQty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(orderQty);
        }
        if (orderValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(orderValue);
        }
        if (servicedQty == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(servicedQty);
        }
        if (servicedValue == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(servicedValue);
        }
    }
}
