/*
 * Holds one field's configuration record, identified by company, module, screen and label codes,
 * plus a default value and enable and upload flags, all kept as strings. Each SerializedName
 * annotation binds a field to the JSON key of the same name for Gson. The getters and setters read
 * and replace single fields without any checks.
 */
package unnamed;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.SerializedName;

public class FieldConfig {
    /**
     * Every field starts as an empty string. A record built through the no-argument constructor,
     * which Gson can use, therefore keeps "" for any key the JSON lacks.
     */
    @SerializedName("cmpCode")
    private String cmpCode = "";
    @SerializedName("moduleNo")
    private String moduleNo = "";
    @SerializedName("screenNo")
    private String screenNo = "";
    @SerializedName("labelCode")
    private String labelCode = "";
    @SerializedName("defaultValue")
    private String defaultValue = "";
    @SerializedName("fieldEnable")
    private String fieldEnable = "";
    @SerializedName("upload")
    private String upload = "";

    /**
     * Stores all seven arguments as given, so a null argument replaces the empty-string default
     * with null.
     */
    public FieldConfig(
            String cmpCode,
            String moduleNo,
            String screenNo,
            String labelCode,
            String defaultValue,
            String fieldEnable,
            String upload
    ) {
        this.cmpCode = cmpCode;
        this.moduleNo = moduleNo;
        this.screenNo = screenNo;
        this.labelCode = labelCode;
        this.defaultValue = defaultValue;
        this.fieldEnable = fieldEnable;
        this.upload = upload;
    }

    public String getCmpCode() {
        return cmpCode;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getFieldEnable() {
        return fieldEnable;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public String getModuleNo() {
        return moduleNo;
    }

    public String getScreenNo() {
        return screenNo;
    }

    public String getUpload() {
        return upload;
    }

    public void setCmpCode(String cmpCode) {
        this.cmpCode = cmpCode;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setFieldEnable(String fieldEnable) {
        this.fieldEnable = fieldEnable;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public void setModuleNo(String moduleNo) {
        this.moduleNo = moduleNo;
    }

    public void setScreenNo(String screenNo) {
        this.screenNo = screenNo;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    /**
     * Leaves every field at its empty-string initializer; Gson then fills only the keys present in
     * the JSON.
     */
    public FieldConfig() {
    }
}
