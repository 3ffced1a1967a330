/*
 * Holds four string fields of a visibility record, with a getter and setter for each, which Gson
 * maps by @SerializedName. The JSON key "photoCapture" goes to the field photoCaptureTag, reached
 * through getPhotoCapture and setPhotoCapture. No field carries @Expose, so Gson set to exclude
 * fields without that annotation skips all four.
 */
package unnamed;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.SerializedName;

/**
 * Model for a visibility entry.
 */
public class Visibility {
    @SerializedName("cmpCode")
    private String cmpCode;
    @SerializedName("photoCapture")
    private String photoCaptureTag;
    @SerializedName("visibilityName")
    private String visibilityName;
    @SerializedName("visibilityType")
    private String visibilityType;

    public String getCmpCode() {
        return cmpCode;
    }

    public String getPhotoCapture() {
        return photoCaptureTag;
    }

    public String getVisibilityName() {
        return visibilityName;
    }

    public String getVisibilityType() {
        return visibilityType;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setPhotoCapture(String photoCapture) {
        this.photoCaptureTag = photoCapture;
    }

    public void setVisibilityName(String visibilityName) {
        this.visibilityName = visibilityName;
    }

    public void setVisibilityType(String visibilityType) {
        this.visibilityType = visibilityType;
    }
}
