package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;

/**
 * Lists the schemes that apply to one product of an order booking row, one tag per scheme with
 * its description (or its code when it has none).
 */
public class SchemeAdapter extends RecyclerView.Adapter<SchemeAdapter.SchemeViewHolder> {

    private final Context context;
    private final List<SchemeModel> schemes;

    /**
     * @param context the context
     * @param product the product whose schemes are listed
     */
    public SchemeAdapter(Context context, OrderProduct product) {
        this.context = context;
        this.schemes = product.getSchemeModelList();
    }

    @Override
    public SchemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchemeViewHolder(LayoutInflater.from(context).inflate(R.layout.scheme_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SchemeViewHolder holder, int position) {
        SchemeModel scheme = schemes.get(position);
        String description = scheme.getSchemeDescription();
        holder.schemeText.setText(description == null || description.isEmpty() ? scheme.getSchemeCode() : description);
    }

    @Override
    public int getItemCount() {
        return schemes == null ? 0 : schemes.size();
    }

    static class SchemeViewHolder extends RecyclerView.ViewHolder {
        private final TextView schemeText;

        SchemeViewHolder(View view) {
            super(view);
            schemeText = view.findViewById(R.id.scheme_tag_text);
        }
    }
}
