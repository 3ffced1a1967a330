package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One line record as the screens and tables use it; each field is sent and read under its own
 * name.
 */
public class LineRecord {

    @SerializedName("schemeCode")
    private String schemeCode;

    @SerializedName("budgetAmt")
    private String budgetAmt;

    @SerializedName("schemeImg")
    private String schemeImg;

    /**
     * Creates an empty LineRecord.
     */
    public LineRecord() {
    }

    /**
     * Sets schemeCode.
     */
    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    /**
     * Returns budgetAmt.
     */
    public String getBudgetAmt() {
        return budgetAmt;
    }

    /**
     * Sets budgetAmt.
     */
    public void setBudgetAmt(String budgetAmt) {
        this.budgetAmt = budgetAmt;
    }

    /**
     * Returns schemeImg.
     */
    public String getSchemeImg() {
        return schemeImg;
    }

    /**
     * Sets schemeImg.
     */
    public void setSchemeImg(String schemeImg) {
        this.schemeImg = schemeImg;
    }
}
