package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * VisitData record read from and written to the server and the local tables.
 */
public class VisitData {

    /**
     * Creates an empty VisitData.
     */
    public VisitData() {
    }
}
