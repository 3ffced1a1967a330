package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StockReportAdapter extends DelegatingExpandableAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final Map<String, List<OrderProduct>> groupedItems;
    private final List<OrderProduct> items;
    private final List<String> groupKeys;

    public StockReportAdapter(Context context, List<String> groupKeys, LayoutInflater layoutInflater, Map<String, List<OrderProduct>> groupedItems, List<OrderProduct> items) {
        this.context = context;
        this.groupedItems = groupedItems;
        this.inflater = layoutInflater;
        this.groupKeys = groupKeys;
        this.items = items;
        setDataSource(new ExpandableDataSource() {
            @Override
            public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
                return StockReportAdapter.this.bindChildView(i, i2, view, viewGroup);
            }

            @Override
            public int getGroupCount() {
                return items.size();
            }

            @Override
            public int getChildrenCount(int i) {
                return groupedItems.get(groupKeys.get(i)).size();
            }

            @Override
            public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
                return StockReportAdapter.this.bindGroupView(i, z, view, viewGroup);
            }
        });
    }

    private View bindChildView(int i, int i2, View view, ViewGroup viewGroup) {
        View view2;
        ChildViewHolder childViewHolder;

        if (view == null) {
            view2 = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.stock_report_summary_child_item, viewGroup, false);
            childViewHolder = new ChildViewHolder();
            ChildViewHolder.setProductName(childViewHolder, view2.findViewById(R.id.productName));
            ChildViewHolder.setOrderedQty(childViewHolder, view2.findViewById(R.id.orderedQty));
            ChildViewHolder.setDeliveredQty(childViewHolder, view2.findViewById(R.id.deliveredQty));
            ChildViewHolder.setHeaderLayout(childViewHolder, view2.findViewById(R.id.headerLayout));
            view2.setTag(R.layout.stock_report_summary_child_item, childViewHolder);
        } else {
            view2 = view;
            childViewHolder = (ChildViewHolder) view2.getTag(R.layout.stock_report_summary_child_item);
        }

        OrderProduct orderProduct = groupedItems.get(groupKeys.get(i)).get(i2);
        // Only the first child of a group shows the header row
        if (i2 == 0) {
            ChildViewHolder.getHeaderLayout(childViewHolder).setVisibility(View.VISIBLE);
        } else {
            ChildViewHolder.getHeaderLayout(childViewHolder).setVisibility(View.GONE);
        }
        ChildViewHolder.getProductName(childViewHolder).setText(orderProduct.getProdName());
        ChildViewHolder.getOrderedQty(childViewHolder).setText(String.valueOf((int) orderProduct.getStockCheckQty()));
        ChildViewHolder.getDeliveredQty(childViewHolder).setText(String.format(Locale.US, "", new Object[]{orderProduct.getStockOrderValue()}));
        return view2;
    }

    private View bindGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        View view2;
        if (view == null) {
            view2 = inflater.inflate(R.layout.stock_report_summary_header_item, viewGroup, false);
        } else {
            view2 = view;
        }
        TextView textView = view2.findViewById(R.id.txtRetailerName);
        TextView textView2 = view2.findViewById(R.id.txtRouteName);
        TextView textView3 = view2.findViewById(R.id.txtTotalPrice);
        TextView textView4 = view2.findViewById(R.id.txtTotalCount);
        CardView cardView = view2.findViewById(R.id.cardHeader);
        if (!this.items.isEmpty()) {
            textView.setText(this.items.get(i).getRetailerName());
            textView2.setText(String.valueOf(this.items.get(i).getAddress()));
            textView3.setText(String.format(Locale.US, "", this.items.get(i).getTotalAmount()));
            textView4.setText(String.valueOf(this.groupedItems.get(this.groupKeys.get(i)).size()));
        }
        if (this.items.get(i).getUploadFlag().isEmpty() || !this.items.get(i).getUploadFlag().equalsIgnoreCase("")) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(this.context, R.color.color_creambg1));
        }
        return view2;
    }

    private final static class ChildViewHolder {
        private TextView productName;
        private TextView orderedQty;
        private TextView deliveredQty;
        private LinearLayout headerLayout;

        static TextView getDeliveredQty(ChildViewHolder childViewHolder) {
            return childViewHolder.deliveredQty;
        }

        static LinearLayout getHeaderLayout(ChildViewHolder childViewHolder) {
            return childViewHolder.headerLayout;
        }

        static TextView getOrderedQty(ChildViewHolder childViewHolder) {
            return childViewHolder.orderedQty;
        }

        static TextView getProductName(ChildViewHolder childViewHolder) {
            return childViewHolder.productName;
        }

        static void setDeliveredQty(ChildViewHolder childViewHolder, TextView textView) {
            childViewHolder.deliveredQty = textView;
        }

        static void setHeaderLayout(ChildViewHolder childViewHolder, LinearLayout linearLayout) {
            childViewHolder.headerLayout = linearLayout;
        }

        static void setOrderedQty(ChildViewHolder childViewHolder, TextView textView) {
            childViewHolder.orderedQty = textView;
        }

        static void setProductName(ChildViewHolder childViewHolder, TextView textView) {
            childViewHolder.productName = textView;
        }
    }
}
