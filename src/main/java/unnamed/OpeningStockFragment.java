/*
 * Records opening stock for a product list, where each product has up to three quantity columns:
 * unsaleable, stock-check and free/offer. Each column holds two quantity-and-unit pairs, and the
 * entries are saved as one opening-stock transaction before the app moves to a summary screen.
 * Products load from the database on a background thread, then feed an adapter whose row clicks
 * open one shared quantity dialog. That dialog checks units and decimals before saveQuantity
 * writes into the OrderProduct, the adapter and qtyList. Dialog, filter and search state goes into
 * the saved-instance Bundle, and restoreState reads it back and reopens whichever dialog was
 * showing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.VoiceToStringActivity;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import androidx.activity.result.ActivityResult;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OpeningStockFragment extends BaseFragment implements View.OnClickListener, LocationCallback, IntentLauncher.ResultListener {
    private static final String TAG = OpeningStockFragment.class.getSimpleName();
    // Codes telling which quantity column opened the quantity dialog
    private static final int UNSAL_ADD = 81;
    /**
     * Also the starting value of qtyDialogButtonId, so a restore that lacks a column code reopens
     * the stock-check column.
     */
    private static final int SAL_ADD = 82;
    private static final int FREE_ADD = 83;
    /**
     * Only one quantity dialog exists at a time; showQuantityDialog builds a new one only when
     * this is null or no longer showing.
     */
    private Dialog quantityDialog;
    private OpeningStockAdapter adapter;
    private ProductDbHelper dataManager;
    private PreferenceManager prefManager;
    private AppHelper utils;
    private ViewGroup listLayout;
    private View anchorView;
    private Spinner brandSpinner;
    private TextView emptyTagView;
    private TextView orderCountView;
    private TextView orderTotalView;

    private String brandText = "";

    private String categoryText = "";

    private List<String> productNames;

    private RecyclerView recyclerView;

    /**
     * Full product list shown by the adapter. loadFromDb replaces it, and after recreation it
     * comes back from the saved Bundle.
     */
    private List<OrderProduct> orderList = new ArrayList<>();

    /**
     * Stays null until saveOpeningStock picks an existing database id or makes a new UUID. It is
     * then kept for later saves in this fragment.
     */
    private String openingStockId = null;

    private boolean isQtyDialogShowing = false;
    private boolean isFilterDialogShowing = false;
    private boolean isRemarksFocused = false;

    /**
     * -1 means no quantity dialog is open; onSaveInstanceState writes dialog state only when this
     * holds a row position.
     */
    private int qtyPosition= -1;
    private int qtyDialogButtonId = SAL_ADD;
    /**
     * Holds the text typed into the first quantity field, so a recreated dialog shows it instead
     * of the product's stored quantity.
     */
    private String enteredQty = "";
    private String enteredRemarks = "";
    /**
     * -1 means the user has not picked a unit in this dialog yet. While it is -1, setupUomSpinner
     * preselects the product's stored unit.
     */
    private int enteredUom = -1;

    private String searchText = "";
    private AppHelper.FilterType filterType= AppHelper.FilterType.ALL_PRODUCTS;
    /**
     * Products edited in this session. Only these rows reach insertOpeningStock, and onStop sets
     * this to null.
     */
    private ArrayList<OrderProduct> qtyList;
    /**
     * Brand rows indexed one below the brand spinner or brand dialog position, so position 0 maps
     * to no entry here.
     */
    private List<OrderProduct> filteredProducts = new ArrayList<>();

    private String selectedBrandCode = "";

    private TextView coverageText;
    private Menu optionsMenu;
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;

    /**
     * The parcelable lists override the serialized orderlist that restoreState read just before.
     * The adapter is refilled only when it already exists, which is the case under
     * retained-instance recreation.
     */
    private void restoreOrderList(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("qtyList")) {
            qtyList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "qtyList", OrderProduct.class);
        }

        if (savedInstanceState.containsKey("order_booking_list")) {
            orderList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "order_booking_list", OrderProduct.class);
        }
        ArrayList<OrderProduct> searchList = new ArrayList<>();
        if (savedInstanceState.containsKey("search_list")) {
            searchList = SalesHelper.getParcelableArrayListCompat(savedInstanceState, "search_list", OrderProduct.class);
        }

        if (orderList != null && searchList != null && adapter != null) {
            adapter.setItems(orderList, searchList);
            adapter.notifyDataSetChanged();
        }

        if (savedInstanceState.containsKey("search_text")) {
            searchText = savedInstanceState.getString("search_text", "");
        }
    }


    /**
     * Each key is read only when present, so filters already held by the retained instance survive
     * a Bundle that lacks them.
     */
    private void restoreFilters(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("brand_text")) {
            brandText = savedInstanceState.getString("brand_text", "");
        }
        if (savedInstanceState.containsKey("category_text")) {
            categoryText = savedInstanceState.getString("category_text", "");
        }
        if (savedInstanceState.containsKey("is_filter_dialog_showing")) {
            isFilterDialogShowing = savedInstanceState.getBoolean("is_filter_dialog_showing", false);
        }
    }

    /**
     * Reapplies all brand and category filters to the adapter before refreshing the count badge.
     * When the badge view does not exist yet, it builds the badge from the stored menu.
     */
    private void updateCountDisplay() {
        if (adapter != null) {
            adapter.setFilters(filterType, brandText, selectedBrandCode, categoryText);
        }
        if (coverageText != null) {
            if (adapter != null && adapter.getItemCount() > 0) {
                coverageText.setText(String.valueOf(adapter.getItemCount()));
            } else {
                coverageText.setText("00");
            }
        } else {
            setupMenuBadge(optionsMenu);
        }
    }

    /**
     * Counts rows with any positive per-unit quantity among six fields and sums their three
     * totals. For example, a row with TotUnSal 2, TotSal 10 and TotOffer 0 adds 12 to the sum and
     * 1 to the count. A row whose six per-unit fields are all 0 is skipped even if its totals are
     * set.
     */
    protected static void computeTotals(List<OrderProduct> orderList, TextView oc, TextView ot) {
        int itemcount = 0;
        double overallValue = 0;
        double lineitemvalue;

        if (orderList != null && !orderList.isEmpty()) {
            for (OrderProduct order : orderList) {
                // The test uses the per-unit quantities, but the sum below uses the converted
                // totals set by saveQuantity.
                if (order.getUnSalQty() > 0 || order.getStockCheckQty() > 0 || order.getFreeQty() > 0 || order.getUnSalQty2()>0  || order.getSalQty2()>0 || order.getOfferQty2()>0) {
                    lineitemvalue = order.getTotUnSalQty() + order.getTotSalQty() + order.getTotOfferQty();
                    overallValue += lineitemvalue;
                    itemcount++;
                }
            }
        }

        if (oc != null) {
            oc.setText(String.valueOf(itemcount));
        }

        if (ot != null) {
            ot.setText(AppHelper.getInstance().formatQuantity(overallValue));
        }
    }

    /**
     * Checks run in order: either unit spinner blank, then both quantity fields empty, then both
     * fields filled with the same unit. Despite their names, validQty and validQty2 are true when
     * a unit is blank. Filling only one field passes even when both spinners show the same unit.
     */
    private void validateAndSubmit(EditText qtyEdt, EditText qty2Edt, OrderProduct order, Spinner spinnerUom, Spinner spinnerUom2, EditText edtRemarks, int position, int qtyButtonId) {
        boolean validQty = getSpinnerText(spinnerUom).isEmpty();
        boolean validQty2 = getSpinnerText(spinnerUom2).isEmpty();
        if (validQty2 || validQty) {
            qtyEdt.setError(getString(R.string.error_quantity_uom));
        } else if (qtyEdt.getText().toString().isEmpty() && qty2Edt.getText().toString().isEmpty()) {
            qtyEdt.setError(getString(R.string.error_quantity_uom));
        } else if (!(qtyEdt.getText().toString().isEmpty() || qty2Edt.getText().toString().isEmpty()) && getSpinnerText(spinnerUom).equalsIgnoreCase(getSpinnerText(spinnerUom2))) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), anchorView, getString(R.string.uom_error), Snackbar.LENGTH_LONG);
        } else {
            validateQuantities(qtyEdt, qty2Edt, order, spinnerUom, spinnerUom2, edtRemarks, position, qtyButtonId, quantityDialog);
        }
    }
    private void showFilterDialog() {
            // The configured hierarchy depth picks the dialog: below 5 gives the brand list built
            // from productNames, otherwise the grouped product filter. A value that is not an
            // integer makes parseInt throw.
            int maxHierarchyLevel = Integer.parseInt(dataManager.lookupStringByKey("HierarchySelection"));
        if (maxHierarchyLevel < 5) {
            MessageUtils.showBrandFilterDialog(getSFAFragmentActivity(), brandFilterListener, getResources().getString(R.string.brands_filter), productNames);
        } else {
            MessageUtils.showProductFilterDialog(getSFAFragmentActivity(), productFilterListener, getResources().getString(R.string.product_filter), "m_order_product_filters");
        }
    }
    private void saveOpeningStock() {
        // Reusing an existing transaction id for this user and company makes a later save go into
        // the same transaction rather than a new one.
        String dbStockId = dataManager.getExistingTransactionId("t_Opening_Stock", prefManager.getString("pref_user_code"), prefManager.getString("PREF_CMP_CODE"));

        if (dbStockId != null && !dbStockId.isEmpty()) {
            openingStockId = dbStockId;
        }  else if (openingStockId == null) {
            openingStockId = UUID.randomUUID().toString();
        }

        // Nothing is written when qtyList is empty or null, though the screen still moves on to
        // the summary.
        if (qtyList != null && !qtyList.isEmpty()) {
            dataManager.insertOpeningStock(openingStockId, prefManager.getString("PREF_CMP_CODE"), prefManager.getString("PREF_DISTRCODE"),  DateUtils.getCurrentDate(), qtyList);
        }
    }
    /**
     * A dialog position of 0 has no row in filteredProducts, so selectedBrandCode keeps its
     * previous value while brandText changes.
     */
    private final MessageUtils.BrandFilterListener brandFilterListener = new MessageUtils.BrandFilterListener() {
        @Override
        public void onBrandSelected(int adapterPosition, String item) {
            brandText = item;
            if (!filteredProducts.isEmpty() && adapterPosition - 1 >= 0) {
                selectedBrandCode = filteredProducts.get(adapterPosition - 1).getBrandCode();
            }
            categoryText = "All";
            updateCountDisplay();
            isFilterDialogShowing = false;
        }

        @Override
        public void onCancel() {
            isFilterDialogShowing = false;
        }
    };

    private final MessageUtils.ProductFilterListener productFilterListener = new MessageUtils.ProductFilterListener() {
        @Override
        public void onFilterSelected(int position, String groupByItem, String displayItem) {
            // An empty group key resets the label only, and selectedBrandCode keeps its previous
            // value.
            if (groupByItem == null || groupByItem.isEmpty()) {
                brandText = "All Brands";
            } else {
                selectedBrandCode = groupByItem;
                brandText = displayItem;
            }
            categoryText = "All";
            updateCountDisplay();
            isFilterDialogShowing = false;
        }

        @Override
        public void onCancel() {
            isFilterDialogShowing = false;
        }
    };

    private void showQuantityDialog(final int position,final int qtyButtonId) {
        // Guards against stacking a second dialog when a row is tapped while one is already open.
        if (quantityDialog == null || !quantityDialog.isShowing()) {
            quantityDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
            quantityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            quantityDialog.setCanceledOnTouchOutside(false);
            quantityDialog.setCancelable(false);
            quantityDialog.setContentView(R.layout.quantity_with_two_uom_dialog);

            // The row position is used directly as an index into orderList.
            final OrderProduct order = orderList.get(position);
            anchorView = quantityDialog.findViewById(R.id.qty_dialog_layout);
            final LinearLayout ll = quantityDialog.findViewById(R.id.tot_price_layout);
            final TextView tv = quantityDialog.findViewById(R.id.qty_dialog_title);
            tv.setText(order.getProdShortName());

            final TextView totPriceTxt = quantityDialog.findViewById(R.id.line_tot_price_txt);
            final TextView edtTxtSoq = quantityDialog.findViewById(R.id.qty_soq_txt);
            final TextView edtTxtSih = quantityDialog.findViewById(R.id.qty_sih_txt);
            final TextView qtyHeader = quantityDialog.findViewById(R.id.tvQuantity);
            final EditText qtyEdt = quantityDialog.findViewById(R.id.qty_edt);
            final EditText qty2edt = quantityDialog.findViewById(R.id.qty2_edt);
            final Button qtySubmitBtn = quantityDialog.findViewById(R.id.qty_submit_btn);
            final Button qtyCancelBtn = quantityDialog.findViewById(R.id.qty_cancel_btn);
            final Spinner spinnerUom = quantityDialog.findViewById(R.id.spinner_uom);
            final Spinner spinnerUom2 = quantityDialog.findViewById(R.id.spinner_uom2);
            final EditText edtRemarks = quantityDialog.findViewById(R.id.edt_remarks);
            final LinearLayout qty2Ll = quantityDialog.findViewById(R.id.quantity_2_layout);

            edtTxtSih.setText(MessageFormat.format(getResources().getString(R.string.sih) + " : {0}", orderList.get(position).getStockInHand()));
            edtTxtSoq.setText(MessageFormat.format(getResources().getString(R.string.soq) + " : {0}", orderList.get(position).getSuggestedQty()));

            // The stock-in-hand, suggested-quantity and line-total views are filled but hidden.
            // The watchers below still update the total text.
            edtTxtSih.setVisibility(View.GONE);
            edtTxtSoq.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);

            final String display = order.getUomGroupId();

            // Both spinners get the same unit list; only their preselected unit differs, taken
            // from the column the dialog was opened for.
            setupUomSpinner(order, display, getUom(qtyButtonId, order), spinnerUom, enteredUom == -1);
            setupUomSpinner(order, display, getUom2(qtyButtonId, order), spinnerUom2, enteredUom == -1);

            // The second quantity row appears only when the product offers more than one unit.
            if(!isSingleUom(display, order)){
                qty2Ll.setVisibility(View.VISIBLE);
            }else {
                qty2Ll.setVisibility(View.GONE);
            }

            qtyHeader.setText(getString(R.string.quantity));

            // A stored quantity of "0" is shown as an empty field so the user can type a new value
            // without deleting first.
            if (getInitialQty(qtyButtonId, order).equalsIgnoreCase("0")){
                qtyEdt.setText("");
            }else {
                qtyEdt.setText(getInitialQty(qtyButtonId, order));
            }

            if (getInitialQty2(qtyButtonId, order).equalsIgnoreCase("0")){
                qty2edt.setText("");
            }else {
                qty2edt.setText(getInitialQty2(qtyButtonId, order));
            }

            // Applies a unit choice saved before recreation, on top of the preselection done
            // above.
            utils.restoreUomSelection(enteredUom, spinnerUom);

            edtRemarks.setText(utils.getRemarks(enteredRemarks, order));
            utils.restoreRemarksFocus(isRemarksFocused, edtRemarks);

            edtRemarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    enteredRemarks = s.toString();
                }
            });

            edtRemarks.setOnFocusChangeListener((v, hasFocus) -> onRemarksFocusChange(v, hasFocus));

            // Puts the cursor after any prefilled quantity.
            qtyEdt.setSelection(qtyEdt.getText().toString().length());

            qtyEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Saves the raw text for recreation, then recomputes the line total from the
                    // current first unit.
                    enteredQty = s.toString();
                    double qty = utils.getQuantity(qtyEdt);
                    double total = utils.calculateLineTotal(qty, order, spinnerUom.getSelectedItem().toString());
                    totPriceTxt.setText(String.format(Locale.US, "%.2f", total));
                }
            });

            spinnerUom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Records the picked unit index, so a rebuilt dialog restores it and
                    // setupUomSpinner skips its own preselection.
                    enteredUom = position;
                    double qty = utils.parseQuantity(qtyEdt);
                    double total = utils.calculateOrderValue(order, spinnerUom.getSelectedItem().toString(), qty);
                    totPriceTxt.setText(String.format(Locale.US, "%.2f", total));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            qtyCancelBtn.setOnClickListener(view -> closeQuantityDialog(view));
            utils.updateLineTotal(order, totPriceTxt, qtyEdt, spinnerUom);

            // Enter or Done on the first quantity field runs the same checks as the submit button.
            qtyEdt.setOnEditorActionListener((v, actionId, event) ->
                    onEditorAction(qtyEdt, qty2edt, order, spinnerUom, spinnerUom2, edtRemarks, position, qtyButtonId, v, actionId, event));

            qtySubmitBtn.setOnClickListener(view -> onSubmitClick(qtyEdt, qty2edt, order, spinnerUom, spinnerUom2, edtRemarks, position, qtyButtonId, view));

            // The dialog must be showing before focus and the forced soft keyboard can take
            // effect.
            quantityDialog.show();
            qtyEdt.requestFocus();
            InputMethodManager inputMM = (InputMethodManager) getSFAFragmentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMM != null) {
                inputMM.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
            // These fields are set last; onSaveInstanceState and restoreState use them to reopen
            // this dialog on the same row and column.
            isQtyDialogShowing = true;
            qtyPosition = position;
            qtyDialogButtonId = qtyButtonId;
        }
    }
    /**
     * Picks which stored quantity prefills the first field for the column code. The stock-check
     * column reads getStockCheckQty. Text typed before recreation wins over the stored value, and
     * an unknown code gives an empty string.
     */
    private String getInitialQty(int views, OrderProduct order) {
        String qty = "";
        if (views == UNSAL_ADD) {
            qty = formatQty(enteredQty, order.getUnSalQty());
        } else if (views == FREE_ADD) {
            qty = formatQty(enteredQty, order.getFreeQty());
        } else if (views == SAL_ADD) {
            qty = formatQty(enteredQty, order.getStockCheckQty());
        }
        return qty;
    }

    /**
     * Passes an empty typed value, so the second field always shows the stored second-unit
     * quantity, never text typed before recreation.
     */
    private String getInitialQty2(int views, OrderProduct order) {
        String qty = "";
        if (views == UNSAL_ADD) {
            qty = formatQty("", order.getUnSalQty2());
        } else if (views == FREE_ADD) {
            qty = formatQty("", order.getOfferQty2());
        } else if (views == SAL_ADD) {
            qty = formatQty("", order.getSalQty2());
        }
        return qty;
    }

    /**
     * Typed text is kept unless it is empty or "0". Otherwise a positive total is formatted: with
     * "" and 2.5 the result is formatQuantity(2.5), and with "" and 0 it is "0", which callers
     * show as an empty field.
     */
    private String formatQty(String enteredQty, double total) {
        String qty = enteredQty;
        if (qty.length() <= 0 || "0".equals(qty)) {
            qty = total > 0 ? AppHelper.getInstance().formatQuantity(total) : "0";
        }
        return qty;
    }

    /**
     * Stored first unit for the column code, or "" for an unknown code, in which case
     * setupUomSpinner preselects nothing.
     */
    private String getUom(int views, OrderProduct order) {
        String uom = "";
        if (views == UNSAL_ADD) {
            uom = order.getUnSalUOM();
        } else if (views == FREE_ADD) {
            uom = order.getFreeUOM();
        } else if (views == SAL_ADD) {
            uom = order.getStockUomId();
        }
        return uom;
    }

    private String getUom2(int views, OrderProduct order) {
        String uom2 = "";
        if (views == UNSAL_ADD) {
            uom2 = order.getUnSalUOM2();
        } else if (views == FREE_ADD) {
            uom2 = order.getOfferUOM2();
        } else if (views == SAL_ADD) {
            uom2 = order.getSalUOM2();
        }
        return uom2;
    }


    /**
     * An empty field, or text that is not a number such as a lone ".", counts as 0.
     */
    private double parseQty(EditText edtqty) {
        try {
            return edtqty.getText().toString().equalsIgnoreCase("") ? 0 : Double.parseDouble(edtqty.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Counts the unit-master rows for the product's group plus its extra units. With one or none,
     * the second quantity row stays hidden.
     */
    private boolean isSingleUom(String display, OrderProduct order) {
        final List<String> unitList = new ArrayList<>();
        final List<OrderProduct> display_uomList = dataManager.getUomList(display, "m_Vansales_UomMaster");

        for (int i = 0; i < display_uomList.size(); i++) {
            unitList.add(display_uomList.get(i).getUomGroupId());
        }

        final List<String> resultList = utils.getAdditionalUoms(order);
        unitList.addAll(resultList);
        return unitList.size() <= 1;
    }

    /**
     * Returns the selected item's text. The ternary yields the same text either way, so an empty
     * selection gives "".
     */
    private String getSpinnerText(Spinner spinnerUom) {
        return (!"".equalsIgnoreCase(spinnerUom.getSelectedItem().toString())) ?
                spinnerUom.getSelectedItem().toString() : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps fields such as orderList and adapter across configuration
        // changes, which restoreOrderList relies on when it refills an existing adapter.
        setHasOptionsMenu(true);
        setRetainInstance(true);
        dataManager = ProductDbHelper.getInstance(getActivity());
        prefManager = PreferenceManager.getInstance();
        utils = AppHelper.getInstance();
        // This fragment is the result listener, so voice-search results arrive in onResult.
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        ((MainActivity) getSFAFragmentActivity()).refreshToolbar();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_opening_stock, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // "5-5" is the same screen key used for the favorite menu entry.
        setAutoScreenCount("5-5");
        bindViews(view);
        // Restoring happens first, so qtyList is created here only if neither the retained
        // instance nor the restore supplied one.
        restoreState(savedInstanceState);
        if (qtyList == null) {
            qtyList = new ArrayList<>();
        }

    }


    private void bindViews(View view) {
        brandSpinner = view.findViewById(R.id.spinner_mian_brand);
        listLayout = view.findViewById(R.id.orderbooking_layout);
        emptyTagView = view.findViewById(R.id.orderbooking_empty_tag_txt);
        orderCountView = view.findViewById(R.id.order_count_txt);
        orderTotalView = view.findViewById(R.id.order_total_txt);
        recyclerView = view.findViewById(R.id.orderbooking_recyclerview);
        TextView tvQty = view.findViewById(R.id.tvQty);
        Button submitBtn = view.findViewById(R.id.orderbooking_submit_btn);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        submitBtn.setOnClickListener(this);
        submitBtn.setText(R.string.next);

        // The extra quantity header is shown only when the OpeningStockOfferQuantity setting is
        // "Y". refreshList passes the same flag to the adapter.
        if("Y".equalsIgnoreCase(dataManager.lookupStringByKey("OpeningStockOfferQuantity"))){
            tvQty.setVisibility(View.VISIBLE);
        }else {
            tvQty.setVisibility(View.GONE);
        }

    }

    private void onRemarksFocusChange(View v, boolean hasFocus) {
        isRemarksFocused = hasFocus;
    }

    private boolean onEditorAction(EditText qtyEdt, EditText qty2Edt, OrderProduct order, Spinner spinnerUom, Spinner spinnerUom2, EditText edtRemarks, int position, int qtyButtonId, TextView v, int actionId, KeyEvent event) {
        // Fires on a hardware Enter key event or the IME Done action. Returning false leaves the
        // event unconsumed, so default editor handling still runs.
        if ((null != event && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
            validateAndSubmit(qtyEdt, qty2Edt, order, spinnerUom, spinnerUom2, edtRemarks, position, qtyButtonId);
        }
        return false;
    }

    private void onSubmitClick(EditText qtyEdt, EditText qty2Edt, OrderProduct order, Spinner spinnerUom, Spinner spinnerUom2, EditText edtRemarks, int position, int qtyButtonId, View view) {
        validateAndSubmit(qtyEdt, qty2Edt, order, spinnerUom, spinnerUom2, edtRemarks, position, qtyButtonId);
    }

    /**
     * Resets the same dialog state saveQuantity clears, but leaves the product untouched, so
     * cancelling discards what was typed.
     */
    private void closeQuantityDialog(View view) {
        quantityDialog.dismiss();
        isQtyDialogShowing = false;
        qtyPosition = -1;
        enteredUom = -1;
        enteredQty = "";
        enteredRemarks = "";
        isRemarksFocused = false;
    }

    private void openOpeningStockSummary() {
        Bundle bundle = new Bundle();
        bundle.putString("retailerCode", "");
        FragmentNavigator.getInstance().navigate(ScreenType.OPENING_STOCK_SUMMARY, true, getSFAFragmentActivity(), bundle);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.orderbooking_submit_btn) {
            // orderTotalView holds the formatted total quantity from computeTotals. The screen
            // moves on only when that parses to a positive whole number.
            int count = Integer.parseInt(orderTotalView.getText().toString());
            if(count > 0) {
                saveOpeningStock();
                openOpeningStockSummary();
            }else{
                MessageUtils.showSnackbar(getSFAFragmentActivity(), listLayout, getString(R.string.err_no_valid_stock),android.widget.Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Dialog fields are written only while a dialog row is set, so a closed dialog leaves no
        // such keys and restoreQtyState keeps its defaults.
        if (qtyPosition != -1) {
            outState.putBoolean("is_qty_dialog_showing", isQtyDialogShowing);
            outState.putInt("qty_position", qtyPosition);
            outState.putString("entered_qty", enteredQty);
            outState.putString("entered_remarks", enteredRemarks);
            outState.putBoolean("is_remarks_focused", isRemarksFocused);
            outState.putInt("entered_uom", enteredUom);
        }

        // The three lists are written only when something was edited. The casts expect orderList
        // and the adapter's items to be ArrayList instances.
        if ((qtyList != null && !qtyList.isEmpty())) {
            outState.putParcelableArrayList("qtyList", qtyList);
            outState.putParcelableArrayList("order_booking_list", (ArrayList<OrderProduct>) orderList);
            outState.putParcelableArrayList("search_list", (ArrayList<OrderProduct>) adapter.getAllItems());
        }
        if (searchText.length() > 0) {
            outState.putString("search_text", searchText);
        }

        if (brandText.length() > 0) {
            outState.putString("brand_text", brandText);
        }

        if (categoryText.length() > 0) {
            outState.putString("category_text", categoryText);
        }
        // The filter flag is always written, so restoreFilters finds it even when no brand or
        // category was chosen.
        outState.putBoolean("is_filter_dialog_showing", isFilterDialogShowing);
        // Written unconditionally; restoreState reads this first, and the parcelable order list
        // replaces it when present.
        outState.putSerializable("orderlist", (Serializable) orderList);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // qtyList stays null from here until onStart or the next onViewCreated creates it again.
        // Every later use of it checks for null.
        if (qtyList != null) {
            qtyList = null;
        }
        // Clears any loading dialog left by loadData when the screen stops before loading ends.
        AppUtils.getInstance().dismissProgressDialog();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (qtyList == null) {
            qtyList = new ArrayList<>();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses an open quantity dialog so it does not outlive the fragment's view.
        // restoreState can rebuild it from saved state.
        if (quantityDialog != null && quantityDialog.isShowing()) {
            quantityDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * The progress dialog opens on the calling thread. The query runs on an io thread and the
     * callbacks run on the main thread, and the subscription is registered with DisposableManager.
     */
    public void loadData() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));

        DisposableManager.add(buildLoadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onLoadSuccess,
                        OpeningStockFragment::onLoadError
                ));
    }

    private Observable<Object> buildLoadObservable() {
        return Observable.create(emitter -> {
            loadFromDb(emitter);
        });
    }

    /**
     * Runs on the io scheduler. The new list from the database replaces orderList, and the single
     * TRUE only signals completion to onLoadSuccess.
     */
    private void loadFromDb(ObservableEmitter emitter) {
        if (orderList != null) {
            orderList.clear();
        }
        orderList = dataManager.getOpeningStockProducts(prefManager.getString("PREF_DISTRCODE"), prefManager.getString("PREF_CMP_CODE"));
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    /**
     * Dismisses progress and logs the error; the list keeps whatever it held before the load.
     */
    private static void onLoadError(Throwable throwable) {
        AppUtils.getInstance().dismissProgressDialog();
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + throwable);
    }

    /**
     * refreshList must run first, because it fills productNames, which setupBrandSpinner hands to
     * the spinner adapter.
     */
    private void onLoadSuccess(Object result) {
        AppUtils.getInstance().dismissProgressDialog();
        refreshList();
        setupBrandSpinner();
    }

    private void onUnSalClick(View view, int position) {
        showQuantityDialog(position, UNSAL_ADD);
    }

    private void onSalClick(View view, int position) {
        showQuantityDialog(position, SAL_ADD);
    }

    private void onFreeClick(View view, int position) {
        showQuantityDialog(position, FREE_ADD);
    }

    /**
     * Given to the adapter as its filter listener, so the badge count follows each filter result
     * without reapplying filters.
     */
    private void updateCount() {
        if (coverageText != null) {
            if (adapter != null && adapter.getItemCount() > 0) {
                coverageText.setText(String.valueOf(adapter.getItemCount()));
            } else {
                coverageText.setText("00");
            }
        } else {
            setupMenuBadge(optionsMenu);
        }
    }

    /**
     * Runs from a 300 ms main-thread post in restoreState. Exceptions from loadData are swallowed
     * and logged only while a debugger is attached.
     */
    private void loadDataSafely() {
        try {
            loadData();
        } catch (Exception e) {
            if (Debug.isDebuggerConnected()) {
                SalesHelper.getInstance().logException(TAG, "run: " + e.getMessage(), e);
            }
        }
    }

    private void refreshList() {
        if (orderList != null && !orderList.isEmpty()) {
            // Sorts by OrderProduct's natural order, and a new adapter is built only for a
            // non-empty list. Otherwise the earlier adapter, possibly null, stays.
            Collections.sort(this.orderList);
            adapter = new OpeningStockAdapter(orderList,"Y".equalsIgnoreCase (dataManager.lookupStringByKey("OpeningStockOfferQuantity")));
        }
        // Brand names for the spinner and brand rows for code lookup come from the same product
        // table, keeping their order aligned.
        productNames = utils.getBrandNames("m_Vansales_Products", "");
        filteredProducts = utils.getBrands("m_Vansales_Products", "");
        updateListVisibility();
        // Totals are recomputed from the whole list, so restored quantities show in the footer at
        // once.
        computeTotals(orderList, orderCountView, orderTotalView);
    }

    private void setupBrandSpinner() {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, productNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brandSpinner.setAdapter(spinnerAdapter);
        brandSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 has no entry in filteredProducts, so the brand code from the previous
                // choice stays while brandText changes.
                brandText = brandSpinner.getSelectedItem().toString();
                if (!filteredProducts.isEmpty() && position - 1 >= 0) {
                    selectedBrandCode = filteredProducts.get(position - 1).getBrandCode();
                }
                categoryText = "All";

                if(adapter != null) {
                    // Unlike the dialog listeners, this applies filters without refreshing the
                    // badge, which updates through the adapter's filter listener.
                    adapter.setFilters(filterType, brandText, selectedBrandCode, categoryText);
                }
                isFilterDialogShowing = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void updateListVisibility() {
        // Expects orderList to be non-null. The adapter and its listeners are attached only when
        // rows exist, and each click listener maps to one column code.
        if (!orderList.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTagView.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
            adapter.setUnSaleClickListener((view, position) -> onUnSalClick(view, position));
            adapter.setStockClickListener((view, position) -> onSalClick(view, position));
            adapter.setFreeClickListener((view, position) -> onFreeClick(view, position));
            adapter.setFilterListener(() -> updateCount());
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTagView.setVisibility(View.VISIBLE);
        }
        // Rebuilds the count badge now that the adapter may have changed.
        setupMenuBadge(optionsMenu);
    }

    /**
     * Builds two parallel lists from the same rows: unitList2 holds the texts shown in the
     * spinner, and unitList holds the group ids matched against uom. Equal indices refer to the
     * same unit.
     */
    private void setupUomSpinner(OrderProduct order, String display, String uom, Spinner spinnerUom, boolean isFirstLoad) {
        final List<String> unitList2 = new ArrayList<>();
        final List<String> unitList = new ArrayList<>();
        final List<OrderProduct> display_uomList = dataManager.getUomList(display, "m_Vansales_UomMaster");

        for (int i = 0; i < display_uomList.size(); i++) {
            unitList2.add(display_uomList.get(i).getDefaultUomid());
            unitList.add(display_uomList.get(i).getUomGroupId());
        }

        final List<String> resultList = utils.getAdditionalUoms(order);
        unitList.addAll(resultList);
        unitList2.addAll(resultList);

        final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, unitList2);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUom.setAdapter(spinnerAdapter);

        // The loop does not stop at a match, so with duplicate ids the last match is selected.
        if (isFirstLoad) {
            for (int i = 0; i < unitList.size(); i++) {
                // Example: rows (group "A", shown "PCS") and (group "B", shown "BOX") with uom "B"
                // select index 1, so "BOX" shows.
                if (String.valueOf(unitList.get(i)).equals(uom)) {
                    spinnerUom.setSelection(i);
                }
            }
        }
    }

    /**
     * With a Bundle, state comes back in order: serialized list, dialog fields, parcelable lists,
     * filters, then refreshList. Without a Bundle, a database load is posted 300 ms later.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            orderList = (ArrayList<OrderProduct>) SalesHelper.getSerializableCompat(savedInstanceState, "orderlist");
            restoreQtyState(savedInstanceState);
            restoreOrderList(savedInstanceState);
            restoreFilters(savedInstanceState);
            refreshList();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(this::loadDataSafely, 300);
        }

        if (adapter != null) {
            adapter.setFilters(filterType, brandText, selectedBrandCode, categoryText);
        }

        // The quantity dialog takes priority; the filter dialog reopens only when no quantity
        // dialog was open.
        if(isQtyDialogShowing && qtyPosition != -1) {
            showQuantityDialog(qtyPosition, qtyDialogButtonId);
        } else if(isFilterDialogShowing) {
            showFilterDialog();
        }
    }

    /**
     * Writes the dialog's values into the product for one column, tells the adapter, records the
     * product in qtyList, then closes the dialog and resets its state.
     */
    private void saveQuantity(final EditText qtyEdt, EditText qty2Edt, final OrderProduct order,
                              final Spinner spinnerUom, final Spinner spinnerUom2, final EditText editRemarks, int position,
                              int qtyButtonId, Dialog quantityAlertDialog) {

        // Repeats the both-empty check because this method is the last step before the product is
        // changed.
        boolean validQty = "".equals(qtyEdt.getText().toString());
        boolean validQty2 = "".equals(qty2Edt.getText().toString());

        if (validQty && validQty2) {
            qtyEdt.setError(getString(R.string.enter_quantity));
            return;
        }
        double qty = parseQty(qtyEdt);
        double qty_2 = parseQty(qty2Edt);
        // Each quantity is converted to the base unit through its own unit, and the sum becomes
        // the column total. Per-unit quantities are stored cast to int, so 2.9 is kept as 2.
        int convQty_1 = utils.convertToBaseQty(order, spinnerUom.getSelectedItem().toString(), qty);
        int convQty_2 = utils.convertToBaseQty(order, spinnerUom2.getSelectedItem().toString(), qty_2);
        int totalqty = convQty_1 + convQty_2;

        if (qtyButtonId == UNSAL_ADD) {
            order.setUnSalQty((int) qty);
            order.setUnSalQty2((int) qty_2);
            order.setTotUnSalQty(totalqty);

            double orderValue1 = utils.calculateOrderValue(order, spinnerUom.getSelectedItem().toString(), (int) qty);
            double orderValue2 = utils.calculateOrderValue(order, spinnerUom2.getSelectedItem().toString(), (int) qty_2);

            double totalOrderValue = orderValue1 + orderValue2;

            order.setOrderValue(BigDecimal.valueOf(totalOrderValue));

            String remarks = editRemarks.getText().toString();
            order.setRemarks(remarks);

            String uom = spinnerUom.getSelectedItem().toString();
            String uom2 = spinnerUom2.getSelectedItem().toString();
            order.setUnSalUOM(uom);
            order.setUnSalUOM2(uom2);

            // The adapter receives only the first unit's value, while the product holds the sum of
            // both units' values.
            adapter.updateQty(position, (int) qty, (int) qty_2, orderValue1, remarks, uom, uom2);
        } else if (qtyButtonId == FREE_ADD) {
            order.setFreeQty((int) qty);
            order.setOfferQty2((int) qty_2);
            order.setTotOfferQty(totalqty);

            double orderValue1 = utils.calculateOrderValue(order, spinnerUom.getSelectedItem().toString(), (int) qty);
            double orderValue2 = utils.calculateOrderValue(order, spinnerUom2.getSelectedItem().toString(), (int) qty_2);

            double totalOrderValue = orderValue1 + orderValue2;

            order.setOrderValue(BigDecimal.valueOf(totalOrderValue));

            String remarks = editRemarks.getText().toString();
            order.setRemarks(remarks);

            String uom = spinnerUom.getSelectedItem().toString();
            String uom2 = spinnerUom2.getSelectedItem().toString();
            order.setFreeUOM(uom);
            order.setOfferUOM2(uom2);

            adapter.updateFreeQty(position, (int) qty, (int) qty_2, uom, uom2);
        } else if (qtyButtonId == SAL_ADD) {
            // Stock-check entries also set the product's general quantity field.
            order.setQuantity((int) qty);
            order.setStockCheckQty((int) qty);
            order.setSalQty2((int) qty_2);
            order.setTotSalQty(totalqty);

            double orderValue1 = utils.calculateOrderValue(order, spinnerUom.getSelectedItem().toString(), (int) qty);
            double orderValue2 = utils.calculateOrderValue(order, spinnerUom2.getSelectedItem().toString(), (int) qty_2);

            double totalOrderValue = orderValue1 + orderValue2;

            order.setOrderValue(BigDecimal.valueOf(totalOrderValue));
            String remarks = editRemarks.getText().toString();
            order.setRemarks(remarks);
            String uom = spinnerUom.getSelectedItem().toString();
            String uom2 = spinnerUom2.getSelectedItem().toString();
            order.setStockUomId(uom);
            order.setSalUOM2(uom2);

            adapter.updateStockQty(position, (int) qty, (int) qty_2, uom, uom2);
        }

        // remove followed by add keeps at most one entry per product by equals, with the latest
        // edit at the end.
        if (order != null) {
            if (qtyList != null) {
                qtyList.remove(order);
            }
        }

        if (qtyList != null) {
            qtyList.add(order);
        }

        quantityAlertDialog.dismiss();
        // Totals are recomputed over the full list after the edit, not just the edited row.
        computeTotals(orderList, orderCountView, orderTotalView);

        isQtyDialogShowing = false;
        qtyPosition = -1;
        enteredUom = -1;
        enteredQty = "";
        enteredRemarks = "";
        isRemarksFocused = false;
    }

    /**
     * Rejects decimals for units that do not allow them, checking the first unit before the
     * second, and hands valid input to saveQuantity. Example: 2.5 in a whole-only unit gives a
     * snackbar, while 3.0 passes. An empty second field parses to 0, which counts as whole.
     */
    private void validateQuantities(EditText qtyEdt, EditText qty2Edt, final OrderProduct order,
                                    final Spinner spinnerUom, final Spinner spinnerUom2, final EditText editRemarks,
                                    int position, int qtyButtonId, Dialog quantityAlertDialog) {

        boolean validQty = "".equals(qtyEdt.getText().toString());
        boolean validQty2 = "".equals(qty2Edt.getText().toString());

        if (validQty && validQty2) {
            qtyEdt.setError(getString(R.string.enter_quantity));
        } else {
            double qty = parseQty(qtyEdt);
            double qty2 = parseQty(qty2Edt);

            if (utils.isDecimalAllowed(spinnerUom.getSelectedItem().toString()) || !utils.isDecimalAllowed(spinnerUom.getSelectedItem().toString()) && (qty % 1 == 0)) {

                if (utils.isDecimalAllowed(spinnerUom2.getSelectedItem().toString()) || !utils.isDecimalAllowed(spinnerUom2.getSelectedItem().toString()) && (qty2 % 1 == 0)) {

                    saveQuantity(qtyEdt, qty2Edt, order, spinnerUom, spinnerUom2, editRemarks,
                            position, qtyButtonId, quantityAlertDialog);
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), anchorView, "Decimal quantity not allowed" +
                            " for Selected UOM (" + spinnerUom2.getSelectedItem().toString() + ") Quantity", Snackbar.LENGTH_LONG);
                }
            } else {

                MessageUtils.showSnackbar(getSFAFragmentActivity(), anchorView, getResources().getString(R.string.
                        decimal_quailty) + " (" + spinnerUom.getSelectedItem().toString() + ") " +
                        getResources().getString(R.string.quantity), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * entered_qty falls back to "0", which formatQty treats like an empty entry. entered_uom is
     * read only when present, so its default of 0 is never used.
     */
    private void restoreQtyState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("is_qty_dialog_showing")) {
            isQtyDialogShowing = savedInstanceState.getBoolean("is_qty_dialog_showing", false);
        }
        if (savedInstanceState.containsKey("qty_position")) {
            qtyPosition = savedInstanceState.getInt("qty_position", -1);
        }
        if (savedInstanceState.containsKey("entered_qty")) {
            enteredQty = savedInstanceState.getString("entered_qty", "0");
        }
        if (savedInstanceState.containsKey("entered_remarks")) {
            enteredRemarks = savedInstanceState.getString("entered_remarks", "");
        }
        if (savedInstanceState.containsKey("is_remarks_focused")) {
            isRemarksFocused = savedInstanceState.getBoolean("is_remarks_focused", false);
        }
        if (savedInstanceState.containsKey("entered_uom")) {
            enteredUom = savedInstanceState.getInt("entered_uom");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        optionsMenu = menu;
        menu.findItem(R.id.product_voice_search).setVisible(false);
        MenuItem favImg = menu.findItem(R.id.favorite);
        favImg.setVisible(false);
        if (dataManager.isFavorite("5-5")) {
            favImg.setIcon(R.drawable.ic_favorite_star_fill);
        } else {
            favImg.setIcon(R.drawable.ic_favorite_star);
        }
        MenuItem menuItem = menu.findItem(R.id.product_search);
        menu.findItem(R.id.product_filter).setVisible(true);

        setupMenuBadge(menu);
        final SearchView searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String query) {
                // Typed queries are upper-cased with the default locale before filtering and kept
                // in searchText for restoring.
                String query2 = query.toUpperCase(Locale.getDefault());
                if (adapter != null) {
                    adapter.filterBySearch(query2);
                }
                searchText = query2;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(final String query) {
                searchView.clearFocus();
                // Submitting keeps the adapter's filter but clears searchText, so a later
                // recreation does not restore this query.
                searchText = "";
                return true;
            }
        });
        // setQuery with submit true also runs onQueryTextSubmit, which clears searchText after the
        // filter has been applied again.
        if (!TextUtils.isEmpty(searchText)) {
            String query = searchText;
            menuItem.expandActionView();
            searchView.setQuery(query, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The filter flag is set before showing the dialog, so a recreation during it reopens the
        // dialog. Every branch still falls through to the superclass.
        if (item.getItemId() == R.id.product_filter) {
            isFilterDialogShowing = true;
            showFilterDialog();
        } else if (item.getItemId() == R.id.product_voice_search) {
            isFilterDialogShowing = false;
            startVoiceSearch();
        } else if (item.getItemId() == R.id.favorite) {
            // Deleting before updating leaves a single stored favorite row for this screen in
            // either direction.
            if (!dataManager.isFavorite("5-5")) {
                item.setIcon(R.drawable.ic_favorite_star_fill);
                dataManager.deleteFavorite("5-5");
                dataManager.updateFavorite("5-5", true, "Y");
            } else {
                item.setIcon(R.drawable.ic_favorite_star);
                dataManager.deleteFavorite("5-5");
                dataManager.updateFavorite("5-5", false, "Y");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the badge's action view on each call, so coverageText always points at the newest
     * view. With no menu yet, nothing happens.
     */
    public void setupMenuBadge(Menu menu) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.all_prod_count);
            menuItem.setActionView(R.layout.coverage_msg);
            View view = menuItem.getActionView();
            coverageText = view.findViewById(R.id.coverage_txt);

            if (adapter !=null && adapter.getItemCount() > 0) {
                coverageText.setText(String.valueOf(adapter.getItemCount()));
            } else {
                coverageText.setText("00");
            }
        }
    }

    /**
     * Location start and stop need no action here; only onLocationChanged does work.
     */
    @Override
    public void onLocationStart() {

    }

    @Override
    public void onLocationStop() {

    }

    /**
     * 600 is the request code passed to the launcher; onResult does not check it.
     */
    private void startVoiceSearch() {
        Intent intentAct = new Intent(getActivity(), VoiceToStringActivity.class);
        activityLauncher.launch(intentAct, 600, this);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        String voiceText;
        // Voice text is used as returned, not upper-cased like typed queries, and an empty result
        // changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                SalesHelper.getInstance().logInfo(TAG, "OnActivityResultExecute 1 : " + data.getStringExtra("voiceTxt"));
                voiceText = data.getStringExtra("voiceTxt");
                if (voiceText.length() > 0) {
                    if (adapter != null) {
                        adapter.filterBySearch(voiceText);
                    }
                    searchText = voiceText;
                }
            }
        } else {
            SalesHelper.getInstance().logInfo(TAG, "OnActivityResultExecute: " + data);
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        // Latitude and longitude are stored as text, and both are cleared to null only when each
        // is exactly "0.0"; one zero coordinate alone is kept.
        SalesHelper.getInstance().setPrimaryLabel(String.valueOf(location.getLatitude()));
        SalesHelper.getInstance().setSecondaryLabel(String.valueOf(location.getLongitude()));
        if (SalesHelper.getInstance().getPrimaryLabel().equals("0.0") && SalesHelper.getInstance().getSecondaryLabel().equals("0.0")) {
            SalesHelper.getInstance().setPrimaryLabel(null);
            SalesHelper.getInstance().setSecondaryLabel(null);

        }
    }
}
