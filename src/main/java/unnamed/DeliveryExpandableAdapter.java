package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.DeliveryOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DeliveryExpandableAdapter extends DelegatingExpandableAdapter {
    private Context context;
    private List<String> headerKeys;
    private List<DeliveryOrder> headers;
    private Map<String, List<DeliveryItem>> groupedItems;
    private LayoutInflater inflater;
    public DeliveryExpandableAdapter(
        Context mContext, Map<String,
        List<DeliveryItem>> listDataChild,
        LayoutInflater mInflater,
        List<String> headerKeys,
        List<DeliveryOrder> headers) {
        this.context = mContext;
        this.groupedItems = listDataChild;
        this.inflater = mInflater;
        this.headerKeys = headerKeys;
        this.headers = headers;
        setDataSource(new ExpandableDataSource() {
            @Override
            public View getChildView12(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
                return getChildView14(i, i2, view, viewGroup);
            }


            @Override
            public int getGroupCount2() {
                return headers.size();
            }


            @Override
            public int getChildrenCount2(int i) {
                return listDataChild.get(headerKeys.get(i)).size();
            }


            @Override
            public View getGroupView10(int i, boolean z, View view, ViewGroup viewGroup) {
                return getGroupView12(i, z,view, viewGroup);
            }
        });
    }

    private String formatDate(Long l) {
        return "" + new SimpleDateFormat("dd-MM-yyyy").format(new Date(l));
    }

    private View getChildView14(int i, int i2, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.delivery_summary_exp_list_item, viewGroup, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.productName = (TextView) view.findViewById(R.id.productName);
            childViewHolder.orderedQty = (TextView) view.findViewById(R.id.orderedQty);
            childViewHolder.deliveredQty = (TextView) view.findViewById(R.id.deliveredQty);
            childViewHolder.headerLayout = (LinearLayout) view.findViewById(R.id.headerLayout);
            view.setTag(R.layout.delivery_summary_exp_list_item, childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag(R.layout.delivery_summary_exp_list_item);
        }
        DeliveryItem deliveryDetail2 = this.groupedItems.get(this.headerKeys.get(i)).get(i2);
        if (i2 == 0) {
            childViewHolder.headerLayout.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.headerLayout.setVisibility(View.GONE);
        }
        childViewHolder.productName.setText(deliveryDetail2.getProdName());
        childViewHolder.orderedQty.setText(String.valueOf(deliveryDetail2.getOrderQty()));
        childViewHolder.deliveredQty.setText(String.valueOf(deliveryDetail2.getServicedQty()));
        return view;
    }


    private View getGroupView12(int i, boolean z, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.delivery_summary_list_header_item, viewGroup, false);
        }
        TextView textView = (TextView) view.findViewById(R.id.invoiceNumber);
        TextView textView2 = (TextView) view.findViewById(R.id.lineCount);
        TextView textView3 = (TextView) view.findViewById(R.id.deliveryDate);
        if (!this.headers.isEmpty()) {
            textView.setText(this.headers.get(i).getOrderNo());
            textView2.setText(String.valueOf(this.headers.get(i).getOrderedLineCount()));
            textView3.setText(formatDate(Long.parseLong(this.headers.get(i).getOrderDt())));
        }
        return view;
    }

    private final class ChildViewHolder {
        private TextView deliveredQty;
        private LinearLayout headerLayout;
        private TextView orderedQty;
        private TextView productName;

    }
}
