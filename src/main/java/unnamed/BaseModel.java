package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * BaseModel record read from and written to the server and the local tables.
 */
public class BaseModel {

    /**
     * Creates an empty BaseModel.
     */
    public BaseModel() {
    }
}
