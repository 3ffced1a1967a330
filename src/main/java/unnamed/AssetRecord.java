/*
 * Mutable holder for an asset's code, description and match flag, reachable through getters and
 * setters or directly through the public fields.
 */
package unnamed;

public class AssetRecord {

    public String assetCode, assetDesc;
    /**
     * Starts as "N" until a caller sets it; code and description start as null.
     */
    public String assetMatched = "N";

    public String getAssetCode() {
        return assetCode;
    }

    public String getAssetDesc() {
        return assetDesc;
    }

    public String getAssetMatched() {
        return assetMatched;
    }


    public void setAssetCode(String assetCode) {
        this.assetCode = assetCode;
    }

    public void setAssetDesc(String assetDesc) {
        this.assetDesc = assetDesc;
    }

    public void setAssetMatched(String assetMatched) {
        this.assetMatched = assetMatched;
    }
}
