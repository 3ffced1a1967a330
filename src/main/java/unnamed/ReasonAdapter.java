package unnamed;

import android.content.Context;

import com.lantalio.productsfa.avl.R;

import java.util.List;

/**
 * Spinner adapter of order reasons, one reason name per row.
 */
public class ReasonAdapter extends ReasonArrayAdapter {

    /**
     * @param context the context
     * @param reasons the reasons shown
     */
    public ReasonAdapter(Context context, List<ReasonEntry> reasons) {
        super(context, R.layout.spinner_list_item, reasons);
    }
}
