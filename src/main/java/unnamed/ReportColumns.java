package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * ReportColumns record read from and written to the server and the local tables.
 */
public class ReportColumns {

    /**
     * Creates an empty ReportColumns.
     */
    public ReportColumns() {
    }
}
