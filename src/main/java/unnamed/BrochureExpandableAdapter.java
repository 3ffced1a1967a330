/*
 * Supplies the rows of a two-level product brochure list: each product in the list is a group row,
 * and the children under it are a column header row followed by the competitor products stored in
 * the map under that product's code. The constructor gives DelegatingExpandableAdapter a data
 * source that sends counts and view creation back to this adapter. Group and child views are
 * reused through holders stored as view tags. setInflater must be called before the first group
 * view is built.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.ProductDetails;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BrochureExpandableAdapter extends DelegatingExpandableAdapter {

	/**
	 * Cached views of a group row, stored as a tag keyed by the header layout id so a recycled row
	 * skips findViewById.
	 */
	private static final class HeaderHolder {
		private TextView	skuSize;
		private TextView	mrp;
		private TextView	ptr;
		private TextView	retailerMargin;
		private TextView	shelfLife;
		private TextView	competitorText;
		private LinearLayout	detailsLayout;
		private LinearLayout	competitorLayout;
	}

	/**
	 * Cached views of a child row; the same holder serves both the column header row and the
	 * competitor rows.
	 */
	private static final class ChildHolder {
		private TextView	skuName;
		private TextView	skuSize;
		private TextView	mrp;
		private TextView	ptr;
		private TextView	retailerMargin;
		private TextView	landingPrice;
	}

	private final       Context                  context;
	/**
	 * Competitor lists keyed by product code; each group looks up its own list here for both its
	 * child count and its child rows.
	 */
	private final       Map<String, List<ProductDetails>> productsByCode;
	private final       List<ProductDetails>             products;
	private             LayoutInflater           inflater;

	public BrochureExpandableAdapter(Context context, List<ProductDetails> products,
			Map<String, List<ProductDetails>> productsByCode) {
		this.context = context;
		this.products = products;
		this.productsByCode = productsByCode;

		DelegatingExpandableAdapter.ExpandableDataSource expandableDataSource = new DelegatingExpandableAdapter.ExpandableDataSource() {

			// Adds one row for the column header, so 3 competitors give 4 children; requireNonNull
			// throws NullPointerException when the map has no list for the group's product code.
			@Override
			public int getChildrenCount(int groupPos) {
				// The first child row is the column header row
				return Objects.requireNonNull(productsByCode.get(products.get(groupPos).getProdCode())).size() + 1;
			}

			@Override
			public int getGroupCount() {
				return products.size();
			}

			@Override
			public View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
				return BrochureExpandableAdapter.this.createChildView(groupPos, childPos, convertView, parent);
			}

			@Override
			public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
				return BrochureExpandableAdapter.this.createGroupView(groupPosition, isExpanded, convertView, parent);
			}
		};
		this.setDataSource(expandableDataSource);
	}

	private View createChildView(int groupPos, int childPos, View convertView, ViewGroup parent) {

		final float childSize;
		final ChildHolder childHolder;
		if (convertView == null) {
			// Child rows get their inflater from the context's system service, not from the
			// inflater field, so they can be built before setInflater is called.
			LayoutInflater infalInflater = (LayoutInflater) context.
					getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.product_brochure_exp_child_layout, parent, false);

			childHolder = new ChildHolder();
			childHolder.skuName = convertView.findViewById(R.id.id_child_sku_name);
			childHolder.skuSize = convertView.findViewById(R.id.id_child_sku_size);
			childHolder.mrp = convertView.findViewById(R.id.id_child_mrp);
			childHolder.ptr = convertView.findViewById(R.id.id_child_ptr);
			childHolder.retailerMargin = convertView.findViewById(R.id.id_child_retailer_margin);
			childHolder.landingPrice = convertView.findViewById(R.id.id_child_landing_price);
			convertView.setTag(R.layout.product_brochure_exp_child_layout, childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag(R.layout.product_brochure_exp_child_layout);
		}

		List<ProductDetails> competitors = productsByCode.get(products.get(groupPos).getProdCode());

		// Child 0 shows the localized column titles at size 12, in scaled pixels; every later
		// child shows competitor childPos - 1 at size 10, so child 1 maps to the list's first
		// entry.
		if (childPos == 0) {
			childSize = 12;

			childHolder.skuName.setText(context.getResources().getText(R.string.sku_name));
			childHolder.skuSize.setText(context.getResources().getText(R.string.sku_size));
			childHolder.mrp.setText(context.getResources().getText(R.string.mrp));
			childHolder.ptr.setText(context.getResources().getText(R.string.ptr));
			childHolder.retailerMargin.setText(context.getResources().getText(R.string.retailer_margin));
			childHolder.landingPrice.setText(context.getResources().getText(R.string.landing_price));

		} else {

			childSize = 10;

			childHolder.skuName.setText(competitors.get(childPos
					- 1).getProdName());
			childHolder.skuSize.setText(competitors.get(childPos - 1).getSkuSize());
			childHolder.mrp.setText(String.valueOf(competitors.get(childPos - 1).getMrp()));
			childHolder.ptr.setText(String.valueOf(competitors.get(childPos - 1).getPtr()));
			childHolder.retailerMargin.setText(competitors.get(childPos - 1).getRetailerMargin());
			childHolder.landingPrice.setText(competitors.get(childPos - 1).getLandingPrice());

		}

		// Sizes are set on every bind because a recycled view may last have shown the other kind
		// of row.
		childHolder.skuName.setTextSize(childSize);
		childHolder.skuSize.setTextSize(childSize);
		childHolder.mrp.setTextSize(childSize);
		childHolder.ptr.setTextSize(childSize);
		childHolder.retailerMargin.setTextSize(childSize);
		childHolder.landingPrice.setTextSize(childSize);

		return convertView;
	}

	/**
	 * Assumes parent is an ExpandableListView; the view argument is ignored.
	 */
	private static void collapseGroupOnClick(ViewGroup parent, int groupPosition, View v) {
		((ExpandableListView) parent).collapseGroup(groupPosition);
	}

	/**
	 * Does nothing for a group with no competitors; otherwise collapses the group, or expands it
	 * with animation, based on the isExpanded value captured when the header was bound.
	 */
	private static void toggleGroup(List<ProductDetails> competitors, boolean isExpanded, ViewGroup parent,
			int groupPosition, View v) {
		if (competitors != null && !competitors.isEmpty()) {
			if (isExpanded) {
				((ExpandableListView) parent).collapseGroup(groupPosition);
			} else {
				((ExpandableListView) parent).expandGroup(groupPosition, true);
			}
		}
	}

	private View createGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
		HeaderHolder headerHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_brochure_exp_header_layout, parent, false);

			headerHolder = new HeaderHolder();
			headerHolder.skuSize = convertView.findViewById(R.id.id_header_sku_size);
			headerHolder.mrp = convertView.findViewById(R.id.id_header_mrp);
			headerHolder.ptr = convertView.findViewById(R.id.id_header_ptr);
			headerHolder.retailerMargin = convertView.findViewById(R.id.id_header_retailer_margin);
			headerHolder.shelfLife = convertView.findViewById(R.id.id_header_shelf_life_tv);
			headerHolder.competitorText = convertView.findViewById(R.id.id_header_competitor_tv);
			headerHolder.detailsLayout = convertView.findViewById(R.id.exp_header_details_layout);
			headerHolder.competitorLayout = convertView.findViewById(R.id.header_competitor_layout);
			convertView.setTag(R.layout.product_brochure_exp_header_layout, headerHolder);

		} else {
			headerHolder = (HeaderHolder) convertView.getTag(R.layout.product_brochure_exp_header_layout);
		}

		// The typeface is read from the assets on every group bind and applied to the competitor
		// label.
		AssetManager am = context.getAssets();
		Typeface typeface = Typeface.createFromAsset(am, "shaquilla-freeversion.ttf");

		headerHolder.competitorText.setTypeface(typeface);

		ProductDetails product = products.get(groupPosition);

		headerHolder.skuSize.setText(product.getSkuSize());
		headerHolder.mrp.setText(String.valueOf(product.getMrp()));
		headerHolder.ptr.setText(String.valueOf(product.getPtr()));
		headerHolder.retailerMargin.setText(product.getRetailerMargin());
		headerHolder.shelfLife.setText(product.getShelfLife());

		setChildAvailability(product, headerHolder);

		List<ProductDetails> competitors = productsByCode.get(products.get(groupPosition).getProdCode());
		// With no competitors the competitor column is hidden and the details layout's weight sum
		// is 5 instead of 6.
		if (competitors == null || competitors.isEmpty()) {
			headerHolder.detailsLayout.setWeightSum(5F);
			headerHolder.competitorLayout.setVisibility(View.GONE);
		}
		else {
			headerHolder.detailsLayout.setWeightSum(6F);
			headerHolder.competitorLayout.setVisibility(View.VISIBLE);
		}

		// Listeners are set again on each bind so they capture this position, parent and
		// competitor list, not those of the row the view last showed.
		convertView.setOnClickListener(v -> collapseGroupOnClick(parent, groupPosition, v));

		final HeaderHolder finalHeaderHolder = headerHolder;
		finalHeaderHolder.competitorText.setOnClickListener(v ->
				toggleGroup(competitors, isExpanded, parent, groupPosition, v));

		return convertView;
	}

	/**
	 * A flag equal to Y in any case shows the competitor label and any other value hides it; a
	 * null flag leaves the visibility set by the view's previous binding.
	 */
	public void setChildAvailability(ProductDetails product, HeaderHolder holder) {
		if (product.getChildAvailable() != null) {
			if (product.getChildAvailable().equalsIgnoreCase("Y"))
				holder.competitorText.setVisibility(View.VISIBLE);
			else
				holder.competitorText.setVisibility(View.GONE);
		}
	}

	/**
	 * Must be called before the first group view is created, since createGroupView inflates with
	 * this field.
	 */
	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

}
