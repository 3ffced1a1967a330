/*
 * Lists products for a retailer, letting the user pick a filter in a spinner and narrow the list
 * with a search box in the options menu. Each spinner selection loads products from the database
 * into a new ProductAdapter. The search listener then filters that adapter's list in place, and
 * both paths refresh the count shown in the menu saved by onCreateOptionsMenu. colorIndex is
 * shared by all row bindings, and tapping a row or the summary button navigates to a details or
 * summary screen with retailerCode in the bundle.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShelfInfoFragment extends BaseFragment {

    Spinner filterSpinner;
    RecyclerView filterRecycler;
    ProductAdapter adapter;
    TextView emptyText;

    private DatabaseHelper2 featureChecker;
    private PreferenceManager sessionManager;
    /**
     * Shared by every row binding, so colours follow bind order rather than item position; it
     * walks indexes 0 to 3 of colors and then wraps.
     */
    private int colorIndex = 0;
    private String[] colors = {"#F2644C", "#006400", "#33b5e5", "#00A0FE"};
    /**
     * Holds the last typed query in upper case so onCreateOptionsMenu can re-apply it when the
     * menu is rebuilt; emptied on submit.
     */
    private String searchQuery = "";
    private String retailerCode = "";
    /**
     * Saved in onCreateOptionsMenu and null until then, which updateCoverageCount tolerates.
     */
    private Menu menu;

    /**
     * Writes the adapter's row count into the menu's coverage item, for example 12 for twelve
     * rows, or 00 when no adapter exists or it has no rows. The action view is re-inflated from
     * coverage_msg on every call, so the text view is looked up fresh each time.
     */
    public void updateCoverageCount(Menu menu) {
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.all_prod_count);
            if (menuItem != null) {
                menuItem.setActionView(R.layout.coverage_msg);
                View v = menuItem.getActionView();
                TextView tv = v.findViewById(R.id.coverage_txt);
                if (adapter != null && adapter.getItemCount() > 0) {
                    tv.setText(String.valueOf(adapter.getItemCount()));
                } else {
                    tv.setText("00");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        featureChecker = DatabaseHelper2.getInstance(getActivity());
        sessionManager = PreferenceManager.getInstance();
        // Arguments must be supplied by the caller; retailerCode is passed on to the detail and
        // summary screens and to the shelf-info lookup.
        retailerCode = getArguments().getString("retailerCode");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.clear();
        menuInflater.inflate(R.menu.menu_search, menu);
        this.menu = menu;
        MenuItem favItem = menu.findItem(R.id.favorite);
        MenuItem voiceItem = menu.findItem(R.id.product_voice_search);
        MenuItem filterItem = menu.findItem(R.id.product_filter);
        favItem.setVisible(false);
        filterItem.setVisible(false);
        voiceItem.setVisible(false);
        // The favourite item is hidden, but its icon still follows the feature flag from the
        // database.
        if (featureChecker.isFeatureEnabled("3-9")) {
            favItem.setIcon(R.drawable.ic_favorite_star_fill);
        } else {
            favItem.setIcon(R.drawable.ic_favorite_star);
        }
        final MenuItem searchItem = menu.findItem(R.id.product_search);
        // Fills the count as soon as the menu exists; with no adapter yet it shows 00.
        updateCoverageCount(this.menu);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Upper-cased with the default locale; filterProducts lower-cases it again, so
                // matching ignores case.
                String newText = query.toUpperCase(Locale.getDefault());
                if (newText.trim().length() >= 0) {
                    adapter.filterProducts(newText);
                    // Remembered so the filter can be restored after the menu is recreated.
                    searchQuery = newText;
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Submitting ends the search session: the list stays filtered, but the query is
                // not restored on the next menu rebuild.
                searchQuery = "";
                return true;
            }
        });

        if (!TextUtils.isEmpty(searchQuery)) {
            // Read into a local first because setQuery triggers onQueryTextChange, which rewrites
            // searchQuery, and submitting with true then runs onQueryTextSubmit, which empties it.
            String query = searchQuery;
            searchItem.expandActionView();
            searchView.setQuery(query, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_shelf_info, viewGroup, false);
    }

    /**
     * Called from onViewCreated, so the views exist before onResume installs the spinner listener
     * that uses them.
     */
    private void initViews(View view) {
        filterSpinner = (Spinner) view.findViewById(R.id.filterSpinner);
        filterRecycler = (RecyclerView) view.findViewById(R.id.filter_recyclerview);
        emptyText = (TextView) view.findViewById(R.id.empty_txt);
        filterRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        filterRecycler.setItemAnimator(new DefaultItemAnimator());

        Button button = (Button) view.findViewById(R.id.summary_btn);
        button.setOnClickListener(v -> openSummary(v));
    }

    private void openSummary(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("retailerCode", retailerCode);
        ScreenType screenType = ScreenType.SHELF_INFO_SUMMARY;
        FragmentNavigator.getInstance().navigateWithBundleAndBackStack(screenType, true, getSFAFragmentActivity(), bundle);
    }

    /**
     * Each selection builds a new adapter from the database for the selected filter name, so the
     * list starts unfiltered.
     */
    private void setupSpinnerListener() {
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner entry's text is the filter name passed to getFilterProducts.
                String itemAt = adapterView.getItemAtPosition(position).toString();
                adapter = new ProductAdapter(getActivity(), featureChecker.getFilterProducts(itemAt));
                if (!adapter.getProducts().isEmpty()) {
                    filterRecycler.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    filterRecycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    if (menu != null) {
                        updateCoverageCount(menu);
                    }
                } else {
                    // The new empty adapter is not attached, so the list keeps the previous
                    // adapter but is hidden, while the count reads from the new one and shows 00.
                    filterRecycler.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    updateCoverageCount(menu);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, each time replacing the previous listener.
        setupSpinnerListener();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initViews(view);
    }

    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

        /**
         * products is what the list shows and is filtered in place; allProducts is a separate copy
         * of the full list so an empty query can restore it.
         */
        List<FilterProduct> products = new ArrayList<>();
        List<FilterProduct> allProducts;
        Context context;

        public ProductAdapter(Context context, List<FilterProduct> list) {
            // The caller's list is kept by reference, so filterProducts clears and refills the
            // list returned by getFilterProducts.
            this.products = list;
            this.allProducts = new ArrayList<>();
            this.allProducts.addAll(list);
            this.context = context;
        }

        private void openProductDetails(ProductViewHolder productViewHolder, View view) {
            Bundle bundle = new Bundle();
            // getAdapterPosition is read at click time, so the bundle describes the row currently
            // at that position after any filtering.
            bundle.putString("prodName", products.get(productViewHolder.getAdapterPosition()).getFilterProductName());
            bundle.putString("prodCode", products.get(productViewHolder.getAdapterPosition()).getFilterProductCode());
            bundle.putString("prodCategoryType", products.get(productViewHolder.getAdapterPosition()).getFilterProductType());
            bundle.putString("retailerCode", retailerCode);
            ScreenType screenType = ScreenType.SHELF_INFO_DETAILS;
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(screenType, true, getSFAFragmentActivity(), bundle);
        }

        // Shows the name's first letter on a background that cycles through the colour list
        @SuppressLint("RecyclerView")
        private void bindInitial(ProductViewHolder productViewHolder, int position) {
            // Only a non-empty name sets the initial, its first character upper-cased, so cola
            // becomes C.
            String filterProductName = this.products.get(position).getFilterProductName();
            String substring = null;
            if (filterProductName != null && !filterProductName.equalsIgnoreCase("")) {
                substring = filterProductName.substring(0, 1);
            }
            if (substring != null && !substring.equalsIgnoreCase("")) {
                productViewHolder.initialText.setText(substring.toUpperCase(Locale.getDefault()));
            }
            if (colorIndex < colors.length) {
                Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.blue_circle_btn);
                if (drawable != null) {
                    SalesHelper.tintDrawable(drawable, Color.parseColor(colors[colorIndex]));
                }
                productViewHolder.initialText.setBackground(drawable);
                colorIndex++;
                return;
            }
            // Past the last of the four colours (colorIndex 4), the index resets to 0 and the
            // method runs again, so that bind uses colors[0] and leaves colorIndex at 1.
            colorIndex = 0;
            bindInitial(productViewHolder, position);
        }

        public void filterProducts(String query) {
            // Lower-casing both sides makes matching case-insensitive: query CO becomes co and
            // matches a name such as Coca Cola.
            String lowerCase = query.toLowerCase(Locale.getDefault());
            this.products.clear();
            // An empty query restores every product from the allProducts snapshot.
            if (lowerCase.length() == 0) {
                this.products.addAll(this.allProducts);
            } else {
                for (FilterProduct productData : this.allProducts) {
                    if (productData.getFilterProductName().toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                        this.products.add(productData);
                    }
                }
            }
            // The menu count is refreshed alongside the list so both show the filtered size.
            updateCoverageCount(menu);
            notifyDataSetChanged();
        }

        public List<FilterProduct> getProducts() {
            return products;
        }

        @Override
        public void onBindViewHolder(ProductViewHolder productViewHolder, int position) {
            productViewHolder.productTitle.setText(this.products.get(position).getFilterProductName());
            // The right-hand marker shows when getShelfInfo finds any record for this product and
            // retailer; the lookup runs on every bind.
            if (featureChecker.getShelfInfo(sessionManager, this.products.get(position).getFilterProductName(), this.products.get(position).getFilterProductCode(), retailerCode, "").isEmpty()) {
                productViewHolder.rightImage.setVisibility(View.GONE);
            } else {
                productViewHolder.rightImage.setVisibility(View.VISIBLE);
            }
            bindInitial(productViewHolder, position);
            // Set on each bind, replacing the listener left from the holder's previous row.
            productViewHolder.itemView.setOnClickListener(view -> openProductDetails(productViewHolder, view));
        }

        @Override
        public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ProductViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shelf_list_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return this.products.size();
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder {
            TextView initialText, productTitle;
            ImageView rightImage;

            public ProductViewHolder(View view) {
                super(view);
                this.productTitle = (TextView) view.findViewById(R.id.product_title);
                this.initialText = (TextView) view.findViewById(R.id.initial);
                this.rightImage = (ImageView) view.findViewById(R.id.right_image);
            }
        }
    }
}
