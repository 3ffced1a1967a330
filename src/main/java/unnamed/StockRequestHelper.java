/*
 * Keeps the quantities of a stock request's detail lines in step and works out its totals, and
 * sets up a date picker that writes the chosen request date. The copy methods push requested
 * quantities into approved, and approved into received, each with its unit of measure.
 * calculateTotals then chooses one of those three quantities by the view model's mode, converts it
 * through the product's unit conversion list, multiplies by the sell price, and writes per-line
 * values and formatted totals to both the request and the view model. The remaining interface
 * methods each hand their arguments, plus this helper, to StockViewHelper.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.lantalio.productsfa.main.stock.model.StockRequest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class StockRequestHelper implements StockHelper {
    /**
     * Only lines with a non-empty requested quantity are copied; other lines keep their approved
     * quantity and unit.
     */
    public void copyRequestToApproved(StockRequest stockRequest) {
        for (StockRequestDetail stockRequestDetail : stockRequest.getStockRequestDetailsEntityList()) {
            if (!TextUtils.isEmpty(stockRequestDetail.getRequestQty())) {
                stockRequestDetail.setApprovedStockQty(stockRequestDetail.getRequestQty());
                stockRequestDetail.setApprovedStockUOM(stockRequestDetail.getReqStockUOM());
            }
        }
    }

    public void copyApprovedToReceived(StockRequest stockRequest) {
        for (StockRequestDetail stockRequestDetail : stockRequest.getStockRequestDetailsEntityList()) {
            // Lines with an empty approved quantity keep their received quantity and unit as they
            // are.
            if (!TextUtils.isEmpty(stockRequestDetail.getApprovedStockQty())) {
                stockRequestDetail.setReceivedStockQty(stockRequestDetail.getApprovedStockQty());
                stockRequestDetail.setReceivedStockUOM(stockRequestDetail.getApprovedStockUOM());
            }
        }
    }

    public void calculateTotals(final StockRequestViewModel stockRequestViewModel,
                                StockRequest stockRequest) {

        List<StockRequestDetail> details;
        int viewMode;

        double totalValue = 0;
        int totalCount = 0;

        viewMode = stockRequestViewModel.getMode();

        details = stockRequest.getStockRequestDetailsEntityList();

        for (StockRequestDetail stockRequestDetail : details) {

            double value = 0;

            boolean isApprove = false;
            boolean isCreate = false;
            boolean isReceived = false;

            // the view mode decides which quantity and UOM are used
            if ( (viewMode == 1)
                || (viewMode == 4)
                || (viewMode == 3)) {
                isApprove = true;
            }else if((viewMode == 0)
                || (viewMode == 2)){
                isCreate = true;
            }else if( viewMode == 5){
                isReceived = true;
            }

            if ((isApprove && !TextUtils.isEmpty(stockRequestDetail.getApprovedStockQty())) ||
                    (isCreate && !TextUtils.isEmpty(stockRequestDetail.getRequestQty())) ||
                    (isReceived && !TextUtils.isEmpty(stockRequestDetail.getReceivedStockQty()))) {

                List<UomConversion> uomList;

                String fromUOMCode;
                String qtyStr;

                // The conversion list comes from getUomList, so it is the same list
                // StockViewHelper returns for the product code.
                uomList = getUomList(stockRequestDetail.getProdCode());

                if (isCreate) {
                    fromUOMCode = stockRequestDetail.getReqStockUOM();
                    qtyStr = stockRequestDetail.getRequestQty();
                } else if (isReceived) {
                    fromUOMCode = stockRequestDetail.getReceivedStockUOM();
                    qtyStr = stockRequestDetail.getReceivedStockQty();
                } else {
                    fromUOMCode = stockRequestDetail.getApprovedStockUOM();
                    qtyStr = stockRequestDetail.getApprovedStockQty();
                }

                // Every conversion whose code matches is applied, so if several match, the last
                // one decides the stored load quantity and value.
                for (UomConversion uomConversion : uomList) {
                    if (fromUOMCode.equals(uomConversion.getUomCode())) {
                        double orderedQty = Double.parseDouble(qtyStr);
                        // The factor is cut to an int before multiplying: quantity "2.5" with
                        // factor 12 gives 30, and a sell price of "1.5" then gives a value of
                        // 45.0.
                        double loadQty = orderedQty * (uomConversion.getConversionFactor().intValue());
                        // The load quantity is stored truncated to a whole number, while value
                        // uses the unrounded product.
                        stockRequestDetail.setStockLoadQty(String.valueOf((int) loadQty));
                        // parseDouble throws on a non-numeric quantity or sell price, which ends
                        // the whole calculation before any totals are written.
                        value = loadQty * Double.parseDouble(stockRequestDetail.getSellPrice());
                        stockRequestDetail.setStockLoadValue(String.valueOf(value));
                    }
                }
            }

            // Only lines with a positive value count toward the order count.
            if (value > 0) {
                totalCount++;
            }

            totalValue = totalValue + value;
        }

        // English symbols keep a dot as the decimal separator whatever the device locale; "#.##"
        // prints 45.0 as "45" and 45.678 as "45.68".
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormat df = new DecimalFormat("#.##", symbols);
        stockRequestViewModel.setTotalValue(df.format(totalValue));
        stockRequest.setTotalValue(df.format(totalValue));
        stockRequest.setOrderCount(String.valueOf(totalCount));
        stockRequestViewModel.setOrderCount(String.valueOf(totalCount));
    }

    public void showDatePicker(String title, StockRequest stockRequest,
        BaseActivity activity, String maxDays) {
        // The locale is set to English while the dialog is shown and set back to the saved
        // language on dismiss or on failure.
        WrapperHelper.setLocale(activity, "en");
        try {
            Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR);
            int mMonth = c.get(Calendar.MONTH);
            int mDay = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog dateDialog = new DatePickerDialog(activity,
                (view, year, monthOfYear, dayOfMonth)
                    -> applyPickedDate(stockRequest, view, year, monthOfYear, dayOfMonth),
                mYear, mMonth, mDay);
            // The minimum is taken before c.add changes the same Calendar, so the allowed range
            // runs from now to now plus maxDays days, and the dialog opens on today.
            dateDialog.getDatePicker().setMinDate(c.getTimeInMillis());
            // A non-numeric maxDays throws here; the catch below restores the saved language and
            // no dialog is shown.
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(maxDays));
            dateDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

            dateDialog.setTitle(title);
            dateDialog.setOnDismissListener(dialog -> restoreLanguage(activity, dialog));
            dateDialog.show();
        } catch (Exception e) {
            WrapperHelper.setLocale(activity,
                PreferenceManager.getInstance().getString("SELECTED_LANGUAGE"));
        }
    }

    private static void applyPickedDate(StockRequest stockRequest, DatePicker view,
        int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0, so 1 is added before building the date; the result is
        // turned into a string by concatenation.
        String dateStr = DateUtils.getDate(year, (monthOfYear + 1), dayOfMonth) + "";
        stockRequest.setReqStockDate(dateStr);
    }

    private static void restoreLanguage(Context context, DialogInterface dialog) {
        PreferenceManager p = PreferenceManager.getInstance();
        // Reads the language saved under "SELECTED_LANGUAGE" and applies it to the given context.
        WrapperHelper.setLocale(context, p.getString("SELECTED_LANGUAGE"));
    }

    @Override
    public ArrayList getCachedList(String productCode) {
        // This and the interface methods below each delegate to StockViewHelper, passing this
        // helper as the first argument.
        return StockViewHelper.getUomCodes(this,productCode);
    }

    @Override
    public Drawable getIconDrawable(Context context, String status) {
        return StockViewHelper.getStatusBackground(this,context,status);
    }

    @Override
    public void fillMap(HashMap hashMap) {
        StockViewHelper.setConversionMap(this,hashMap);
    }

    @Override
    public void bindStockView(BaseActivity baseActivity, StockRequest stockRequest, String stockType) {
        StockViewHelper.showStockLoadingSummary(this,baseActivity,stockRequest,stockType);
    }

    @Override
    public String getStatusText(Context context, String status) {
        return StockViewHelper.getStatusText(this,context,status);
    }

    @Override
    public List getUomList(String productCode) {
        // calculateTotals iterates this raw list as UomConversion elements.
        return StockViewHelper.getConversionList(this,productCode);
    }

    @Override
    public void renderInto(Context context, String productCode, LinearLayout linearLayout, int accentColor) {
        StockViewHelper.addCell(this,context,productCode,linearLayout,accentColor);
    }

    @Override
    public UomConversion getUom(String productCode) {
        return StockViewHelper.getLargestUom(this,productCode);
    }

    @Override
    public String getTranslation(String unitsString) {
        return StockViewHelper.getUomCode2(this,unitsString);
    }

    @Override
    public UomConversion findUomByCode(String productCode) {
        return StockViewHelper.getSmallestUom(this,productCode);
    }
}
