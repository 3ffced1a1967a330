/*
 * Lists the current company's products tagged TAGR001 from ProductDbHelper and opens a brochure
 * dialog for a tapped row. onCreateView sets up preferences, the repository and the product list.
 * onViewCreated then leads to loadProducts, which shows a progress dialog and runs loadData on an
 * io thread to read the tagged products, take the full product list from the fragment arguments
 * and group it by brand code. Back on the main thread, onDataLoaded dismisses the dialog and
 * showProductList builds a ProductStockAdapter. A tap narrows the brand's products to the
 * company's own ones, groups their child products and shows them in an expandable list, with image
 * and optional video link.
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

import androidx.annotation.Nullable;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ProductListFragment extends BaseFragment {
    private static final String TAG = ProductListFragment.class.getSimpleName();

    /**
     * Full product list from the arguments; it supplies both the brand groups and, by parent code,
     * the child products shown under each brochure product.
     */
    private List<ProductDetails> allProducts;
    /**
     * The rows shown; the dialog indexes this list with the tapped position.
     */
    private List<ProductDetails> stockProducts;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private ProductStockAdapter adapter;
    private PreferenceManager prefManager;
    private ProductDbHelper repository;

    /**
     * Maps brand code to products in first-seen brand order; rebuilt on every loadData run.
     */
    private Map<String, List<ProductDetails>> productsByBrand = new LinkedHashMap<>();
    /**
     * Reused across dialogs: filterOwnProducts refills it for the tapped brand, and it becomes the
     * group list of the dialog's expandable list.
     */
    private List<ProductDetails> brochureProducts = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.npd_fragment, container, false);
        // These are set here because onViewCreated, which runs next, starts the load that uses
        // them.
        prefManager = PreferenceManager.getInstance();
        allProducts = new ArrayList<>();
        repository = ProductDbHelper.getInstance(getActivity());
        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.prod_stockinhand_recyclerview);
        emptyText = view.findViewById(R.id.prod_stockin_empty_txt);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadProducts();
    }

    private void loadData(ObservableEmitter<Object> emitter) {
        if (allProducts != null) {
            allProducts.clear();
        }

        // Read on the io thread; showProductList later builds the adapter from this list.
        stockProducts = repository.getProductsByTag(prefManager.getString("PREF_CMP_CODE"), "TAGR001");

        // Replaces the list cleared above with the arguments' parcelable list stored under the key
        // "array".
        allProducts = SalesHelper.getParcelableArrayListCompat(getArguments(), "array", ProductDetails.class);

        productsByBrand.clear();
        for (ProductDetails prod : allProducts) {
            List<ProductDetails> products;
            // Appends each product to its brand's list, creating the list for a new brand; brand
            // codes B1, B2, B1 give {B1: [first, third], B2: [second]}.
            if (productsByBrand.containsKey(prod.getBrandCode())) {
                products = productsByBrand.get(prod.getBrandCode());
            } else {
                products = new ArrayList<>();
            }
            products.add(prod);
            productsByBrand.put(prod.getBrandCode(), products);
            productsByBrand.put(prod.getBrandCode(), products);
        }

        // The emitted value only signals completion; onDataLoaded ignores it.
        emitter.onNext(true);
        emitter.onComplete();
    }

    private void onDataLoaded(Object response) {
        AppUtils.getInstance().dismissProgressDialog();
        showProductList();
    }

    public void loadProducts() {
        // The dialog is dismissed either by onDataLoaded or by logLoadError.
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));

        DisposableManager.add(
                createProductObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDataLoaded, ProductListFragment::logLoadError)
        );

    }

    public void showProductList() {
        // Drops row views recycled from a previous adapter before the new one is built.
        recyclerView.getRecycledViewPool().clear();
        adapter = new ProductStockAdapter(getActivity(), stockProducts);
        // The adapter is attached only when it has rows; otherwise the empty text shows. The
        // adapter field is replaced in both cases, and filterRecyclerViewData filters that field.
        if (adapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        // The tapped position is later used as an index into stockProducts.
        adapter.setItemClickListener((view, position) -> onBrochureClick(view, position));
    }

    private void onBrochureClick(View view, int position) {
        showBrochureDialog(position);
    }

    @Override
    public void filterRecyclerViewData(String filterText) {
        // Filtering is skipped until showProductList has created an adapter.
        if (adapter != null) {
            adapter.getFilter().filter(filterText);
        }
    }

    private Observable<Object> createProductObservable() {
        return Observable.create(this::loadData);
    }

    private static void logLoadError(Throwable t) {
        AppUtils.getInstance().dismissProgressDialog();
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + t);
    }


    private void showBrochureDialog(int position) {
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        if (dialog.isShowing())
            return;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.product_brochure_dialog);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The image URL wraps the product's image name with an ORG_ prefix and a /jpg suffix; an
        // image name X12 gives a path ending in ORG_X12/jpg.
        String localUrl = "https://media.sfa.example/app/redirect/getproductimage/ORG_" + stockProducts.get(position).getImageName()
                + "/jpg";
        SalesHelper.getInstance().logInfo(TAG, "localUrl : " + localUrl);

        TextView playVideoTxt = dialog.findViewById(R.id.play_video_txt);
        LinearLayout playVideoLayout = dialog.findViewById(R.id.playVideoLayout);

        TextView prodName = dialog.findViewById(R.id.dialog_product_name);
        TextView prodDesc = dialog.findViewById(R.id.dialog_product_desc);
        Button closeButton = dialog.findViewById(R.id.close_button);

        TextView txtSkuSize = dialog.findViewById(R.id.custom_sku_size_label);
        TextView txtMRP = dialog.findViewById(R.id.custom_mrp_label);
        TextView txtPTR = dialog.findViewById(R.id.custom_ptr_label);
        TextView txtRetailerMargin = dialog.findViewById(R.id.custom_retailer_margin_label);
        TextView txtShelfLife = dialog.findViewById(R.id.custom_shelf_life_label);
        TextView txtCompInfo = dialog.findViewById(R.id.custom_competitor_info_label);
        LinearLayout brochureHeaderLayout = dialog.findViewById(R.id.brochure_header_layout);

        ImageView prodImg = dialog.findViewById(R.id.image);
        // Picasso scales the image to fill the view, cropping the centre, and shows the
        // placeholder while loading and on failure.
        ImageLoader.getInstance().getPicasso(dialog.getContext())
                .load(localUrl)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.sfa_placeholder)
                .error(R.drawable.sfa_placeholder)
                .into(prodImg);

        // The typeface is created from the asset on each dialog opening and applied to the labels
        // and the close button.
        Typeface robotoRegularFont = Typeface.createFromAsset(getActivity().getAssets(),
                "SourceSansPro-Semibold.ttf");

        prodName.setTypeface(robotoRegularFont);
        playVideoTxt.setTypeface(robotoRegularFont);
        txtSkuSize.setTypeface(robotoRegularFont);
        txtMRP.setTypeface(robotoRegularFont);
        txtPTR.setTypeface(robotoRegularFont);
        txtRetailerMargin.setTypeface(robotoRegularFont);
        txtShelfLife.setTypeface(robotoRegularFont);
        txtCompInfo.setTypeface(robotoRegularFont);

        prodName.setText(stockProducts.get(position).getBrandDescription());
        prodDesc.setText(stockProducts.get(position).getBrandDetail());

        // Must run before the competitor check and the adapter below, since both read
        // brochureProducts.
        filterOwnProducts(stockProducts.get(position).getBrandCode());

        boolean isCompetitionProductPresent = false;
        // The competitor column appears when any own product has at least one child in
        // allProducts: header weight 6 with the column shown, else weight 5 with it hidden.
        // groupChildrenByProduct holds a key for every brochure product, so the lookup never
        // returns null.
        for (ProductDetails products : brochureProducts) {
            List<ProductDetails> childProducts = groupChildrenByProduct().get(products.getProdCode());
            if (!childProducts.isEmpty())
                isCompetitionProductPresent = true;
        }

        if (isCompetitionProductPresent) {
            brochureHeaderLayout.setWeightSum(6);
            txtCompInfo.setVisibility(View.VISIBLE);
        } else {
            brochureHeaderLayout.setWeightSum(5);
            txtCompInfo.setVisibility(View.GONE);
        }


        closeButton.setTypeface(robotoRegularFont);
        closeButton.setOnClickListener(view -> dismissDialog(dialog, view));

        ExpandableListView expListView = dialog.findViewById(R.id.product_brochure_expandablelistview);
        // The groups are the own products, and the children are each one's products by parent
        // code.
        BrochureExpandableAdapter listAdapter = new BrochureExpandableAdapter(getActivity(), brochureProducts, groupChildrenByProduct());
        listAdapter.setInflater((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        expListView.setAdapter(new ExpandableAdapterWrapper(listAdapter));

        // The video row shows only for a non-null, non-empty link.
        if (stockProducts.get(position).getVideoLink() != null && !stockProducts.get(position).getVideoLink().isEmpty()) {
            playVideoLayout.setVisibility(View.VISIBLE);
            playVideoLayout.setOnClickListener(view -> openVideoLink(position, view));
        } else {
            playVideoLayout.setVisibility(View.GONE);
        }

        // Keep only one group expanded at a time
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            int lastExpandedGroupPosition = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-expanding the current group collapses nothing; expanding another group
                // collapses the previous one.
                if (groupPosition != lastExpandedGroupPosition) {
                    expListView.collapseGroup(lastExpandedGroupPosition);
                }
                lastExpandedGroupPosition = groupPosition;
            }
        });


        dialog.show();
    }

    private void openVideoLink(int position, View v) {
        // Opens the link with ACTION_VIEW; if no app can handle it, startActivity throws
        // ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(stockProducts.get(position).getVideoLink())));
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Replaces brochureProducts with the products of brandCode whose company type matches
     * product_brochure_own, ignoring case. A brandCode that is not a key of productsByBrand
     * leaves it empty.
     */
    private void filterOwnProducts(String brandCode) {

        if (brochureProducts != null) {
            brochureProducts.clear();
            List<ProductDetails> brandProducts = productsByBrand.get(brandCode);
            if (brandProducts != null) {
                brochureProducts.addAll(brandProducts);
            }
            List<ProductDetails> temp = new ArrayList<>();
            // The snapshot lets brochureProducts be cleared and refilled with only the matching
            // products; each company type must be non-null, since equalsIgnoreCase is called on
            // it.
            temp.addAll(brochureProducts);
            brochureProducts.clear();
            for (int i = 0; i < temp.size(); i++) {
                if (temp.get(i).getCompanyType().equalsIgnoreCase(getResources().getString(R.string.product_brochure_own))) {
                    brochureProducts.add(temp.get(i));
                }
            }
        }

    }

    /**
     * For each brochure product, scans allProducts for items whose parent code equals its product
     * code; a product with none maps to an empty list. Brochure product P1, with allProducts
     * holding C1 (parent P1) and C2 (parent P2), gives {P1: [C1]}. Each call rebuilds the map.
     */
    private Map<String, List<ProductDetails>> groupChildrenByProduct() {
        List<ProductDetails> childProducts;
        Map<String, List<ProductDetails>> catProdsMap = new LinkedHashMap<>();
        for (ProductDetails product : brochureProducts) {
            childProducts = new ArrayList<>();
            for (ProductDetails prodList : allProducts) {
                if (product.getProdCode().equals(prodList.getParentCode())) {
                    childProducts.add(prodList);
                }
            }
            catProdsMap.put(product.getProdCode(), childProducts);
        }
        return catProdsMap;
    }
}
