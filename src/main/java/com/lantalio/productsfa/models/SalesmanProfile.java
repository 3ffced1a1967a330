/*
 * Holds one salesman's profile as a set of strings, built either all at once through the
 * 14-argument constructor or empty and then filled field by field through the setters. Every field
 * starts as an empty string, so a profile made with the no-argument constructor returns "" rather
 * than null from each getter until a setter changes it. No setter or constructor checks its input,
 * so a null passed in is stored and returned as given.
 */
package com.lantalio.productsfa.models;

public class SalesmanProfile {
    /**
     * This field has no private modifier, unlike the others, so code in the same package can read
     * or write it directly and skip the setter.
     */
    String cmpCode = "";
    private String empID = "";
    private String positionID = "";
    private String salesmanCode = "";
    private String salesmanName = "";
    private String dateOfJoin = "";
    private String designation = "";
    private String l1Code = "";
    private String l2Code = "";
    private String aadharCardNo = "";
    private String panCardNo = "";
    private String vendorName = "";
    private String phoneNo = "";
    private String imagePath = "";

    /**
     * Returns the value exactly as stored, with no formatting or validation.
     */
    public String getAadharCardNo() {
        return this.aadharCardNo;
    }

    public String getCmpCode() {
        return this.cmpCode;
    }

    public String getDateOfJoin() {
        return this.dateOfJoin;
    }

    public String getDesignation() {
        return this.designation;
    }

    public String getEmpID() {
        return this.empID;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getL1Code() {
        return this.l1Code;
    }

    public String getL2Code() {
        return this.l2Code;
    }

    public String getPanCardNo() {
        return this.panCardNo;
    }

    public String getPhoneNo() {
        return this.phoneNo;
    }

    public String getPositionID() {
        return this.positionID;
    }

    public String getSalesmanCode() {
        return this.salesmanCode;
    }

    public String getSalesmanName() {
        return this.salesmanName;
    }

    public String getVendorName() {
        return this.vendorName;
    }

    public void setAadharCardNo(String aadharCardNo) {
        this.aadharCardNo = aadharCardNo;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setDateOfJoin(String dateOfJoin) {
        this.dateOfJoin = dateOfJoin;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setL1Code(String l1Code) {
        this.l1Code = l1Code;
    }

    public void setL2Code(String l2Code) {
        this.l2Code = l2Code;
    }

    public void setPanCardNo(String panCardNo) {
        this.panCardNo = panCardNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * Every parameter is a String, so passing two arguments in the wrong order still compiles and
     * silently puts values into the wrong fields. The assignments below follow the parameter
     * order, and each stores its argument even when it is null.
     */
    public SalesmanProfile(String cmpCode, String empID, String positionID, String salesmanCode,
                           String salesmanName, String dateOfJoin, String designation, String l1Code,
                           String l2Code, String aadharCardNo, String panCardNo, String vendorName,
                           String phoneNo, String imagePath) {

        this.cmpCode = cmpCode;
        this.empID = empID;
        this.positionID = positionID;
        this.salesmanCode = salesmanCode;
        this.salesmanName = salesmanName;
        this.dateOfJoin = dateOfJoin;
        this.designation = designation;
        this.l1Code = l1Code;
        this.l2Code = l2Code;
        this.aadharCardNo = aadharCardNo;
        this.panCardNo = panCardNo;
        this.vendorName = vendorName;
        this.phoneNo = phoneNo;
        this.imagePath = imagePath;
    }

    /**
     * Leaves every field at its initial empty string. Gson-style reflection or the setters can
     * then fill the fields.
     */
    public SalesmanProfile() {

    }

}
