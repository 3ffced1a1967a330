package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One asset response as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class AssetResponse {

    @SerializedName("assetMasterEntityList")
    private String assetMasterEntityList;

    @SerializedName("assetPositionEntityList")
    private String assetPositionEntityList;

    @SerializedName("assetIssueHeaderEntityList")
    private String assetIssueHeaderEntityList;

    /**
     * Creates an empty AssetResponse.
     */
    public AssetResponse() {
    }

    /**
     * Returns assetMasterEntityList.
     */
    public String getAssetMasterEntityList() {
        return assetMasterEntityList;
    }

    /**
     * Returns assetPositionEntityList.
     */
    public String getAssetPositionEntityList() {
        return assetPositionEntityList;
    }

    /**
     * Returns assetIssueHeaderEntityList.
     */
    public String getAssetIssueHeaderEntityList() {
        return assetIssueHeaderEntityList;
    }
}
