package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Common base of the report models.
 */
public class BaseModel {

    /**
     * Creates an empty BaseModel.
     */
    public BaseModel() {
    }
}
