/*
 * Plain holder pairing a sequence number, a category and an isValidation marker, all kept as
 * strings; it is not Parcelable, so it cannot go into a Parcel directly.
 */
package com.lantalio.productsfa.models;

public class ValidationStep {
    /**
     * Fields are package-private, so classes in this package can bypass the accessors.
     */
    String sequenceNo;
    String category;
    String isValidation;

    public ValidationStep(String sequenceNo, String category, String isValidation) {
        this.sequenceNo = sequenceNo;
        this.category = category;
        this.isValidation = isValidation;
    }

    public String getCategory() {
        return category;
    }

    public String getIsValidation() {
        return isValidation;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIsValidation(String isValidation) {
        this.isValidation = isValidation;
    }

    public void setSequenceNo(String sequenceNo) {
        this.sequenceNo = sequenceNo;
    }
}
