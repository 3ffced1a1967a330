/*
 * Shows one retailer's ordered products for the stored distributor and salesman in three forms: a
 * list, a bar chart of item counts, and up to five tinted tiles for the highest counts.
 * onViewCreated first binds the views and reads the screen width. It then loads and sorts the rows
 * and sizes the tiles from that width. Clicking either column label re-sorts the shared products
 * list, notifies the adapter and rebuilds the chart. Tapping a tile shows the matching top
 * product's name, and the chart callback selects and scrolls to a list row.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.BarChart;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.data.BarEntry;

public class LpcProductFragment extends BaseFragment implements View.OnClickListener {

    private ProductDbHelper repository;
    private List<OrderProduct> products;
    private BarChart barChart;
    private RecyclerView productList;
    private ProductAdapter adapter;
    /**
     * The five tile views are filled in bindViews in the order tvTot1 to tvTot5, so index i shows
     * topProducts.get(i).
     */
    private TextView[] totalViews = new TextView[5];
    /**
     * Holds at most five products, copied from products after the item-count sort in loadData.
     * Later re-sorts of products do not reorder this list, so tile tooltips keep matching their
     * tiles.
     */
    private List<OrderProduct> topProducts = new ArrayList<>();
    private TextView emptyText;
    private String retailerCode;
    /**
     * Width from AppUtils getScreenSize, set in onViewCreated before layoutTiles divides it.
     */
    private int panelWidth;
    /**
     * Each flag is true when the last click on its label sorted descending. Both start false, so
     * each first click sorts descending, and the two flags toggle independently.
     */
    private boolean valueSortDesc = false;
    private boolean invoiceSortDesc = false;
    private AppPreferences prefs;
    Random random;


    public LpcProductFragment() {
        this.random = new SecureRandom();
    }

    private static int compareByValueDesc(@NonNull OrderProduct a, @NonNull OrderProduct b) {
        return b.getOrderValue().compareTo(a.getOrderValue());
    }
    private static int compareByInvoiceDesc(@NonNull OrderProduct a, @NonNull OrderProduct b) {
        return Integer.compare(b.getNoOfItems(), a.getNoOfItems());
    }
    private static int compareByInvoiceAsc(@NonNull OrderProduct a, @NonNull OrderProduct b) {
        return Integer.compare(a.getNoOfItems(), b.getNoOfItems());
    }
    private static int compareByInvoiceDescFlipped(@NonNull OrderProduct a, @NonNull OrderProduct b) {
        return Integer.compare(b.getNoOfItems(), a.getNoOfItems());
    }
    private static int compareByValueAsc(@NonNull OrderProduct a, @NonNull OrderProduct b) {
        return a.getOrderValue().compareTo(b.getOrderValue());
    }
    private static int compareByValueDescFlipped(@NonNull OrderProduct a, @NonNull OrderProduct b) {
        return b.getOrderValue().compareTo(a.getOrderValue());
    }

    /**
     * Requires bindViews to have run first, since this method writes to productList, emptyText and
     * the tiles.
     */
    private void loadData() {
        this.products = new ArrayList<>();
        this.products = this.repository.loadRowsByThreeKeysE(this.prefs.getString("PREF_DISTRCODE"), this.prefs.getString("PREF_SALESMANCODE"), this.retailerCode);
        Collections.sort(this.products, (a, b) -> compareByValueDesc(a,b));
        List<Integer> colorList = AppUtils.getInstance().getSecondaryColors();
        // nextInt needs a positive bound, so the secondary color list must not be empty whenever
        // any product was loaded.
        for (int i = 0; i < this.products.size(); i++) {
            // The index is drawn from the whole color list.
            this.products.get(i).setColorValue(colorList.get(this.random.nextInt(colorList.size())));
        }
        this.adapter = new ProductAdapter(getActivity(), this.products);
        if (this.adapter.getItemCount() > 0) {
            this.productList.setAdapter(this.adapter);
            this.emptyText.setVisibility(View.GONE);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
            this.productList.setVisibility(View.GONE);
        }
        // the top tiles show the five products with the highest invoice count
        Collections.sort(this.products, (a, b) -> compareByInvoiceDesc(a,b));
        // From here on products stays in item-count order, so renderChart draws the bars in that
        // order rather than by value.
        int i;
        this.topProducts.clear();
        if (this.products.size() > 5) {
            for (i = 0; i < 5; i++) {
                this.topProducts.add(this.products.get(i));
            }
        } else {
            this.topProducts.addAll(this.products);
        }
        // Tiles past the number of top products keep the GONE state set in bindViews. With three
        // products, tiles 0 to 2 show and tiles 3 and 4 stay hidden.
        for (i = 0; i < this.topProducts.size(); i++) {
            this.totalViews[i].setVisibility(View.VISIBLE);
        }
        bindTopTiles(this.topProducts, this.totalViews[0], this.totalViews[1], this.totalViews[2], this.totalViews[3], this.totalViews[4]);
        renderChart();
    }

    /**
     * Each tile gets its product's item count as text and a circle tinted with the lpc color at
     * the same position, so the first tile always uses lpc1. A null product hides its tile
     * instead. The list must hold at most five entries to match the five colors and views.
     */
    private void bindTopTiles(@NonNull List<OrderProduct> topProducts, TextView... textViewTotals) {
        List<Integer> colors = new ArrayList<>();
        colors.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.lpc1)));
        colors.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.lpc2)));
        colors.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.lpc3)));
        colors.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.lpc4)));
        colors.add(Integer.valueOf(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.lpc5)));
        for (int i = 0; i < topProducts.size(); i++) {
            if (topProducts.get(i) != null) {
                textViewTotals[i].setText(String.valueOf(topProducts.get(i).getNoOfItems()));
                textViewTotals[i].setBackground(createCircleDrawable(colors.get(i)));
            } else {
                textViewTotals[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tiles shrink from first to fifth. With panelWidth 1080 the sides are 240, 216, 196, 180 and
     * 166, where the third and fifth are truncated from 196.36 and 166.15.
     */
    private void layoutTiles() {
        this.totalViews[0].setLayoutParams(createTileParams(4.5D));
        this.totalViews[1].setLayoutParams(createTileParams(5.0D));
        this.totalViews[2].setLayoutParams(createTileParams(5.5D));
        this.totalViews[3].setLayoutParams(createTileParams(6.0D));
        this.totalViews[4].setLayoutParams(createTileParams(6.5D));
    }

    /**
     * Shows the full product name above the tapped tile, and a touch inside or outside closes it.
     * Nothing appears when the name is null.
     */
    private void showProductTooltip(View view, @NonNull List<OrderProduct> products, int index) {
        // The bounds check is needed because fewer than five products may exist.
        if (index < products.size() && products.get(index).getProdName() != null) {
            (new SimpleTooltip.Builder(getActivity())).anchorView(view).text(products.get(index).getProdName()).gravity(Gravity.TOP).dismissOnOutsideTouch(true).textColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white)).dismissOnInsideTouch(true).build().show();
        }
    }

    /**
     * Returns null when the circle_bg drawable cannot be loaded, which leaves the tile with no
     * background.
     */
    private Drawable createCircleDrawable(int colorValue) {
        Drawable background = androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg);
        if (background != null) {
            SalesHelper.tintDrawable(background, colorValue);
        }
        return background;
    }

    private android.view.ViewGroup.LayoutParams createTileParams(double scaleFactor) {
        // The tile is a square sized from panelWidth.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (this.panelWidth / scaleFactor), (int) (this.panelWidth / scaleFactor));
        params.gravity = Gravity.CENTER;
        // The casts above truncate toward zero, and a 1-pixel left margin separates neighbouring
        // tiles.
        params.setMargins(1, 0, 0, 0);
        return params;
    }

    private BarData buildChartData(@NonNull List<OrderProduct> products) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            // Bar x is the product's position in the list as currently ordered. The label is the
            // first three characters of its name, or fewer when the name is shorter or missing.
            String name = products.get(i).getProdName();
            BarEntry entry = new BarEntry(i, products.get(i).getNoOfItems(), name == null ? "" : name.substring(0, Math.min(3, name.length())));
            entries.add(entry);
        }
        BarDataSet dataSet = new BarDataSet(entries, "");
        // MPAndroidChart reuses this color list cyclically when there are more bars than colors.
        dataSet.setColors(AppUtils.getInstance().getColorSequence());
        BarData data = new BarData(dataSet);
        data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextSize(9.0f);
        return data;
    }

    /**
     * Looks up every view and wires the two sort labels and five tiles to onClick. All tiles stay
     * hidden until loadData decides which to show. Each label gets a swap icon as its right-hand
     * compound drawable.
     */
    private void bindViews(View view) {
        this.barChart = (BarChart) view.findViewById(R.id.lpc_product_barchart);
        this.totalViews[0] = (TextView) view.findViewById(R.id.tvTot1);
        this.totalViews[1] = (TextView) view.findViewById(R.id.tvTot2);
        this.totalViews[2] = (TextView) view.findViewById(R.id.tvTot3);
        this.totalViews[3] = (TextView) view.findViewById(R.id.tvTot4);
        this.totalViews[4] = (TextView) view.findViewById(R.id.tvTot5);
        this.emptyText = (TextView) view.findViewById(R.id.sku_empty_txt);
        TextView skuLabelInovice = (TextView) view.findViewById(R.id.sku_label_inovice_count_txt);
        TextView skuLabelValues = (TextView) view.findViewById(R.id.sku_label_values);
        this.productList = (RecyclerView) view.findViewById(R.id.top_products_recyclerview);
        this.productList.setLayoutManager(new LinearLayoutManager(getActivity()));
        skuLabelValues.setCompoundDrawablesWithIntrinsicBounds(null, null, androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_swap_vert_black_24dp), null);
        skuLabelInovice.setCompoundDrawablesWithIntrinsicBounds(null, null, androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_swap_vert_black_24dp), null);
        skuLabelInovice.setOnClickListener(this);
        skuLabelValues.setOnClickListener(this);
        this.totalViews[0].setOnClickListener(this);
        this.totalViews[1].setOnClickListener(this);
        this.totalViews[2].setOnClickListener(this);
        this.totalViews[3].setOnClickListener(this);
        this.totalViews[4].setOnClickListener(this);
        this.totalViews[0].setVisibility(View.GONE);
        this.totalViews[1].setVisibility(View.GONE);
        this.totalViews[2].setVisibility(View.GONE);
        this.totalViews[3].setVisibility(View.GONE);
        this.totalViews[4].setVisibility(View.GONE);
    }

    /**
     * The chart reports a float, which is truncated to an int and used both as the selected
     * adapter position and as the scroll target, so it must match a row index. Nothing happens
     * until an adapter with rows exists.
     */
    private void scrollListTo(String tag, int index, float value) {
        if (this.adapter != null && this.adapter.getItemCount() > 0) {
            this.adapter.setSelectedPosition((int) value);
            LinearLayoutManager llm = (LinearLayoutManager) this.productList.getLayoutManager();
            if (llm != null) {
                llm.scrollToPosition((int) value);
            }
        }
    }

    /**
     * Builds one SalesRecord per product, placing the product name in the salesman name slot, so
     * the records line up by index with the bars. A new BarChartBinder receives these with the
     * chart data, and its callback routes to scrollListTo.
     */
    public void renderChart() {
        List<SalesRecord> salesmen = new ArrayList<>();
        for (int i = 0; i < this.products.size(); i++) {
            SalesRecord record = new SalesRecord();
            record.setSalesmanName(this.products.get(i).getProdName());
            salesmen.add(record);
        }
        new BarChartBinder(getActivity(), buildChartData(this.products), this.barChart, 110, salesmen, (tag, index, value) -> scrollListTo(tag, index, value));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both sort labels re-sort the same products list in place, then refresh the adapter and
        // rebuild the chart from the new order. topProducts and the tiles are left as they were.
        if (id == R.id.sku_label_inovice_count_txt) {
            // A first click finds invoiceSortDesc false and sorts by item count descending. The
            // next click sorts ascending, and the order keeps alternating after that.
            if (invoiceSortDesc) {
                Collections.sort(products, (a,b) -> compareByInvoiceAsc(a,b));
                invoiceSortDesc = false;
            } else {
                Collections.sort(products, (a,b) -> compareByInvoiceDescFlipped(a, b));
                invoiceSortDesc = true;
            }
            adapter.notifyDataSetChanged();
            renderChart();
        } else if (id == R.id.sku_label_values) {
            if (valueSortDesc) {
                Collections.sort(products, (a, b) -> compareByValueAsc(a, b));
                valueSortDesc = false;
            } else {
                Collections.sort(products, (a, b) -> compareByValueDescFlipped(a, b));
                valueSortDesc = true;
            }
            adapter.notifyDataSetChanged();
            renderChart();
        } else if (id == R.id.tvTot1) {
            showProductTooltip(view, topProducts, 0);
        } else if (id == R.id.tvTot2) {
            showProductTooltip(view, topProducts, 1);
        } else if (id == R.id.tvTot3) {
            showProductTooltip(view, topProducts, 2);
        } else if (id == R.id.tvTot4) {
            showProductTooltip(view, topProducts, 3);
        } else if (id == R.id.tvTot5) {
            showProductTooltip(view, topProducts, 4);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The repository and preferences are fetched here because loadData, run later from
        // onViewCreated, reads both.
        this.repository = ProductDbHelper.getInstance(getActivity());
        this.prefs = AppPreferences.getInstance();
        // Without arguments, retailerCode stays null and is passed to the row query as null.
        if (getArguments() != null) {
            this.retailerCode = getArguments().getString("retailerCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lpc_product, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Order matters here: the views must be bound before loadData fills them, and panelWidth
        // must be set before layoutTiles sizes the tiles.
        this.panelWidth = AppUtils.getInstance().getScreenSize(getActivity()).x;
        loadData();
        layoutTiles();
    }

}
