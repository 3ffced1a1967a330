package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the server's reply to an expense upload: the uploaded row echoed back with its
 * upload status.
 */
public class DeliveryRecord {

    @SerializedName("uploadStatus")
    private String uploadStatus;

    /**
     * Returns uploadStatus.
     */
    public String getUploadStatus() {
        return uploadStatus;
    }
}
