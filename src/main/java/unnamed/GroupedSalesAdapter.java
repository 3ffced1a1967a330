package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GroupedSalesAdapter extends DelegatingExpandableAdapter {
    private List<ConfigRecord> salesmen;
    private Map<String, List<ConfigRecord>> customersBySalesman;
    private LayoutInflater inflater;
    private final AppUtils util;

    public GroupedSalesAdapter(final Context context, final List<ConfigRecord> salesmen, final Map<String, List<ConfigRecord>> customersBySalesman) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.salesmen = salesmen;
        this.customersBySalesman = customersBySalesman;
        this.util = AppUtils.getInstance();
        this.setDataSource(new ExpandableDataSource() {
            @Override
            public int getChildrenCount(final int n) {
                return GroupedSalesAdapter.this.customersBySalesman.get(GroupedSalesAdapter.this.salesmen.get(n).getSalesmanName()).size();
            }

            @Override
            public View getChildView(final int n, final int n2, final boolean b, final View view, final ViewGroup viewGroup) {
                return GroupedSalesAdapter.this.createChildView(n, n2, view, context);
            }

            @Override
            public int getGroupCount() {
                return GroupedSalesAdapter.this.salesmen.size();
            }

            @Override
            public View getGroupView(final int n, final boolean b, final View view, final ViewGroup viewGroup) {
                return GroupedSalesAdapter.this.createGroupView(n, b, view, context);
            }
        });
    }

    private View createChildView(final int n, final int n2, View view, final Context context) {
        ChildViewHolder childViewHolder;
        if (view == null) {
            view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mdt_dashboard_unbilled_child_item, (ViewGroup)null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.setBillText((TextView)view.findViewById(R.id.tvUnbilledDays));
            childViewHolder.setInitialText((TextView)view.findViewById(R.id.tvOutletsInitial));
            childViewHolder.setSalesText((TextView)view.findViewById(R.id.unbill_retailer_count_txt));
            childViewHolder.setNameText((TextView)view.findViewById(R.id.billed_retailer_name_txt));
            childViewHolder.setSalesText((TextView)view.findViewById(R.id.unbill_retailer_count_txt));
            view.setTag(R.layout.mdt_dashboard_unbilled_child_item, (Object)childViewHolder);
        }
        else {
            childViewHolder = (ChildViewHolder)view.getTag(R.layout.mdt_dashboard_unbilled_child_item);
        }
        final List<ConfigRecord> list = this.customersBySalesman.get(this.salesmen.get(n).getSalesmanName());
        if (!list.get(n2).getCustomerName().isEmpty()) {
            childViewHolder.getNameText().setText((CharSequence)list.get(n2).getCustomerName().toUpperCase(Locale.getDefault()));
        }
        else {
            childViewHolder.getNameText().setText((CharSequence)list.get(n2).getCustomerCode().toUpperCase(Locale.getDefault()));
        }
        if (childViewHolder.getInitialText().getVisibility() == 0) {
            String s;
            if (!list.get(n2).getCustomerName().isEmpty()) {
                s = list.get(n2).getCustomerName().substring(0, 1);
            }
            else {
                s = list.get(n2).getCustomerCode().substring(0, 1);
            }
            childViewHolder.getInitialText().setText((CharSequence)s.toUpperCase(Locale.getDefault()));
            childViewHolder.getInitialText().setBackground(this.util.getCircleDrawable(n2));
        }
        childViewHolder.getBillText().setText((CharSequence)list.get(n2).getNoOfBill().toUpperCase(Locale.getDefault()));
        childViewHolder.getSalesText().setText((CharSequence)(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(list.get(n2).getSalesValue().doubleValue()))));
        return view;
    }

    public void setInflater(final LayoutInflater inflater) {
        this.inflater = inflater;
    }

    private View createGroupView(final int n, final boolean b, View inflate, final Context context) {
        if (inflate == null) {
            inflate = (View)this.inflater.inflate(R.layout.market_outstanding_parent_header, (ViewGroup)null);
        }
        final TextView textView = (TextView)inflate.findViewById(R.id.header_initial_text);
        final TextView textView2 = (TextView)inflate.findViewById(R.id.salesmantext_name_txt);
        final ImageView imageView = (ImageView)inflate.findViewById(R.id.indicatorimage);
        final TextView textView3 = (TextView)inflate.findViewById(R.id._bills_txt);
        final TextView textView4 = (TextView)inflate.findViewById(R.id._Sales_txt);
        textView2.setText((CharSequence)this.salesmen.get(n).getSalesmanName());
        if (textView.getVisibility() == 0) {
            final String salesmanName = this.salesmen.get(n).getSalesmanName();
            String uppercase;
            if (!salesmanName.isEmpty()) {
                uppercase = salesmanName.substring(0, 1).toUpperCase(Locale.getDefault());
            }
            else {
                uppercase = "";
            }
            textView.setText((CharSequence)uppercase);
            textView.setBackground(this.util.getCircleDrawable(n));
        }
        textView3.setText((CharSequence)this.salesmen.get(n).getNoOfBill());
        textView4.setText((CharSequence)(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(this.salesmen.get(n).getSalesValue().doubleValue()))));
        int i;
        if (b) {
            i = R.drawable.bottom;
        }
        else {
            i = R.drawable.right;
        }
        imageView.setImageResource(i);
        return inflate;
    }

    private final class ChildViewHolder
    {
        private TextView billText;
        private TextView initialText;
        private TextView nameText;
        private TextView salesText;

        TextView getBillText() {
            return billText;
        }

        void setBillText(final TextView billText) {
            this.billText = billText;
        }

        TextView getInitialText() {
            return initialText;
        }

        void setInitialText(final TextView initialText) {
            this.initialText = initialText;
        }

        TextView getNameText() {
            return nameText;
        }

        void setNameText(final TextView nameText) {
            this.nameText = nameText;
        }

        TextView getSalesText() {
            return salesText;
        }

        void setSalesText(final TextView salesText) {
            this.salesText = salesText;
        }
    }
}
