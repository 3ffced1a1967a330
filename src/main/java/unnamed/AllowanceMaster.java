package unnamed;
import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.SerializedName;

/**
 * Holds every value as a string, dates and payout included. Nothing is parsed or checked here. The
 * SerializedName strings for endDate, startDate and payout differ from the field names, so keep those strings
 * when renaming.
 */
public class AllowanceMaster {

	@SerializedName("cmpCode")
	private String cmpCode;

	@SerializedName("endDt")
	private String endDate;

	@SerializedName("expenseType")
	private String expenseType;

	@SerializedName("modDt")
	private String modDt;

	@SerializedName("outStationType")
	private String outStationType;

	@SerializedName("payOut")
	private String payout;

	/**
	 * The only field without a @SerializedName annotation.
	 */
	private String salesForceLevelCode;

	@SerializedName("startDt")
	private String startDate;

	@SerializedName("uploadFlag")
	private String uploadFlag;

	public String getCmpCode() {
		return cmpCode;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getExpenseType() {
		return expenseType;
	}

	public String getModDt() {
		return modDt;
	}

	public String getOutStationType() {
		return outStationType;
	}

	public String getPayout() {
		return payout;
	}

	public String getSalesForceLevelCode() {
		return salesForceLevelCode;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getUploadFlag() {
		return uploadFlag;
	}

	public void setCmpCode(String cmpCode) {
		this.cmpCode = cmpCode;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setExpenseType(String expenseType) {
		this.expenseType = expenseType;
	}

	public void setModDt(String modDt) {
		this.modDt = modDt;
	}

	public void setOutStationType(String outStationType) {
		this.outStationType = outStationType;
	}

	public void setPayout(String payout) {
		this.payout = payout;
	}

	public void setSalesForceLevelCode(String salesForceLevelCode) {
		this.salesForceLevelCode = salesForceLevelCode;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setUploadFlag(String uploadFlag) {
		this.uploadFlag = uploadFlag;
	}
}
