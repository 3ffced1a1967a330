package com.lantalio.productsfa.support;

/**
 * Values held for the running app between screens, such as the path of the photo taken for a
 * no-visit reason until the reason is saved.
 */
public final class AppData {

    private static AppData instance;

    private String reasonImagePath = "";

    private AppData() {
    }

    /**
     * Returns the one instance, creating it on first use.
     */
    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }
        return instance;
    }

    /**
     * Returns the path of the photo taken for the reason being recorded, or "" when none.
     */
    public String getReasonImagePath() {
        return reasonImagePath;
    }

    /**
     * Sets the path of the photo taken for the reason being recorded ("" clears it).
     */
    public void setReasonImagePath(String reasonImagePath) {
        this.reasonImagePath = reasonImagePath;
    }
}
