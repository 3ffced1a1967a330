package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * An asset of the asset master download.
 */
public class AssetMaster {

    @SerializedName("assetCode")
    private String assetCode;

    @SerializedName("assetDescription")
    private String assetDescription;

    /**
     * Creates an empty AssetMaster.
     */
    public AssetMaster() {
    }

    /**
     * Returns assetCode.
     */
    public String getAssetCode() {
        return assetCode;
    }

    /**
     * Sets assetCode.
     */
    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    /**
     * Returns assetDescription.
     */
    public String getAssetDescription() {
        return assetDescription;
    }

    /**
     * Sets assetDescription.
     */
    public void setAssetDescription(String assetDescription) {
        this.assetDescription = assetDescription;
    }
}
