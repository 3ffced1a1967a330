/*
 * Feeds a sales-return summary into an expandable list through a data source built in the
 * constructor. Each group shows one customer header, and each group's children are a bold label
 * row followed by one row per return reason. The groups come from groupKeys, which index childMap,
 * and from headers, which is read at the same position, so the two lists must stay aligned. The
 * group view relies on an inflater supplied through setInflater, while child views get one from
 * the context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Adapter for the Sales Return Summary Expandable List View
 */
public class ExpandableSalesReturnAdapter extends DelegatingExpandableAdapter {

	// Holds ExpandableList View group header data
	private final List<CustomerRecord> headers;
	/**
	 * Ordered keys into childMap; a key's position is the group position used by the list.
	 */
	final private List<String> groupKeys;
	// Holds ExpandableList View child data
	private Map<String, List<ReasonItem>> childMap;
	/**
	 * Used for resources, label strings and the inflater service for child rows.
	 */
	private final Context context;
	/**
	 * Stays null until setInflater is called; getGroupView9 needs it set first.
	 */
	private LayoutInflater inflater;

	/**
	 * Constructor to initialize the adapter data
	 */
	public ExpandableSalesReturnAdapter(Context context, List<String> groupKeys, Map<String, List<ReasonItem>> childMap, List<CustomerRecord> headers) {
		this.context = context;
		this.groupKeys = groupKeys;
		this.childMap = childMap;
		this.headers = headers;

		// The anonymous data source answers the list's queries by delegating to this adapter's
		// fields and private view builders.
		setDataSource(new ExpandableDataSource() {
			@Override
			public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
				SalesHelper.getInstance().logDebug(getClass().getSimpleName(),childPosition+"");
				return getChildView11(groupPosition, childPosition, convertView, parent);
			}

			@Override
			public int getChildrenCount(int groupPosition) {
				// The extra 1 is the header label row at child position 0, so a group with 3
				// reasons reports 4 children. A key with no list in childMap throws
				// NullPointerException here.
				return childMap.get(groupKeys.get(groupPosition)).size() + 1;
			}

			@Override
			public int getGroupCount() {
				// Logs the count under the simple name of the anonymous class, then returns it.
				SalesHelper.getInstance().logDebug(getClass().getSimpleName(),groupKeys.size()+"");
				return groupKeys.size();
			}

			@Override
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				return getGroupView9(groupPosition, isExpanded, convertView, parent);
			}
		});
	}


	/**
	 * To get Child Views
	 */
	private View getChildView11(int groupPosition,
	                          int childPosition, View view,
	                          ViewGroup parent) {

		ChildViewHolder holder;

		// A null view means nothing can be recycled, so the layout is inflated and its text views
		// are cached in a holder.
		if (view == null) {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.sales_return_summary_child,
					parent, false);

			holder = new ChildViewHolder();

			holder.setProductNameText((TextView) view
					.findViewById(R.id.order_product_name_txt));
			holder.setTotalText((TextView) view.findViewById(R.id.order_qty_txt));
			holder.setSalesQtyText((TextView) view
					.findViewById(R.id.order_rate_txt));
			holder.setUnSalesQtyText((TextView) view
					.findViewById(R.id.order_ltotal_txt));
			holder.setInvoiceQtyText((TextView) view
					.findViewById(R.id.txtInvoiceQty));
			// The invoice quantity column is hidden only when the row is first built. Recycled
			// rows keep that state because nothing below makes it visible again.
			holder.getInvoiceQtyText().setVisibility(View.GONE);

			// The holder is stored under the layout id as its tag key, so the lookup below must
			// use the same key.
			view.setTag(R.layout.sales_return_summary_child, holder);

		} else {

			holder = (ChildViewHolder) view
					.getTag(R.layout.sales_return_summary_child);
		}

		// Row 0 is the column-header row and rows from 1 on are data. Both branches set the
		// typeface because a recycled view may have last shown the other kind of row.
		if (childPosition == 0) {
			holder.getProductNameText().setText(context.getResources().getText(R.string.product_name));
			holder.getTotalText().setText(context.getText(R.string.l_total));
			holder.getSalesQtyText().setText(context.getText(R.string.s_qty));
			holder.getUnSalesQtyText().setText(context.getText(R.string.u_qty));

			holder.getProductNameText().setTypeface(null, Typeface.BOLD);
			holder.getTotalText().setTypeface(null, Typeface.BOLD);
			holder.getSalesQtyText().setTypeface(null, Typeface.BOLD);
			holder.getUnSalesQtyText().setTypeface(null, Typeface.BOLD);

		} else {

			holder.getProductNameText().setTypeface(null, Typeface.NORMAL);
			holder.getTotalText().setTypeface(null, Typeface.NORMAL);
			holder.getSalesQtyText().setTypeface(null, Typeface.NORMAL);
			holder.getUnSalesQtyText().setTypeface(null, Typeface.NORMAL);

			// Data rows are offset by one for the header, so child position 1 reads index 0 of the
			// group's list.
			List<ReasonItem> childList = this.childMap
					.get(groupKeys.get(groupPosition));
			holder.getProductNameText().setText(
					childList.get(childPosition - 1).getProdShortName());

			// The line total is the gross amount times the sum of both quantities. For example
			// 12.5 × (2 + 1) = 37.5, which is shown as "37.50".
			Double totalAmount = childList.get(childPosition - 1).getTotGrossAmount()
					* (childList.get(childPosition - 1).getSalQty() + childList
					.get(childPosition - 1).getUnSalQty());

			// Locale.US keeps a dot as the decimal separator whatever the device locale.
			holder.getTotalText().setText(
					String.format(Locale.US, "%.2f", totalAmount));

			holder.getUnSalesQtyText().setText (
					String.valueOf(childList.get(childPosition - 1).getUnSalQty()));

			holder.getSalesQtyText().setText(
					String.valueOf(childList.get(childPosition - 1).getSalQty()));
		}

		return view;
	}


	/**
	 * To get Group Views
	 */
	private View getGroupView9(int groupPosition,
	                          boolean isExpanded, View view,
	                          ViewGroup parent) {

		// Only a null view is inflated, and through the inflater field. A recycled header view is
		// reused as it is.
		if (view == null) {
			view = inflater.inflate(R.layout.sales_return_summary_header,
					parent, false);
		}

		TextView discountAmtLabel = view.findViewById(R.id.discount_amt_label);
		TextView grossAmtLabel = view.findViewById(R.id.gross_amt_label);
		TextView groupHeader = (TextView) view
				.findViewById(R.id.header_date_txt);
		TextView grouphdrItem = (TextView) view
				.findViewById(R.id.order_item_label_txt);
		TextView groupRefNo = (TextView) view
				.findViewById(R.id.order_no_txt);
		TextView groupNumItems = (TextView) view
				.findViewById(R.id.order_items_txt);

		TextView grpDiscount = (TextView) view
				.findViewById(R.id.ord_sum_header_discount_txt);
		TextView grpTax = (TextView) view
				.findViewById(R.id.ord_sum_header_tax_txt);
		TextView taxLabel = (TextView) view.findViewById(R.id.ord_tax_label_txt);

		TextView netAmount = (TextView) view.findViewById(R.id.order_net_amt_txt);
		TextView netAmountLabel = view.findViewById(R.id.order_net_amt_txt_label);

		TextView groupGrossAmt = (TextView) view
				.findViewById(R.id.day_sum_gross_amt_txt);
		ImageView indicatorImg = (ImageView) view
				.findViewById(R.id.ordersum_indicatorimage);
		ImageView shareImg = (ImageView) view
				.findViewById(R.id.share_data_img);
		// Amount, tax, indicator and share parts of the shared header layout are hidden on every
		// bind, so this summary shows only the customer, item count and, when set, the reference
		// number.
		discountAmtLabel.setVisibility(View.GONE);
		grossAmtLabel.setVisibility(View.GONE);
		grpDiscount.setVisibility(View.GONE);
		grpTax.setVisibility(View.GONE);
		taxLabel.setVisibility(View.GONE);
		netAmount.setVisibility(View.GONE);
		netAmountLabel.setVisibility(View.GONE);
		groupGrossAmt.setVisibility(View.GONE);
		indicatorImg.setVisibility(View.GONE);
		shareImg.setVisibility(View.GONE);

		// Reads the header at the same position as the group key, so headers must be at least as
		// long as groupKeys.
		groupHeader.setText(headers.get(groupPosition).getCustomerName());
		// Shows the number of reason rows without the extra header row. requireNonNull throws if
		// the key has no list.
		groupNumItems.setText(String.valueOf(Objects.requireNonNull(
				childMap.get(groupKeys.get(groupPosition))).size()));
		// Only a return type of "Y" shows the reference number. Every other value, including null,
		// hides it, which also clears a visible state left on a recycled view.
		if (Objects.equals(headers.get(groupPosition).getReturnType(), "Y")) {
			groupRefNo.setVisibility(View.VISIBLE);
			groupRefNo.setText(String.valueOf(headers.get(groupPosition).getReferenceNo()));
		} else groupRefNo.setVisibility(View.GONE);

		// More than one reason takes the plural label, and both zero and one take the singular.
		if (this.childMap.get(groupKeys.get(groupPosition)).size() > 1) {
			grouphdrItem.setText(context.getResources().getText(R.string.items));

		} else {
			grouphdrItem.setText(context.getResources().getText(R.string.item));
		}

		return view;
	}


	/**
	 * Must be called before the list asks for any group view.
	 */
	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}


	// Holds child views for one row.
	private final class ChildViewHolder {

		/**
		 * Cached views of one child row, filled once when the row is inflated and reused whenever
		 * that row is recycled.
		 */
		private TextView productNameText;
		private TextView totalText;
		private TextView salesQtyText;
		private TextView invoiceQtyText;
		private TextView unSalesQtyText;

		TextView getTotalText() {
			return this.totalText;
		}

		TextView getProductNameText() {
			return this.productNameText;
		}

		TextView getSalesQtyText() {
			return this.salesQtyText;
		}

		TextView getInvoiceQtyText() {
			return this.invoiceQtyText;
		}

		TextView getUnSalesQtyText() {
			return this.unSalesQtyText;
		}

		void setTotalText(TextView totalText) {
			this.totalText = totalText;
		}

		void setProductNameText(TextView productNameText) {
			this.productNameText = productNameText;
		}

		void setSalesQtyText(TextView salesQtyText) {
			this.salesQtyText = salesQtyText;
		}

		void setInvoiceQtyText(TextView invoiceQtyText) {
			this.invoiceQtyText = invoiceQtyText;
		}

		void setUnSalesQtyText(TextView unSalesQtyText) {
			this.unSalesQtyText = unSalesQtyText;
		}

	}
}
