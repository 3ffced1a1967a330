/*
 * Shows a three-column grid of product report tiles and opens the chosen report screen. buildItems
 * turns each enabled module-1 screen config into a tile whose icon depends on the screen number,
 * tinted with the primary color loaded in onViewCreated. A tap rebuilds the same list to recover
 * the tile's module and screen numbers and joins them into a key such as "1-26". openScreen then
 * starts the activity for that key, passing the screen name as an extra. The toolbar star toggles
 * this screen's favorite flag under the fixed id "1-20" through the database helper.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.BrandPerformanceActivity;
import com.lantalio.productsfa.main.CategoryProductReport;
import com.lantalio.productsfa.main.ProductSalesIndexActivity;
import com.lantalio.productsfa.main.ProductSchFocusMustSellMasterActivity;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.models.ScreenConfig;

import java.util.ArrayList;

public class ProductReportFragment extends BaseFragment {
    private int color;
    private RecyclerView recyclerView;
    /**
     * Guards only the brand performance screen against being opened twice by quick taps:
     * openScreen clears it before launching, and onResume sets it again when the user returns.
     */
    private boolean canNavigate = true;
    private String screenNameKey = "screenName";
    /**
     * Fixed id under which this screen's favorite state and auto-screen count are kept.
     */
    private String favoriteScreenId = "1-20";
    private ProductDbHelper dataManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        dataManager = ProductDbHelper.getInstance(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_favorite, menu);
        MenuItem favourite = menu.findItem(R.id.favorite);
        setFavoriteIconBasedOnPref(favourite, favoriteScreenId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_report_v1, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.favorite) {
            // Toggles from the stored state: a screen that is not a favorite becomes one with the
            // filled star, otherwise it is unmarked with the outline star. In both cases the event
            // still goes on to the superclass.
            if (!dataManager.isFavorite(favoriteScreenId)) {
                updateFavoriteIcon(item, true, R.drawable.ic_favorite_star_fill);
            } else {
                updateFavoriteIcon(item, false, R.drawable.ic_favorite_star);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        canNavigate = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setAutoScreenCount(favoriteScreenId);

        setupRecyclerView(view);

        // Must be set before buildItems runs, since buildItems copies this field into every tile.
        color = ContextCompat.getColor(requireContext(), R.color.color_primary);
        MenuTileAdapter adapter = new MenuTileAdapter(buildItems(), false);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerProductDashboard);
        // Three tiles per row, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));

        recyclerView.setHasFixedSize(true);
    }

    private ArrayList<QuickViewItem> buildItems() {
        ArrayList<QuickViewItem> items = new ArrayList<>();
        for (ScreenConfig screenConfig : DataSyncManager.getInstance().getScreenConfigs()) {
            // The screen-number tests are exclusive, so a checked module-1 config yields at most
            // one tile; unchecked configs, other modules and screen numbers not listed here yield
            // none.
            if (isModuleScreenChecked(screenConfig, 21)) {
                items.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.ic_products_icon, true, screenConfig.getModuleNo(), screenConfig.getScreenNo()));
            } else if (isModuleScreenChecked(screenConfig, 26)) {
                items.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.branding_performance, true, screenConfig.getModuleNo(), screenConfig.getScreenNo()));
            } else if (isModuleScreenChecked(screenConfig, 27)) {
                items.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.mtd_trends, true, screenConfig.getModuleNo(), screenConfig.getScreenNo()));
            } else if (isModuleScreenChecked(screenConfig, 30)) {
                items.add((new QuickViewItem(screenConfig.getScreenName(), R.drawable.productive_index, true, screenConfig.getModuleNo(), screenConfig.getScreenNo())));
            } else if (isModuleScreenChecked(screenConfig, 23)) {
                items.add(new QuickViewItem(screenConfig.getScreenName(), R.drawable.coverage_landing_page, true, screenConfig.getModuleNo(), screenConfig.getScreenNo()));
            } else if (isModuleScreenChecked(screenConfig, 25)) {
                items.add((new QuickViewItem(screenConfig.getScreenName(), R.drawable.producr_master_focus_brand, true, screenConfig.getModuleNo(), screenConfig.getScreenNo())));

            } else if (isModuleScreenChecked(screenConfig, 24)) {
                items.add((new QuickViewItem(screenConfig.getScreenName(), R.drawable.product_master_must_sell, true, screenConfig.getModuleNo(), screenConfig.getScreenNo())));
            }
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setColor(color);
        }
        return items;
    }

    private boolean isModuleScreenChecked(ScreenConfig config, int screenNo) {
        // The checked flag is a string compared with "true" ignoring case, so "TRUE" counts and
        // any other text does not.
        return config.getModuleNo() == 1 && config.getScreenNo() == screenNo && config.getChecked().equalsIgnoreCase("true");
    }

    private void onItemClick(int pos, String screenName) {
        // pos indexes a freshly built list, so it maps to the tapped tile only while the screen
        // configs keep the order and checked flags they had when the adapter was built. The key is
        // the module number, a dash and the screen number, such as "1-30".
        openScreen(screenName, "" + buildItems().get(pos).getModuleNo() + "-" + buildItems().get(pos).getScreenNo());
    }


    private void openScreen(String screenName, String moduleScreenNo) {
        // A key with no branch below opens nothing.
        if ("1-26".equals(moduleScreenNo)) {
            if (canNavigate) {
                canNavigate = false;
                Intent intent = new Intent(getActivity(), BrandPerformanceActivity.class);
                intent.putExtra(screenNameKey, screenName);
                startActivity(intent);
                getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
            }
        } else if ("1-21".equals(moduleScreenNo)) {
            // Keys 1-21, 1-23, 1-25 and 1-24 all open this same activity. The "ScreenName" extra
            // picks Product Master, Scheme, FocusBrand or MustSell products, and moduleScreenNo
            // passes on the key itself.
            Intent intent = new Intent(getActivity(), ProductSchFocusMustSellMasterActivity.class);
            intent.putExtra("ScreenName", "Product Master");
            intent.putExtra(screenNameKey, screenName);
            intent.putExtra("moduleScreenNo", moduleScreenNo);
            startActivity(intent);
            getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
        } else if ("1-27".equals(moduleScreenNo) || "1-28".equals(moduleScreenNo) || "1-29".equals(moduleScreenNo)) {
            // Keys 1-27, 1-28 and 1-29 all open the same category report.
            openCategoryReport(screenName);
        } else if ("1-30".equals(moduleScreenNo)) {
            Intent prdSalesIdx = new Intent(getActivity(), ProductSalesIndexActivity.class);
            prdSalesIdx.putExtra(screenNameKey, screenName);
            startActivity(prdSalesIdx);
            getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
        } else if ("1-23".equals(moduleScreenNo)) {
            Intent intent = new Intent(getActivity(), ProductSchFocusMustSellMasterActivity.class);
            intent.putExtra("ScreenName", "Scheme Products");
            intent.putExtra(screenNameKey, screenName);
            intent.putExtra("moduleScreenNo", moduleScreenNo);
            startActivity(intent);
            getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
        } else if ("1-25".equals(moduleScreenNo)) {
            Intent intent = new Intent(getActivity(), ProductSchFocusMustSellMasterActivity.class);
            intent.putExtra("ScreenName", "FocusBrand Products");
            intent.putExtra(screenNameKey, screenName);
            intent.putExtra("moduleScreenNo", moduleScreenNo);
            startActivity(intent);
            getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
        } else if ("1-24".equals(moduleScreenNo)) {
            Intent intent = new Intent(getActivity(), ProductSchFocusMustSellMasterActivity.class);
            intent.putExtra("ScreenName", "MustSell Products");
            intent.putExtra(screenNameKey, screenName);
            intent.putExtra("moduleScreenNo", moduleScreenNo);
            startActivity(intent);
            getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
        }
    }

    private void openCategoryReport(String screenName) {
        Intent intent = new Intent(ProductReportFragment.this.getActivity(), CategoryProductReport.class);
        intent.putExtra(screenNameKey, screenName);
        startActivity(intent);
        getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    /**
     * The drawable changes only the icon; the stored state is written by calling deleteReport and
     * then updateFlaggedRecord with "Y" for the fixed id.
     */
    private void updateFavoriteIcon(MenuItem favoriteItem, boolean isFavorite, int drawableRes) {
        favoriteItem.setIcon(drawableRes);

        dataManager.deleteReport(favoriteScreenId);
        dataManager.updateFlaggedRecord(favoriteScreenId, isFavorite, "Y");
    }
}
