/*
 * Gson data holder for three strings, each bound to the JSON key of the same name and starting as
 * an empty string. The getters and setters only read and write these fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class AssetMasterResponse {

    public String getAssetIssueHeaderEntityList() {
        return assetIssueHeaderEntityList;
    }

    public String getAssetMasterEntityList() {
        return assetMasterEntityList;
    }

    public String getAssetPositionEntityList() {
        return assetPositionEntityList;
    }

    /**
     * If the key is absent from the JSON, the field keeps its initial empty string.
     */
    @SerializedName("assetIssueHeaderEntityList")
    private String assetIssueHeaderEntityList = "";

    public void setAssetIssueHeaderEntityList(String assetIssueHeaderEntityList) {
        this.assetIssueHeaderEntityList = assetIssueHeaderEntityList;
    }

    public void setAssetMasterEntityList(String assetMasterEntityList) {
        this.assetMasterEntityList = assetMasterEntityList;
    }

    public void setAssetPositionEntityList(String assetPositionEntityList) {
        this.assetPositionEntityList = assetPositionEntityList;
    }

    @SerializedName("assetMasterEntityList")
    private String assetMasterEntityList = "";

    @SerializedName("assetPositionEntityList")
    private String assetPositionEntityList = "";
}
