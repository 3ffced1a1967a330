/*
 * Builds a list of tagged products and a brochure dialog per product. On view creation it shows a
 * progress dialog and subscribes an Observable that, on an io thread, reads the tagged list from
 * ProductDbHelper for the company code preference, takes the full product list from the fragment
 * arguments and groups it by brand; results arrive on the main thread, where the progress dialog
 * is dismissed and the adapter is rebuilt over topSellingProducts. A tap passes the adapter
 * position to showBrochureDialog, which indexes topSellingProducts, narrows the brand's products
 * through selectBrand and builds their children with buildChildrenMap. Subscriptions are disposed
 * in onDestroyView.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.ProductDetails;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Lists top-selling (TAGR003) or top-margin (TAGR002) products, as the {@link #ARG_PRODUCT_TAG}
 * argument says. Tapping one opens a brochure dialog for that product's brand, showing
 * own-company items and their child products.
 */
public class ProductBrochureFragment extends BaseFragment {

  private static final String TAG = ProductBrochureFragment.class.getSimpleName();

  /**
   * Argument naming the product tag listed: "TAGR002" for top-margin products; without it, the
   * top-selling "TAGR003" products.
   */
  public static final String ARG_PRODUCT_TAG = "productTag";

  private RecyclerView recyclerView;

  private TextView emptyText;

  /**
   * Full product list from the arguments; children are looked up here by parent code.
   */
  private List<ProductDetails> allProducts;

  /**
   * Rows of the list, and the source indexed by position in the dialog and video handlers.
   */
  private List<ProductDetails> topSellingProducts;

  private ProductStockAdapter productStockAdapter;

  /**
   * Insertion order is kept, so brands stay in the order first met in allProducts.
   */
  private Map<String, List<ProductDetails>> productsByBrand = new LinkedHashMap<>();

  /**
   * The same list object is refilled by selectBrand and read by buildChildrenMap and the brochure
   * adapter.
   */
  private List<ProductDetails> selectedBrandProducts = new ArrayList<>();

  /**
   * Disposed together in onDestroyView.
   */
  private List<Disposable> subscriptions = new ArrayList<>();

  /**
   * Runs on the io scheduler via loadProducts, so database reads and grouping stay off the main
   * thread.
   */
  private void emitProducts(ObservableEmitter emitter) {
    if (this.allProducts != null) {
      this.allProducts.clear();
    }

    final ProductDbHelper productDbHelper = ProductDbHelper.getInstance(getActivity());
    // Without the argument the tag defaults to TAGR003.
    String productTag = getArguments().getString(ARG_PRODUCT_TAG, "TAGR003");
    topSellingProducts = productDbHelper.getTaggedProducts(PreferenceManager.getInstance().getString("PREF_CMP_CODE"), productTag);

    SalesHelper.getInstance().logDebug(TAG, ("TAGR002".equals(productTag) ? "Top Margin" : "Top Selling  ")
            + " length ----------------------------------------------- " + topSellingProducts.size());

    // The argument under key "array" replaces allProducts; the earlier clear only empties the old
    // list object.
    allProducts = SalesHelper.getParcelableArrayListCompat(ProductBrochureFragment.this.getArguments(), "array", ProductDetails.class);

    // Cleared first so each load regroups from scratch.
    productsByBrand.clear();
    for (ProductDetails product : allProducts) {
      List<ProductDetails> items;

      // For brands X, Y, X the map becomes X -> [p1, p3], Y -> [p2].
      if (productsByBrand.containsKey(product.getBrandCode())) {
        items = productsByBrand.get(product.getBrandCode());
      } else {
        items = new ArrayList<>();
      }

      items.add(product);
      productsByBrand.put(product.getBrandCode(), items);
    }

    // A copy is emitted, so the observer gets its own list rather than this field; the stream
    // completes after this single emission.
    emitter.onNext(new ArrayList<>(allProducts));
    emitter.onComplete();
  }


  private void reloadAdapter() {
    setupAdapter();
  }

  private void loadWithProgress() {
    try {
      // A failure to show the progress dialog is only logged; loading still goes ahead.
      AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
    } catch (Exception e) {
      SalesHelper.getInstance().logException(TAG,
              "showProgressDialog:exp "
                      + e.getMessage(), e);
    }
    loadProducts();
  }

  private void loadProducts() {
    final Observable<List<ProductDetails>> chartsObservable = createProductObservable();
    // Work subscribes on the io scheduler and results are observed on the Android main thread.
    final Disposable subscription =

            chartsObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RetailerObserver<List<ProductDetails>>() {

                      @Override
                      public void onError(final Throwable e) {
                        // Errors only dismiss the progress and log; the list is left as before.
                        AppUtils.getInstance().dismissProgressDialog();
                        SalesHelper.getInstance().logVerbose(TAG, e.toString());
                      }

                      @Override
                      public void onNext(final List<ProductDetails> retailers) {
                        handleProductsResult(retailers);
                      }
                    });
    subscriptions.add(subscription);
  }

  private void handleProductsResult(final List<ProductDetails> products) {
    allProducts = products;
    // A null result shows a toast instead of rebuilding the list.
    if (products == null) {
      AppUtils.getInstance().dismissProgressDialog();
      Toast.makeText(getContext(),
              getResources().getString(R.string.no_chart_datas_found),
              Toast.LENGTH_SHORT).show();
    } else {
      applyProducts(products);
    }
  }

  private void applyProducts(List<ProductDetails> products) {
    allProducts = products;
    AppUtils.getInstance().dismissProgressDialog();
    // The adapter is built from topSellingProducts, not from the emitted list.
    reloadAdapter();
  }


  /**
   * pos is an index into topSellingProducts.
   */
  private void showBrochureDialog(int pos) {

    final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

    if (dialog.isShowing()) {
      return;
    }
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The dialog can be dismissed only through the close button.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.product_brochure_dialog);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    // The image address joins a fixed path, the "ORG_" prefix, the product image name and "/jpg".
    String productImgPathName = "https://sfa.example/app//redirect/getproductimage/" +
            "ORG_" +
            topSellingProducts.get(pos).getImageName() +
            "/jpg";
    TextView topSellingTitle = dialog.findViewById(R.id.play_video_txt);
    LinearLayout playVideoLayout = dialog.findViewById(R.id.playVideoLayout);
    TextView productName = dialog.findViewById(R.id.dialog_product_name);
    TextView productDesc = dialog.findViewById(R.id.dialog_product_desc);
    Button closeButton = dialog.findViewById(R.id.close_button);

    TextView skuSize = dialog.findViewById(R.id.custom_sku_size_label);
    TextView mrp = dialog.findViewById(R.id.custom_mrp_label);
    TextView ptr = dialog.findViewById(R.id.custom_ptr_label);
    TextView retailerMargin = dialog.findViewById(R.id.custom_retailer_margin_label);
    TextView shelfLife = dialog.findViewById(R.id.custom_shelf_life_label);
    TextView competitorInfo = dialog.findViewById(R.id.custom_competitor_info_label);

    LinearLayout brochureHeaderLayout = dialog.findViewById(R.id.brochure_header_layout);

    ImageView productImage = dialog.findViewById(R.id.image);

    SalesHelper.getInstance().logDebug(TAG, "local url : " + productImgPathName);

    // The placeholder also stands in when loading fails.
    ImageLoader.getInstance().getPicasso(dialog.getContext())
            .load(productImgPathName)
            .fit()
            .centerCrop()
            .placeholder(R.drawable.sfa_placeholder)
            .error(R.drawable.sfa_placeholder)
            .into(productImage);

    final Typeface sourceSemibold = Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Semibold.ttf");

    productName.setTypeface(sourceSemibold);
    topSellingTitle.setTypeface(sourceSemibold);

    skuSize.setTypeface(sourceSemibold);
    mrp.setTypeface(sourceSemibold);
    ptr.setTypeface(sourceSemibold);
    retailerMargin.setTypeface(sourceSemibold);
    shelfLife.setTypeface(sourceSemibold);
    competitorInfo.setTypeface(sourceSemibold);

    productName.setText(topSellingProducts.get(pos).getBrandDescription());
    productDesc.setText(topSellingProducts.get(pos).getBrandDetail());
    // Must run before buildChildrenMap, which reads selectedBrandProducts.
    selectBrand(topSellingProducts.get(pos).getBrandCode());

    // True when any selected product has at least one child; otherwise the competitor column is
    // hidden.
    boolean isOwnCompany = false;
    for (ProductDetails item : selectedBrandProducts) {
      List<ProductDetails> childs = buildChildrenMap().get(item.getProdCode());
      if (!childs.isEmpty()) {
        isOwnCompany = true;
      }
    }

    if (isOwnCompany) {
      // Six weighted columns with competitor info, five without.
      brochureHeaderLayout.setWeightSum(6f);
      competitorInfo.setVisibility(View.VISIBLE);
    } else {
      brochureHeaderLayout.setWeightSum(5f);
      competitorInfo.setVisibility(View.GONE);
    }

    closeButton.setTypeface(sourceSemibold);
    closeButton.setOnClickListener(view -> closeDialog(dialog, view));

    final ExpandableListView expandableListView = dialog.findViewById(R.id.product_brochure_expandablelistview);

    // buildChildrenMap is called again here, giving the adapter its own map.
    final BrochureExpandableAdapter theListAdapter = new BrochureExpandableAdapter(getActivity(), selectedBrandProducts, buildChildrenMap());
    final LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    theListAdapter.setInflater(layoutInflater);
    expandableListView.setAdapter(new ExpandableAdapterWrapper(theListAdapter));

    // The play option appears only for a non-null, non-empty link.
    if (topSellingProducts.get(pos).getVideoLink() != null && !topSellingProducts.get(pos).getVideoLink().isEmpty()) {
      playVideoLayout.setVisibility(View.VISIBLE);
      playVideoLayout.setOnClickListener(view -> openVideoLink(pos, view));
    } else {
      playVideoLayout.setVisibility(View.GONE);
    }

    // Keeps only one group expanded at a time
    expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
      // -1 means nothing expanded yet.
      int lastExpanded = -1;

      @Override
      public void onGroupExpand(int groupPosition) {

        // Expanding a new group collapses the previous one; re-expanding the same group collapses
        // nothing.
        if (groupPosition != lastExpanded) {
          expandableListView.collapseGroup(lastExpanded);
        }

        lastExpanded = groupPosition;
      }
    });

    dialog.show();
  }

  private Observable<List<ProductDetails>> createProductObservable() {
    return Observable.create(this::emitProducts);
  }


  private void initViews(final View view) {

    recyclerView = view.findViewById(R.id.prod_stockinhand_recyclerview);
    emptyText = view.findViewById(R.id.prod_stockin_empty_txt);

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Loading starts as soon as the views are found.
    loadWithProgress();
  }

  private void onItemClick(final View view, final int position) {
    showBrochureDialog(position);
  }

  private static void closeDialog(Dialog dialog, View view) {

    dialog.dismiss();
  }

  private void openVideoLink(final int pos, final View view) {
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(topSellingProducts.get(pos).getVideoLink()));
    startActivity(browserIntent);
  }

  /**
   * Called on each load result; it builds a fresh adapter and clears the recycled pool so rows
   * from an older adapter are not reused.
   */
  public void setupAdapter() {
    recyclerView.getRecycledViewPool().clear();

    productStockAdapter = new ProductStockAdapter(getActivity(), topSellingProducts);
    // An empty list shows the empty text and leaves any previously attached adapter in place.
    if (productStockAdapter.getItemCount() > 0) {
      emptyText.setVisibility(View.GONE);
      recyclerView.setAdapter(productStockAdapter);
    } else {
      emptyText.setVisibility(View.VISIBLE);
    }

    // The listener is attached even when the list is empty.
    productStockAdapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
  }

  @Override
  public void filterRecyclerViewData(String newText) {
    // Ignored until the first load has built an adapter.
    if (productStockAdapter != null) {
      productStockAdapter.getFilter().filter(newText);
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
                           final ViewGroup container,
                           final Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.npd_fragment, container, false);
    // Starts non-null so an early read finds an empty list.
    allProducts = new ArrayList<ProductDetails>();
    return v;
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
  }

  @Override
  public void onDestroyView() {
    // Disposing first stops pending results from reaching the observer while the views are torn
    // down.
    SubscriptionUtils.disposeAll(subscriptions);
    super.onDestroyView();
  }


  /**
   * Maps each selected product code to the products in allProducts whose parent code equals it.
   * Every selected code gets an entry, empty when it has no children, which showBrochureDialog
   * relies on when it calls isEmpty on the lookup. For selected [P1] and allProducts [C1 with
   * parent P1, C2 with parent P2] the result is P1 -> [C1]. Cost grows as the selected count times
   * the size of allProducts.
   */
  Map<String, List<ProductDetails>> buildChildrenMap() {
    Map<String, List<ProductDetails>> childrenMap = new LinkedHashMap<>();

    for (ProductDetails product : selectedBrandProducts) {
      List<ProductDetails> items = new ArrayList<>();

      for (ProductDetails item : allProducts) {
        if (product.getProdCode().equals(item.getParentCode())) {
          items.add(item);
        }
      }

      childrenMap.put(product.getProdCode(), items);
    }

    return childrenMap;
  }


  /**
   * Keeps only the brand's products whose company type equals R.string.own, ignoring case. A brand
   * code missing from productsByBrand leaves the list empty.
   */
  void selectBrand(String brandCode) {
    // Filtering goes through a temporary copy because the kept items are re-added to the same list
    // object that was just filled.
    if (selectedBrandProducts != null) {
      selectedBrandProducts.clear();
      List<ProductDetails> brandProducts = productsByBrand.get(brandCode);
      if (brandProducts != null) {
        selectedBrandProducts.addAll(brandProducts);
      }
      ArrayList<ProductDetails> tempSelectedBrandProducts = new ArrayList<>();
      tempSelectedBrandProducts.addAll(selectedBrandProducts);
      selectedBrandProducts.clear();
      for (int i = 0; i < tempSelectedBrandProducts.size(); i++) {
        // The resource string is read once per product.
        if (tempSelectedBrandProducts.get(i).getCompanyType().equalsIgnoreCase(getResources().getString(R.string.own))) {
          selectedBrandProducts.add(tempSelectedBrandProducts.get(i));
        }
      }
    }
  }
}
