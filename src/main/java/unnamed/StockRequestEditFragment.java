/*
 * Shows one stock request as a two-part table: a fixed product-name column beside scrollable
 * columns whose headers depend on the screen type and the request's approval status. onCreateView
 * builds the binding and a fresh view model; onViewCreated then reads the request and screen type
 * from the arguments and gives the request to the view model, the binding and one adapter that
 * feeds both lists. The share item exports the detail rows through exportReport and hands the file
 * to onPdfReady. The interface methods from getStringList on each delegate to StockViewHelper or
 * ExportUtils, passing this fragment first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.main.stock.model.StockRequest;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.ReportExporter;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.poi.ss.usermodel.Workbook;

public class StockRequestEditFragment extends BaseFragment implements Refreshable2, StockHelper, ReportExporter {
    /**
     * Set in onCreateView; onOptionsItemSelected and onPdfReady use its rootLayout as the snackbar
     * anchor, so both rely on the view having been created.
     */
    private StockRequestEditFragmentBinding binding;
    /**
     * Created in onCreateView with the host activity, so refresh and onViewCreated must not run
     * before it exists.
     */
    private StockRequestViewModel presenter;
    /**
     * Null until onViewCreated reads it from the arguments, and read there only while still null;
     * the menu code checks for null before using it.
     */
    private StockRequest stockData;
    /**
     * Stays 0 until onViewCreated reads the argument, and 0 is the only value that shows the share
     * item.
     */
    private int screenType;
    /**
     * Badge text view from the menu's action layout; null until onCreateOptionsMenu runs, which is
     * why onViewCreated checks it before writing the count.
     */
    private TextView coverageText;


    @Override
    public void refresh() {
        // Delegates reloading to the view model; before onCreateView has run, presenter is null
        // and this throws NullPointerException.
        presenter.refresh();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag Android does not call onCreateOptionsMenu for the fragment.
        setHasOptionsMenu(true);

        // Each of the two host types gets its navigation hidden; any other host activity is left
        // unchanged.
        if (getSFAFragmentActivity() instanceof MainActivity) {
            ((MainActivity) getSFAFragmentActivity()).hideNavigation();
        }

        if (getSFAFragmentActivity() instanceof MdsrDashboardMenuActivity) {
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Removes any items already in the menu, so only this fragment's inflated items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_count, menu);
        MenuItem countBubble = menu.findItem(R.id.count_bubble);
        countBubble.setVisible(true);
        // Setting the coverage layout as the action view is what makes coverage_txt findable on
        // the next line.
        countBubble.setActionView(R.layout.coverage_msg);
        coverageText = countBubble.getActionView().findViewById(R.id.coverage_txt);
        // With no request or an empty detail list the badge keeps its layout text; otherwise it
        // shows the row count, so 12 detail rows display "12".
        if (stockData != null && !stockData.getStockRequestDetailsEntityList().isEmpty()) {
            coverageText.setText(String.valueOf(stockData.getStockRequestDetailsEntityList().size()));
        }
        // The share item is visible only in screen type 0.
        menu.findItem(R.id.share_icon).setVisible(screenType == 0);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = ((LayoutInflater.from(getSFAFragmentActivity())));
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.stock_request_edit_fragment, container, false);
        // A new view model is built on every view creation, and onViewCreated calls setMode and
        // setStockRequest on this instance.
        presenter = new StockRequestViewModel(getSFAFragmentActivity());
        binding.setPresenter(presenter);
        return binding.getRoot();
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Only the share item is handled here; after a share attempt that has data, the event
        // still falls through to the superclass.
        if (item.getItemId() == R.id.share_icon) {
            // With no request or no detail rows, a snackbar reports it and the event is consumed
            // without exporting.
            if (stockData == null || stockData.getStockRequestDetailsEntityList().isEmpty()) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, "No data to print", Snackbar.LENGTH_LONG);
                return true;
            }
            // Headers and keys pair up by position, five entries each, so a column added to one
            // array must be added to the other at the same index.
            String[] headers = {getString(R.string.product_name), "", "PTR", getString(R.string.request_qty),
                    getString(R.string.request_uom)
            };
            String[] keys = {
                    "prodName", "mrp", "sellPrice", "requestQty", "reqStockUOM"
            };
            // Extra label-value pairs for the report: reference number and request date taken from
            // the request.
            HashMap<String, String> headerInfo = new HashMap<>();
            headerInfo.put(getString(R.string.reference_no), stockData.getStockReqNo());
            headerInfo.put(getString(R.string.request_date), stockData.getConvertedDate());
            // Gson serializes the detail list into a JSON array holding one object per row, with
            // each entity's field names as property names.
            JsonArray reportColumns = new Gson().toJsonTree(stockData.getStockRequestDetailsEntityList()).getAsJsonArray();

            // Exports as PDF with row parameter count 2; the finished file, or null, arrives later
            // in onPdfReady rather than as a return value.
            exportReport(getSFAFragmentActivity(),
                    headers,
                    keys,
                    reportColumns,
                    headerInfo,
                    "Pending Request",
                    "Stock_loading",
                    2,
                    ReportFormat.PDF,
                    this::onPdfReady
            );
        }


        return super.onOptionsItemSelected(item);
    }

    private void onPdfReady(File pdfFile) {
        // A null file means the export produced nothing, so an error snackbar replaces sharing.
        if (pdfFile == null) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, getString(R.string.error), Snackbar.LENGTH_LONG);
        } else {
            shareFile(getSFAFragmentActivity(), pdfFile);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before the superclass call; putParcelable requires StockRequest to be
        // Parcelable.
        outState.putParcelable("stockData", stockData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All the table setup below needs arguments; without them the view keeps only what the
        // inflated binding provides, with no adapters attached.
        if (getArguments() != null) {
            // A request already held in the field is kept, so the argument value only fills an
            // empty field.
            if (stockData == null)
                stockData = (StockRequest) SalesHelper.getParcelableCompat(getArguments(), "value", StockRequest.class);
            // Bundle.getInt returns 0 when the key is absent, which is the mode that shows the
            // share item.
            screenType = getArguments().getInt("screenType");
            // Updates the badge if the menu was built first; unlike onCreateOptionsMenu this also
            // writes "0" for an empty list, and it requires stockData to be non-null.
            if (coverageText != null) {
                coverageText.setText(String.valueOf(stockData.getStockRequestDetailsEntityList().size()));
            }
            presenter.setMode(screenType);
            // Screen types 2 and 3 always put the view model into loading; type 5 does so only
            // when its approval status test passes.
            if (screenType == 3 || screenType == 2
                    ||
                    (screenType == 5 && (stockData.getApprovalStatus().equals("") || stockData.getApprovalStatus().equals("")))) {
                presenter.setLoading(true);
            }
            if (screenType == 2) {
                binding.submitButton.setText(R.string.resubmit);
            }
            presenter.setStockRequest(stockData);
            // One detail list backs both the fixed and the scrollable list through the single
            // adapter below.
            List<StockRequestDetail> dataList = stockData.getStockRequestDetailsEntityList();
            binding.setStockRequest(stockData);
            // Status text and background are both derived from the approval status through
            // StockViewHelper; the text uses the view's context, the background getContext().
            binding.statusText.setText(getStatusText(view.getContext(), stockData.getApprovalStatus()));
            binding.statusText.setBackground(getStatusBackground(getContext(), stockData.getApprovalStatus()));

            // getDimension returns pixels as a float, and the int cast truncates, so 120.75
            // becomes 120. The fixed header and the scrollable header each start with a
            // product-name cell of the first-column width; the later cells use column_width_100.
            addCell(getSFAFragmentActivity(), getString(R.string.product_name), binding.productTable.fixedColumnHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.fixed_first_column_width));
            addCell(getSFAFragmentActivity(), getString(R.string.product_name), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.fixed_first_column_width));

            addCell(getSFAFragmentActivity(), "", binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
            addCell(getSFAFragmentActivity(), "PTR", binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));

            // The status blocks below are separate ifs, not else-ifs, so each one whose test holds
            // appends its cells after the earlier ones, in source order.
            if (stockData.getApprovalStatus().equals("") || stockData.getApprovalStatus().equals("")) {
                addCell(getSFAFragmentActivity(), getString(R.string.request_qty), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                addCell(getSFAFragmentActivity(), getString(R.string.request_uom), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));

                // Screen types 2 and 3 each add a quantity column plus one more cell; the adapter
                // receives the same screen type and status, so headers and row cells are chosen
                // from the same inputs.
                if (screenType == 2) {
                    addCell(getSFAFragmentActivity(), getString(R.string.stock_qty), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                    addCell(getSFAFragmentActivity(), "", binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                }
                if (screenType == 3) {
                    addCell(getSFAFragmentActivity(), getString(R.string.approval_qty), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                    addCell(getSFAFragmentActivity(), "", binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                }
            }

            if (stockData.getApprovalStatus().equals("") || stockData.getApprovalStatus().equals("")) {
                addCell(getSFAFragmentActivity(), getString(R.string.request_qty), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                addCell(getSFAFragmentActivity(), getString(R.string.request_uom), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                addCell(getSFAFragmentActivity(), getString(R.string.approved_qty), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                addCell(getSFAFragmentActivity(), getString(R.string.approved_uom), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
            }

            // Type 5 adds a load-quantity column plus one more cell under the same condition that
            // turned loading on above.
            if (screenType == 5 && (stockData.getApprovalStatus().equals("") || stockData.getApprovalStatus().equals(""))) {
                addCell(getSFAFragmentActivity(), getString(R.string.load_qty), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                addCell(getSFAFragmentActivity(), "", binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
            }

            // This block adds six columns: requested, approved and received quantity, each
            // followed by its unit.
            if (stockData.getApprovalStatus().equals("")) {
                addCell(getSFAFragmentActivity(), getString(R.string.request_qty), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                addCell(getSFAFragmentActivity(), getString(R.string.request_uom), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                addCell(getSFAFragmentActivity(), getString(R.string.approved_qty), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                addCell(getSFAFragmentActivity(), getString(R.string.approved_uom), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                addCell(getSFAFragmentActivity(), getString(R.string.received_qty_f), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
                addCell(getSFAFragmentActivity(), getString(R.string.received_uom), binding.productTable.scrollableHeader, (int) getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
            }

            // One adapter instance serves both lists, so fixed and scrollable rows come from the
            // same data in the same order; it also receives this fragment and the screen type and
            // status used for the headers.
            StockRequestProductAdapter stockRequestEditProductListItem = new StockRequestProductAdapter(view.getContext(), dataList, this, screenType, stockData.getApprovalStatus());
            // Each RecyclerView gets its own LinearLayoutManager, because one layout manager
            // cannot be attached to two views.
            binding.productTable.fixedColumnList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            binding.productTable.fixedColumnList.setAdapter(stockRequestEditProductListItem);
            binding.productTable.scrollableList.setLayoutManager(new LinearLayoutManager(view.getContext()));
            binding.productTable.scrollableList.setAdapter(stockRequestEditProductListItem);
        }
    }

    @Override
    public ArrayList getStringList(String key) {
        return StockViewHelper.getUomCodes(this, key);
    }

    @Override
    public String buildHtmlTable(Workbook rows, String reportName) {
        return ExportUtils.buildHtmlTable(this, rows, reportName);
    }

    @Override
    public Drawable getStatusBackground(Context context, String status) {
        return StockViewHelper.getStatusBackground(this, context, status);
    }

    @Override
    public void setConversionMap(HashMap<String, List<UomConversion>> uomConversionMap) {
        StockViewHelper.setConversionMap(this, uomConversionMap);
    }

    @Override
    public void showStockLoadingSummary(BaseActivity context, StockRequest stockRequest, String capitalize) {
        StockViewHelper.showStockLoadingSummary(this, context, stockRequest, capitalize);
    }

    @Override
    public String getStatusText(Context context, String status) {
        // Supplies the status label text in onViewCreated.
        return StockViewHelper.getStatusText(this, context, status);
    }

    @Override
    public List getConversionList(String key) {
        return StockViewHelper.getConversionList(this, key);
    }

    @Override
    public void addCell(Context context, String productName, LinearLayout layout, int w) {
        // onViewCreated calls this once per header cell, passing a width already truncated to
        // whole pixels.
        StockViewHelper.addCell(this, context, productName, layout, w);
    }

    @Override
    public UomConversion getLargestUom(String key) {
        return StockViewHelper.getLargestUom(this, key);
    }

    @Override
    public File createReportFile(Activity activity, String fileName) throws IOException {
        // An IOException from ExportUtils propagates unchanged to the caller.
        return ExportUtils.createExportFile(this, activity, fileName);
    }

    @Override
    public String getUomCode2(String key) {
        return StockViewHelper.getUomCode2(this, key);
    }

    @Override
    public String getMimeType(String fileName) {
        return ExportUtils.getMimeType(this, fileName);
    }

    @Override
    public void shareFile(Context context, File pdfFile) {
        // Reached from onPdfReady only with a non-null file.
        ExportUtils.shareFile(this, context, pdfFile);
    }

    @Override
    public void exportReport(BaseActivity activity, String[] headers, String[] keys, JsonArray rows, HashMap<String, String> headerValueMap, String selectedReportType, String reportName, int rowParamCount, ReportFormat reportFormat, ExportListener.Callback callback) {
        // Every argument, including the completion callback, is forwarded unchanged, with this
        // fragment added in front.
        ExportUtils.exportReport(this, activity, headers, keys, rows, headerValueMap, selectedReportType, reportName, rowParamCount, reportFormat, callback);
    }

    @Override
    public UomConversion getSmallestUom(String key) {
        return StockViewHelper.getSmallestUom(this, key);
    }
}
