/*
 * Carries six string values for one asset form entry, cmpCode, distrCode, assetRefNo, formDesc,
 * formLabel and formAnswer, through plain getters and setters. Each setter stores its argument as
 * given and each getter returns it unchanged, with no checks, so null and empty strings are kept
 * and every field starts as null.
 */
package unnamed;

public class AssetFormData {
    private String assetRefNo;

    public String getCmpCode() {
        return cmpCode;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public String getDistrCode() {
        return distrCode;
    }

    public void setDistrCode(String distrCode) {
        this.distrCode = distrCode;
    }

    public String getAssetRefNo() {
        return assetRefNo;
    }

    public void setAssetRefNo(String assetRefNo) {
        this.assetRefNo = assetRefNo;
    }

    public String getFormDesc() {
        return formDesc;
    }

    public void setFormDesc(String formDesc) {
        this.formDesc = formDesc;
    }

    public String getFormLabel() {
        return formLabel;
    }

    public void setFormLabel(String formLabel) {
        this.formLabel = formLabel;
    }

    public String getFormAnswer() {
        return formAnswer;
    }

    public void setFormAnswer(String formAnswer) {
        this.formAnswer = formAnswer;
    }

    private String distrCode;
    private String formDesc;
    private String formLabel;
    private String formAnswer;
    private String cmpCode;


}
