/*
 * Carries one shelf-audit record for a product as mutable text fields plus a list of strings, and
 * can travel through an Android Parcel. Callers fill it through setters or rebuild it with
 * CREATOR, which calls the Parcel constructor. That constructor and writeToParcel walk the same
 * fixed sequence of 21 values, so the two methods must change together. Fields outside that
 * sequence are not carried across a parcel.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShelfAuditItem extends DisplayRecord {
    /**
     * Every String field starts as empty text, so getters return "" rather than null until a
     * setter or a parcel stores null.
     */
    private String refCode = "";
    private String date = "";
    private String prodName = "";
    private String prodCode = "";
    private String prodFilterType = "";
    /**
     * Shelf values and product sizes are all held as text; nothing in this class parses, trims or
     * checks them, so a value such as "12.5" or "" is kept exactly as given.
     */
    private String primaryShelf = "";
    private String secondaryShelf = "";
    private String newShelfProdName = "";
    private String newShelfProdlength = "";
    private String newShelfProdDepth = "";
    private String newShelfProdCapacity = "";
    private String compPrimaryShelf = "";
    private String compSecondaryShelf = "";
    private String compShelfProdName = "";
    private String compShelfProdlength = "";
    private String compShelfProdDepth = "";
    private String compShelfProdCapacity = "";
    /**
     * Unlike the String fields this list has no initializer, so it is null until
     * setCompShelfTempImageList or the Parcel constructor assigns it.
     */
    private List<String> compShelfTempImageList;
    /**
     * Declared before noOfShelf, but the parcel methods put noOfShelf first; their order, not this
     * declaration order, defines the layout.
     */
    private String totalShelf = "";
    private String noOfShelf = "";
    private String avgUnit = "";
    /**
     * fromBottom, compShelfFromBottom, compShelfType, imageId and image are neither written nor
     * read by the parcel methods, so an item rebuilt through CREATOR has all five as empty strings
     * whatever the sender held.
     */
    private String fromBottom = "";
    private String compShelfFromBottom = "";
    private String compShelfType = "";
    private String imageId = "";
    private String image = "";

    public String getAvgUnit() {
        return avgUnit;
    }

    public String getCompPrimaryShelf() {
        return compPrimaryShelf;
    }

    public String getCompSecondaryShelf() {
        return compSecondaryShelf;
    }

    public String getCompShelfFromBottom() {
        return compShelfFromBottom;
    }

    public String getCompShelfProdCapacity() {
        return compShelfProdCapacity;
    }

    public String getCompShelfProdDepth() {
        return compShelfProdDepth;
    }

    public String getCompShelfProdName() {
        return compShelfProdName;
    }

    public String getCompShelfProdlength() {
        return compShelfProdlength;
    }

    /**
     * Returns the stored list reference, so adding to or clearing the result changes this item's
     * list directly.
     */
    public List<String> getCompShelfTempImageList() {
        return compShelfTempImageList;
    }

    public String getCompShelfType() {
        return compShelfType;
    }

    public String getDate() {
        return date;
    }

    public String getFromBottom() {
        return fromBottom;
    }

    public String getImage() {
        return image;
    }

    public String getImageId() {
        return imageId;
    }

    public String getNewShelfProdCapacity() {
        return newShelfProdCapacity;
    }

    public String getNewShelfProdDepth() {
        return newShelfProdDepth;
    }

    public String getNewShelfProdName() {
        return newShelfProdName;
    }

    public String getNewShelfProdlength() {
        return newShelfProdlength;
    }

    public String getNoOfShelf() {
        return noOfShelf;
    }

    public String getPrimaryShelf() {
        return primaryShelf;
    }

    public String getProdCode() {
        return prodCode;
    }

    public String getProdFilterType() {
        return prodFilterType;
    }

    public String getProdName() {
        return prodName;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getSecondaryShelf() {
        return secondaryShelf;
    }

    public String getTotalShelf() {
        return totalShelf;
    }

    public void setAvgUnit(String avgUnit) {
        this.avgUnit = avgUnit;
    }

    public void setCompPrimaryShelf(String compPrimaryShelf) {
        this.compPrimaryShelf = compPrimaryShelf;
    }

    public void setCompSecondaryShelf(String compSecondaryShelf) {
        this.compSecondaryShelf = compSecondaryShelf;
    }

    public void setCompShelfFromBottom(String compShelfFromBottom) {
        this.compShelfFromBottom = compShelfFromBottom;
    }

    public void setCompShelfProdCapacity(String compShelfProdCapacity) {
        this.compShelfProdCapacity = compShelfProdCapacity;
    }

    public void setCompShelfProdDepth(String compShelfProdDepth) {
        this.compShelfProdDepth = compShelfProdDepth;
    }

    public void setCompShelfProdName(String compShelfProdName) {
        this.compShelfProdName = compShelfProdName;
    }

    public void setCompShelfProdlength(String compShelfProdlength) {
        this.compShelfProdlength = compShelfProdlength;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes show through the
     * getter and are what writeToParcel sends.
     */
    public void setCompShelfTempImageList(List<String> compShelfTempImageList) {
        this.compShelfTempImageList = compShelfTempImageList;
    }

    public void setCompShelfType(String compShelfType) {
        this.compShelfType = compShelfType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFromBottom(String fromBottom) {
        this.fromBottom = fromBottom;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setNewShelfProdCapacity(String newShelfProdCapacity) {
        this.newShelfProdCapacity = newShelfProdCapacity;
    }

    public void setNewShelfProdDepth(String newShelfProdDepth) {
        this.newShelfProdDepth = newShelfProdDepth;
    }

    public void setNewShelfProdName(String newShelfProdName) {
        this.newShelfProdName = newShelfProdName;
    }

    public void setNewShelfProdlength(String newShelfProdlength) {
        this.newShelfProdlength = newShelfProdlength;
    }

    public void setNoOfShelf(String noOfShelf) {
        this.noOfShelf = noOfShelf;
    }

    public void setPrimaryShelf(String primaryShelf) {
        this.primaryShelf = primaryShelf;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public void setProdFilterType(String prodFilterType) {
        this.prodFilterType = prodFilterType;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setSecondaryShelf(String secondaryShelf) {
        this.secondaryShelf = secondaryShelf;
    }

    public void setTotalShelf(String totalShelf) {
        this.totalShelf = totalShelf;
    }

    /**
     * Zero states that the parceled contents hold no file descriptors; only strings and a string
     * list are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field at its initializer: empty strings and a null image list.
     */
    public ShelfAuditItem() {}

    /**
     * A Parcel is read by position, not by name, so each read here must match the write at the
     * same step in writeToParcel. If one side reordered a field, each later field would take its
     * neighbour's value; swapping noOfShelf and totalShelf on one side only would put the shelf
     * total into noOfShelf.
     */
    public ShelfAuditItem(Parcel in) {
        refCode = in.readString();
        date = in.readString();
        prodName = in.readString();
        prodCode = in.readString();
        prodFilterType = in.readString();
        primaryShelf = in.readString();
        secondaryShelf = in.readString();
        newShelfProdName = in.readString();
        newShelfProdlength = in.readString();
        newShelfProdDepth = in.readString();
        newShelfProdCapacity = in.readString();
        compPrimaryShelf = in.readString();
        compSecondaryShelf = in.readString();
        compShelfProdName = in.readString();
        compShelfProdlength = in.readString();
        compShelfProdDepth = in.readString();
        compShelfProdCapacity = in.readString();
        // createStringArrayList returns a new ArrayList for a written list, or null when
        // writeStringList was given null.
        compShelfTempImageList = in.createStringArrayList();
        // These three follow the list as noOfShelf, totalShelf, avgUnit, exactly as writeToParcel
        // emits them.
        noOfShelf = in.readString();
        totalShelf = in.readString();
        avgUnit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 17 strings, then the image list, then 3 more strings; the Parcel constructor
        // reads back the same 21 values in this order.
        dest.writeString(refCode);
        dest.writeString(date);
        dest.writeString(prodName);
        dest.writeString(prodCode);
        dest.writeString(prodFilterType);
        dest.writeString(primaryShelf);
        dest.writeString(secondaryShelf);
        dest.writeString(newShelfProdName);
        dest.writeString(newShelfProdlength);
        dest.writeString(newShelfProdDepth);
        dest.writeString(newShelfProdCapacity);
        dest.writeString(compPrimaryShelf);
        dest.writeString(compSecondaryShelf);
        dest.writeString(compShelfProdName);
        dest.writeString(compShelfProdlength);
        dest.writeString(compShelfProdDepth);
        dest.writeString(compShelfProdCapacity);
        // writeStringList also accepts a null list and records it so the read side gets null back.
        dest.writeStringList(compShelfTempImageList);
        dest.writeString(noOfShelf);
        dest.writeString(totalShelf);
        dest.writeString(avgUnit);
    }

    /**
     * Android calls createFromParcel to rebuild an item from the layout above, and newArray to
     * make a typed array whose slots all start as null.
     */
    public static final Parcelable.Creator<ShelfAuditItem> CREATOR = new Parcelable.Creator<ShelfAuditItem>() {
        @Override
        public ShelfAuditItem createFromParcel(Parcel in) {
            return new ShelfAuditItem(in);
        }

        @Override
        public ShelfAuditItem[] newArray(int size) {
            return new ShelfAuditItem[size];
        }
    };
}
