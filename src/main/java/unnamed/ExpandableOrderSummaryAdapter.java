/*
 * Feeds an expandable list of order summaries: each group is one order, and its children are a
 * column-header row followed by that order's products. The constructor installs an
 * ExpandableDataSource whose callbacks delegate to buildGroupView and getChildView. Group position
 * i indexes groupKeys, ordersByKey (through the key) and orders together, so orders must line up
 * with groupKeys. Tapping a product row opens showDetailDialog, and tapping a group's share icon
 * calls the ShareListener. setInflater must run before group views are built, and setListener
 * before a share tap.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExpandableOrderSummaryAdapter extends DelegatingExpandableAdapter {
    private final Context context;
    /**
     * Defines the group order; group i reads its products from ordersByKey under groupKeys.get(i)
     * and its totals from orders.get(i).
     */
    private final List<String> groupKeys;
    private Map<String, List<OrderProduct>> ordersByKey;
    private final List<OrderProduct> orders;
    private LayoutInflater inflater;
    private ShareListener listener;
    /**
     * True only when the stored PTR value equals Y ignoring case; read once in the constructor, so
     * later changes to the stored value do not reach this adapter.
     */
    private boolean isPtr = false;
    /**
     * Compared with 1-71 to hide the channel line, and with 3-18 to turn off the PTR relabelling
     * of amounts.
     */
    private String channelId = "";
    private ProductDbHelper session;
    /**
     * Fetched once here and used as the prefix of every group-header amount.
     */
    private String currencySymbol;


    public ExpandableOrderSummaryAdapter(final Context context, final List<String> groupKeys, final Map<String, List<OrderProduct>> ordersByKey, final List<OrderProduct> orders,  String channel_id) {
        this.context = context;
        this.groupKeys = groupKeys;
        this.ordersByKey = ordersByKey;
        this.orders = orders;
        this.channelId = channel_id;
        this.session = ProductDbHelper.getInstance(context);
        currencySymbol = AppUtils.getInstance().getCurrencySymbol();

        // The constant-first equalsIgnoreCase returns false for a null lookup instead of throwing,
        // so a missing key leaves isPtr false.
        if ("Y".equalsIgnoreCase(session.lookupStringByKey("PTR"))) {
            isPtr = true;
        }

        setDataSource(new ExpandableDataSource() {
            @Override public int getGroupCount() {
                // Logs the group count each time the list asks for it.
                SalesHelper.getInstance().logDebug(getClass().getSimpleName() ,""+groupKeys.size());

                return groupKeys.size();
            }

            @Override public int getChildrenCount(int groupPosition) {
                // The + 1 adds the header row at child 0: a group with 3 products reports 4
                // children, and product k sits at child k + 1. A key with no list in ordersByKey
                // throws NullPointerException here.
                return ordersByKey.get(groupKeys.get(groupPosition)).size() + 1;
            }

            @Override
            public View getGroupView(int groupPosition, boolean expand, View convertView, ViewGroup parent) {
                return ExpandableOrderSummaryAdapter.this.buildGroupView(groupPosition, expand, convertView, parent);
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean expand, View convertView, ViewGroup parent) {
                SalesHelper.getInstance().logDebug(getClass().getSimpleName(),""+childPosition);
                return ExpandableOrderSummaryAdapter.this.getChildView(groupPosition, childPosition, convertView, parent);
            }
        });


    }

    private View getChildView(final int groupPosition, final int childPosition, View convertView, final ViewGroup parent) {
        ChildViewHolder viewHolder;
        // Views are looked up only when a row is first inflated; a recycled row gets its holder
        // back from the keyed tag and skips the findViewById calls.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.order_summary_child_items_v1, parent, false);

            viewHolder = new ChildViewHolder();
            viewHolder.setProductNameView((TextView)convertView.findViewById(R.id.ordsum_pro_name));
            viewHolder.setQtyView((TextView)convertView.findViewById(R.id.ordsum_qty_txt));
            viewHolder.setNetAmtView((TextView)convertView.findViewById(R.id.ordsum_net_amt_txt));
            viewHolder.setRowLayout((RelativeLayout) convertView.findViewById(R.id.relativeLayout));
            viewHolder.setActionView((TextView) convertView.findViewById(R.id.txtAction));
            viewHolder.setImageView((ImageView)convertView.findViewById(R.id.imgAction));
            // Stored under a resource-id tag key; the getTag call below must use the same key to
            // find it.
            convertView.setTag(R.layout.order_summary_child_items,viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag(R.layout.order_summary_child_items);
        }

        // Child 0 is the column header, built from string resources; every later child is a
        // product row.
        if (childPosition == 0) {

            viewHolder.getProductNameView().setText(context.getResources().getText(R.string.product_name));
            viewHolder.getQtyView().setText(context.getResources().getText(R.string.qty));
            viewHolder.getNetAmtView().setText(context.getResources().getText(R.string.net_amt));
            viewHolder.getActionView().setVisibility(View.VISIBLE);
            viewHolder.getImageView().setVisibility(View.GONE);
            viewHolder.getRowLayout().setBackgroundColor(ContextCompat.getColor(context,R.color.color_primary));
            viewHolder.getProductNameView().setTypeface(null, Typeface.BOLD);
            viewHolder.getQtyView().setTypeface(null, Typeface.BOLD);
            viewHolder.getNetAmtView().setTypeface(null, Typeface.BOLD);
            viewHolder.getActionView().setTypeface(null,Typeface.BOLD);

            viewHolder.getProductNameView().setTextColor(ContextCompat.getColor(context,R.color.white));
            viewHolder.getQtyView().setTextColor(ContextCompat.getColor(context,R.color.white));
            viewHolder.getNetAmtView().setTextColor(ContextCompat.getColor(context,R.color.white));
            viewHolder.getActionView().setTextColor(ContextCompat.getColor(context,R.color.white));

        } else {
            // A recycled row may last have shown the header, so this branch resets the typeface,
            // colours, background and visibilities that the header branch changed.
            viewHolder.getProductNameView().setTypeface(null, Typeface.NORMAL);
            viewHolder.getQtyView().setTypeface(null, Typeface.NORMAL);
            viewHolder.getNetAmtView().setTypeface(null, Typeface.NORMAL);
            viewHolder.getActionView().setVisibility(View.GONE);
            viewHolder.getImageView().setVisibility(View.VISIBLE);

            viewHolder.getProductNameView().setTextColor(ContextCompat.getColor(context,R.color.new_black1));
            viewHolder.getQtyView().setTextColor(ContextCompat.getColor(context,R.color.new_black1));
            viewHolder.getNetAmtView().setTextColor(ContextCompat.getColor(context,R.color.new_black1));

            viewHolder.getRowLayout().setBackgroundColor(ContextCompat.getColor(context,R.color.gm_item_progress));

            // Shifted by one because child 0 is the header, so childPosition 1 shows
            // products.get(0).
            final List<OrderProduct> products = ordersByKey.get(groupKeys.get(groupPosition));
            viewHolder.getProductNameView().setText(products.get(childPosition-1).getProdName());
            viewHolder.getQtyView().setText(String.valueOf(
                    String.valueOf(AppHelper.getInstance().formatQuantity(products.get(childPosition - 1).getQuantity())) + " " + products.get(childPosition - 1).getUomId()));

            double netAmt = products.get(childPosition-1).getTotalAmount();
            AppUtils.getInstance().setPriceText(viewHolder.getNetAmtView(), netAmt);

            // The listener captures this row's product list and position, and it is replaced each
            // time the row is rebound.
            viewHolder.getImageView().setOnClickListener(view ->onItemClick(products,childPosition,view));

        }
        return convertView;
    }

    private View buildGroupView(final int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {
        View view;
        if (groupView == null) {
            // Uses the inflater field, so setInflater must have run before the first new group
            // view; child rows take their inflater from the context instead.
            view = inflater.inflate(R.layout.order_summary_header_v1,parent,false);
        } else {
            view = groupView;
        }
        TextView discountLabel = (TextView)view.findViewById(R.id.discount_amt_label);
        TextView grossLabel = (TextView)view.findViewById(R.id.gross_amt_label);

        TextView headerDateTxt = (TextView)view.findViewById(R.id.header_date_txt);
        TextView headerItemLabelTxt = (TextView)view.findViewById(R.id.order_item_label_txt);
        TextView headerOrderNoTxt = (TextView)view.findViewById(R.id.order_no_txt);
        TextView headerOrderItemTxt = (TextView)view.findViewById(R.id.order_items_txt);
        TextView headerDiscount = (TextView)view.findViewById(R.id.ord_sum_header_discount_txt);
        TextView headerTaxTxt = (TextView)view.findViewById(R.id.ord_sum_header_tax_txt);
        TextView netAmtTxt = (TextView)view.findViewById(R.id.order_net_amt_txt);
        TextView dayGrossAmtTxt = (TextView)view.findViewById(R.id.day_sum_gross_amt_txt);

        ImageView indicatorImage = (ImageView) view.findViewById(R.id.ordersum_indicatorimage);

        ImageView shareImage = (ImageView) view.findViewById(R.id.share_data_img);
        View cardView = view.findViewById(R.id.order_summary_header_card);
        ((TextView) view.findViewById(R.id.txtretailerInitial)).setText((String) orders.get(groupPosition).getRetailerName().subSequence(0, 1));

        // The initial view above shows only the first character of this same name, so the retailer
        // name must not be empty.
        headerDateTxt.setText(orders.get(groupPosition).getRetailerName());

        // A GRN status of Y, in any letter case, selects the grey-backed card; any other value,
        // empty included, gets the white-backed one.
        if(!orders.get(groupPosition).getGrnStatus().isEmpty() && orders.get(groupPosition).getGrnStatus().equalsIgnoreCase("Y")){
            cardView.setBackground(ContextCompat.getDrawable(context,R.drawable.card_outer_line_blue_with_grey_bg));
        }else{
            cardView.setBackground(ContextCompat.getDrawable(context,R.drawable.card_outer_line_blue_with_white_bg));
        }

        String orderNo;
        // For channel 1-71 the channel line is hidden; otherwise it reads as the channel label, a
        // hyphen and the order's channel name.
        if (!"1-71".equalsIgnoreCase(channelId)) {
            headerOrderNoTxt.setVisibility(View.VISIBLE);
            orderNo = MessageFormat.format((context.getString(R.string.channel)+"-{0}"),orders.get(groupPosition).getChannelName());
            headerOrderNoTxt.setText(orderNo);
        } else {
            headerOrderNoTxt.setVisibility(View.GONE);
        }
        headerOrderItemTxt.setText(String.valueOf(orders.get(groupPosition).getNoOfItems()));

        double grossAmt = orders.get(groupPosition).getOrderValue();
        // Discount is gross minus the primary-discounted value plus the scheme amount, floored at
        // zero. Gross 1000, primary 950 and scheme 20 give 70, while primary 1100 gives -80, which
        // is shown as 0.00.
        double discountAmt = (grossAmt - orders.get(groupPosition).getPrimDiscOrderValue()) + orders.get(groupPosition).getSchemeAmount();
        if (discountAmt < 0) {
            discountAmt = 0.0;
        }
        // Pattern for every header amount: the symbol, a space, then a value already formatted
        // with Locale.ENGLISH and two decimals, so 1234.5 shows as 1234.50 with a dot on any
        // device locale.
        String toItem = currencySymbol + " {0}";
        netAmtTxt.setText(MessageFormat.format(toItem,
            String.format(Locale.ENGLISH, "%.2f", orders.get(groupPosition).getTotalAmount())));

        headerTaxTxt.setText(MessageFormat.format(toItem,
            String.format(Locale.ENGLISH, "%.2f", orders.get(groupPosition).getTax())));

        // In PTR mode outside channel 3-18, the labels become taxable amount and discount amount,
        // dayGrossAmtTxt shows the computed discount and headerDiscount shows getlGrossAmt.
        // Otherwise headerDiscount shows the discount and dayGrossAmtTxt shows the gross order
        // value.
        if (isPtr && !"3-18".equalsIgnoreCase(channelId)) {
            discountLabel.setText(context.getResources().getString(R.string.taxable_amt));
            grossLabel.setText(context.getResources().getString(R.string.dicount_amt));
            dayGrossAmtTxt.setText(MessageFormat.format(toItem,
                String.format(Locale.ENGLISH, "%.2f", discountAmt)));
            headerDiscount.setText(MessageFormat.format(toItem,
                String.format(Locale.ENGLISH, "%.2f", orders.get(groupPosition).getlGrossAmt())));

        } else {
            discountLabel.setText(context.getResources().getString(R.string.dicount_amt));
            grossLabel.setText(context.getResources().getString(R.string.gross_amt));
            headerDiscount.setText(MessageFormat.format(toItem,
                String.format(Locale.ENGLISH, "%.2f", discountAmt)));
            dayGrossAmtTxt.setText(MessageFormat.format(toItem,
                    String.format(Locale.ENGLISH, "%.2f", grossAmt)));
        }

        // Shows the close icon while the group is expanded and the list icon while it is
        // collapsed.
        indicatorImage.setImageResource(isExpanded ? R.drawable.close : R.drawable.list_with_circle);

        // Uses the singular label only for exactly one item; zero and larger counts use the
        // plural.
        if(orders.get(groupPosition).getNoOfItems() == 1){
            headerItemLabelTxt.setText(context.getResources().getText(R.string.item));
        }else{
            headerItemLabelTxt.setText(context.getResources().getText(R.string.items));
        }
        // Passes only the group position, so the ShareListener must map it back to the order;
        // setListener must have run before a tap.
        shareImage.setOnClickListener(shareView -> onShareClick(groupPosition,shareView));
        return view;
    }

    private void onItemClick(List<OrderProduct> products, int childPosition, View view) {
        showDetailDialog(products, childPosition);
    }

    private void onShareClick(int groupPosition, View view) {
        listener.onShare(groupPosition);
    }

    /**
     * childPosition is the list's child index, not the product index: it is shifted by one like
     * the product rows, so a caller must pass at least 1.
     */
    public void showDetailDialog(List<OrderProduct> products, int childPosition) {

        // A new dialog is inflated on each call, so the free-quantity views start from the
        // layout's own visibility every time.
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.order_summary_dialog_layout);
        Button btnOkay = (Button) dialog
                .findViewById(R.id.btnOkay);
        TextView txtRQty = (TextView) dialog.findViewById(R.id.txtQty);
        TextView txtTax = (TextView) dialog.findViewById(R.id.txtTax);
        TextView txtRNet = (TextView) dialog.findViewById(R.id.txtNet);
        TextView txtGross = (TextView) dialog.findViewById(R.id.txtGross);
        TextView txtDiscount = (TextView) dialog.findViewById(R.id.txtDiscount);

        TextView txtRQtyLabel = (TextView) dialog.findViewById(R.id.txtQtylable);
        TextView txtRTaxLabel = (TextView) dialog.findViewById(R.id.txtTaxLable);
        TextView txtRNetLabel = (TextView) dialog.findViewById(R.id.txtNetLable);
        TextView txtGrossLabel = (TextView) dialog.findViewById(R.id.txtGrossLable);
        TextView txtDiscountLabel = (TextView) dialog.findViewById(R.id.txtDiscountLable);
        TextView txtRetailerId = (TextView) dialog.findViewById(R.id.txtRetailerName);
        TextView txtProductName = (TextView) dialog.findViewById(R.id.txtProductName);
        TextView freeQty = (TextView) dialog.findViewById(R.id.foc_qty);
        TextView freeQtyName = (TextView) dialog.findViewById(R.id.foc_qty_tv);
        View viewLine10 = dialog.findViewById(R.id.view_line_10);

        txtRTaxLabel.setText(context.getResources().getText(R.string.tax));
        txtRQtyLabel.setText(context.getResources().getText(R.string.qty));
        txtRNetLabel.setText(context.getResources().getText(R.string.net_amt));
        // Uses the same PTR and channel 3-18 test as the group header, so the header and the
        // dialog swap their labels together.
        if (isPtr && !"3-18".equalsIgnoreCase(channelId)) {
            txtDiscountLabel.setText(context.getResources().getText(R.string.taxable_amt));
            txtGrossLabel.setText(context.getResources().getText(R.string.discount));
        } else {
            txtDiscountLabel.setText(context.getResources().getText(R.string.discount));
            txtGrossLabel.setText(context.getResources().getText(R.string.gross_amt));
        }

        txtRetailerId.setText(products.get(childPosition-1).getRetailerName());
        txtProductName.setText(products.get(childPosition-1).getProdName());
        txtRQty.setText(String.valueOf(
                String.valueOf(AppHelper.getInstance().formatQuantity(products.get(childPosition-1).getQuantity())) + " " + products.get(childPosition-1).getUomId()));

        double netAmt = products.get(childPosition-1).getTotalAmount();
        AppUtils.getInstance().setPriceText(txtRNet, netAmt);

            // Tax, gross and discount appear here as plain two-decimal numbers in Locale.ENGLISH
            // with no currency symbol, while the net amount goes through setPriceText.
            txtTax.setText(String.format(Locale.ENGLISH, "%.2f",
                    products.get(childPosition-1).getTax()));
            double grossAmt = products.get(childPosition-1).getOrderValue();
            double discountAmt = products.get(childPosition-1).getlGrossAmt().doubleValue();
            // In PTR mode the gross slot shows the scheme amount and the discount slot shows
            // getlGrossAmt. Otherwise the discount slot shows the scheme amount and the gross slot
            // shows the order value.
            if (isPtr && !"3-18".equalsIgnoreCase(channelId)) {
                txtGross.setText(String.format(Locale.ENGLISH, "%.2f",
                        products.get(childPosition-1).getSchemeAmount()));
                txtDiscount.setText(String.format(Locale.ENGLISH, "%.2f",
                        discountAmt));
            } else {
                txtDiscount.setText(String.format(Locale.ENGLISH, "%.2f",
                        products.get(childPosition-1).getSchemeAmount()));
                txtGross.setText(String.format(Locale.ENGLISH, "%.2f",
                        grossAmt));
            }

            // The free-of-charge views are only ever made visible here, never hidden, and the
            // count goes into freeQtyName.
            if(products.get(childPosition-1).getFocQty()>0){
                freeQty.setVisibility(View.VISIBLE);
                freeQtyName.setVisibility(View.VISIBLE);
                viewLine10.setVisibility(View.VISIBLE);
                freeQtyName.setText(String.valueOf(products.get(childPosition-1).getFocQty()));
            }

        btnOkay.setOnClickListener(view ->dismissDialog(dialog, view));
        dialog.show();
    }
    /**
     * The clicked view is ignored; any tap on the okay button closes the dialog.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }
    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Holds one child row's views so that rebinding a recycled row needs no lookups; it is filled
     * once, when the row is inflated.
     */
    private final class ChildViewHolder {
        private TextView productNameView;
        private TextView qtyView;
        private TextView netAmtView;
        private ImageView imageView;
        private RelativeLayout rowLayout;
        private TextView actionView;

        public TextView getProductNameView() {
            return productNameView;
        }

        public void setProductNameView(TextView productNameView) {
            this.productNameView = productNameView;
        }

        public TextView getQtyView() {
            return qtyView;
        }

        public void setQtyView(TextView qtyView) {
            this.qtyView = qtyView;
        }

        public TextView getNetAmtView() {
            return netAmtView;
        }

        public void setNetAmtView(TextView netAmtView) {
            this.netAmtView = netAmtView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public RelativeLayout getRowLayout() {
            return rowLayout;
        }

        public void setRowLayout(RelativeLayout rowLayout) {
            this.rowLayout = rowLayout;
        }

        public TextView getActionView() {
            return actionView;
        }

        public void setActionView(TextView actionView) {
            this.actionView = actionView;
        }
    }

    public void setListener(ShareListener listener) {
        this.listener=listener;
    }
}
