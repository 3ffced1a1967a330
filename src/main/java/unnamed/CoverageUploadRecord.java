package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * CoverageUploadRecord record read from and written to the server and the local tables.
 */
public class CoverageUploadRecord {

    /**
     * Creates an empty CoverageUploadRecord.
     */
    public CoverageUploadRecord() {
    }
}
