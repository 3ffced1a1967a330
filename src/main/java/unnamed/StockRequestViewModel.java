/*
 * Observable screen state for one stock request, bound to a layout through data binding. setMode
 * must come before setStockRequest, because setStockRequest reads the mode to copy requested
 * quantities into approved ones (mode 3) or approved into received (mode 5), then recomputes the
 * totals. submit copies the model's totals onto the request and opens the loading summary with a
 * status code chosen by mode. Location updates are written to SalesHelper labels, and the
 * StockHelper methods forward to StockViewHelper.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.BaseObservable;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.stock.model.StockRequest;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StockRequestViewModel extends BaseObservable implements LocationCallback, StockHelper {


    /**
     * Performs the quantity copies, totals and date picker on behalf of this model.
     */
    private final StockRequestHelper dataHolder = new StockRequestHelper();
    private final BaseActivity activity;
    private ProductDbHelper dbHelper;
    private String orderCount;
    private String totalValue;
    private int mode;

    private boolean loading = false;
    private StockRequest stockRequest;

    public StockRequestViewModel(BaseActivity activity) {
        this.activity = activity;
        this.dbHelper = ProductDbHelper.getInstance(activity);
        this.setDsr(PreferenceManager.getInstance().getString("pref_user_type").equals("DSR"));
    }

    public void onSubmitClick(View view) {

        // Only mode 2 opens the date picker, bounded by the day limit read from the database;
        // other modes ignore the click.
        if (this.mode == 2) {
            String stockRequestDayLimit = this.dbHelper.lookupStringByKey("stockRequestDayLimit");
            dataHolder.showDatePicker(view.getContext().getString(R.string.select_date), stockRequest, this.activity, stockRequestDayLimit);
        }

    }

    public void setDsr(boolean dsr) {
        // The integer passed to notifyPropertyChanged is a data-binding field id; the binding
        // refreshes only expressions bound to that id.
        notifyPropertyChanged(39);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStockRequest(StockRequest stockRequest) {
        this.stockRequest = stockRequest;
        notifyPropertyChanged(113);
        // The copy runs after the request is stored and before refresh, so the totals are computed
        // from the copied quantities.
        if (this.getMode() == 3) {
            dataHolder.copyRequestToApproved(this.stockRequest);
        }

        if (this.getMode() == 5) {
            dataHolder.copyApprovedToReceived(this.stockRequest);
        }
        refresh();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(138);
    }

    public void refresh() {
        dataHolder.calculateTotals(this, stockRequest);
    }

    public String getOrderCount() {
        return this.orderCount;
    }

    public String getTotalValue() {
        return this.totalValue;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Latitude and longitude are kept as strings on the shared SalesHelper instance.
        SalesHelper.getInstance().setPrimaryLabel(String.valueOf(location.getLatitude()));
        SalesHelper.getInstance().setSecondaryLabel(String.valueOf(location.getLongitude()));
    }

    @Override
    public void onLocationStart() {

    }

    @Override
    public void onLocationStop() {

    }

    public void submit(View anchor, View view) {
        // The model's current totals overwrite those on the request before any summary opens.
        StockRequest stockRequest = this.getStockRequest();
        stockRequest.setTotalValue(this.getTotalValue());
        stockRequest.setOrderCount(this.getOrderCount());
        // Any mode other than 3, 2 or 5 only copies the totals and opens no summary.
        if (this.getMode() == 3) {
            sendStockRequest(this.activity, stockRequest, "APS");
        } else if (this.getMode() == 2) {
            sendStockRequest(this.activity, stockRequest, "RJS");
        } else if (this.getMode() == 5) {
            sendStockRequest(this.activity, stockRequest, "RCS");
        }
    }

    public int getMode() {
        return this.mode;
    }

    public StockRequest getStockRequest() {
        return this.stockRequest;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
        notifyPropertyChanged(70);
    }

    public void setTotalValue(String totalValue) {
        this.totalValue = totalValue;
        notifyPropertyChanged(130);
    }

    public boolean isLoading() {
        return this.loading;
    }

    //<---------------------------------------------------StockHelper Interface------------------------------------------------->
    @Override
    public ArrayList getItemList(String productCode) {
        // Each StockHelper method here forwards to a StockViewHelper function with this model as
        // the helper, matching the presenter's forwarders.
        return StockViewHelper.getUomCodes(this, productCode);
    }

    @Override
    public Drawable getIconDrawable(Context context, String pendingStatus) {
        return StockViewHelper.getStatusBackground(this, context, pendingStatus);
    }

    @Override
    public void applyFilters(HashMap map) {
        StockViewHelper.setConversionMap(this, map);
    }

    @Override
    public void sendStockRequest(BaseActivity activity, StockRequest stockRequest, String status) {
        StockViewHelper.showStockLoadingSummary(this, activity, stockRequest, status);
    }

    @Override
    public String getStatusText(Context context, String status) {
        return StockViewHelper.getStatusText(this, context, status);
    }

    @Override
    public List getUomList(String productCode) {
        return StockViewHelper.getConversionList(this, productCode);
    }

    @Override
    public void populateLayout(Context context, String productCode, LinearLayout layout, int mode) {
        StockViewHelper.addCell(this, context, productCode, layout, mode);
    }

    @Override
    public UomConversion getProductInfo(String productCode) {
        return StockViewHelper.getLargestUom(this, productCode);
    }

    @Override
    public String getLabel(String productCode) {
        return StockViewHelper.getUomCode2(this, productCode);
    }

    @Override
    public UomConversion getUomConversion(String productCode) {
        return StockViewHelper.getSmallestUom(this, productCode);
    }
//    </----------------------------------------------------------------------------------------------------------------------------->

}
