/*
 * A mutable product record whose fields are filled and read through plain setters and getters, and
 * which implements Android's Parcelable so it can be passed between components inside a Parcel.
 * writeToParcel writes every field in one fixed sequence, and the protected Parcel constructor
 * reads them back in exactly that sequence. CREATOR is the entry point the framework uses to
 * rebuild instances, and it delegates to that constructor. The two nullable numeric fields carry a
 * presence byte in the parcel so that null survives the round trip.
 */
package com.lantalio.productsfa.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductDetails implements Parcelable {

    private String cmpCode;
    private String prodCode;
    private String companyType;
    private String prodName;
    private String parentCode;
    /**
     * Only these two fields start as empty strings; after a parcel round trip they hold whatever
     * was written, so a null set through the setter comes back as null.
     */
    private String brandCode = "";
    private String brandDescription = "";
    private String brandDetail;
    private String skuSize;
    /**
     * mrp and ptr are boxed Doubles so they can be absent, unlike the price-like fields below,
     * which are kept as strings.
     */
    private Double mrp;
    private Double ptr;
    private String landingPrice;
    private String retailerMargin;
    private String shelfLife;
    private String productTag;
    private String imageName;
    private String videoLink;
    private String childAvailable;
    private String benefits;

    /**
     * Leaves every field null except brandCode and brandDescription, which keep their empty-string
     * defaults.
     */
    public ProductDetails() {
    }

    public String getBenefits() {
        return benefits;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getBrandDescription() {
        return brandDescription;
    }

    public String getBrandDetail() {
        return brandDetail;
    }

    public String getChildAvailable() {
        return childAvailable;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getImageName() {
        return imageName;
    }

    public String getLandingPrice() {
        return landingPrice;
    }

    public Double getMrp() {
        return mrp;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getProdCode() {
        return prodCode;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProductTag() {
        return productTag;
    }

    public Double getPtr() {
        return ptr;
    }

    public String getRetailerMargin() {
        return retailerMargin;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public String getSkuSize() {
        return skuSize;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setBrandDescription(String brandDescription) {
        this.brandDescription = brandDescription;
    }

    public void setBrandDetail(String brandDetail) {
        this.brandDetail = brandDetail;
    }

    public void setChildAvailable(String childAvailable) {
        this.childAvailable = childAvailable;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setLandingPrice(String landingPrice) {
        this.landingPrice = landingPrice;
    }

    public void setMrp(Double mrp) {
        this.mrp = mrp;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    public void setPtr(Double ptr) {
        this.ptr = ptr;
    }

    public void setRetailerMargin(String retailerMargin) {
        this.retailerMargin = retailerMargin;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public void setSkuSize(String skuSize) {
        this.skuSize = skuSize;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }


    /**
     * Android looks up this static field by name when unparcelling; createFromParcel hands the
     * parcel to the protected constructor, and newArray only allocates an array of nulls of the
     * requested length.
     */
    public static final Creator<ProductDetails> CREATOR = new Creator<ProductDetails>() {
        @Override
        public ProductDetails createFromParcel(Parcel in) {
            return new ProductDetails(in);
        }

        @Override
        public ProductDetails[] newArray(int size) {
            return new ProductDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are among the fields, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format itself; it must match the reads in the
        // Parcel constructor one for one, or every later field is read from the wrong position.
        dest.writeString(cmpCode);
        dest.writeString(prodCode);
        dest.writeString(companyType);
        dest.writeString(prodName);
        dest.writeString(parentCode);
        dest.writeString(brandCode);
        dest.writeString(brandDescription);
        dest.writeString(brandDetail);
        dest.writeString(skuSize);
        // writeDouble takes a primitive, so unboxing a null would throw; a 0 byte marks null, and
        // a 1 byte is followed by the value. For example, mrp null and ptr 45.5 write byte 0, then
        // byte 1, then the double 45.5.
        if (mrp == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(mrp);
        }
        if (ptr == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(ptr);
        }
        dest.writeString(landingPrice);
        dest.writeString(retailerMargin);
        dest.writeString(shelfLife);
        dest.writeString(productTag);
        dest.writeString(imageName);
        dest.writeString(videoLink);
        dest.writeString(childAvailable);
        dest.writeString(benefits);
    }

    /**
     * Reads strings and flags in the same sequence writeToParcel wrote them, so any field added to
     * one method must be added at the same place in the other.
     */
    protected ProductDetails(Parcel in) {
        cmpCode = in.readString();
        prodCode = in.readString();
        companyType = in.readString();
        prodName = in.readString();
        parentCode = in.readString();
        brandCode = in.readString();
        brandDescription = in.readString();
        brandDetail = in.readString();
        skuSize = in.readString();
        // The flag is read first; 0 means no double follows, and any other value means the next
        // eight bytes are the double.
        if (in.readByte() == 0) {
            mrp = null;
        } else {
            mrp = in.readDouble();
        }
        if (in.readByte() == 0) {
            ptr = null;
        } else {
            ptr = in.readDouble();
        }
        // These reads continue right after the optional doubles, so their position depends on both
        // presence flags having been consumed correctly.
        landingPrice = in.readString();
        retailerMargin = in.readString();
        shelfLife = in.readString();
        productTag = in.readString();
        imageName = in.readString();
        videoLink = in.readString();
        childAvailable = in.readString();
        benefits = in.readString();
    }
}
