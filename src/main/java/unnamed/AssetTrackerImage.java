/*
 * Holds the data for one asset tracker image as plain mutable strings, with no validation,
 * defaults or conversion. Callers fill an instance either through the four-argument constructor or
 * field by field through the setters, and read it back through the matching getters. Any field
 * that was never set stays null.
 */
package unnamed;

public class AssetTrackerImage {


    private String assetTrackerRefNo;

    private String cmpCode;
    private String customerCode;

    private String distrCode;
    private String image;
    private String imageId;
    private String imagePath;
    private String salesmanCode;

    /**
     * Leaves every field null, so each value must come from a setter.
     */
    public AssetTrackerImage() {
    }

    public String getAssetTrackerRefNo() {
        return this.assetTrackerRefNo;
    }

    public String getCmpCode() {
        return this.cmpCode;
    }

    public String getCustomerCode() {
        return this.customerCode;
    }

    public String getDistrCode() {
        return this.distrCode;
    }

    public String getImage() {
        return this.image;
    }

    public String getImageId() {
        return this.imageId;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getSalesmanCode() {
        return this.salesmanCode;
    }

    public void setAssetTrackerRefNo(String assetTrackerRefNo) {
        this.assetTrackerRefNo = assetTrackerRefNo;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSalesmanCode(String salesmanCode) {
        this.salesmanCode = salesmanCode;
    }

    /**
     * Sets only distrCode, assetTrackerRefNo, imageId and imagePath, and in a different order from
     * the field declarations. The fields cmpCode, customerCode, image and salesmanCode stay null
     * until their setters are called.
     */
    public AssetTrackerImage(String distrCode, String assetTrackerRefNo, String imageId, String imagePath) {
        this.distrCode = distrCode;
        this.assetTrackerRefNo = assetTrackerRefNo;
        this.imageId = imageId;
        this.imagePath = imagePath;
    }
}
