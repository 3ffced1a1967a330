package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One holiday as the screens and tables use it; each field is sent and read under its own name.
 */
public class Holiday {

    @SerializedName("hcDate")
    private String hcDate;

    @SerializedName("hcDesc")
    private String hcDesc;

    /**
     * Creates an empty Holiday.
     */
    public Holiday() {
    }

    /**
     * Returns hcDate.
     */
    public String getHcDate() {
        return hcDate;
    }

    /**
     * Returns hcDesc.
     */
    public String getHcDesc() {
        return hcDesc;
    }
}
