/*
 * Plain model for a shelf type record. Gson maps the JSON keys cmpCode, shelfType and
 * shelfTypeName onto the three private fields through @SerializedName. The getters and setters
 * read and write those fields without checks, so keys absent from the JSON leave their fields
 * null.
 */
package unnamed;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.SerializedName;

public class ShelfTypeModel {

    @SerializedName("cmpCode")
    private String cmpCode;

    @SerializedName("shelfType")
    private String shelfType;

    @SerializedName("shelfTypeName")
    private String shelfTypeName;

    public String getCmpCode() {
        return cmpCode;
    }

    public String getShelfType() {
        return shelfType;
    }

    public String getShelfTypeName() {
        return shelfTypeName;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setShelfType(String shelfType) {
        this.shelfType = shelfType;
    }

    public void setShelfTypeName(String shelfTypeName) {
        this.shelfTypeName = shelfTypeName;
    }
}
