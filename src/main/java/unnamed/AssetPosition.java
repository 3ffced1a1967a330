package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * An asset position of the asset master download.
 */
public class AssetPosition {

    @SerializedName("positionCode")
    private String positionCode;

    @SerializedName("positionDescription")
    private String positionDescription;

    /**
     * Creates an empty AssetPosition.
     */
    public AssetPosition() {
    }

    /**
     * Returns positionCode.
     */
    public String getPositionCode() {
        return positionCode;
    }

    /**
     * Sets positionCode.
     */
    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    /**
     * Returns positionDescription.
     */
    public String getPositionDescription() {
        return positionDescription;
    }

    /**
     * Sets positionDescription.
     */
    public void setPositionDescription(String positionDescription) {
        this.positionDescription = positionDescription;
    }
}
