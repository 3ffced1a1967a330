/*
 * Drives a RecyclerView of order-booking rows. Each row shows a product's name, prices and scheme
 * tags, editable order and stock-check quantities, and unit-of-measure pickers. The constructor
 * fills missing unit ids and appends each product's unit list into the caller's lists, then keeps
 * the snapshots allProducts and allUomGroups. The filter methods rebuild the visible products and
 * uomGroups lists from those snapshots, adding to both in lockstep so index i refers to the same
 * product in each. onBindViewHolder styles a row and points that holder's text watchers at its
 * current position. Those watchers write typed values into the product models and report them
 * through QuantityChangeListener, with flag 81 on the order-quantity path and 82 on the stock
 * path. The adapter is its own UomChangeListener, so unit picks reach onUomSelected.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ProductOrderAdapter extends RecyclerView.Adapter<ProductOrderAdapter.ProductViewHolder> implements UomChangeListener {
	private static final String TAG = "ProductOrderAdapter";
	/**
	 * When true, bindStockRow switches rows to the stock layout and hides the order unit, scheme
	 * price, E2E count, per-unit value, expiry and stock-take sections; shouldTrackStockTake also
	 * returns false.
	 */
	boolean stockMode;
	/**
	 * Chooses which must-sell check bindQuantities applies before showing "0". When it is false,
	 * the constructor also marks unordered MSL products with quantity -1.
	 */
	boolean mustSellMode;
	/**
	 * Both listener fields point at this adapter. They are passed separately to the order and
	 * stock unit recyclers, and the isStock flag given with each one tells the two apart.
	 */
	UomChangeListener quantityListener;
	UomChangeListener stockListener;
	/**
	 * Passed unchanged with every onQuantityChanged call. Nothing inside this class assigns it.
	 */
	com.lantalio.productsfa.main.OrderBookingFragment.QuantitySchemeCallback productListMode;
	/**
	 * Replaced on every bindUomRecycler call, so it holds only the adapter bound most recently,
	 * whichever row that was.
	 */
	UomAdapter2 uomAdapter;
	SchemeAdapter suggestionAdapter;
	private Context context;
	private QuantityChangeListener quantityChangeListener;
	private PositionFocusListener positionFocusListener;
	private ItemLongClickListener longClickListener;
	/**
	 * The visible list, and the same list object the caller passed in. The filters clear and
	 * refill it in place, so the caller sees those changes.
	 */
	private List<com.lantalio.productsfa.models.OrderProduct> products;
	/**
	 * Master snapshot that every filter pass reads from. It holds the same OrderProduct objects as
	 * products, so edits made through a row reach it too.
	 */
	private List<com.lantalio.productsfa.models.OrderProduct> allProducts;
	private final com.lantalio.productsfa.util.AppHelper dataHelper = com.lantalio.productsfa.util.AppHelper.getInstance();
	/**
	 * One list per row of OrderProduct entries, one entry for each selectable unit, indexed like
	 * products.
	 */
	private List<List<com.lantalio.productsfa.models.OrderProduct>> uomGroups;
	private RecyclerView recyclerView;
	private boolean displayShortName;
	/**
	 * True only when the constructor was asked for stock take and the "StockTake" lookup is "Y".
	 */
	private boolean stockTakeEnabled = false;
	/**
	 * Reset at the start of each filterProducts pass. It is set once any added product has stock
	 * take visible while stockMode is off.
	 */
	private boolean stockTakeShown = false;
	private Map<String, String> colorMap;
	/**
	 * Text colors keyed by product code. applyEasyToEarnColor uses them in place of the general
	 * "Easy to Earn" color.
	 */
	private Map<String, String> colorCodes = new HashMap<>();
	/**
	 * A copy of the outer list that holds the same inner lists as uomGroups. The unit entries the
	 * constructor appends after the copy is made therefore appear here too.
	 */
	private List<List<com.lantalio.productsfa.models.OrderProduct>> allUomGroups;
	/**
	 * A null value means no stock filter. ALL_PRODUCTS keeps every product, ZERO_PRODUCTS keeps
	 * products with zero stock, and any other value keeps products with positive stock.
	 */
	private com.lantalio.productsfa.main.OrderBookingFragment.StockFilterType productFilterType;
	private String brandFilter;
	private String hierarchyFilter;
	private String categoryFilter;
	/**
	 * "Y" (ignoring case) shows the per-unit value layout on every bind and every unit change.
	 */
	private String perUomValue;
	/**
	 * True when the ColorCodingPriority lookup is non-empty. Row color then comes from each
	 * product's priority string instead of the fixed category order.
	 */
	private boolean colorCodingEnabled;

	/**
	 * The uomGroups list must have at least as many entries as products, because the loop below
	 * calls uomGroups.get(i) for every product index.
	 */
	public ProductOrderAdapter(Context context, List<com.lantalio.productsfa.models.OrderProduct> products,
							   List<List<com.lantalio.productsfa.models.OrderProduct>> uomGroups,
							   RecyclerView recyclerView,
							   boolean stockMode, boolean isStockTakeEnabled, boolean mustSellMode) {
		this.context = context;
		this.products = products;
		this.allProducts = new ArrayList<>();
		this.allUomGroups = new ArrayList<>();
		this.uomGroups = uomGroups;
		this.allUomGroups.addAll(uomGroups);
		this.recyclerView = recyclerView;
		this.stockMode = stockMode;
		this.mustSellMode = mustSellMode;

		// Loads the configured text color for each listed category name, keyed by that name.
		colorMap = AppUtils.getInstance().getPreferenceMap(context, new String[]{"NewProduct", "OutofStockProduct", "FocusProduct", "MustSellProduct", "SchemeProduct", "topsku", "Easy to Earn", "Easy to Sell", "BilledProduct", "MustSellBilledProduct", "MustHoldProduct", "FocusPackProduct", "MSLProduct"});
		// A null order or stock unit id falls back to the product's default unit. The product's
		// selectable units are then appended to its group, so the unit pickers have entries.
		for (int i = 0; i < products.size(); i++) {
			if (products.get(i).getUomId() == null)
				products.get(i).setUomId(products.get(i).getDefaultUomid());
			if (products.get(i).getStockUomId() == null)
				products.get(i).setStockUomId(products.get(i).getDefaultUomid());
			uomGroups.get(i).addAll(com.lantalio.productsfa.util.AppHelper.getInstance().getUomList(products.get(i)));
		}

		// Stock take stays off unless the caller enables it and the database setting also says
		// "Y".
		if (isStockTakeEnabled) {
			stockTakeEnabled = ProductDbHelper.getInstance(context).lookupStringByKey("StockTake").equalsIgnoreCase("Y");
		}

		ProductDbHelper productDbHelper = ProductDbHelper.getInstance(context);
		displayShortName = productDbHelper.lookupStringByKey("DisplayProductShortName").equalsIgnoreCase("Y");

		PreferenceManager pref = PreferenceManager.getInstance();
		pref.getString("pref_orderbooking_options");
		pref = PreferenceManager.getInstance();

		quantityListener = this;
		stockListener = this;

		// An empty ColorCodingPriority setting leaves the fixed category order in applyRowStyles
		// in charge.
		String colorCodePriority = productDbHelper.lookupStringByKey("ColorCodingPriority");
		colorCodingEnabled = !colorCodePriority.equalsIgnoreCase("");
		perUomValue = productDbHelper.lookupStringByKey("PerUomValue");
		// Clears the per-product colors and reloads them for the company, distributor and customer
		// codes stored in preferences.
		colorCodes.clear();
		colorCodes.putAll(productDbHelper.getProductColorCodes(pref.getString("PREF_CMP_CODE"), pref.getString("PREF_DISTRCODE"), pref.getString("PREF_CUSTOMERCODE")));
		// Outside must-sell mode, an unordered MSL product gets quantity -1 instead of 0.
		// bindQuantities only shows "0" for a quantity of exactly 0, so these rows start with an
		// empty field.
		if (!mustSellMode) {
			for (int x = 0; x < products.size(); x++) {
				if (products.get(x).getCategory() != null) {
					if (products.get(x).getCategory().contains("MSL")) {
						if (products.get(x).getQuantity() <= 0.0) {
							products.get(x).setQuantity(-1.0);
							Log.e("doInBackground ", String.valueOf(x));
						}
					}
				}
			}
		}
		// The snapshot is taken after the defaults and the -1 markers are applied, so every later
		// filter pass restores products in that state.
		this.allProducts.addAll(products);
	}

	/**
	 * Row clicks reuse the long-click listener, passing the position captured when the row was
	 * bound.
	 */
	private void onItemClick(int position, View view) {
		if (longClickListener != null) {
			longClickListener.onItemLongClick(view, position);
		}
	}

	/**
	 * The watcher is pointed at this holder before setText. setText fires the watcher, which
	 * parses the text back into the model and reports it with flag 81. Example: a quantity of 0 in
	 * a "Must Sell" category shows "0", which parses back to 0. A quantity of -1 fits neither "0"
	 * case, so it shows "", and the empty text can set -1 again through shouldClearQuantity.
	 */
	private void bindQuantities(ProductViewHolder holder) {
		holder.quantityWatcher.setHolder(holder, holder.getAdapterPosition());
		if (products.get(holder.getAdapterPosition()).getQuantity() > 0) {
			holder.quantityEdit.setText(String.valueOf(dataHelper.formatQuantity(products.get(holder.getAdapterPosition()).getQuantity())));
		} else {
			if (!mustSellMode && isMustSellZeroFor(holder))
				holder.quantityEdit.setText("0");
			else if (mustSellMode && isMustSellZero(holder))
				holder.quantityEdit.setText("0");
			else holder.quantityEdit.setText("");
		}
		holder.stockCheckWatcher.setPosition(holder.getAdapterPosition());
		// The stock field works the same way. An MSL-tagged product shows "0" only at exactly 0;
		// at -1 it shows "", and the stock watcher turns that back into -1.
		if (products.get(holder.getAdapterPosition()).getStockCheckQty() > 0) {
			holder.stockCheckEdit.setText(dataHelper.formatQuantity(products.get(holder.getAdapterPosition()).getStockCheckQty()));
		} else {
			if (products.get(holder.getAdapterPosition()).getFilterTag() != null &&
					products.get(holder.getAdapterPosition()).getFilterTag().contains("MSL") && products.get(holder.getAdapterPosition()).getStockCheckQty() == 0)
				holder.stockCheckEdit.setText("0");
			else
				holder.stockCheckEdit.setText("");
		}
	}

	/**
	 * Every color choice also makes the product name bold.
	 */
	private void applyTextColor(ProductViewHolder holder, int color) {
		holder.productName.setTextColor(color);
		holder.productName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	/**
	 * Matches only a quantity of exactly 0; the -1 marker does not count.
	 */
	private boolean isMustSellZero(ProductViewHolder holder) {
		return products.get(holder.getAdapterPosition()).getCategory() != null &&
				products.get(holder.getAdapterPosition()).getCategory().contains("Must Sell") &&
				products.get(holder.getAdapterPosition()).getQuantity() == 0;
	}

	/**
	 * The order and stock unit recyclers are both built from the same unit group. Any exception is
	 * logged, so a bad row leaves its pickers unbound without stopping the rest of the bind.
	 */
	private void bindUomViews(ProductViewHolder holder, int position) {
		try {
			holder.uomListener.setPosition(holder.getAdapterPosition());
			holder.stockUomListener.setPosition(holder.getAdapterPosition());
			bindUomRecycler(uomGroups.get(position), products.get(position).getUomId(), holder.uomRecycler, position, quantityListener, false, holder);
			bindUomRecycler(uomGroups.get(position), products.get(position).getStockUomId(), holder.stockUomRecycler, position, stockListener, true, holder);
		} catch (Exception e) {
			Log.e(TAG, "onBindViewHolder: " + e.getMessage(), e);
		}
	}

	/**
	 * A color stored for the product's code takes precedence. Otherwise the general "Easy to Earn"
	 * color is used, and orDefaultColor falls back to black when neither is set.
	 */
	private void applyEasyToEarnColor(ProductViewHolder holder, int position) {
		if (colorCodes.containsKey(products.get(position).getProdCode())) {
			if (products.get(position).getProdCode() == null) {
				applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("Easy to Earn"))));
			} else {
				applyTextColor(holder, Color.parseColor(orDefaultColor(colorCodes.get(products.get(position).getProdCode()))));
			}
		} else {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("Easy to Earn"))));
		}
	}

	/**
	 * Holders are recycled, so the color is reset first and then the first matching rule wins.
	 * Example: a product that is both "Promo" and out of stock gets the scheme color. A failure
	 * such as a malformed color string for Color.parseColor, or a null field, is caught and
	 * logged. The row then keeps the color applied before the failure.
	 */
	private void applyRowStyles(ProductViewHolder holder, int position) {
		applyTextColor(holder, ContextCompat.getColor(context, R.color.transparent));
		try {
			applyTextColor(holder, ContextCompat.getColor(context, R.color.transparent));
			if (colorCodingEnabled) {
				applyPriorityColor(holder, position);
			} else {
				if ("Promo".equalsIgnoreCase(products.get(position).getProductStatus())) {
					applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("SchemeProduct"))));
				} else if (products.get(position).getStockInHand().intValue() <= 0) {
					applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("OutofStockProduct"))));
				} else if ("Must Sell".equalsIgnoreCase(products.get(position).getMustcategory())) {
					applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("MustSellProduct"))));
				} else if ("Focus".equalsIgnoreCase(products.get(position).getFocusCategory())) {
					applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("FocusProduct"))));
				} else if ("Top SKU".equalsIgnoreCase(products.get(position).getTop10ProductCategory())) {
					applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("topsku"))));
				} else if ("MSL".equalsIgnoreCase(products.get(position).getMslCategory())) {
					applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("MSLProduct"))));
				} else {
					// The fallback reads the StockLoadMSLColor setting from the database on every
					// bind. It colors MSL-tagged rows and leaves all other rows black.
					if ("Y".equalsIgnoreCase(ProductDbHelper.getInstance(context).lookupStringByKey("StockLoadMSLColor"))
							&& (products.get(position).getFilterTag() != null && products.get(position).getFilterTag().contains("MSL"))) {
						applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("MSLProduct"))));
					} else {
						applyTextColor(holder, ContextCompat.getColor(context, R.color.black));
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "setViewStyles: Quick OB Adapter New- " + e.getMessage(), e);
		}
	}

	/**
	 * The priority must be non-null, because it is trimmed first. Matching ignores case, and the
	 * first equal name picks the color key.
	 */
	private void applyPriorityColor(ProductViewHolder holder, int position) {
		String priority = products.get(position).getPriority().trim();
		if (priority.equalsIgnoreCase("Promo")) {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("SchemeProduct"))));
		} else if (priority.equalsIgnoreCase("OutOfStock")) {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("OutofStockProduct"))));
		} else if (priority.equalsIgnoreCase("Must Sell")) {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("MustSellProduct"))));
		} else if (priority.equalsIgnoreCase("Focus")) {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("FocusProduct"))));
		} else if (priority.equalsIgnoreCase("MustSellBilled")) {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("MustSellBilledProduct"))));
		} else if (priority.equalsIgnoreCase("Billed Status")) {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("BilledProduct"))));
		} else if (priority.equalsIgnoreCase("Top SKU")) {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("topsku"))));
		} else if (priority.equalsIgnoreCase("Easy to Sell")) {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("Easy to Sell"))));
		} else if (priority.equalsIgnoreCase("Easy to Earn")) {
			applyEasyToEarnColor(holder, position);
		} else if (priority.equalsIgnoreCase("Must Hold")) {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("MustHoldProduct"))));
		} else if (priority.equalsIgnoreCase("Focus Packs")) {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("FocusPackProduct"))));
		} else if (priority.equalsIgnoreCase("MSL")) {
			applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("MSLProduct"))));
		} else {
			if ("Y".equalsIgnoreCase(ProductDbHelper.getInstance(context).lookupStringByKey("StockLoadMSLColor"))
					&& (products.get(position).getFilterTag() != null && products.get(position).getFilterTag().contains("MSL"))) {
				applyTextColor(holder, Color.parseColor(orDefaultColor(colorMap.get("MSLProduct"))));
			} else {
				applyTextColor(holder, ContextCompat.getColor(context, R.color.black));
			}
		}
	}

	/**
	 * Stock-check visibility follows the product's own stock-take flag, but only while stock take
	 * is enabled. The product's LayoutFlags must already be set by onBindViewHolder, because this
	 * method reads them from the product.
	 */
	private void bindStockTake(ProductViewHolder holder) {
		LayoutFlags productListAdapterListener = products.get(holder.getAdapterPosition()).getNormalOrderBookingListener();

		if (stockTakeEnabled) {
			if (products.get(holder.getAdapterPosition()).getStockTakeVisible().equalsIgnoreCase("Y")) {
				holder.stockCheckEdit.setVisibility(View.VISIBLE);
				productListAdapterListener.setStockLayout(true);
			} else {
				holder.stockCheckEdit.setVisibility(View.GONE);
				productListAdapterListener.setStockLayout(false);
			}

			if (products.get(holder.getAdapterPosition()).getSchemeMessage().isEmpty()) {
				productListAdapterListener.setShowSchemeSuggestion(false);
				productListAdapterListener.setShowSchemeLabel(false);
			} else {
				productListAdapterListener.setShowSchemeSuggestion(true);
				productListAdapterListener.setShowSchemeLabel(true);
			}
		} else {
			holder.stockCheckEdit.setVisibility(View.GONE);
			productListAdapterListener.setStockLayout(false);
		}
	}

	/**
	 * The E2E count badge is shown only when the feature is enabled and the base quantity's int
	 * value is positive. A positive value below 1 truncates to 0 and hides the badge.
	 */
	private void bindBaseQty(ProductViewHolder holder, @SuppressLint("RecyclerView") int position) {
		if (AppUtils.getInstance().isE2EDisabled(context)) {
			holder.e2eCountLayout.setVisibility(View.GONE);
		} else {
			if (products.get(position).getBaseQty().intValue() > 0) {
				holder.e2eCountLayout.setVisibility(View.VISIBLE);
				holder.e2eCountText.setText(String.valueOf(products.get(position).getBaseQty()));
			} else {
				holder.e2eCountLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The scheme tag appears only when the product has at least one slab. Its text is "free", the
	 * currency symbol before the amount, or a percentage, chosen by the first scheme model's
	 * payout type.
	 */
	private void bindSchemePrice(ProductViewHolder holder, int position) {
		LayoutFlags productListAdapterListener = products.get(holder.getAdapterPosition()).getNormalOrderBookingListener();
		if (AppUtils.getInstance().isSchemeTagDisabled(context))
			productListAdapterListener.setShowSchemePrice(false);
		else {
			if (!products.get(position).getSchemeslablist().isEmpty()) {
				productListAdapterListener.setShowSchemePrice(true);
				// The first scheme model, when there is one, gives the payout type.
				if (!products.get(position).getSchemeModelList().isEmpty() && products.get(position).getSchemeModelList().get(0).getPayoutType().equalsIgnoreCase("Free")) {
					holder.schemePercentText.setText(R.string.free);
				} else {
					// The first slab's payout is rounded to a whole number, so a payout of 12.6
					// becomes "13", shown as "13%" or with the currency symbol in front.
					String schemePrice = String.format(Locale.ENGLISH, "%.0f", products.get(position).getSchemeslablist().get(0).getPayoutValue());
					if (!products.get(position).getSchemeModelList().isEmpty()
							&& products.get(position).getSchemeModelList().get(0).getPayoutType().equalsIgnoreCase(context.getString(R.string.amount))) {
						holder.schemePercentText.setText(AppUtils.getInstance().getCurrencySymbol() + schemePrice);
					} else {
						holder.schemePercentText.setText(schemePrice + "%");
					}
				}
			} else {
				productListAdapterListener.setShowSchemePrice(false);
			}
		}
	}

	/**
	 * Applies the stock filter to one product that passed the search and exclusion checks. The
	 * position indexes allUomGroups, which keeps the product's unit group aligned with it.
	 */
	private void addProductForFilter(com.lantalio.productsfa.models.OrderProduct product, int position) {
		if (productFilterType == com.lantalio.productsfa.main.OrderBookingFragment.StockFilterType.ALL_PRODUCTS) {
			products.add(product);
			if (!stockTakeShown) stockTakeShown = shouldTrackStockTake(product);
			uomGroups.add(allUomGroups.get(position));
		} else if (productFilterType == com.lantalio.productsfa.main.OrderBookingFragment.StockFilterType.ZERO_PRODUCTS) {
			if (product.getStockInHand().intValue() == 0) {
				products.add(product);
				if (!stockTakeShown) stockTakeShown = shouldTrackStockTake(product);
				uomGroups.add(allUomGroups.get(position));
			}
		} else if (product.getStockInHand().intValue() > 0) {
			products.add(product);
			if (!stockTakeShown) stockTakeShown = shouldTrackStockTake(product);
			uomGroups.add(allUomGroups.get(position));
		}
	}

	/**
	 * Rebuilds the visible lists from the snapshots. When nothing is filtered, or the text
	 * contains the "all" resource string, the whole snapshot comes back at once. Otherwise each
	 * product must match the search text. It is then either dropped or added by tryAddUnfiltered,
	 * or handed to the stock filter.
	 */
	private void filterProducts(String searchText) {
		products.clear();
		uomGroups.clear();
		stockTakeShown = false;

		if (isEmptyUnfiltered(searchText) || searchText.contains(context.getString(R.string.all_small))) {
			products.addAll(allProducts);
			uomGroups.addAll(allUomGroups);
			notifyDataSetChanged();
			return;
		}

		for (int i = 0; i < allProducts.size(); i++) {
			if (!matchesSearch(searchText, allProducts.get(i))) continue;
			if (!tryAddUnfiltered(allProducts.get(i), i)) {
				addProductForFilter(allProducts.get(i), i);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Collects each group entry's default unit id and hands them to a fresh UomAdapter2, together
	 * with the row's current unit id, position, listener and stock flag. Only index errors are
	 * caught here; bindUomViews catches the rest.
	 */
	public void bindUomRecycler(List<com.lantalio.productsfa.models.OrderProduct> orderProductList, String uomID, RecyclerView uomRecyclerView, int position, UomChangeListener listener, boolean isStock, ProductViewHolder holder) {
		ArrayList<String> uom = new ArrayList<>();
		ArrayList<String> uomgroup = new ArrayList<>();
		try {
			for (int i = 0; i < orderProductList.size(); i++) {
				uom.add(orderProductList.get(i).getDefaultUomid());
				uomgroup.add(orderProductList.get(i).getUomGroupId());
			}
			uomAdapter = new UomAdapter2(context, uom, listener, position, uomID, isStock, holder);
			uomRecyclerView.setAdapter(uomAdapter);
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e(TAG, "loadUom: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Returns true when no category field equals the filter (ignoring case) and the filter tag
	 * does not contain it. The "others" clause makes products with a null or empty category match
	 * the "others" filter. Example: with the filter set to "others" and an empty category, that
	 * clause is false, so the product is kept.
	 */
	private boolean isNotCategoryMatch(com.lantalio.productsfa.models.OrderProduct product) {
		return (product.getFocusCategory() == null || !product.getFocusCategory().equalsIgnoreCase(categoryFilter))
				&& (product.getMustcategory() == null || !product.getMustcategory().equalsIgnoreCase(categoryFilter))
				&& (product.getProductStatus() == null || !product.getProductStatus().equalsIgnoreCase(categoryFilter))
				&& (product.getTop10ProductCategory() == null || !product.getTop10ProductCategory().equalsIgnoreCase(categoryFilter))
				&& (product.getBilledStatusCategory() == null || !product.getBilledStatusCategory().equalsIgnoreCase(categoryFilter))
				&& ((product.getCategory() != null && !product.getCategory().isEmpty())
				|| !categoryFilter.equalsIgnoreCase(context.getString(R.string.others)))
				&& (product.getFilterTag() == null || !product.getFilterTag().toLowerCase().contains(categoryFilter.toLowerCase()));
	}

	/**
	 * Each bind stores a new LayoutFlags on the product and binds it to the layout before the
	 * helpers run, because they read it back from the product. An exception anywhere, such as a
	 * missing conversion factor for the unit, is logged and leaves the rest of the row as last
	 * bound.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onBindViewHolder(ProductViewHolder holder, int position) {
		try {
			products.get(position).setNormalOrderBookingListener(new LayoutFlags());
			LayoutFlags productListAdapterListener = products.get(position).getNormalOrderBookingListener();

			holder.binding.setNormalOrderBookingListener(productListAdapterListener);

			applyRowStyles(holder, position);

			bindStockTake(holder);

			holder.productName.setText(displayShortName ? products.get(holder.getAdapterPosition()).getProdShortName() : products.get(holder.getAdapterPosition()).getProdName());

			bindSchemeSuggestion(holder);

			double conFact, sp, lineLevelValue;

			// The per-unit value uses the current unit, or the default unit when none is set.
			// Example: a sell price of 10 with a conversion factor of 12 shows 120.
			if (products.get(holder.getAdapterPosition()).getUomId() != null && !products.get(holder.getAdapterPosition()).getUomId().isEmpty()) {
				conFact = products.get(holder.getAdapterPosition()).getConversionFactor().get(products.get(holder.getAdapterPosition()).getUomId());
				sp = products.get(holder.getAdapterPosition()).getSellPrice();
			} else {
				conFact = products.get(holder.getAdapterPosition()).getConversionFactor().get(products.get(holder.getAdapterPosition()).getDefaultUomid());
				sp = products.get(holder.getAdapterPosition()).getSellPrice();
			}

			lineLevelValue = sp * conFact;

			if (perUomValue != null && perUomValue.equalsIgnoreCase("Y")) {
				holder.perUomValueLayout.setVisibility(View.VISIBLE);
			} else {
				holder.perUomValueLayout.setVisibility(View.GONE);
			}
			holder.perUomText.setText(products.get(holder.getAdapterPosition()).getUomId() + " " + context.getString(R.string.val));
			holder.perUomValueText.setText(AppUtils.getInstance().formatAmount(lineLevelValue));

			Log.e("onBindViewHol4 ", String.valueOf(products.get(holder.getAdapterPosition()).getQuantity()));

			bindQuantities(holder);

			bindUomViews(holder, holder.getAdapterPosition());

			bindStockRow(holder, position, productListAdapterListener);

			// The lambda captures the position at bind time, not the holder's live position.
			holder.binding.llUomLayout.setOnClickListener(v -> onItemClick(position, v));
		} catch (Exception e) {
			Log.e(TAG, "Exception: " + e.getMessage(), e);
		}
	}

	/**
	 * Applies the same test as isMustSellZero: a "Must Sell" category and a quantity of exactly 0.
	 */
	private boolean isMustSellZeroFor(ProductViewHolder holder) {
		return products.get(holder.getAdapterPosition()).getCategory() != null &&
				products.get(holder.getAdapterPosition()).getCategory().contains("Must Sell") &&
				products.get(holder.getAdapterPosition()).getQuantity() == 0;
	}

	/**
	 * The product's stock-take flag must be non-null. In stock mode this is always false.
	 */
	private boolean shouldTrackStockTake(com.lantalio.productsfa.models.OrderProduct product) {
		return product.getStockTakeVisible().equalsIgnoreCase("Y") && !stockMode;
	}

	/**
	 * Returns true when the product has been fully handled: dropped by the brand or hierarchy
	 * filter or the category filter, or added because no stock filter is set. It returns false
	 * only when a stock filter still has to decide.
	 */
	private boolean tryAddUnfiltered(com.lantalio.productsfa.models.OrderProduct product, int position) {
		if (isExcludedByHierarchy(product)) return true;
		if (isExcludedByCategory(product)) return true;

		if (productFilterType == null) {
			products.add(product);
			if (!stockTakeShown) stockTakeShown = shouldTrackStockTake(product);
			uomGroups.add(allUomGroups.get(position));
			return true;
		}
		return false;
	}

	/**
	 * Black is used whenever no color is configured.
	 */
	private String orDefaultColor(String color) {
		return (color == null || color.isEmpty()) ? "#000000" : color;
	}

	/**
	 * Line value is quantity times conversion factor times sell price, so 3 × 12 × 10 gives 360.
	 * For a quantity of 0 or less, nothing is written and the previous text stays.
	 */
	private void bindLineValue(int position, ProductViewHolder holder) {
		if (products.get(position).getQuantity() > 0) {
			double lineValue = products.get(position).getQuantity() * products.get(position).getConversionFactor().get(products.get(position).getUomId()) * products.get(position).getSellPrice();
			holder.lineLevelValue.setText(AppUtils.getInstance().formatAmount(lineValue));
		}
	}

	/**
	 * Both scheme flags follow whether the product's scheme message is empty. The message must be
	 * non-null.
	 */
	private void bindSchemeSuggestion(ProductViewHolder holder) {
		LayoutFlags productListAdapterListener = products.get(holder.getAdapterPosition()).getNormalOrderBookingListener();
		if (products.get(holder.getAdapterPosition()).getSchemeMessage().isEmpty()) {
			productListAdapterListener.setShowSchemeSuggestion(false);
			productListAdapterListener.setShowSchemeLabel(false);
		} else {
			productListAdapterListener.setShowSchemeSuggestion(true);
			productListAdapterListener.setShowSchemeLabel(true);
			if (products.get(holder.getAdapterPosition()).getSchemeMessage().isEmpty()) {
				productListAdapterListener.setShowSchemeSuggestion(false);
				productListAdapterListener.setShowSchemeLabel(false);
			} else {
				productListAdapterListener.setShowSchemeSuggestion(true);
				productListAdapterListener.setShowSchemeLabel(true);
			}
		}
	}

	/**
	 * The search text arrives lowercased from filterByText, or empty from applyFilters, and an
	 * empty text matches every product. The product name must be non-null.
	 */
	private boolean matchesSearch(String searchText, com.lantalio.productsfa.models.OrderProduct product) {
		return searchText.length() == 0 || product.getProdName().toLowerCase(Locale.getDefault()).contains(searchText);
	}

	/**
	 * Computes the same per-unit value as onBindViewHolder, using the holder's current adapter
	 * position rather than any position passed to the caller.
	 */
	private double getLineAmount(ProductViewHolder holder) {
		double conFact;
		double sp;
		if (products.get(holder.getAdapterPosition()).getUomId() != null && !products.get(holder.getAdapterPosition()).getUomId().isEmpty()) {
			conFact = products.get(holder.getAdapterPosition()).getConversionFactor().get(products.get(holder.getAdapterPosition()).getUomId());
			sp = products.get(holder.getAdapterPosition()).getSellPrice();
		} else {
			conFact = products.get(holder.getAdapterPosition()).getConversionFactor().get(products.get(holder.getAdapterPosition()).getDefaultUomid());
			sp = products.get(holder.getAdapterPosition()).getSellPrice();
		}
		return sp * conFact;
	}

	/**
	 * Outside stock mode this binds the scheme tag, E2E count and a new suggestion list. In stock
	 * mode it forces the stock layout and hides order-only parts. Prices are set in both modes.
	 */
	private void bindStockRow(ProductViewHolder holder, int position, LayoutFlags productListAdapterListener) {
		if (!stockMode) {
			bindSchemePrice(holder, position);
			bindBaseQty(holder, position);
			if (products.get(holder.getAdapterPosition()) != null) {
				suggestionAdapter = new SchemeAdapter(context, products.get(holder.getAdapterPosition()));
				holder.suggestionRecycler.setHasFixedSize(true);
				holder.suggestionRecycler.setAdapter(suggestionAdapter);
			}
		} else {
			productListAdapterListener.setStockLayout(true);
			productListAdapterListener.setOrderUomLayout(false);
			productListAdapterListener.setShowSchemePrice(false);
			holder.e2eCountLayout.setVisibility(View.GONE);
			holder.stockCheckEdit.setVisibility(View.VISIBLE);
			holder.perUomValueLayout.setVisibility(View.GONE);
		}
		holder.mrpText.setText(AppUtils.getInstance().formatAmount(products.get(holder.getAdapterPosition()).getMrp()));
		holder.sellingPriceText.setText(AppUtils.getInstance().formatAmount(products.get(holder.getAdapterPosition()).getSellPrice()));
		if (stockMode) {
			holder.binding.llUomLayout.setVisibility(View.GONE);
			holder.binding.llExpiryLayout.setVisibility(View.GONE);
			holder.binding.llStockTake.setVisibility(View.GONE);
		}
	}

	/**
	 * Each holder gets its own watcher and listener instances. bindQuantities and bindUomViews
	 * point them at the holder's current row on every bind.
	 */
	@Override
	public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LoadingStockListItemBinding productRowBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.loading_stock_list_item, parent, false);
		return new ProductViewHolder(productRowBinding, new QuantityTextWatcher(), new StockCheckTextWatcher(), new UomSelectionListener(), new StockUomSelectionListener());
	}

	public void setQuantityChangeListener(QuantityChangeListener quantityChangeListener) {
		this.quantityChangeListener = quantityChangeListener;
	}

	/**
	 * Replaces the list references without touching the unit groups or notifying the view. An
	 * empty allProducts makes the snapshot a copy of the filtered list.
	 */
	public void setProducts(List<com.lantalio.productsfa.models.OrderProduct> filteredList, List<com.lantalio.productsfa.models.OrderProduct> allProducts) {
		this.products = filteredList;
		if (allProducts.isEmpty()) {
			this.allProducts = new ArrayList<>();
			this.allProducts.addAll(filteredList);
		} else
			this.allProducts = allProducts;
	}

	/**
	 * Stores all four filters and reruns filtering with empty text, so any earlier text search is
	 * dropped.
	 */
	public void applyFilters(com.lantalio.productsfa.main.OrderBookingFragment.StockFilterType qtyStockFilter, String selectedBrand, String selectedName, String selectedCategory) {
		productFilterType = qtyStockFilter;
		brandFilter = selectedBrand;
		hierarchyFilter = selectedName;
		categoryFilter = selectedCategory;
		filterProducts("");
	}

	/**
	 * Lowercases with the default locale, matching how matchesSearch lowercases names. A null
	 * query is ignored.
	 */
	public void filterByText(String query) {
		if (query != null) {
			filterProducts(query.toLowerCase(Locale.getDefault()));
		}
	}

	/**
	 * A null brand or category filter counts as filtered. Before applyFilters is called, even
	 * empty text therefore takes the loop in filterProducts. Every product is still added there,
	 * because nothing excludes it and the stock filter is null.
	 */
	private boolean isEmptyUnfiltered(String searchText) {
		return searchText.length() == 0 && productFilterType == null && isBrandUnfiltered() && isCategoryUnfiltered();
	}

	/**
	 * The listener receives the existing quantity with the newly picked unit before the model's
	 * unit id changes. Only a positive quantity is reported. The per-unit value and line value are
	 * then refreshed for the new unit.
	 */
	@Override
	public void onUomSelected(int position, int uomPosition, boolean isStockUomSelected, ProductViewHolder holder) {
		try {
			if (!isStockUomSelected) {
				if (products.get(position).getQuantity() > 0)
					if (quantityChangeListener != null)
						quantityChangeListener.onQuantityChanged(position, products.get(position).getQuantity(), uomGroups.get(position).get(uomPosition).getDefaultUomid(), 81, productListMode, holder);
				products.get(position).setUomId(uomGroups.get(position).get(uomPosition).getDefaultUomid());
			} else {
				if (products.get(position).getStockCheckQty() > 0)
					if (quantityChangeListener != null)
						quantityChangeListener.onQuantityChanged(position, products.get(position).getStockCheckQty(), uomGroups.get(position).get(uomPosition).getDefaultUomid(), 82, productListMode, holder);
				products.get(position).setStockUomId(uomGroups.get(position).get(uomPosition).getDefaultUomid());
			}
			double lineAmount = getLineAmount(holder);

			if (perUomValue != null && perUomValue.equalsIgnoreCase("Y")) {
				holder.perUomValueLayout.setVisibility(View.VISIBLE);
			} else {
				holder.perUomValueLayout.setVisibility(View.GONE);
			}
			holder.perUomText.setText(products.get(position).getUomId() + " " + context.getString(R.string.val));
			holder.perUomValueText.setText(AppUtils.getInstance().formatAmount(lineAmount));

			bindLineValue(position, holder);
		} catch (Exception e) {
			Log.i(TAG, "onItemUomClick: " + e.getMessage());
		}
	}

	/**
	 * Zero restores both full snapshots. Any other id keeps only products with a non-empty product
	 * type. The brand, category and stock filters are not applied here.
	 */
	public void filterByProdType(int checkId) {
		if (checkId == 0) {
			products.clear();
			products.addAll(allProducts);
			uomGroups.clear();
			uomGroups.addAll(allUomGroups);
		} else {
			products.clear();
			uomGroups.clear();
			for (int i = 0; i < allProducts.size(); i++) {
				com.lantalio.productsfa.models.OrderProduct product = allProducts.get(i);
				if (product.getProdType() != null && !product.getProdType().isEmpty()) {
					products.add(product);
					uomGroups.add(allUomGroups.get(i));
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return products.size();
	}

	/**
	 * Treats the brand filter as unfiltered only when it is non-null and either empty or "All
	 * Brands".
	 */
	private boolean isBrandUnfiltered() {
		return brandFilter != null && (brandFilter.length() == 0 || brandFilter.equals("All Brands"));
	}

	/**
	 * Drops a product only when a real brand and a hierarchy node are both chosen and the
	 * product's non-empty path lacks that node between slashes. Example: the path "/A/B/C/" with
	 * node "B" is kept. An empty path is always kept.
	 */
	private boolean isExcludedByHierarchy(com.lantalio.productsfa.models.OrderProduct product) {
		return isNonEmpty(brandFilter) && isNonEmpty(hierarchyFilter) && !brandFilter.equals("All Brands") &&
				!"".equals(product.getProductHierPath()) &&
				!product.getProductHierPath().contains("/" + hierarchyFilter + "/");
	}

	private boolean isNonEmpty(String s) {
		return s != null && s.length() != 0;
	}

	private boolean isCategoryUnfiltered() {
		return categoryFilter != null && (categoryFilter.length() == 0 || categoryFilter.equals("All"));
	}

	/**
	 * A product whose status, must-sell and focus categories are all null is dropped by any real
	 * category filter, even if its other fields would match.
	 */
	private boolean isExcludedByCategory(com.lantalio.productsfa.models.OrderProduct product) {
		if (!isNonEmpty(categoryFilter) || categoryFilter.equals("All")) {
			return false;
		}

		if (product.getProductStatus() == null && product.getMustcategory() == null && product.getFocusCategory() == null) {
			return true;
		}

		return isNotCategoryMatch(product);
	}

	/**
	 * Returns the live snapshot list, not a copy.
	 */
	public List<com.lantalio.productsfa.models.OrderProduct> getAllProducts() {
		return allProducts;
	}

	/**
	 * Because && binds tighter than ||, this is true for empty text when the category contains
	 * "Must Sell", or when the tag contains "MSL" and the sort value is 0. Such a product then
	 * gets quantity -1 instead of 0.
	 */
	public boolean shouldClearQuantity(int position, CharSequence enteredData) {
		if (enteredData.toString().isEmpty() && (!TextUtils.isEmpty(products.get(position).getCategory()) &&
				products.get(position).getCategory().contains("Must Sell")
				|| products.get(position).getFilterTag() != null && products.get(position).getFilterTag().contains("MSL") &&
				products.get(position).getMustSellFocusSort().intValue() == 0)) {
			return true;
		}
		return false;
	}

	/**
	 * The flag is 81 for order quantity and 82 for stock quantity. The holder is null on the focus
	 * and picker-selection paths.
	 */
	public interface QuantityChangeListener {
		void onQuantityChanged(int position, double newQty, String selectedUom, Integer flag, com.lantalio.productsfa.main.OrderBookingFragment.QuantitySchemeCallback callback, ProductViewHolder holder);
	}

	public interface PositionFocusListener {
		void onPositionFocused(int position);
	}

	public interface ItemLongClickListener {
		boolean onItemLongClick(View v, int position);
	}

	/**
	 * An inner class, so its listeners read the adapter's current products list and listeners.
	 */
	public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnTouchListener {
		private final TextView productName, mrpText, sellingPriceText, e2eCountText, schemePercentText, lineLevelValue, perUomText, perUomValueText;
		private final EditText quantityEdit, stockCheckEdit;
		private final RelativeLayout e2eCountLayout;
		private final RecyclerView uomRecycler, stockUomRecycler, suggestionRecycler;
		private final LinearLayout lineLevelLayout, perUomValueLayout;
		private QuantityTextWatcher quantityWatcher;
		private StockCheckTextWatcher stockCheckWatcher;
		private UomSelectionListener uomListener;
		private StockUomSelectionListener stockUomListener;
		private LoadingStockListItemBinding binding;

		@SuppressLint("ClickableViewAccessibility")
		ProductViewHolder(LoadingStockListItemBinding binding, QuantityTextWatcher quantityWatcher, StockCheckTextWatcher stockCheckWatcher, UomSelectionListener uomListener, StockUomSelectionListener stockUomListener) {
			super(binding.getRoot());
			this.binding = binding;
			View all = binding.getRoot();
			productName = all.findViewById(R.id.product_name_txt);
			mrpText = all.findViewById(R.id.mrp_txt);
			sellingPriceText = all.findViewById(R.id.selling_price_txt);
			quantityEdit = all.findViewById(R.id.quantity_txt);
			stockCheckEdit = all.findViewById(R.id.stock_chk);
			schemePercentText = all.findViewById(R.id.scheme_percent_txt);
			e2eCountLayout = all.findViewById(R.id.e2e_count_layout);
			e2eCountText = all.findViewById(R.id.e2e_count_txt);
			uomRecycler = all.findViewById(R.id.uom_recyclerview);
			stockUomRecycler = all.findViewById(R.id.stock_uom_recyclerview);
			suggestionRecycler = all.findViewById(R.id.suggestion_recyclerview);
			lineLevelLayout = all.findViewById(R.id.line_level_layout);
			lineLevelValue = all.findViewById(R.id.line_level_value);
			perUomValueLayout = all.findViewById(R.id.per_uom_value_layout);
			perUomText = all.findViewById(R.id.per_uom_txt);
			perUomValueText = all.findViewById(R.id.per_uom_value);
			this.quantityWatcher = quantityWatcher;
			this.stockCheckWatcher = stockCheckWatcher;
			this.uomListener = uomListener;
			this.stockUomListener = stockUomListener;

			quantityEdit.addTextChangedListener(quantityWatcher);
			stockCheckEdit.addTextChangedListener(stockCheckWatcher);

			// The selling price is hidden when that resource string is "false", ignoring case.
			if (("false").equalsIgnoreCase(context.getResources().getString(R.string.ordbooking_is_ptr_show)))
				sellingPriceText.setVisibility(View.GONE);

			// Gaining focus on either field reports the row's current value, so the listener
			// learns which row is active.
			quantityEdit.setOnFocusChangeListener((view, hasFocus) -> {
				onQuantityFocusChange(view, hasFocus);
			});
			stockCheckEdit.setOnFocusChangeListener((view, hasFocus) -> {
				onStockFocusChange(view, hasFocus);
			});

			all.setOnLongClickListener(this);
			quantityEdit.setOnKeyListener((view, keyCode, event) -> onEnterKey(view, keyCode, event));
		}

		private void onQuantityFocusChange(View view, boolean hasFocus) {
			onQuantityFocus(hasFocus);
		}

		/**
		 * Skips holders that are no longer bound to a position.
		 */
		private void notifyPosition(int position) {
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			if (positionFocusListener != null) {
				positionFocusListener.onPositionFocused(position);
			}
			// Every bound row reports focus and runs the stock-check callback.
			if (quantityChangeListener != null) {
				quantityChangeListener.onQuantityChanged(position, products.get(position).getStockCheckQty(), products.get(position).getStockUomId(), 82, productListMode, null);
			}
		}

		private void onStockFocusChange(View view, boolean hasFocus) {
			if (hasFocus) {
				try {
					notifyPosition(getAdapterPosition());
				} catch (Exception e) {
					Log.e(TAG, "onFocusChange: Quick New Order Booking " + e.getMessage(), e);
				}
			}
		}

		/**
		 * The order-field version has no NO_POSITION guard, so an unbound holder makes
		 * products.get throw, and that exception is caught and logged.
		 */
		private void onQuantityFocus(boolean gainFocus) {
			if (gainFocus) {
				try {
					if (positionFocusListener != null) {
						positionFocusListener.onPositionFocused(getAdapterPosition());
					}
					if (quantityChangeListener != null) {
						quantityChangeListener.onQuantityChanged(getAdapterPosition(), products.get(getAdapterPosition()).getQuantity(), products.get(getAdapterPosition()).getUomId(), 81, productListMode, null);
					}
				} catch (Exception e) {
					Log.e(TAG, "onFocusChange: " + e.getMessage(), e);
				}
			}
		}

		private boolean onEnterKey(View view, int keyCode, KeyEvent event) {

			// key code 100 scrolls the next row into view and keeps focus on the quantity field
			if (keyCode == 100) {
				// Scrolls the next row to the top. The focus request is posted so it runs after
				// the scroll, and it targets this holder's own quantity field.
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int nextPosition = getAdapterPosition() + 1;

				if (layoutManager != null) {
					layoutManager.scrollToPositionWithOffset(nextPosition, 0);
				}
				quantityEdit.setFocusableInTouchMode(true);
				quantityEdit.post(() -> quantityEdit.requestFocus());
				return true;
			}
			return false;
		}

		/**
		 * Returns false, so the long click is not consumed.
		 */
		@Override
		public boolean onLongClick(View v) {
			if (longClickListener != null) {
				longClickListener.onItemLongClick(v, getAdapterPosition());
			}
			return false;
		}

		/**
		 * For either field it saves the input type and sets it to TYPE_NULL while the touch is
		 * forwarded. It then places the cursor at the touched offset when that offset is past the
		 * start and restores the saved type. It always returns true, consuming the event.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int viewId = v.getId();
			if (viewId == R.id.quantity_txt) {
				EditText quantity = (EditText) v;
				int inType = quantity.getInputType();
				quantity.setInputType(InputType.TYPE_NULL);
				quantity.onTouchEvent(event);
				int idx = quantity.getOffsetForPosition(event.getX(), event.getY());
				if (idx > 0) {
					quantity.setSelection(idx);
				}
				quantity.setInputType(inType);
			} else if (viewId == R.id.stock_chk) {
				EditText stock = (EditText) v;
				int inputType = stock.getInputType();
				stock.setInputType(InputType.TYPE_NULL);
				stock.onTouchEvent(event);
				int id = stock.getOffsetForPosition(event.getX(), event.getY());
				if (id > 0) {
					stock.setSelection(id);
				}
				stock.setInputType(inputType);
			}
			return true;
		}

		@Override
		public String toString() {
			return super.toString() + " '" + productName.getText();
		}
	}

	/**
	 * A holder's watcher keeps whichever holder and position setHolder gave it last.
	 */
	private class QuantityTextWatcher implements TextWatcher {
		private ProductViewHolder holder;
		private int position;

		void setHolder(ProductViewHolder holder, int position) {
			this.position = position;
			this.holder = holder;
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		/**
		 * Example: the text "2" with a conversion factor of 12 and a price of 10 stores 2 and
		 * shows 240. Text that does not parse, or a missing conversion factor, sets the quantity
		 * to 0. The listener is notified after every change, including the failure cases.
		 */
		public void onTextChanged(CharSequence s, int start,
								  int before, int count) {
			try {
				if (!s.toString().isEmpty()) {
					products.get(position).setQuantity(Double.parseDouble(s.toString()));
					double conFact = products.get(position).getConversionFactor().get(products.get(position).getUomId());
					double sp = products.get(position).getSellPrice();
					double lineLevelValue = products.get(position).getQuantity() * conFact * sp;
					holder.lineLevelLayout.setVisibility(View.VISIBLE);
					holder.lineLevelValue.setText(AppUtils.getInstance().formatAmount(lineLevelValue));
				} else {
					if (shouldClearQuantity(position, s)) {
						products.get(position).setQuantity(-1.0);
						holder.lineLevelLayout.setVisibility(View.GONE);
						holder.lineLevelValue.setText("");
					} else {
						products.get(position).setQuantity(0.0);
						holder.lineLevelLayout.setVisibility(View.GONE);
						holder.lineLevelValue.setText("");
					}
				}
			} catch (Exception e) {
				products.get(position).setQuantity(0.0);
			}
			if (quantityChangeListener != null)
				quantityChangeListener.onQuantityChanged(position, products.get(position).getQuantity(), products.get(position).getUomId(), 81, productListMode, holder);
		}

		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * Changes the order unit only when the row has a positive quantity. The listener is told
	 * first, so it sees the old unit on the model.
	 */
	private class UomSelectionListener implements AdapterView.OnItemSelectedListener {
		private int position;

		void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
			if (products.get(position).getQuantity() > 0) {
				if (quantityChangeListener != null) {
					quantityChangeListener.onQuantityChanged(position, products.get(position).getQuantity(), uomGroups.get(position).get(i).getDefaultUomid(), 81, productListMode, null);

				}
				products.get(position).setUomId(uomGroups.get(position).get(i).getDefaultUomid());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	/**
	 * Changes the stock unit only when the row has a positive stock-check quantity. The listener
	 * is told first, so it sees the old unit on the model.
	 */
	private class StockUomSelectionListener implements AdapterView.OnItemSelectedListener {
		private int position;

		void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
			if (products.get(position).getStockCheckQty() > 0) {
				if (quantityChangeListener != null) {
					quantityChangeListener.onQuantityChanged(position, products.get(position).getStockCheckQty(), uomGroups.get(position).get(i).getDefaultUomid(), 82, productListMode, null);
				}
				products.get(position).setStockUomId(uomGroups.get(position).get(i).getDefaultUomid());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	/**
	 * Only setPosition retargets it, so it must be called on each bind before the field's text is
	 * set.
	 */
	private class StockCheckTextWatcher implements TextWatcher {

		private int position;

		void setPosition(int position) {
			this.position = position;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		/**
		 * Parsed input is reported before it is stored on the model. Empty text stores -1 for
		 * MSL-tagged products and 0 for all others. Neither the empty case nor a parse failure
		 * notifies the listener.
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			try {
				if (!s.toString().isEmpty()) {
					if (quantityChangeListener != null)
						quantityChangeListener.onQuantityChanged(position, Double.parseDouble(s.toString()), products.get(position).getStockUomId(), 82, productListMode, null);
					products.get(position).setStockCheckQty(Double.parseDouble(s.toString()));
				} else {
					if (products.get(position).getFilterTag() != null &&
							products.get(position).getFilterTag().contains("MSL")) {
						products.get(position).setStockCheckQty(-1.0);
					} else {
						products.get(position).setStockCheckQty(0.0);
					}
				}
			} catch (NumberFormatException e) {
				products.get(position).setStockCheckQty(0.0);
				Log.i(TAG, "onTextChanged: StockEditTextListener- " + e.getLocalizedMessage());
			}
		}

		public void afterTextChanged(Editable s) {
		}
	}
}
