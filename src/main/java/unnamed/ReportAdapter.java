/*
 * Binds the rows of the category and product sales report into a RecyclerView, with one inflated
 * row per AttributeItem. Each row shows a name, an outlet count, an invoice count and a formatted
 * sales value. The list is held by reference, and a null list counts as no rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;

/**
 * Rows of the category and product sales report: name, outlets, invoices and sales value. The
 * rows are the caller's list, so sorting it and notifying reorders the table.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {

    private final Context context;
    private final List<AttributeItem> rows;
    private final String hierLevelCode;

    /**
     * @param hierLevelCode the hierarchy level the rows were loaded for
     */
    public ReportAdapter(Context context, List<AttributeItem> rows, String hierLevelCode) {
        this.context = context;
        this.rows = rows;
        this.hierLevelCode = hierLevelCode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.category_product_report_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttributeItem row = rows.get(position);
        // The product name is used when it is not null, otherwise the attribute name. An empty
        // product name is still not null, so it shows as blank rather than falling back.
        holder.nameText.setText(row.getProdName() != null ? row.getProdName() : row.getAttributeName());
        holder.outletsText.setText(row.getNoOfOutlets());
        // String.valueOf turns the count into text; an int passed straight to setText would be
        // read as a string resource id.
        holder.invoicesText.setText(String.valueOf(row.getNoOfInvoice()));
        // The sales value is formatted through the shared AppUtils helper, so each row's value
        // uses the same number format.
        holder.valueText.setText(AppUtils.getInstance().formatTwoDecimals(row.getSalesValue()));
    }

    @Override
    public int getItemCount() {
        // A null row list yields zero items, so the RecyclerView shows an empty table instead of
        // failing on size().
        return rows == null ? 0 : rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView outletsText;
        final TextView invoicesText;
        final TextView valueText;

        ViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvReportName);
            outletsText = view.findViewById(R.id.tvReportOutlets);
            invoicesText = view.findViewById(R.id.tvReportInvoices);
            valueText = view.findViewById(R.id.tvReportValue);
        }
    }
}
