/*
 * Binds order lines to RecyclerView rows of an order summary, showing rate, quantities, line
 * total, discount, tax, taxable value, net margin and any free products. orderLines, discountLists
 * and freeProductLists are all read by the same position, so each inner list is expected to line
 * up with its order line. Tapping a row's scheme area expands that line's scheme list and
 * collapses any other expanded line first. The expanded flag is stored on each OrderProduct, and
 * onBindViewHolder applies it again to recycled rows. The delete icon reports its adapter position
 * to the registered OnItemClickListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.OrderSummaryViewHolder> {
    private final List<OrderProduct> orderLines;
    /**
     * Scheme entries for each order line, indexed like orderLines; an empty inner list keeps that
     * row's scheme area hidden.
     */
    private final List<List<SchemeModel>> discountLists;
    /**
     * Free products for each order line, indexed like orderLines; read only when the line reports
     * that free products are available.
     */
    private final List<List<FreeProduct>> freeProductLists;
    /**
     * The outer list's layout manager, used to scroll a newly expanded row to the top.
     */
    private final LinearLayoutManager layoutManager;
    private final Context context;
    private OnItemClickListener itemClickListener;
    /**
     * The line expanded most recently, so that expanding a different line can collapse it first;
     * it is not cleared when that line collapses itself with its own tap.
     */
    private OrderProduct expandedLine;
    /**
     * Mode "3-2" (any case) switches the second quantity label to the order label and turns on the
     * stock-take and net-margin checks in the view holder.
     */
    private final String mode;
    private final ProductDbHelper preferences;
    /**
     * Value 3 makes rows show stock-check figures: the stock order value becomes the line total,
     * and the order quantity and discount sections are hidden.
     */
    private final int screenType;
    /**
     * Set once in the constructor. Each new view holder uses it to decide which PTR layout to show
     * and whether the taxable section appears.
     */
    private boolean ptrEnabled = false;

    private static final String TAG = "OrderSummaryAdapter";

    public OrderSummaryAdapter(
            Context context,
            List<OrderProduct> orderLines,
            List<List<SchemeModel>> discountLists,
            int screenType,
            List<List<FreeProduct>> freeProductLists,
            LinearLayoutManager layoutManager,
            String mode) {
        this.orderLines = orderLines;
        this.discountLists = discountLists;
        this.freeProductLists = freeProductLists;
        this.layoutManager = layoutManager;
        this.context = context;
        this.mode = mode;
        this.screenType = screenType;

        // The PTR setting is read only here, so a change to it affects only adapters created
        // afterwards; a missing value compares unequal and leaves PTR off.
        preferences = ProductDbHelper.getInstance(context);
        if ("Y".equalsIgnoreCase(preferences.lookupStringByKey("PTR"))) {
            ptrEnabled = true;
        }
    }

    /**
     * Gives every passed view the tertiary color resource; used for the free-product lines built
     * during binding.
     */
    private void applyTertiaryTextColor(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                            context,
                            R.color.tertiary));
        }
    }

    /**
     * Flips the expanded state of the line at position and shows or hides the detail views inside
     * view. Only one line stays expanded: a different line that was expanded earlier gets its flag
     * cleared, and notifyItemChanged rebinds its row so onBindViewHolder hides its details.
     */
    private void toggleExpand(View view, int position, OrderSummaryViewHolder holder) {
        OrderProduct orderLine = orderLines.get(position);
        View amountDetail = view.findViewById(R.id.layoutSchemeDetails);
        View discountCard = view.findViewById(R.id.discount_dtl_card);
        if (expandedLine != null && expandedLine != orderLine) {
            expandedLine.setExpand(false);
            notifyItemChanged(orderLines.indexOf(expandedLine));
        }
        // Boolean.TRUE.equals treats a null expand flag as collapsed.
        if (Boolean.TRUE.equals(orderLine.getExpand())) {
            orderLine.setExpand(false);
            amountDetail.setVisibility(View.GONE);
            discountCard.setVisibility(View.GONE);
        } else {
            try {
                orderLine.setExpand(true);
                expandedLine = orderLine;
                // The flag is set to true even when there are no schemes; the detail views become
                // visible only when the scheme adapter has items. Either way, the row is scrolled
                // to the top with a 1-pixel offset.
                SchemeListAdapter schemeAdapter = new SchemeListAdapter(discountLists.get(position));
                if (schemeAdapter.getItemCount() > 0) {
                    amountDetail.setVisibility(View.VISIBLE);
                    discountCard.setVisibility(View.VISIBLE);
                    holder.schemeDetailsRecycler.setAdapter(schemeAdapter);
                }
                layoutManager.scrollToPositionWithOffset(position, 1);
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "checkExpand: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Adds the four tax percentages. For example, 9 CGST + 9 SGST + 0 + 0 gives 18.0, which the
     * tax labels print as "(18.0 %)".
     */
    private double getTotalTaxPercent(int position) {
        return orderLines.get(position).getCgstperc()
                + orderLines.get(position).getSgstPerc()
                + orderLines.get(position).getUtgstPerc()
                + orderLines.get(position).getIgstPerc();
    }

    /**
     * Each tax value goes through its string form before parsing, so each getter must print as a
     * number. A null value becomes the text "null", and Double.valueOf then throws a
     * NumberFormatException.
     */
    private Double getTotalTaxValue(int position) {
        Double cgstValue = Double.valueOf(String.valueOf(orderLines.get(position).getCgstvalue()));
        Double sgstValue = Double.valueOf(String.valueOf(orderLines.get(position).getSgstValue()));
        Double utgstValue = Double.valueOf(String.valueOf(orderLines.get(position).getUtgstValue()));
        Double igstValue = Double.valueOf(String.valueOf(orderLines.get(position).getIgstvalue()));
        return cgstValue + sgstValue + utgstValue + igstValue;
    }

    /**
     * Click handler for the scheme area. It toggles using the holder's whole row view and logs any
     * failure instead of letting it escape.
     */
    private void onDetailsClick(OrderSummaryViewHolder holder, int position, View view) {
        try {
            toggleExpand(holder.itemView, position, holder);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onClick: " + e.getMessage(), e);
        }
    }

    /**
     * In screen type 3 the row shows only stock: the stock quantity is written with its stock UOM,
     * and the order quantity, its label, the order section and the discount section are hidden.
     * The stock label is always label_stk. The second label is label_Ord in mode "3-2" and
     * label_cnf in any other mode.
     */
    private void bindStockLabels(OrderSummaryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (screenType == 3) {
            holder.stockQtyText
                    .setText(AppHelper.getInstance().formatQuantity(orderLines.get(position).getStockCheckQty()) + " "
                            + orEmpty(orderLines.get(position).getStockUomId()));
            holder.qtyText.setVisibility(View.INVISIBLE);
            holder.root.findViewById(R.id.tvOrder).setVisibility(View.INVISIBLE);
            holder.orderLayout.setVisibility(View.GONE);
            holder.discountLayout.setVisibility(View.GONE);
        }

        if (mode.equalsIgnoreCase("3-2")) {
            ((TextView) holder.root.findViewById(R.id.tvStk))
                    .setText(String.valueOf(context.getString(R.string.label_stk)));
            ((TextView) holder.root.findViewById(R.id.tvOrder))
                    .setText(String.valueOf(context.getString(R.string.label_Ord)));
        } else {
            ((TextView) holder.root.findViewById(R.id.tvStk))
                    .setText(String.valueOf(context.getString(R.string.label_stk)));
            ((TextView) holder.root.findViewById(R.id.tvOrder))
                    .setText(String.valueOf(context.getString(R.string.label_cnf)));
        }
    }

    /**
     * Margin is MRP minus the price after scheme, as a percentage of that price. For example, sell
     * price 100, scheme 10 and MRP 120 give (120 − 90) × 100 / 90 = 33.33. A price equal to the
     * scheme amount divides by zero in double arithmetic and prints "Infinity". A thrown exception
     * is logged and leaves the previous text in place.
     */
    private void bindNetMargin(OrderSummaryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            String format = "%.2f";
            double sellPriceWithoutScheme = orderLines.get(position).getSellPrice().doubleValue()
                    - orderLines.get(position).getSchemeAmount().doubleValue();
            double marginValue = (orderLines.get(position).getMrp().doubleValue() - sellPriceWithoutScheme)
                    * 100.0 / sellPriceWithoutScheme;

            holder.netMarginText.setText(String.format(Locale.US, format, marginValue));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onBindViewHolder: " + e.getMessage(), e);
        }
    }

    /**
     * Fills one row in a fixed order: free products; then price, quantities, discount and tax;
     * then stock labels and net margin; then scheme visibility and expanded state. The
     * free-product step and the scheme step each catch and log their own failures so the remaining
     * steps still run. The middle section has no catch of its own.
     */
    @Override
    public void onBindViewHolder(OrderSummaryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // Hidden first so that a recycled row shows the scheme area only if this line has
            // schemes, which is decided further down.
            holder.schemeLayout.setVisibility(View.GONE);

            // Cleared before adding, because a reused row would otherwise keep free-product
            // entries from earlier binds.
            holder.freeLayout.removeAllViews();
            // Each free product becomes a new TextView holding the free label, the product name
            // and the quantity, with the quantity separated from the name by tabs.
            if (orderLines.get(position).isFreeProdAvail()) {
                for (FreeProduct productFree : freeProductLists.get(position)) {
                    String text = context.getString(R.string.free) + " -  " + productFree.getFreeProdName()
                            + "\t\t\t\t\t\t " + productFree.getFreeQty();
                    TextView freeText = new TextView(context);
                    freeText.setLayoutParams(AppUtils.wrapContentLayoutParams());
                    freeText.setText(text);
                    freeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    applyTertiaryTextColor(freeText);
                    holder.freeLayout.addView(freeText);
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onBindViewHolder: " + e.getMessage(), e);
        }

        // Rounded half-up to two places before display, so 12.345 becomes 12.35. String.valueOf
        // prints it without padding, so 12.5 shows as "12.5".
        Double sellPrice = BigDecimal.valueOf(orderLines.get(position).getSellPrice())
                .setScale(2, RoundingMode.HALF_UP).doubleValue();
        Double orderValue;
        // This choice also feeds the discount figure computed below.
        if (screenType == 3) {
            orderValue = orderLines.get(position).getStockOrderValue().doubleValue();
        } else {
            orderValue = orderLines.get(position).getOrderValue().doubleValue();
        }

        String format = "%.2f";
        holder.productNameText.setText(orderLines.get(position).getProdName());
        holder.lineTotalText
                .setText(String.format(Locale.US, format, orderValue));
        holder.rateText.setText(String.valueOf(sellPrice));
        holder.qtyText
                .setText(AppHelper.getInstance().formatQuantity(orderLines.get(position).getQuantity()) + " "
                        + orEmpty(orderLines.get(position).getUomId()));
        holder.stockQtyText
                .setText(AppHelper.getInstance().formatQuantity(orderLines.get(position).getStockCheckQty()) + " "
                        + orEmpty(orderLines.get(position).getStockUomId()));

        double taxPercent = getTotalTaxPercent(position);
        Double taxAmount = getTotalTaxValue(position);
        // Order value minus the primary-discounted value plus the scheme amount. For example, 500
        // − 450 + 20 shows as 70.00.
        double discountAmount = orderValue
                - orderLines.get(position).getPrimDiscOrderValue().doubleValue()
                + orderLines.get(position).getSchemeAmount().doubleValue();

        holder.discountValueText
                .setText(String.format(Locale.US, format, discountAmount));
        holder.taxValueText
                .setText(String.format(Locale.US, format, taxAmount));
        // taxPercent is printed as a raw double, so 18 appears as "18.0" and is not rounded to two
        // places like the amounts.
        holder.taxLabelText
                .setText(context.getString(R.string.tax_percentage) + " (" + taxPercent + " %)");
        holder.withTaxLabelText
                .setText(context.getString(R.string.tax_percentage) + " (" + taxPercent + " %)");
        holder.withTaxValueText
                .setText(String.format(Locale.US, format, taxAmount));
        holder.tentativeLineTotalText
                .setText(String.format(Locale.US, format, orderLines.get(position).getTotalAmount()));
        holder.taxableValueText
                .setText(String.format(Locale.US, format, orderLines.get(position).getlGrossAmt()));

        // These run after the general fields so that screen type 3 can overwrite or hide parts of
        // what was just set.
        bindStockLabels(holder, position);
        bindNetMargin(holder, position);

        try {
            // The scheme area was hidden above. It is shown and given a click listener only when
            // this line has schemes, and the listener captures this bind's position.
            if (!discountLists.get(position).isEmpty()) {
                holder.schemeLayout.setVisibility(View.VISIBLE);
                holder.schemeLayout
                        .setOnClickListener(view -> onDetailsClick(holder, position, view));
            }
            // Applies the stored flag again, because a recycled row's detail views may still
            // reflect another line.
            if (Boolean.TRUE.equals(orderLines.get(position).getExpand())) {
                holder.amountDetailLayout.setVisibility(View.VISIBLE);
                holder.discountCard.setVisibility(View.VISIBLE);
            } else {
                holder.amountDetailLayout.setVisibility(View.GONE);
                holder.discountCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onClick: " + e.getMessage(), e);
        }
    }

    /**
     * Only the delete icon reports through this listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public OrderSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, because RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_summary_list_item, parent, false);
        return new OrderSummaryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return orderLines.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    /**
     * Looks up every row view once and sets up everything that does not depend on the line: fonts,
     * the nested scheme list's layout manager, delete handling, and visibility chosen by mode,
     * stored settings and PTR. These choices are made once per holder, so a settings change shows
     * only in rows created afterwards.
     */
    public class OrderSummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final View root;
        private final TextView productNameText;
        private final TextView lineTotalText;
        private final TextView rateText;
        private final TextView qtyText;
        private final TextView freeQtyText;
        private final TextView stockQtyText;
        private final LinearLayout stockTakeLayout;
        private final View stockTakeDivider;
        private final TextView discountValueText;
        private final TextView tentativeLineText;
        private final TextView tentativeLineTotalText;
        private final TextView taxValueText;
        private final TextView taxLabelText;
        private final TextView freeQtyValueText;
        private final ImageView deleteIcon;
        private final LinearLayout discountLayout;
        private final LinearLayout freeLayout;
        private final LinearLayout schemeLayout;
        private final androidx.recyclerview.widget.RecyclerView schemeDetailsRecycler;
        private final RelativeLayout discountCard;
        private final LinearLayout amountDetailLayout;
        private final LinearLayout taxableLayout;
        private final LinearLayout ptrWithTextLayout;
        private final LinearLayout ptrWithoutTextLayout;
        private final LinearLayout orderLayout;
        private final TextView taxableValueText;
        private final TextView taxableLabelText;
        private final TextView withTaxLabelText;
        private final TextView withTaxValueText;
        private final TextView netMarginText;

        OrderSummaryViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.productNameText = itemView.findViewById(R.id.order_product_name_txt);
            this.lineTotalText = itemView.findViewById(R.id.order_ltotal_txt);
            this.rateText = itemView.findViewById(R.id.order_rate_txt);
            this.qtyText = itemView.findViewById(R.id.order_qty_txt);
            this.freeQtyText = itemView.findViewById(R.id.free_qty_txt);
            this.stockQtyText = itemView.findViewById(R.id.stock_qty_txt);
            this.stockTakeLayout = itemView.findViewById(R.id.layoutStockTake);
            this.stockTakeDivider = itemView.findViewById(R.id.layoutStockTakeDiv);
            this.discountValueText = itemView.findViewById(R.id.tvDisValue);
            this.tentativeLineText = itemView.findViewById(R.id.tvTentativeLine);
            this.tentativeLineTotalText = itemView.findViewById(R.id.tvTentativeLineTotal);
            this.taxValueText = itemView.findViewById(R.id.tvTaxValue);
            this.taxLabelText = itemView.findViewById(R.id.tvTaxLabel);
            this.freeQtyValueText = itemView.findViewById(R.id.tvFreeQtyValue);
            this.deleteIcon = itemView.findViewById(R.id.ivDelete);
            this.discountLayout = itemView.findViewById(R.id.layoutDiscount);
            this.freeLayout = itemView.findViewById(R.id.free_lnlayout);
            this.schemeLayout = itemView.findViewById(R.id.layoutScheme);
            this.schemeDetailsRecycler = itemView.findViewById(R.id.rvSchemeDetails);
            this.amountDetailLayout = itemView.findViewById(R.id.layoutSchemeDetails);
            this.discountCard = itemView.findViewById(R.id.discount_dtl_card);
            this.taxableLayout = itemView.findViewById(R.id.taxable_layout);
            this.ptrWithTextLayout = itemView.findViewById(R.id.ptr_with_txt_layout);
            this.ptrWithoutTextLayout = itemView.findViewById(R.id.ptr_without_txt_layout);
            this.orderLayout = itemView.findViewById(R.id.ord_layout);
            this.taxableValueText = itemView.findViewById(R.id.taxable_val_txt);
            this.taxableLabelText = itemView.findViewById(R.id.taxable_label_txt);
            this.withTaxLabelText = itemView.findViewById(R.id.tvWithTaxLabel);
            this.withTaxValueText = itemView.findViewById(R.id.tvWithTaxValue);
            this.netMarginText = itemView.findViewById(R.id.net_margin_val_txt);
            LinearLayout retailerNetMarginLayout = itemView.findViewById(R.id.retailer_net_margin_layout);

            // Each row's scheme list gets its own vertical layout manager. Its adapter is supplied
            // later, by toggleExpand.
            schemeDetailsRecycler.setLayoutManager(
                    new LinearLayoutManager(getContext(OrderSummaryAdapter.this), LinearLayoutManager.VERTICAL, false)
            );

            // The fixed free-quantity text stays hidden; free products appear instead as views
            // added to freeLayout during binding.
            freeQtyText.setVisibility(View.GONE);

            // Label setup
            productNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            lineTotalText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rateText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            qtyText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            stockQtyText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            freeQtyText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            discountValueText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tentativeLineText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tentativeLineTotalText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            taxValueText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            taxLabelText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            freeQtyValueText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            taxableValueText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            taxableLabelText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            withTaxLabelText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            withTaxValueText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            netMarginText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            // Clicks go to onClick below, which forwards only clicks from the delete icon.
            deleteIcon.setOnClickListener(this);

            // Stock take and net margin visibility
            if (getMode(OrderSummaryAdapter.this).equalsIgnoreCase("3-2")) {
                ProductDbHelper preference = ProductDbHelper.getInstance(getContext(OrderSummaryAdapter.this));
                if (preference.lookupStringByKey("StockTake").contains("N")) {
                    stockTakeLayout.setVisibility(View.GONE);
                    stockTakeDivider.setVisibility(View.GONE);
                }
            }

            // The retailer net-margin section is visible only in mode "3-2" with the netmargin
            // setting equal to "Y" (any case). bindNetMargin still fills its text for every row.
            if (getMode(OrderSummaryAdapter.this).equalsIgnoreCase("3-2")
                    && "Y".equalsIgnoreCase(ProductDbHelper.getInstance(getContext(OrderSummaryAdapter.this)).lookupStringByKey("netmargin"))) {
                retailerNetMarginLayout.setVisibility(View.VISIBLE);
            } else {
                retailerNetMarginLayout.setVisibility(View.GONE);
            }

            // PTR enable/disable layout sections
            if (isPtrEnabled(OrderSummaryAdapter.this)) {
                taxableLayout.setVisibility(View.VISIBLE);
                ptrWithoutTextLayout.setVisibility(View.GONE);
                ptrWithTextLayout.setVisibility(View.VISIBLE);
            } else {
                taxableLayout.setVisibility(View.GONE);
                ptrWithTextLayout.setVisibility(View.GONE);
                ptrWithoutTextLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is pending,
            // and that value is passed to the listener unchanged.
            if (view.getId() == R.id.ivDelete
                    && getItemClickListener(OrderSummaryAdapter.this) != null) {
                getItemClickListener(OrderSummaryAdapter.this).onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public String toString() {
            return super.toString() + " '" + productNameText.getText();
        }
    }

    /**
     * These static accessors let the inner view holder read the adapter's context, PTR flag,
     * listener and mode.
     */
    static Context getContext(OrderSummaryAdapter adapter) {
        return adapter.context;
    }

    static boolean isPtrEnabled(OrderSummaryAdapter adapter) {
        return adapter.ptrEnabled;
    }

    static OnItemClickListener getItemClickListener(OrderSummaryAdapter adapter) {
        return adapter.itemClickListener;
    }

    static String getMode(OrderSummaryAdapter adapter) {
        return adapter.mode;
    }

    /**
     * Keeps a null UOM from printing as "null" after the quantity.
     */
    private String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
