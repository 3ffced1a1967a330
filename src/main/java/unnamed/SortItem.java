package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One sort item as the screens and tables use it; each field is sent and read under its own name.
 */
public class SortItem {

    @SerializedName("key")
    private String key;

    @SerializedName("selected")
    private boolean selected;

    @SerializedName("ascendingOrDescending")
    private String ascendingOrDescending;

    /**
     * Creates an empty SortItem.
     */
    public SortItem() {
    }

    /**
     * Returns key.
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns selected.
     */
    public boolean getSelected() {
        return selected;
    }

    /**
     * Sets selected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns ascendingOrDescending.
     */
    public String getAscendingOrDescending() {
        return ascendingOrDescending;
    }

    /**
     * Sets ascendingOrDescending.
     */
    public void setAscendingOrDescending(String ascendingOrDescending) {
        this.ascendingOrDescending = ascendingOrDescending;
    }

    /**
     * Creates an unselected sort key with no direction.
     */
    public SortItem(String key) {
        this.key = key;
        this.ascendingOrDescending = "";
    }
}
