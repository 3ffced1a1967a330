package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One form model as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class FormModel {

    @SerializedName("label")
    private String label;

    @SerializedName("value")
    private String value;

    /**
     * Creates an empty FormModel.
     */
    public FormModel() {
    }

    /**
     * Returns label.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Creates a label and value pair.
     */
    public FormModel(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
