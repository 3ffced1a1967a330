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
import android.view.WindowManager;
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
 * Lists products tagged TAGR002 for the stored company code; tapping one opens a brochure dialog
 * for that product's brand.
 */
public class ProductBrochureFragment extends BaseFragment {
    private static final String TAG = ProductBrochureFragment.class.getSimpleName();
    private ProductStockAdapter adapter;

    private PreferenceManager preferences;
    private RecyclerView recyclerView;
    /**
     * The list the adapter shows and that dialog positions index into.
     */
    private List<ProductDetails> products;
    private List<ProductDetails> allProducts;
    private ProductDbHelper dataService;
    private TextView emptyText;
    private List<Disposable> disposables = new ArrayList<>();
    /**
     * Argument products keyed by brand code, in first-seen brand order.
     */
    private Map<String, List<ProductDetails>> productsByBrand = new LinkedHashMap<>();
    /**
     * Own products of the brand currently shown in the dialog, refilled by
     * filterOwnProductsByBrand.
     */
    private List<ProductDetails> ownProducts = new ArrayList<>();

    public void setupAdapter() {
        recyclerView.getRecycledViewPool().b();
        adapter = new ProductStockAdapter(getActivity(), products);
        // With no items the RecyclerView keeps its earlier adapter, if any; only the empty text
        // changes.
        if (adapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        } else {
            emptyText.setVisibility(View.VISIBLE);

        }
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void filterRecyclerViewData(String searchText) {
        // Search text entered before the first load is ignored, because the adapter is created
        // only then.
        if (adapter != null)
            adapter.getFilter().filter(searchText);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.npd_fragment, container, false);
        preferences = PreferenceManager.getInstance();
        allProducts = new ArrayList<>();
        dataService = ProductDbHelper.getInstance(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

    }

    /**
     * Runs on the background scheduler. The shown list comes from the database, while allProducts
     * and the brand map come from the "array" argument.
     */
    private void fetchProducts(ObservableEmitter<List<ProductDetails>> emitter) {
        if (allProducts != null)
            allProducts.clear();
        products = dataService.getProductsByTag(preferences.getString("PREF_CMP_CODE"), "TAGR002");
        SalesHelper.getInstance().logInfo(TAG, "Top Margin length ----------------------------------------------- " + products.size());
        allProducts = SalesHelper.getParcelableArrayListCompat(getArguments(), "array", ProductDetails.class);
        // Example: brand codes A, B, A give {A: [first, third], B: [second]}.
        for (ProductDetails product : allProducts) {
            List<ProductDetails> productList;
            if (productsByBrand.containsKey(product.getBrandCode())) {
                productList = productsByBrand.get(product.getBrandCode());
            } else {
                productList = new ArrayList<>();
            }
            productList.add(product);

            productsByBrand.put(product.getBrandCode(), productList);
        }
        // Emits a copy, so the subscriber's list does not share storage with allProducts.
        emitter.onNext(new ArrayList<>(allProducts));
        emitter.onComplete();
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.prod_stockinhand_recyclerview);
        emptyText = (TextView) view.findViewById(R.id.prod_stockin_empty_txt);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must run after the views above are found, since loading ends in setupAdapter, which uses
        // them.
        startLoading();
    }

    private void startLoading() {
        // A failure to show the progress dialog is only logged; loading still starts.
        try {
            AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "showProgressDialog:exp " + e.getMessage(), e);
        }
        subscribeToProducts();
    }

    private void subscribeToProducts() {
        // Fetching happens off the main thread; results return on it because onProductsLoaded
        // updates views.
        Disposable disposable = createProductObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<ProductDetails>>() {
                    // Errors are only logged; the progress dialog is not dismissed on this path.
                    @Override
                    public void onError(Throwable e) {
                        SalesHelper.getInstance().logError(TAG, e.toString());
                    }

                    @Override
                    public void onNext(List<ProductDetails> products) {
                        onProductsLoaded(products);
                    }
                });

        disposables.add(disposable);
    }

    private void onProductsLoaded(List<ProductDetails> products) {
        allProducts = products;
        // A null list dismisses the progress dialog and shows a toast instead of binding the
        // adapter.
        if (allProducts == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {
            applyProducts(products);
        }
    }

    private Observable<List<ProductDetails>> createProductObservable() {
        return Observable.create(this::fetchProducts);
    }

    private void applyProducts(List<ProductDetails> products) {
        allProducts = products;

        AppUtils.getInstance().dismissProgressDialog();
        refreshAdapter();
    }

    private void refreshAdapter() {
        setupAdapter();
    }

    private void onItemClick(View view, int position) {
        showProductBrochure(position);
    }

    /**
     * position indexes products, the list given to the list adapter.
     */
    private void showProductBrochure(int position) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

        if (dialog.isShowing())
            return;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.product_brochure_dialog);

        // Sized after setContentView so the dialog fills the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        String id = products.get(position).getImageName();

        String url = "https://ssfa.vendor.example/app//redirect/getproductimage/ORG_" + id + "/jpg";
        ImageView image = (ImageView) dialog.findViewById(R.id.image);
        TextView playBtn = (TextView) dialog.findViewById(R.id.play_video_txt);
        LinearLayout playLayout = (LinearLayout) dialog.findViewById(R.id.playVideoLayout);
        TextView name = (TextView) dialog.findViewById(R.id.dialog_product_name);
        TextView desc = (TextView) dialog.findViewById(R.id.dialog_product_desc);
        Button btSubmit = (Button) dialog.findViewById(R.id.close_button);
        TextView skuSize = (TextView) dialog.findViewById(R.id.custom_sku_size_label);
        TextView mrp = (TextView) dialog.findViewById(R.id.custom_mrp_label);
        TextView ptr = (TextView) dialog.findViewById(R.id.custom_ptr_label);
        TextView retailer = (TextView) dialog.findViewById(R.id.custom_retailer_margin_label);
        TextView shelfLife = (TextView) dialog.findViewById(R.id.custom_shelf_life_label);
        TextView competitorLabel = (TextView) dialog.findViewById(R.id.custom_competitor_info_label);
        LinearLayout headerLayout = (LinearLayout) dialog.findViewById(R.id.brochure_header_layout);

        SalesHelper.getInstance().logDebug(TAG, "local url : " + url);
        PicassoFactory.getInstance()
                .getPicasso(dialog.getContext())
                .j(url)
                .e().a()
                .i(R.drawable.sfa_placeholder)
                .d(R.drawable.sfa_placeholder)
                .g(image);


        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "SourceSansPro-Semibold.ttf");
        name.setTypeface(tf);
        playBtn.setTypeface(tf);
        skuSize.setTypeface(tf);
        mrp.setTypeface(tf);
        ptr.setTypeface(tf);
        retailer.setTypeface(tf);
        shelfLife.setTypeface(tf);
        competitorLabel.setTypeface(tf);

        String sn = products.get(position).getBrandDescription();
        name.setText(sn);
        String des = products.get(position).getBrandDetail();
        desc.setText(des);

        filterOwnProductsByBrand(products.get(position).getBrandCode());
        boolean hasCompetitorProduct = false;
        // True when at least one own product of the brand has any child product.
        for (ProductDetails ownProduct : ownProducts) {
            if (!groupChildProducts().get(ownProduct.getProdCode()).isEmpty()) {
                hasCompetitorProduct = true;
            }
        }
        if (hasCompetitorProduct) {
            // Weight sum 6 makes room for the competitor column; 5 fits the header without it.
            headerLayout.setWeightSum(6);
            competitorLabel.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setWeightSum(5);
            competitorLabel.setVisibility(View.GONE);
        }

        btSubmit.setTypeface(tf);
        btSubmit.setOnClickListener(v -> dismissDialog(dialog, v));

        //--Filling the list using filtered competitor products
        ExpandableListView expandableListView = (ExpandableListView) dialog.findViewById(R.id.product_brochure_expandablelistview);
        // Groups are the brand's own products; children are keyed by each one's product code.
        BrochureExpandableAdapter adapter = new BrochureExpandableAdapter(getActivity(), ownProducts, groupChildProducts());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.setInflater(inflater);
        expandableListView.setAdapter(new ExpandableAdapterWrapper(adapter));

        // The video row appears only for a non-null, non-empty link.
        if (products.get(position).getVideoLink() != null
                && !products.get(position).getVideoLink().isEmpty()) {
            playLayout.setVisibility(View.VISIBLE);
            playLayout.setOnClickListener(v -> openVideoLink(position, v));
        } else {
            playLayout.setVisibility(View.GONE);
        }


        // Keeps only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // -1 means no group has been expanded yet.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                // Re-expanding the same group collapses nothing.
                if (groupPosition != previousGroup)
                    expandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        dialog.show();
    }

    private void openVideoLink(int position, View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(products.get(position).getVideoLink()));
        startActivity(i);

    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    // Groups the child products of each own product by its product code
    Map<String, List<ProductDetails>> groupChildProducts() {
        Map<String, List<ProductDetails>> groups = new LinkedHashMap<>();
        for (ProductDetails own : ownProducts) {
            List<ProductDetails> child = new ArrayList<>();
            for (ProductDetails competitor : allProducts) {
                // Own product codes must be non-null; child parent codes may be null.
                if (own.getProdCode().equals(competitor.getParentCode())) {
                    child.add(competitor);
                }
            }
            // Own products sharing a product code keep only the last list.
            groups.put(own.getProdCode(), child);
        }
        return groups;
    }

    // Keeps only the own-company products of the given brand
    void filterOwnProductsByBrand(String brandCode) {
        if (ownProducts != null) {
            ownProducts.clear();
            // brandCode must be a key of productsByBrand; a missing brand yields null, and addAll
            // then throws NullPointerException.
            ownProducts.addAll(productsByBrand.get(brandCode));

            // Copy first, so ownProducts can be cleared and refilled while the copy is read.
            List<ProductDetails> allOwnProducts = new ArrayList<>();
            allOwnProducts.addAll(ownProducts);
            ownProducts.clear();
            for (int i = 0; i < allOwnProducts.size(); i++) {

                // Company type must be non-null; it is matched case-insensitively against the own
                // string resource.
                if (allOwnProducts.get(i).getCompanyType().equalsIgnoreCase(getResources().getString(R.string.own))) {
                    ownProducts.add(allOwnProducts.get(i));
                }
            }


        }
    }

}
