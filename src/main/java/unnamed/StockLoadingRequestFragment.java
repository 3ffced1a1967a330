/*
 * Builds a stock-loading request screen. It loads the salesman's van products on a background
 * thread and shows them in a product table filtered by stock type, brand and category. The user
 * enters stock quantities inline or through a quantity dialog with a unit-of-measure spinner, and
 * each quantity or unit change reprices the line through the shared calculator and refreshes the
 * count and total labels via updateTotals. On submit, every product with a positive stock check
 * quantity becomes a request detail on the StockRequest created in onViewCreated, with a load
 * quantity scaled by its largest unit conversion. Dialog state, entered values and lists go into
 * the Bundle in onSaveInstanceState, and restoreState reads them back and reopens a dialog that
 * was showing; onCreate must run first because it sets the services the later steps use.
 */
package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OrderBookingFragment;
import com.lantalio.productsfa.main.VoiceToStringActivity;
import com.lantalio.productsfa.main.stock.model.StockRequest;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;
import androidx.activity.result.ActivityResult;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as its own click, location, category, activity-result and product-change listener, so
 * adapters and dialogs call straight back into this fragment.
 */
public class StockLoadingRequestFragment extends BaseFragment implements View.OnClickListener, LocationCallback,
		CategoryListener, IntentLauncher.ResultListener, OrderConfig, StockHelper, ProductChangeListener {

	/**
	 * Shared AppUtils instance, used here only to show and dismiss the loading progress dialog.
	 */
	private AppUtils loadingDialog;
	/**
	 * Shared AppHelper instance that computes line values and stock in hand, and supplies the
	 * brand and category lists.
	 */
	private AppHelper calculator;
	private PreferenceManager prefs;
	private ActivityLauncher<Intent, ActivityResult> voiceLauncher;
	/**
	 * Starts as "Y" and is replaced in onResume from the VanSalesManual setting; refreshOrderList
	 * reads it to choose where brands and search products come from.
	 */
	private String vanSalesFlag = "Y";
	private StockLoadingRequestFragmentBinding binding;
	/**
	 * Categories that show at least one product; the category adapter and the filter dialog
	 * spinner both read this list, so restoreState clears and refills it in place.
	 */
	private List<String> categoryList;
	private List<String> brandList;
	/**
	 * selectedBrand and selectedCategory hold the filter dialog's spinner picks until submit,
	 * while brandText and categoryText hold the filter that is applied.
	 */
	private String selectedBrand = "";
	private String brandText = "";
	/**
	 * Products with an entered quantity; rebuilt by buildStockCheckList, updated by
	 * applyQuantityEntry, and created empty in onViewCreated when nothing was restored.
	 */
	private ArrayList<OrderProduct> qtyList;
	private String categoryText = "";
	private String selectedCategory = "";
	private ProductDbHelper dataService;
	/**
	 * Full product list behind the table; replaced by the background load or by restoreState, and
	 * indexed by adapter positions in the quantity and UOM callbacks.
	 */
	private List<OrderProduct> orderList = new ArrayList<>();
	/**
	 * Search and menu actions set canSearch; the first scroll after that clears it, and later
	 * scrolls set isScrolling.
	 */
	private boolean canSearch = true;
	private boolean isScrolling;
	private boolean isQtyDialogShowing = false;
	private boolean isSchemeDialogShowing = false;
	private boolean isFilterDialogShowing = false;
	private boolean isRemarksFocused = false;
	private int qtyPosition = -1;     // For Quantity Dialog
	private int schemePosition = -1;  // For Scheme Dialog
	/**
	 * Values typed in the quantity dialog, kept current by its watchers so onSaveInstanceState can
	 * save them and a restored dialog shows them again.
	 */
	private String enteredQty = "";
	private String enteredRemarks = "";
	/**
	 * Spinner index chosen in the quantity dialog, or -1 when none; -1 makes populateUomSpinner
	 * select the product's own UOM instead.
	 */
	private int enteredUom = -1;
	private String searchText = "";

	/**
	 * Header of the request being built; created in onViewCreated only when orderList is empty,
	 * and given its detail rows in submitStockRequest.
	 */
	private StockRequest stockRequest;

	/**
	 * Location start, stop and item-list callbacks need no work on this screen.
	 */
	@Override
	public void onLocationStart() {

	}

	@Override
	public void onLocationStop() {

	}

	@Override
	public void onItemsChanged(List<OrderProduct> updatedList) {

	}

	/**
	 * The key "Quantity" orders by stock check quantity, largest first; any other key, "Product"
	 * included, orders by free quantity ascending, so products that markFreeProducts gives a free
	 * quantity of 1 come after those left at 0.
	 */
	private static class OrderComparator implements Comparator<OrderProduct> {
		private final String sortKey;

		public OrderComparator(String sortKey) {
			this.sortKey = sortKey;
		}

		/**
		 * Used to return the sort order for the orderbooking products
		 *
		 * @param order1
		 * @param order2
		 */
		@Override
		public int compare(final OrderProduct order1, final OrderProduct order2) {
			if (Objects.equals(sortKey, "Product")) {
				return Double.compare(order1.getFreeQty(), order2.getFreeQty());
			} else if (Objects.equals(sortKey, "Quantity")) {
				// Both quantities are cast to int before subtracting, so 5.0 against 2.0 gives 2 -
				// 5 = -3 and the 5.0 row comes first; fractional parts are ignored.
				return (int) order2.getStockCheckQty() - (int) order1.getStockCheckQty();
			}
			return Double.compare(order1.getFreeQty(), order2.getFreeQty());
		}
	}

	/**
	 * Fills the spinner with the default UOM ids of the group's rows. uomListData holds each row's
	 * group id at the same index. When selectUomId is true, the spinner selects the index whose
	 * entry equals uomId; when it is false, the selection is left to setUomSelection in
	 * showQuantityDialog.
	 */
	private void populateUomSpinner(String uomGroupId, String uomId, Spinner quantityUomSpinner, boolean selectUomId) {
		ArrayList<String> uomList = new ArrayList<>();
		ArrayList<String> uomListData = new ArrayList<>();
		List<OrderProduct> uomListDynamic;
		// Reads the UOM master rows for this group; each row becomes one spinner entry, and its
		// position is the index stored later as enteredUom.
		uomListDynamic = dataService.loadOrdersByRoute(uomGroupId, "m_Vansales_UomMaster");
		for (int i = 0; i < uomListDynamic.size(); i++) {
			uomList.add(uomListDynamic.get(i).getDefaultUomid());
			uomListData.add(uomListDynamic.get(i).getUomGroupId());
		}
		ArrayAdapter<String> uomAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, uomList);
		uomAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		quantityUomSpinner.setAdapter(uomAdapter);
		if (selectUomId) {
			// Each match moves the selection, so the last matching index stays selected; with no
			// match the adapter's first row stays.
			for (int i = 0; i < uomListData.size(); i++) {
				if (String.valueOf(uomListData.get(i)).equals(uomId)) {
					quantityUomSpinner.setSelection(i);
				}
			}
		}
	}

	/**
	 * Gives the product type and a free quantity of 1 to every loaded product whose code matches,
	 * ignoring case, one of the strings stored for the company code under the current key, then
	 * sorts by free quantity. It runs on the background thread inside loadOrdersInBackground,
	 * before the table is built.
	 */
	private void markFreeProducts() {
		// Mark free products
		String keyName = dataService.getCurrentKey();
		String distrCode = prefs.getString("PREF_CMP_CODE");
		List<String> data = dataService.loadStringsByKeys(distrCode, keyName);

		for (OrderProduct orderProduct : orderList) {
			for (String value : data) {
				if (orderProduct.getProdCode().equalsIgnoreCase(value)) {
					orderProduct.setProdType(value);
					orderProduct.setFreeQty(1);
				}
			}
		}
		// Sort the list based on the desired criteria
		Collections.sort(orderList, new OrderComparator("Product"));

	}

	/**
	 * Shows a date picker limited to today through today plus the stockRequestDayLimit setting in
	 * days; with a limit of 7 and today the 10th, the 10th to the 17th can be picked. The English
	 * locale set first is put back to the saved language when the dialog is dismissed, or at once
	 * if building it throws, for example when the limit is not a number.
	 */
	private void showDatePicker(final String title, final TextView txtDate) {

		String dayLimit = dataService.lookupStringByKey("stockRequestDayLimit");

		// The text view's context is used both for the locale switch and for the dialog, so the
		// same context gets its language restored.
		final Context context = txtDate.getContext(); // store a local context

		// Use English locale while the picker is shown
		WrapperHelper.setLocale(context, "en");

		try {
			// Get Current Date
			final Calendar c = Calendar.getInstance();
			int mYear = c.get(Calendar.YEAR);
			int mMonth = c.get(Calendar.MONTH);
			int mDay = c.get(Calendar.DAY_OF_MONTH);

			DatePickerDialog datePickerDialog = new DatePickerDialog(context,
					(view, year, monthOfYear, dayOfMonth) ->
							onDateSet(txtDate, view, year, monthOfYear, dayOfMonth), mYear, mMonth, mDay);

			datePickerDialog.setOnCancelListener(dialogInterface ->
					onDatePickerCancel(title, txtDate, dialogInterface));

			// The minimum is taken before c is advanced, because the same Calendar is then moved
			// forward by the day limit to give the maximum.
			datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
			c.add(Calendar.DATE, Integer.parseInt(dayLimit));
			datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());

			datePickerDialog.setTitle(title);
			// Restore app language once dialog is dismissed
			datePickerDialog.setOnDismissListener(dialogInterface ->
					restoreLanguage(context, dialogInterface));
			datePickerDialog.show(); // show the picker
		} catch (Exception e) {
			// If date selection fails, restore app language
			WrapperHelper.setLocale(context, PreferenceManager.getInstance().getString("SELECTED_LANGUAGE"));

		}

	}

	private ProductTableAdapter productAdapter;
	private Menu optionsMenu;

	/**
	 * Replaces the count item's action view with a fresh layout on each call and writes the
	 * adapter's current item count, or "00" when there is no adapter or nothing is visible. Call
	 * it after any filter or search change so the badge matches the table.
	 */
	public void updateProductCountBadge(Menu menu) {
		if (menu != null) {
			MenuItem item = menu.findItem(R.id.all_prod_count);
			if (item != null) {
				item.setActionView(R.layout.coverage_msg);
				View actionView = item.getActionView();
				TextView countView = actionView.findViewById(R.id.coverage_txt);
				if (productAdapter != null && productAdapter.getItemCount() > 0) {
					countView.setText(String.valueOf(productAdapter.getItemCount()));
				} else {
					countView.setText("00");
				}
			}
		}
	}

	/**
	 * With a saved Bundle, the lists and dialog state are read from it and the table is rebuilt at
	 * once. Without one, the load is posted 100 ms later on the main thread, and the rest of this
	 * method runs before that load finishes.
	 */
	private void restoreState(Bundle savedInstance) {
		if (savedInstance != null) {
			// orderList is read here first; restoreListState replaces it when the parcelable
			// order_booking_list key is also present.
			orderList = (List<OrderProduct>) SalesHelper.getSerializableCompat(savedInstance, "orderlist");

			restoreQtyState(savedInstance);
			restoreListState(savedInstance);
			restoreFilterState(savedInstance);

			refreshOrderList();
		} else {
			new Handler(Looper.getMainLooper()).postDelayed(this::loadOrderDataSafely, 100);
		}

		// Runs only when an adapter already exists, as after refreshOrderList in the saved-state
		// branch. Each category is applied to the adapter in turn and kept when its item count is
		// above zero; for categories A, B and C where only B and C have products, the list becomes
		// B, C and B is selected.
		if (productAdapter != null) {
			List<String> allCategories = this.calculator.getCategoryNames();
			List<String> tCategoryList = new ArrayList<>();
			for (int i = 0; i < allCategories.size(); i++) {
				String category = allCategories.get(i);
				productAdapter.setFilters(productFilter, brandText, brandCode, category);
				if (productAdapter.getItemCount() > 0) {
					tCategoryList.add(category);
				}
			}

			this.categoryList.clear();
			this.categoryList.addAll(tCategoryList);
			if (binding.categoryRecyclerView.getAdapter() != null) {
				binding.categoryRecyclerView.getAdapter().notifyDataSetChanged();
			}

            if(!tCategoryList.isEmpty()) {
                categoryText = tCategoryList.get(0);
            }
			productAdapter.setFilters(productFilter, brandText, brandCode, categoryText);

		}

		// Now safely update dependent UI
		updateProductCountBadge(optionsMenu);

		// Reopens the quantity dialog for the saved row with key 82, which takes the stock check
		// branch of applyQuantityEntry; the filter dialog is reopened only when no quantity dialog
		// is.
		if (isQtyDialogShowing && qtyPosition != -1) {
			showQuantityDialog(qtyPosition, 82);
		} else if (isFilterDialogShowing) {
			showFilterDialog();
		}


	}

	/**
	 * Shows the progress dialog, runs createLoadTask on the IO scheduler and delivers the result
	 * on the main thread; the subscription is registered with DisposableManager, and onLoadSuccess
	 * or onLoadError dismisses the dialog.
	 */
	private void loadOrderData() {
		loadingDialog.showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
		DisposableManager.track(createLoadTask()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						this::onLoadSuccess,
						this::onLoadError
				));
	}

	/**
	 * Writes the dialog's quantity into the product. Key 81 sets the order quantity, order value
	 * and UOM; any other key sets the stock check quantity, stock order value and stock UOM and
	 * leaves the order fields as they were. Both branches compute stock in hand from the chosen
	 * UOM, and an empty field only shows an error and keeps the dialog open.
	 */
	private void applyQuantityEntry(EditText quantity, OrderProduct product,
									String uomCode, EditText remarksEdt, int key, Dialog dialog) {
		if (!"".equals(quantity.getText().toString())) {
			int qtyCheck;
			// The field's input type is set to plain numbers in showQuantityDialog, so the text
			// here is a whole number such as "12".
			qtyCheck = Integer.parseInt(quantity.getText().toString());
			if (key == 81) {
				product.setQuantity((double) qtyCheck);
				product.setStockCheckQty(product.getStockCheckQty());
				double value = this.calculator.calcValue(product, uomCode, (double) qtyCheck);
				product.setStockInHand(this.calculator.calcStockInHand(product, uomCode, (double) qtyCheck));
				product.setOrderValue(BigDecimal.valueOf(value));
				product.setRemarks(remarksEdt.getText().toString());
				product.setUomId(uomCode);
				product.setStockUomId(product.getStockUomId());
			} else {
				product.setQuantity((product.getQuantity()));
				product.setStockCheckQty((double) qtyCheck);
				product.setStockInHand(this.calculator.calcStockInHand(product, uomCode, (double) qtyCheck));
				product.setStockOrderValue(BigDecimal.valueOf(this.calculator.calcValue(product, uomCode, (double) qtyCheck)));
				product.setRemarks(remarksEdt.getText().toString());
				product.setUomId(product.getUomId());
				product.setStockUomId(uomCode);
			}
			// The old entry is removed before the add so the product appears once in qtyList; the
			// contains check relies on OrderProduct's equals.
			if (this.qtyList != null) {
				if (this.qtyList.contains(product)) {
					this.qtyList.remove(product);
				}
			}
			if (this.qtyList != null) {
				this.qtyList.add(product);
			}
			// After dismissal the totals are recomputed from orderList rather than qtyList, and
			// the saved dialog state is cleared so a later restore does not reopen the dialog.
			dialog.dismiss();
			updateTotals(this.orderList, this.binding.countText, this.binding.totalValueText);
			isQtyDialogShowing = false;
			qtyPosition = -1;
			enteredUom = -1;
			enteredQty = "";
			enteredRemarks = "";
			isRemarksFocused = false;
		}else{
			quantity.setError(getResources().getString(R.string.enter_quantity));
		}
	}


	/**
	 * Sets the shared helper's outlet, visit, page and tab counters to -1; called once from
	 * onCreate.
	 */
	private void clearSavedPositions() {
		SalesHelper.getInstance().setOutletCount(-1);
		SalesHelper.getInstance().setVisitCount(-1);
		SalesHelper.getInstance().setCurrentPage(-1);
		SalesHelper.getInstance().setTabCount(-1);
	}

	/**
	 * Each key is read only if present, so a field keeps its current value when
	 * onSaveInstanceState skipped it; these keys are written only while qtyPosition is not -1.
	 */
	private void restoreQtyState(Bundle savedInstance) {
		if (savedInstance.containsKey("is_qty_dialog_showing")) {
			isQtyDialogShowing = savedInstance.getBoolean("is_qty_dialog_showing", false);
		}
		if (savedInstance.containsKey("qty_position")) {
			qtyPosition = savedInstance.getInt("qty_position", -1);
		}
		if (savedInstance.containsKey("entered_qty")) {
			// A stored null yields "0", which showQuantityDialog treats the same as an empty
			// entry.
			enteredQty = savedInstance.getString("entered_qty", "0");
		}
		if (savedInstance.containsKey("entered_remarks")) {
			enteredRemarks = savedInstance.getString("entered_remarks", "");
		}
		if (savedInstance.containsKey("is_remarks_focused")) {
			isRemarksFocused = savedInstance.getBoolean("is_remarks_focused", false);
		}
		if (savedInstance.containsKey("entered_uom")) {
			enteredUom = savedInstance.getInt("entered_uom");
		}
	}

	/**
	 * The adapter gets the restored lists only when it already exists and both lists were read;
	 * without a search_list key the search list is empty.
	 */
	private void restoreListState(Bundle savedInstance) {
		if (savedInstance.containsKey("qtyList")) {
			qtyList = SalesHelper.getParcelableArrayListCompat(savedInstance, "qtyList", OrderProduct.class);
		}

		// Restore data arrays
		if (savedInstance.containsKey("order_booking_list")) {
			orderList = SalesHelper.getParcelableArrayListCompat(savedInstance, "order_booking_list", OrderProduct.class);
		}

		List<OrderProduct> tmpOrderList = new ArrayList<>();
		if (savedInstance.containsKey("search_list")) {
			tmpOrderList = SalesHelper.getParcelableArrayListCompat(savedInstance, "search_list", OrderProduct.class);
		}

		// Restore adapter
		if (productAdapter != null && orderList != null && tmpOrderList != null) {
			productAdapter.updateLists(orderList, tmpOrderList);
			productAdapter.notifyDataSetChanged();
		}

		if (savedInstance.containsKey("search_text")) {
			searchText = savedInstance.getString("search_text", "");
		}
	}

	/**
	 * Restores the applied brand and category text and the scheme and filter dialog flags;
	 * scheme_position has no default, so it is read only when saved.
	 */
	private void restoreFilterState(Bundle savedInstance) {
		if (savedInstance.containsKey("brand_text")) {
			brandText = savedInstance.getString("brand_text", "");
		}
		if (savedInstance.containsKey("category_text")) {
			categoryText = savedInstance.getString("category_text", "");
		}
		if (savedInstance.containsKey("is_scheme_dialog_showing")) {
			isSchemeDialogShowing = savedInstance.getBoolean("is_scheme_dialog_showing", false);
		}
		if (savedInstance.containsKey("is_filter_dialog_showing")) {
			isFilterDialogShowing = savedInstance.getBoolean("is_filter_dialog_showing", false);
		}
		if (savedInstance.containsKey("scheme_position")) {
			schemePosition = savedInstance.getInt("scheme_position");
		}

	}

	/**
	 * A pick made in the currently open dialog wins over the applied filter, and an empty text
	 * selects row 0; otherwise the row is found by indexOf in the same list that backs the
	 * spinner.
	 */
	private void restoreFilterSelection(Spinner brandSpinner, Spinner categorySpinner) {
		String selBrandText = this.selectedBrand.length() != 0 ? this.selectedBrand : brandText;
		String selCategoryText = this.selectedCategory.length() != 0 ? this.selectedCategory : categoryText;

		if (selBrandText.length() == 0) {
			brandSpinner.setSelection(0);
		} else {
			brandSpinner.setSelection(this.brandList.indexOf(selBrandText));
		}

		if (selCategoryText.length() == 0) {
			categorySpinner.setSelection(0);
		} else {
			categorySpinner.setSelection(categoryList.indexOf(selCategoryText));
		}
	}

	/**
	 * Key 81 labels the field as quantity; any other key labels it as stock.
	 */
	private void setQuantityLabel(int key, TextView quantityLbl) {
		if(key == 81)
			quantityLbl.setText(getSFAFragmentActivity().getString(R.string.quantity));
		else
			quantityLbl.setText(getSFAFragmentActivity().getString(R.string.stock));
	}


	/**
	 * Rebuilds qtyList as fresh copies of each loaded product with a positive stock check
	 * quantity, using its stock UOM for both UOM fields and recomputing stock in hand and stock
	 * order value. Called after each successful load.
	 */
	private void buildStockCheckList(){
		List<OrderProduct> retList = this.orderList;
		// Clearing first keeps repeated loads from stacking the same products twice.
		if(this.qtyList!=null && !this.qtyList.isEmpty())
			this.qtyList.clear();
		if (retList != null && !retList.isEmpty()) {
			for (int x = 0; x < retList.size(); x++) {
				if (retList.get(x).getStockCheckQty() > 0) {
					OrderProduct vansalesOrder = new OrderProduct();
					String uomId = retList.get(x).getStockUomId();
					double value = retList.get(x).getStockCheckQty();
					vansalesOrder.setQuantity(retList.get(x).getStockCheckQty());
					vansalesOrder.setStockCheckQty(retList.get(x).getStockCheckQty());
					vansalesOrder.setStockInHand(this.calculator.calcStockInHand(retList.get(x), uomId, value));
					vansalesOrder.setStockOrderValue(BigDecimal.valueOf(this.calculator.calcValue(retList.get(x), uomId, value)));
					vansalesOrder.setUomId(uomId);
					vansalesOrder.setStockUomId(uomId);
					vansalesOrder.setReceivedQty(retList.get(x).getReceivedQty());
					vansalesOrder.setProdCode(retList.get(x).getProdCode());
					vansalesOrder.setProdBatchCode(retList.get(x).getProdBatchCode());
					vansalesOrder.setMrp(retList.get(x).getMrp());
					vansalesOrder.setSellPrice(retList.get(x).getSellPrice());
					vansalesOrder.setProdName(retList.get(x).getProdName());
					vansalesOrder.setProductHierPath(retList.get(x).getProductHierPath());
					vansalesOrder.setProductHierPathName(retList.get(x).getProductHierPathName());
					if (this.qtyList != null) {
						this.qtyList.add(vansalesOrder);
					}
				}
			}
			// Totals are refreshed here only when orderList has rows; for an empty load the labels
			// keep the values refreshOrderList already wrote.
			updateTotals(this.qtyList,this.binding.countText,this.binding.totalValueText);
		}

	}

	/**
	 * Applied stock filter; pendingProductFilter holds the radio choice made in an open filter
	 * dialog until submit or cancel.
	 */
	private OrderBookingFragment.StockFilterType productFilter = OrderBookingFragment.StockFilterType.ALL_PRODUCTS;
	private OrderBookingFragment.StockFilterType pendingProductFilter = null;

	/**
	 * Checks the radio for the pending choice if one exists, else for the applied filter; any
	 * value other than zero or non-zero checks the all button.
	 */
	private void checkProductFilterRadio(RadioGroup filterRadio) {
		OrderBookingFragment.StockFilterType activeFilter = (pendingProductFilter != null)
				? pendingProductFilter
				: productFilter;

		switch (activeFilter) {
			case ZERO_PRODUCTS:
				filterRadio.check(R.id.zero_btn);
				break;
			case NON_ZERO_PRODUCTS:
				filterRadio.check(R.id.non_zero_btn);
				break;
			case ALL_PRODUCTS:
			default:
				filterRadio.check(R.id.all_btn);
				break;
		}
	}

	/**
	 * Radio changes in the filter dialog only set the pending filter; onFilterSubmit applies the
	 * checked button.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = this::onProductFilterChecked;
	private List<OrderProduct> searchList = new ArrayList<>();
	/**
	 * Code passed with brandText to the adapter filters; set by the product and brand filter
	 * listeners and kept when the brand spinner changes.
	 */
	private String brandCode = "";
	/**
	 * Set to this fragment in onCreate and handed to the category adapter, so category taps reach
	 * onCategorySelected.
	 */
	private CategoryListener callback;
	/**
	 * Key for the auto screen count and for the favorite flag rows in the data service.
	 */
	private String screenCode = "1-83";


	private void showProductFilter() {

		// Reads the HierarchySelection setting as an integer: below 5 opens the brand list filter,
		// otherwise the product hierarchy filter with the m_order_product_filters key.
		boolean isProductFilterEnabled = Integer.parseInt(dataService.lookupStringByKey("HierarchySelection")) < 5;

		if (isProductFilterEnabled) {
			MessageUtils.showBrandFilter(getSFAFragmentActivity(), brandFilterListener,
					getResources().getString(R.string.brands_filter), this.brandList);
		} else {
			MessageUtils.showProductFilter(getSFAFragmentActivity(), productFilterListener,
					getResources().getString(R.string.product_filter), "m_order_product_filters");
		}
	}

	/**
	 * Builds a non-cancelable quantity dialog for orderList[position]. Values kept from before a
	 * restore (enteredQty, enteredUom, enteredRemarks, focus) win over the product's stored ones,
	 * and watchers keep those fields current. Every quantity or UOM change reprices the line with
	 * calcValue and shows it to two decimals in US format, so 12.5 shows as "12.50".
	 */
	private void showQuantityDialog(int position, int key) {
		final Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
		if (dialog.isShowing())
			return;

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.quantity_dialog);
		final OrderProduct product = orderList.get(position);
		TextView productTxt = dialog.findViewById(R.id.qty_dialog_title);
		TextView lineTotalPriceTxt = dialog.findViewById(R.id.line_tot_price_txt);
		TextView soqTxt = dialog.findViewById(R.id.qty_soq_txt);
		TextView sihTxt = dialog.findViewById(R.id.qty_sih_txt);
		TextView quantityLbl = dialog.findViewById(R.id.tvQuantity);
		final EditText quantityEdt = dialog.findViewById(R.id.qty_edt);
		Button btnSubmit = dialog.findViewById(R.id.qty_submit_btn);
		Button btnCancel = dialog.findViewById(R.id.qty_cancel_btn);
		final Spinner quantityUomSpinner = dialog.findViewById(R.id.spinner_uom);
		final EditText remarksEdt = dialog.findViewById(R.id.edt_remarks);
		LinearLayout rootView = dialog.findViewById(R.id.qty_dialog_layout);
		productTxt.setText(product.getProdShortName());
		sihTxt.setText(String.valueOf(getResources().getString(R.string.sih) + " : " + orderList.get(position).getStockInHand()));
		soqTxt.setText(String.valueOf(getResources().getString(R.string.soq) + " : " + orderList.get(position).getSuggestedQty()));
		// Stock in hand and suggested quantity are filled in but hidden on this screen.
		sihTxt.setVisibility(View.GONE);
		soqTxt.setVisibility(View.GONE);
		String id = product.getUomGroupId();
		String uomId = product.getDefaultUomid();

		// A stock UOM chosen earlier overrides the product's default UOM.
		if (product.getStockUomId()!=null && product.getStockUomId().length()>0) {
			uomId = product.getStockUomId();
		}

		// Selects by UOM id only when no spinner index was saved; otherwise setUomSelection below
		// applies the saved index.
		populateUomSpinner(id,uomId,quantityUomSpinner,enteredUom == -1 ? true : false);
		quantityEdt.setInputType(InputType.TYPE_CLASS_NUMBER);

		// A saved entry other than "0" wins; else an existing stock check quantity is shown; else
		// the field stays empty.
		if (enteredQty.length() > 0 && !"0".equals(enteredQty)) {
			quantityEdt.setText(enteredQty);
		} else if (product.getStockCheckQty() > 0) {
			quantityEdt.setText(String.valueOf(this.calculator.formatQuantity(product.getStockCheckQty())));
		}

		setQuantityLabel(key,quantityLbl);
		int selectedUom = enteredUom;
		this.calculator.setUomSelection(selectedUom, quantityUomSpinner);

		String remarks = enteredRemarks;
		String cleanRemarks = this.calculator.formatRemarks(remarks, product);
		remarksEdt.setText(cleanRemarks);

		boolean hasFocus = isRemarksFocused;
		this.calculator.applyFocusState(hasFocus, remarksEdt);

		remarksEdt.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				enteredRemarks = s.toString();
			}
		});
		StockLoadingRequestFragment fragment = this;
		remarksEdt.setOnFocusChangeListener((view, focused) -> fragment.onRemarksFocusChanged(view, focused));

		// Puts the cursor after any prefilled text.
		quantityEdt.setSelection(quantityEdt.getText().toString().length());
		TextWatcher quantityWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				enteredQty = s.toString();
				// With no UOM rows the line total cannot be priced, so a snackbar is shown
				// instead.
				if (quantityUomSpinner != null && quantityUomSpinner.getAdapter().getCount() != 0) {
					double qty = calculator.parseQuantity(quantityEdt);
					String uomCode = quantityUomSpinner.getSelectedItem().toString();
					double value = calculator.calcValue(product, uomCode, qty);

					lineTotalPriceTxt.setText(String.format(Locale.US, "%.2f", value));
				} else {
					MessageUtils.showSnackbar(getSFAFragmentActivity(), rootView, getResources().getString(R.string.uom_not_available), Snackbar.LENGTH_LONG);
				}
			}
		};
		quantityEdt.addTextChangedListener(quantityWatcher);

		AdapterView.OnItemSelectedListener uomListener = new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stores the index so a restored dialog reselects the same unit.
				enteredUom = position;
				double qty = calculator.parseQuantityInput(quantityEdt);
				String uomCode = quantityUomSpinner.getSelectedItem().toString();
				double value = calculator.calcValue(product, uomCode, qty);
				lineTotalPriceTxt.setText(String.format(Locale.US, "%.2f", value));

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		quantityUomSpinner.setOnItemSelectedListener(uomListener);

		btnCancel.setOnClickListener(v -> { fragment.onQtyCancel(dialog, v); });


		calculator.initOrderValue(product, lineTotalPriceTxt, quantityEdt, quantityUomSpinner);


		EditText finalRemarksEdt = remarksEdt;
		Dialog finalDialog = dialog;
		// Enter or the Done action submits like the button, but only when a unit is selected;
		// returning false leaves the keyboard's own handling in place.
		quantityEdt.setOnEditorActionListener((v, actionId, event) -> {
			fragment.onQtyEditorAction(quantityEdt, product, quantityUomSpinner, finalRemarksEdt, key, finalDialog, v, actionId, event); return false; });

		btnSubmit.setOnClickListener(v -> { fragment.onQtySubmit(quantityUomSpinner, quantityEdt, product, finalRemarksEdt, key, finalDialog, rootView, v); });

		dialog.show();
		quantityEdt.requestFocus();
		InputMethodManager imgr = (InputMethodManager)
				getSFAFragmentActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open for the focused quantity field.
		imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		// Set after show so onSaveInstanceState records the open dialog and its row.
		isQtyDialogShowing = true;
		qtyPosition = position;
	}


	/**
	 * Opens the filter dialog with the stock radio group and brand and category spinners backed
	 * directly by brandList and categoryList; the product-type views are hidden. Choices stay
	 * pending until submit.
	 */
	private void showFilterDialog() {
		final Dialog dialog = new Dialog(this.getSFAFragmentActivity(), R.style.ThemeDialogCustom);
		if (dialog.isShowing())
			return;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.filter_dialog);
		Button submitBtn = dialog.findViewById(R.id.filter_submit_btn);
		Button cancelBtn = dialog.findViewById(R.id.filter_cancel_btn);
		RadioGroup allNonZero = dialog.findViewById(R.id.zero_non_zero_radio_group);
		Spinner spBrand = dialog.findViewById(R.id.spinner_brand);
		Spinner spCategory = dialog.findViewById(R.id.spinner_category);
		LinearLayout llProductTypeCheckbox = dialog.findViewById(R.id.stock_filter_layout);
		TextView tvCategoryName = dialog.findViewById(R.id.cat_name_txt);
		LinearLayout llProductTypeLayout = dialog.findViewById(R.id.cat_filter_layout);

		// Hide views not used by this screen
		tvCategoryName.setVisibility(View.GONE);
		llProductTypeLayout.setVisibility(View.GONE);
		llProductTypeCheckbox.setVisibility(View.GONE);

		ArrayAdapter<String> adapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, this.brandList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spBrand.setAdapter(adapter);
		ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, this.categoryList);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spCategory.setAdapter(categoryAdapter);

		// Restore previous radio selection
		checkProductFilterRadio(allNonZero);
		restoreFilterSelection(spBrand, spCategory);
		spBrand.setOnItemSelectedListener(brandSpinnerListener);
		spCategory.setOnItemSelectedListener(categorySpinnerListener);

		allNonZero.setOnCheckedChangeListener(checkedChangeListener);

		cancelBtn.setOnClickListener(v -> { this.onFilterCancel(dialog, v); });

		submitBtn.setOnClickListener(v -> { this.onFilterSubmit(allNonZero, spBrand, spCategory, dialog, v); });

		dialog.show();
	}

	/**
	 * Wraps loadOrdersInBackground in an Observable; it emits a single FALSE on success and never
	 * calls onComplete.
	 */
	private Observable<Boolean> createLoadTask() {
		return Observable.create(this::loadOrdersInBackground);
	}

	/**
	 * Replaces orderList with the repository's products for the saved distributor and salesman
	 * codes, then marks free products. Any exception goes to onError and so to onLoadError on the
	 * main thread.
	 */
	private void loadOrdersInBackground(ObservableEmitter emitter) {
		try {
			if (this.orderList != null) this.orderList.clear();
			this.orderList = new VanSalesStockRepository().getProducts(dataService, prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"));
			markFreeProducts();
			emitter.onNext(Boolean.FALSE);
		} catch (Exception e) {
			emitter.onError(e);
		}
	}

	/**
	 * Fills the request header with a random UUID number, the current time in milliseconds and the
	 * shown total, then adds one detail per product with a positive stock check quantity.
	 * Quantities are cut to whole numbers, the approved and received quantities are left blank,
	 * and the request goes to the summary with the RQS type. Without a request date only a
	 * snackbar is shown.
	 */
	private void submitStockRequest(){
		if (this.orderList != null && !this.orderList.isEmpty()) {
			if(!TextUtils.isEmpty(stockRequest.getReqStockDate())) {
				stockRequest.setReqStockNo(UUID.randomUUID().toString());
				stockRequest.setRequestDate(String.valueOf(Calendar.getInstance().getTimeInMillis()));
				// The total is copied from the label, so it matches the last updateTotals call.
				stockRequest.setTotalValue(binding.totalValueText.getText().toString());

				List<StockRequestDetail> detailsList = new ArrayList<>();
				for (OrderProduct orderProduct : this.orderList) {
					if (orderProduct.getStockCheckQty() > 0) {
						StockRequestDetail stockRequestDetail = new StockRequestDetail();
						stockRequestDetail.setReqStockNo(stockRequest.getReqStockNo());
						stockRequestDetail.setApprovedStockQty("");
						stockRequestDetail.setRequestQty(String.valueOf((int) orderProduct.getStockCheckQty()));
						stockRequestDetail.setStockQty(String.valueOf((int) orderProduct.getStockCheckQty()));
						stockRequestDetail.setCmpCode(stockRequest.getCmpCode());
						stockRequestDetail.setDistrCode(stockRequest.getDistrCode());
						stockRequestDetail.setMrp(String.valueOf(orderProduct.getMrp()));
						stockRequestDetail.setProdBatchCode(orderProduct.getProdBatchCode());
						stockRequestDetail.setProdCode(orderProduct.getProdCode());
						stockRequestDetail.setProdName(orderProduct.getProdName());
						stockRequestDetail.setReceivedStockQty("");
						stockRequestDetail.setSellPrice(String.valueOf(orderProduct.getSellPrice()));
						stockRequestDetail.setUomCode(orderProduct.getStockUomId());
						stockRequestDetail.setReqStockUOM(orderProduct.getStockUomId());
						// Must run after the product code and request quantity are set, since
						// calcStockLoadQty reads both.
						stockRequestDetail.setStockLoadQty(calcStockLoadQty(stockRequestDetail));
						detailsList.add(stockRequestDetail);
					}

				}
				stockRequest.setStockRequestDetailsEntityList(detailsList);
				showStockLoadingSummary(getSFAFragmentActivity(), stockRequest, "RQS");
			}else {
				MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootView,"Select Request Date.", Snackbar.LENGTH_LONG);
			}
		}
	}

	/**
	 * Multiplies the requested quantity by the integer part of the conversion factor of the
	 * product's largest unit; a request of 3 with a factor of 12 gives "36".
	 */
	private String calcStockLoadQty(StockRequestDetail stockRequestDetail){
		int openQty;
		UomConversion uomConversion = getLargestUom(stockRequestDetail.getProdCode());
		openQty = Integer.parseInt(stockRequestDetail.getRequestQty()) * uomConversion.getConversionFactor().intValue();
		return String.valueOf(openQty);
	}

	/**
	 * Counts products whose stock check quantity is positive and sums their stock order values;
	 * for two such products worth 10.5 and 4.25 the labels read "2" and "14.75". A null label is
	 * skipped, and a null or empty list shows "0" and "0.00".
	 */
	protected static void updateTotals(final List<OrderProduct> list, final TextView countLabel, final TextView totLabel) {
		double totValue = 0;
		int count = 0;
		if (list != null && !list.isEmpty()) {
			for (OrderProduct product : list) {
				if (product.getStockCheckQty() > 0) {
					// Every product with a positive stock check quantity needs a stock order value
					// set, since it is read here without a null check.
					totValue = totValue + product.getStockOrderValue().doubleValue();
					count++;
				}
			}
		}
		if (countLabel != null)
			countLabel.setText(String.valueOf(count));
		if (totLabel != null)
			totLabel.setText(String.format(Locale.US, "%.2f", totValue));
	}

	// ========== LISTENER OBJECTS ==========
	private final MessageUtils.ProductFilterListener productFilterListener = new MessageUtils.ProductFilterListener() {
		// An empty code means all brands: brandText becomes "All Brands" and brandCode keeps its
		// previous value. Either way the category resets to All.
		@Override
		public void onProductFilterSelected(int rank, String selectedCode, String selectedName) {
			if (selectedCode == null || selectedCode.isEmpty()) {
				brandText = "All Brands";
			} else {
				brandCode = selectedCode;
				brandText = selectedName;
			}
			resetBrandCategory();
		}

		@Override
		public void onCancel() {
			isFilterDialogShowing = false;
		}

	};

	/**
	 * Positions are shifted by one against searchList: position 3 reads the brand code of
	 * searchList[2], while position 0 or an empty searchList leaves brandCode unchanged.
	 */
	private final MessageUtils.BrandFilterListener brandFilterListener = new MessageUtils.BrandFilterListener() {
		@Override
		public void onBrandSelected(int position, String brandName) {
			brandText = brandName;
			int tempPos = position - 1;
			if (!searchList.isEmpty() && tempPos >= 0) {
				OrderProduct prdData = searchList.get(tempPos);
				brandCode = prdData.getBrandCode();
			}
			resetBrandCategory();
		}

		@Override
		public void onBrandFilterCancelled() {
			isFilterDialogShowing = false;
		}

	};
	// Listener for brand spinner in filter dialog
	private final AdapterView.OnItemSelectedListener brandSpinnerListener = new AdapterView.OnItemSelectedListener() {
		// Only records the pick; the brand is applied when the filter dialog is submitted.
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			selectedBrand = brandList.get(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	// Listener for category spinner in filter dialog
	private final AdapterView.OnItemSelectedListener categorySpinnerListener = new AdapterView.OnItemSelectedListener() {
		// Only records the pick; the category is applied when the filter dialog is submitted.
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			selectedCategory = categoryList.get(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Cancel only writes a debug log; nothing else reacts.
	 */
	private final MessageUtils.DialogCallback dialogCallback = new MessageUtils.DialogCallback() {
		@Override
		public void onCancelClicked() {
			SalesHelper.getInstance().logDebug(StockLoadingRequestFragment.this.getClass().getSimpleName(), "OnCancelClicked");
		}

		@Override
		public void onCancel() {
		}
	};



// ========== HELPER METHODS ==========

	private void resetFilters() {
		// Drops the pending radio and spinner picks so the next filter dialog starts from the
		// applied filter.
		pendingProductFilter = null;
		selectedBrand = "";
		selectedCategory = "";
	}

	/**
	 * Applies the new brand with category All, refreshes the badge and ends the filter state; both
	 * filter listeners end here.
	 */
	private void resetBrandCategory() {
		this.categoryText = "All";
		if (this.productAdapter != null) {
			this.productAdapter.setFilters(this.productFilter, this.brandText, this.brandCode, "All");
		}
		this.updateProductCountBadge(this.optionsMenu);
		this.isFilterDialogShowing = false;
		this.resetFilters();
	}

	/**
	 * Launches the voice activity with request code 600; the recognized text comes back through
	 * onResult.
	 */
	private void startVoiceSearch() {
		final Intent intent = new Intent(this.getActivity(), VoiceToStringActivity.class);
		this.voiceLauncher.launch(intent, 600, this);
	}

	/**
	 * Both lists share one adapter instance, the fixed column list and the scrollable list beside
	 * it, and header cells are added for the name, MRP, PTR, QTY and UOM columns. An empty
	 * orderList shows the empty text instead.
	 */
	private void setupRecyclerViews() {
		if (!this.orderList.isEmpty()) {
			this.binding.emptyText.setVisibility(View.GONE);
			this.binding.productLayout.fixedColumnList.setVisibility(View.VISIBLE);
			this.binding.productLayout.fixedColumnList.setLayoutManager(new LinearLayoutManager(this.getContext()));
			this.binding.productLayout.fixedColumnList.setAdapter(this.productAdapter);

			// Setup scrollable recycler
			this.binding.productLayout.scrollableList.setVisibility(View.VISIBLE);
			this.binding.productLayout.scrollableList.setLayoutManager(new LinearLayoutManager(this.getContext()));
			this.binding.productLayout.scrollableList.setAdapter(this.productAdapter);

			// Add header cells
			this.addCell(this.getSFAFragmentActivity(), this.getString(R.string.product_name), this.binding.productLayout.fixedColumnHeader,
					(int) this.getSFAFragmentActivity().getResources().getDimension(R.dimen.fixed_first_column_width));
			this.addCell(this.getSFAFragmentActivity(), this.getString(R.string.product_name), this.binding.productLayout.scrollableHeader,
					(int) this.getSFAFragmentActivity().getResources().getDimension(R.dimen.fixed_first_column_width));
			this.addCell(this.getSFAFragmentActivity(), "MRP", this.binding.productLayout.scrollableHeader,
					(int) this.getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
			this.addCell(this.getSFAFragmentActivity(), "PTR", this.binding.productLayout.scrollableHeader,
					(int) this.getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
			this.addCell(this.getSFAFragmentActivity(), "QTY", this.binding.productLayout.scrollableHeader,
					(int) this.getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));
			this.addCell(this.getSFAFragmentActivity(), "UOM", this.binding.productLayout.scrollableHeader,
					(int) this.getSFAFragmentActivity().getResources().getDimension(R.dimen.column_width_100));


			// The first scroll after a search or menu action clears canSearch; later scrolls set
			// isScrolling, and any scroll state change resets it.
			this.binding.productLayout.fixedColumnList.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					isScrolling = false;
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					if (!canSearch) {
						isScrolling = true;
					} else {
						canSearch = false;
					}
				}
			});
		} else {
			this.binding.productLayout.fixedColumnList.setVisibility(View.GONE);
			this.binding.emptyText.setVisibility(View.VISIBLE);
		}
		this.updateProductCountBadge(this.optionsMenu);
		// In right-to-left locales the horizontal view is scrolled after 200 ms, giving layout
		// time to measure the list width that scrollToEnd reads.
		if(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
			binding.productLayout.hScrollView.postDelayed(() -> scrollToEnd(), 200);
		}
	}

	private void setupHeader(View parent) {

		// Builds the total label from the string resource and the currency symbol, then wires the
		// submit and date buttons to this fragment.
		binding.totalLabel.setText(getString(R.string.total_u20b9)+" "+
		AppUtils.getInstance().getCurrencySymbol()+" ");
		binding.submitButton.setOnClickListener(this);
		binding.dateButton.setOnClickListener(this::onRequestDateClick);

	}

	private void scrollToEnd() {
		// Uses the scrollable list's width as the horizontal scroll offset.
		binding.productLayout.hScrollView.setScrollX(binding.productLayout.scrollableList.getWidth());
	}

	// ========== EVENT HANDLERS ==========

	private void onQtyCancel(Dialog dialog, View v) {
		// Clears the same saved dialog state as a successful entry but leaves the product
		// unchanged.
		dialog.dismiss();
		isQtyDialogShowing = false;
		qtyPosition = -1;
		enteredUom = -1;
		enteredQty = "";
		enteredRemarks = "";
		isRemarksFocused = false;
	}

	/**
	 * A hardware Enter key or the Done action submits when a unit is selected; other actions are
	 * ignored.
	 */
	private void onQtyEditorAction(EditText quantityEdt, OrderProduct product, Spinner quantityUomSpinner, EditText remarksEdt, int key, Dialog dialog, TextView v, int action, KeyEvent keyEvent) {
		if (((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || action == EditorInfo.IME_ACTION_DONE)
				&& quantityUomSpinner.getSelectedItem() != null) {
			applyQuantityEntry(quantityEdt, product, quantityUomSpinner.getSelectedItem().toString(), remarksEdt, key, dialog);
		}
	}

	/**
	 * Shows a snackbar instead of submitting when the unit spinner has no rows.
	 */
	private void onQtySubmit(Spinner quantityUomSpinner, EditText quantityEdt, OrderProduct product, EditText remarksEdt, int key, Dialog dialog, LinearLayout rootView, View v) {
		if (quantityUomSpinner != null && quantityUomSpinner.getAdapter().getCount() != 0) {
			applyQuantityEntry(quantityEdt, product, quantityUomSpinner.getSelectedItem().toString(), remarksEdt, key, dialog);
		} else {
			MessageUtils.showSnackbar(getSFAFragmentActivity(), rootView, getResources().getString(R.string.uom_not_available), Snackbar.LENGTH_LONG);
		}
	}

	/**
	 * Kept so a restored dialog can give focus back to the remarks field.
	 */
	private void onRemarksFocusChanged(View view, boolean hasFocus) {
		isRemarksFocused = hasFocus;
	}

	/**
	 * Passes false so the radio choice is only pending.
	 */
	private void onProductFilterChecked(RadioGroup group, int checkedId) {
		setProductFilter(checkedId, false);
	}

	/**
	 * Applies the checked radio and the spinner texts, refilters the adapter and clears the
	 * pending picks; an exception before dismiss is logged and leaves the dialog open.
	 */
	private void onFilterSubmit(RadioGroup allNonZero, Spinner spBrand, Spinner spCategory, Dialog dialog, View v) {
		try {
			setProductFilter(allNonZero.getCheckedRadioButtonId(), true);
			brandText = spBrand.getSelectedItem().toString();
			categoryText = spCategory.getSelectedItem().toString();
			if (productAdapter != null) {
				productAdapter.setFilters(productFilter, brandText, brandCode, categoryText);
			}
			dialog.dismiss();
			isFilterDialogShowing = false;
			resetFilters();
			updateProductCountBadge(optionsMenu);
		} catch (Exception e) {
			SalesHelper.getInstance().logDebug("StockLoadingRequestFragment", "filterProducts:click- " + e.getMessage());
		}
	}

	private void onFilterCancel(Dialog dialog, View v) {
		// Discards the pending picks; the applied filter stays as it was.
		dialog.dismiss();
		isFilterDialogShowing = false;
		resetFilters();
	}

	private void onRequestDateClick(View view) {
		// Cancel keeps the current date text here, since only a picker titled "To Date" resets it.
		showDatePicker("Select Request Date", binding.requestDateText);
	}

	/**
	 * The picker's month is zero-based, so January arrives as 0 and is passed on as 1. The request
	 * date is stored as epoch milliseconds in text and shown formatted.
	 */
	private void onDateSet(TextView txtDate, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		monthOfYear = monthOfYear + 1;

		long dateMillis = DateUtils.toEpochMillis(year, monthOfYear, dayOfMonth);
		String displayDate = DateUtils.formatDate(year, monthOfYear, dayOfMonth);

		stockRequest.setReqStockDate(String.valueOf(dateMillis));
		txtDate.setText(displayDate);
	}

	private void onDatePickerCancel(String title, TextView txtDate, DialogInterface dialogInterface) {
		// Only a picker titled "To Date" resets its text to the select-date prompt on cancel.
		if (title.equalsIgnoreCase("To Date")) {
			txtDate.setText(getSFAFragmentActivity().getResources().getString(R.string.select_date));
		}
	}
	/**
	 * Puts back the saved app language after the picker closes, undoing the English switch made
	 * before it opened.
	 */
	private static void restoreLanguage(Context context, DialogInterface dialogInterface) {
		WrapperHelper.setLocale(context, PreferenceManager.getInstance().getString("SELECTED_LANGUAGE"));
	}

	/**
	 * For responses whose status is the text "true", parses the message as a list of UOM
	 * conversions and stores them grouped by product; other responses are ignored.
	 */
	private void handleProductResponse(HashMap<String, String> response) {
		if (Objects.equals(response.get("status"), "true")) {
			String retStr = response.get("message");
			List<UomConversion> uomConversionList = DataSyncManager.getInstance().convertReportList(retStr, UomConversion.class);
			groupProductsByCode(uomConversionList);
		}

	}

	/**
	 * Groups conversions by product code, with streams on API 24 and above and a manual loop
	 * below; both keep each product's conversions in input order.
	 */
	private void groupProductsByCode(List<UomConversion> uomConversionList){
		HashMap<String, List<UomConversion>> stringListHashMap = new HashMap<>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			stringListHashMap = (HashMap<String, List<UomConversion>>) uomConversionList.stream().collect(Collectors.groupingBy(UomConversion::getProdCode));
		}else{
			for (UomConversion uomConversion : uomConversionList) {
				if (!stringListHashMap.containsKey(uomConversion.getProdCode())) {
					stringListHashMap.put(uomConversion.getProdCode(), new ArrayList<>());
				}
				stringListHashMap.get(uomConversion.getProdCode()).add(uomConversion);
			}

		}
		setConversionMap(stringListHashMap);
	}

	// ========== LIFE CYCLE ==========

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Save quantity dialog state
		if (qtyPosition != -1) {
			// Dialog fields are saved only while a row is set, matching the containsKey checks in
			// restoreQtyState.
			outState.putBoolean("is_qty_dialog_showing", isQtyDialogShowing);
			outState.putInt("qty_position", qtyPosition);
			outState.putString("entered_qty", enteredQty);
			outState.putString("entered_remarks", enteredRemarks);
			outState.putBoolean("is_remarks_focused", isRemarksFocused);
			outState.putInt("entered_uom", enteredUom);
		}
		if (this.qtyList != null && !this.qtyList.isEmpty()) {
			// The three lists are saved only when qtyList has entries; the casts require orderList
			// and the adapter's product list to be ArrayLists.
			outState.putParcelableArrayList("qtyList", this.qtyList);
			outState.putParcelableArrayList("order_booking_list", (ArrayList<OrderProduct>) this.orderList);
			outState.putParcelableArrayList("search_list", (ArrayList<OrderProduct>) this.productAdapter.getAllProducts());
		}
		if (this.searchText.length() > 0) {
			outState.putString("search_text", this.searchText);
		}
		if (this.brandText.length() > 0) {
			outState.putString("brand_text", this.brandText);
		}
		if (this.categoryText.length() > 0) {
			outState.putString("category_text", this.categoryText);
		}
		// Save scheme dialog state
		if (schemePosition != -1) {
			outState.putInt("scheme_position", schemePosition);
			outState.putBoolean("is_scheme_dialog_showing", isSchemeDialogShowing);
		}
		// Save filter dialog state
		outState.putBoolean("is_filter_dialog_showing", isFilterDialogShowing);

		// orderList is also saved as a Serializable under "orderlist", which restoreState reads
		// first.
		outState.putSerializable("orderlist", (Serializable) orderList);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Inflates the binding only the first time; with the instance retained, later calls return the
	 * same root view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (binding == null) {
			binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),R.layout.stock_loading_request_fragment,container,false);
		}
		return binding.getRoot();
	}

	/**
	 * Returns early when orderList already has products, leaving the existing request and table in
	 * place. Otherwise a new StockRequest is filled from preferences with status P and today's
	 * date, restoreState loads or restores the list, and request queue responses are routed to
	 * handleProductResponse on the main thread.
	 */
	@Override
	public void onViewCreated(View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.setAutoScreenCount(this.screenCode);

		if (!this.orderList.isEmpty()) {
			return;
		}
		stockRequest = new StockRequest();
		stockRequest.setCmpCode(prefs.getString("PREF_CMP_CODE"));
		stockRequest.setDistrCode(prefs.getString("PREF_DISTRCODE"));
		stockRequest.setDistrSalesmanCode(prefs.getString("PREF_SALESMANCODE"));
		stockRequest.setManagerId(prefs.getString("pref_last_hier_level"));
		stockRequest.setManagerName(prefs.getString("pref_last_hier_value"));
		stockRequest.setLoginCode(prefs.getString("pref_user_code"));
		stockRequest.setApprovalStatus("P");
		// The default request date is today at UTC midnight in milliseconds.
		stockRequest.setReqStockDate(String.valueOf(com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds()));
		binding.requestDateText.setText(DateUtils.formatMillis(com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds()));
		setupHeader(view);

		// Now call restoreState
		restoreState(savedInstanceState);

		// Created after restoreState so a restored qtyList is kept, and before the delayed load so
		// buildStockCheckList has a list to fill.
		if (this.qtyList == null)
			this.qtyList = new ArrayList<>();

		try {
			DisposableManager.track(RequestQueue.getInstance()
					.observe()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::handleProductResponse));

		} catch (Exception e) {
			SalesHelper.getInstance().logVerbose("TAG", e.getMessage());
		}
	}

	/**
	 * Any exception while starting the load is logged only when a debugger is attached.
	 */
	private void loadOrderDataSafely() {
		try {
			loadOrderData();
		} catch (Exception e) {
			if (Debug.isDebuggerConnected()) {
				SalesHelper.getInstance().logException("StockLoadingRequestFragment", "run: " + e.getMessage(), e);
			}
		}
	}


	/**
	 * Dismisses the progress dialog, rebuilds the table from the new list, then rebuilds qtyList
	 * and the totals.
	 */
	private void onLoadSuccess(Boolean result) {
		loadingDialog.dismissProgressDialog();
		refreshOrderList();
		buildStockCheckList();
	}

	/**
	 * Dismisses the progress dialog and shows the error's message in a snackbar.
	 */
	private void onLoadError(Throwable e) {
		loadingDialog.dismissProgressDialog();
		MessageUtils.showSnackbar(getActivity(), binding.rootView, e.getMessage(), Snackbar.LENGTH_LONG);
	}


	/**
	 * Sorts by stock check quantity, largest first, loads each product's UOM rows in the same
	 * order for the table adapter, and creates a new ProductTableAdapter. It then rebuilds the
	 * brand, search and category lists, keeps only categories with visible products, selects the
	 * first category when none is set, sets up the lists and refreshes the totals. It runs on the
	 * main thread and queries the database once per product.
	 */
	private void refreshOrderList() {


		// Sorting runs before the null check below, so orderList must not be null when this is
		// called.
		Collections.sort(this.orderList, new StockLoadingRequestFragment.OrderComparator("Quantity"));
		List<List<OrderProduct>> data = new ArrayList<>();
		if (this.orderList != null && !this.orderList.isEmpty()) {
			for (OrderProduct orderProduct : this.orderList) {
				List<OrderProduct> orderProducts = dataService.loadOrdersByRoute(orderProduct.getUomGroupId(), "m_Vansales_UomMaster");
				data.add(orderProducts);
			}
		}


		this.productAdapter = new ProductTableAdapter(getActivity(), this.orderList, data, binding.productLayout.fixedColumnList,false,true,true,true,this);
		// With the flag "Y" in any case, brands and search products come from the van sales
		// products for the salesman; otherwise search products are loaded by branch and salesman
		// and brands are taken from them.
		if ("Y".equalsIgnoreCase(vanSalesFlag)) {
			this.brandList = this.calculator.getBrandNames("m_Vansales_Products", prefs.getString("PREF_SALESMANCODE"));
			this.searchList = this.calculator.getVansalesProducts("m_Vansales_Products", prefs.getString("PREF_SALESMANCODE"));
		} else {
			this.searchList = dataService.loadProductList("m_Vansales_Products", prefs.getString("PREF_DISTRBRCODE"), prefs.getString("PREF_SALESMANCODE"));
			this.brandList = this.calculator.extractBrandNames(this.searchList);
		}

		categoryList = this.calculator.getCategoryNames();
		List<String> tCategoryList = new ArrayList<>();
		// Each category is applied in turn to count its rows; the adapter stays filtered by the
		// last category until the setFilters call below.
		for (int i = 0; i < categoryList.size(); i++) {
			String category = categoryList.get(i);
			productAdapter.setFilters(productFilter,brandText,brandCode,category);
			if(productAdapter.getItemCount() > 0) {
				tCategoryList.add(category);
			}
		}
		this.categoryList.clear();
		categoryList.addAll(tCategoryList);
		RecyclerView.Adapter categoryAdapter = new OrderCategoryAdapter(getActivity(), this.categoryList, callback);
		binding.categoryRecyclerView.setAdapter(categoryAdapter);
		categoryAdapter.notifyDataSetChanged();
		if (this.categoryText.isEmpty() && this.categoryList != null && !this.categoryList.isEmpty()) {
			this.categoryText = this.categoryList.get(0);
		}
		if(this.productAdapter!=null){
			this.productAdapter.setFilters(this.productFilter, this.brandText, this.brandCode, this.categoryText);
		}
		this.setupRecyclerViews();

		updateTotals(this.orderList,this.binding.countText,this.binding.totalValueText);

	}

	/**
	 * Sets up the shared services before any view work, retains the instance across recreation and
	 * resets the shared navigation counters. The activity is cast to MainActivity, so this
	 * fragment must be hosted there.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
		this.setRetainInstance(true);
		dataService = ProductDbHelper.getInstance(getActivity());
		this.calculator = AppHelper.getInstance();
		loadingDialog = AppUtils.getInstance();
		prefs = PreferenceManager.getInstance();
		this.voiceLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
		this.callback = this;
		((MainActivity) getSFAFragmentActivity()).setupNavigation();
		clearSavedPositions();
	}

	/**
	 * Clears and inflates the search menu, hides the favorite and voice items, and links the
	 * search view to the adapter. A saved search text is put back into the expanded view.
	 */
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
		menu.clear();
		inflater.inflate(R.menu.menu_search, menu);
		this.optionsMenu = menu;
		MenuItem favorite = menu.findItem(R.id.favorite);
		MenuItem voiceSearch = menu.findItem(R.id.product_voice_search);
		favorite.setVisible(false);
		voiceSearch.setVisible(false);
		// The favorite icon shows whether a flagged row exists for screenCode.
		if (dataService.hasRowByKey(screenCode)) {
			favorite.setIcon(R.drawable.ic_favorite_star_fill);
		} else {
			favorite.setIcon(R.drawable.ic_favorite_star);
		}

		MenuItem searchItem = menu.findItem(R.id.product_search);
		this.updateProductCountBadge(menu);
		SearchView view = (SearchView) searchItem.getActionView();
		view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting clears searchText, so a later menu rebuild does not restore it; the
				// adapter keeps the search applied by the last text change.
				view.clearFocus();
				searchText = "";
				canSearch = true;
				return true;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				canSearch = true;
				// The query is upper-cased in the default locale, not trimmed, and passed to the
				// adapter as it is.
				String trimmedQuery = query.toUpperCase(Locale.getDefault());
				if (trimmedQuery.trim().length() >= 0) {
					productAdapter.search(trimmedQuery);
					searchText = trimmedQuery;
				}
				updateProductCountBadge(optionsMenu);

				return true;
			}
		});
		if (!TextUtils.isEmpty(searchText)) {
			String query = searchText;
			searchItem.expandActionView();
			// Submitting the query through setQuery runs the listener again, which reapplies the
			// adapter search.
			view.setQuery(query, true);

		}


	}

	/**
	 * Filter opens the brand or hierarchy chooser, voice search starts the voice activity, and
	 * favorite toggles the flag row for screenCode along with its icon.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {

		if (item.getItemId() == R.id.product_filter) {
			isFilterDialogShowing = true;
			showProductFilter();
			canSearch = true;

		} else if (item.getItemId() == R.id.product_voice_search) {
			isFilterDialogShowing = false;
			startVoiceSearch();
			canSearch = true;

		} else if (item.getItemId() == R.id.favorite) {
			// Both branches delete the report row for screenCode before writing the new flag
			// state.
			if (!dataService.hasRowByKey(screenCode)) {
				item.setIcon(R.drawable.ic_favorite_star_fill);
				dataService.deleteReport(screenCode);
				dataService.updateFlaggedRecord(screenCode, true, "Y");
			} else {
				item.setIcon(R.drawable.ic_favorite_star);
				dataService.deleteReport(screenCode);
				dataService.updateFlaggedRecord(screenCode, false, "Y");
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * On an OK result, the voiceTxt extra is run as the adapter search and kept as searchText;
	 * other results are only logged.
	 */
	@Override
	public void onResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				SalesHelper.getInstance().logInfo("StockLoadingRequestFragment", "OnActivityResultExecute 1 : " + intent.getStringExtra("voiceTxt"));
				final String matches = intent.getStringExtra("voiceTxt");
					if (matches.length() > 0) {
						productAdapter.search(matches);
						searchText = matches;
					}
			}
		} else {
			SalesHelper.getInstance().logInfo("StockLoadingRequestFragment", "OnActivityResultExecute: " + intent);
		}
	}

	// ========== PRODUCT FILTERING ==========

	public void setProductFilter(int rgId, boolean isFilter) {
		// Maps the radio id to a filter, defaulting to all products; isFilter true applies it,
		// false only stores it as pending.
		OrderBookingFragment.StockFilterType filterType;
		if (rgId == R.id.non_zero_btn) {
			filterType = OrderBookingFragment.StockFilterType.NON_ZERO_PRODUCTS;
		} else if (rgId == R.id.zero_btn) {
			filterType = OrderBookingFragment.StockFilterType.ZERO_PRODUCTS;
		} else {
			filterType = OrderBookingFragment.StockFilterType.ALL_PRODUCTS;
		}

		if (isFilter) {
			productFilter = filterType;
		} else {
			pendingProductFilter = filterType;
		}
	}

	/**
	 * Inline quantity edits update orderList at the adapter position and price it with the stock
	 * UOM read from originalList at that position, so both lists must index the same rows.
	 */
	@Override
	public void onStockCheckQtyChanged(int position, double qty, List<OrderProduct> originalList) {

		this.orderList.get(position).setStockCheckQty(qty);
		this.orderList.get(position).setStockOrderValue(BigDecimal.valueOf(this.calculator.calcValue(this.orderList.get(position), originalList.get(position).getStockUomId(), qty)));
		updateTotals(this.orderList,this.binding.countText,this.binding.totalValueText);
	}

	/**
	 * Filters the adapter by the category's position, not by its name, then refreshes the badge.
	 */
	@Override
	public void onCategorySelected(String category, int position) {
		if (this.productAdapter != null) {
			this.productAdapter.filterByProductType(position);
		}
		this.updateProductCountBadge(this.optionsMenu);

	}

	/**
	 * Stores the new stock UOM and reprices the current stock check quantity in that unit.
	 */
	@Override
	public void onUomChanged(int position, OrderProduct product, String uomId) {
		this.orderList.get(position).setStockUomId(uomId);
		this.orderList.get(position).setStockOrderValue(BigDecimal.valueOf(this.calculator.calcValue(this.orderList.get(position), uomId, this.orderList.get(position).getStockCheckQty())));
		updateTotals(this.orderList, this.binding.countText, this.binding.totalValueText);
	}

	/**
	 * Parses the total label; a total of 0.00 is rejected with a snackbar before any request is
	 * built. Any exception, such as a total that cannot be parsed, is logged and nothing is
	 * submitted.
	 */
	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.orderbooking_submit_btn) {
			try {
				double totValue = Double.parseDouble(this.binding.totalValueText.getText().toString());
				if (totValue == 0.0) {
					MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootView, this.getString(R.string.err_no_valid_stock), Snackbar.LENGTH_LONG);
				} else {
					if (this.orderList != null && !this.orderList.isEmpty()) {
						submitStockRequest();
					} else {
						MessageUtils.showSnackbar(getSFAFragmentActivity(),binding.rootView,"No product Available", Snackbar.LENGTH_LONG);
					}
				}
			} catch (Exception e) {
				SalesHelper.getInstance().logDebug("StockLoadingRequestFragment", "onClick: LoadingStock- " + e.getMessage());
			}
		}
	}

	/**
	 * Saves the coordinates as text in the shared helper; a fix of exactly 0.0 and 0.0 is cleared
	 * to null.
	 */
	@Override
	public void onLocationChanged(Location location) {
		SalesHelper.getInstance().setPrimaryLabel(String.valueOf(location.getLatitude()));
		SalesHelper.getInstance().setSecondaryLabel(String.valueOf(location.getLongitude()));
		if (SalesHelper.getInstance().getPrimaryLabel().equals("0.0") && SalesHelper.getInstance().getSecondaryLabel().equals("0.0")) {
			SalesHelper.getInstance().setPrimaryLabel(null);
			SalesHelper.getInstance().setSecondaryLabel(null);
		}
	}

	/**
	 * Reloads the van sales flag on each resume; it takes effect at the next refreshOrderList.
	 */
	@Override
	public void onResume() {
		super.onResume();
		this.vanSalesFlag = this.dataService.lookupStringByKey("VanSalesManual");
	}

	/**
	 * Dismisses any progress dialog and sets the shared tab and page counters to 0 before
	 * stopping.
	 */
	@Override
	public void onStop() {

		loadingDialog.dismissProgressDialog();
		SalesHelper.getInstance().setTabCount(0);
		SalesHelper.getInstance().setCurrentPage(0);
		super.onStop();
	}

}
