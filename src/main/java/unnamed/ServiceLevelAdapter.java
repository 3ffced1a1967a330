/*
 * Fills a RecyclerView with one row per AttributeItem showing a name, the order count, the invoice
 * count and invoices as a percentage of orders. The mode passed at construction picks which name
 * is shown and stays fixed for the adapter's life. The list is stored as given, and its size sets
 * the row count.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AttributeItem;

import java.text.MessageFormat;
import java.util.List;

public class ServiceLevelAdapter extends RecyclerView.Adapter<ServiceLevelAdapter.ServiceLevelViewHolder> {

    private List<AttributeItem> items;
    /*mode(1)-brand wise,(0)-salesman wise,otherwise-customer wise*/
    private int mode;

    public ServiceLevelAdapter(List<AttributeItem> items, int mode){
        this.items = items;
        this.mode = mode;
    }

    @Override
    public ServiceLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.service_level_list_item, parent, false);
        return new ServiceLevelViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ServiceLevelViewHolder holder, int position) {

        // Mode 1 shows the brand name, mode 0 the salesman's. Any other mode shows the customer name.
        if (mode == 1) {
            holder.nameText.setText(items.get(holder.getAdapterPosition()).getBrandName());

        } else if (mode == 0) {
            holder.nameText.setText(items.get(holder.getAdapterPosition()).getSalesmanName());
        } else {
            holder.nameText.setText(items.get(holder.getAdapterPosition()).getCustomerName());
        }

        int orderedCase = items.get(holder.getAdapterPosition()).getNoOfOrders();
        int invoicedCase = items.get(holder.getAdapterPosition()).getNoOfInvoice();

        holder.invoiceNoText.setText(String.valueOf(invoicedCase));
        holder.orderNoText.setText(String.valueOf(orderedCase));

        if (orderedCase != 0) {
            // Integer division truncates: 7 invoices out of 9 orders gives 700 / 9 = 77, shown as
            // "77 %"; more invoices than orders gives a value over 100.
            int contribution = (invoicedCase * 100) / orderedCase;
            holder.contributionText.setText(MessageFormat.format("{0} %", String.valueOf(contribution)));
        } else {
            // Zero orders shows a bare 0 without the percent sign and skips the division by zero.
            holder.contributionText.setText("0");
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ServiceLevelViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder so binding does not search the view tree again.
         */
        private TextView nameText, orderNoText, invoiceNoText, contributionText;

        private ServiceLevelViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.dsr_name_txt);
            orderNoText = itemView.findViewById(R.id.dsr_order_no_txt);
            invoiceNoText = itemView.findViewById(R.id.dsr_inovice_no_txt);
            contributionText = itemView.findViewById(R.id.dsr_contribution_txt);
        }
    }

    /**
     * Rows named by salesman, as mode 0 does.
     */
    public ServiceLevelAdapter(List<AttributeItem> items) {
        // Delegates so the two-argument constructor stays the only place the fields are set.
        this(items, 0);
    }
}
