package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Share of shelf at the retailer: per category and sub-category of the share-of-shelf master, the
 * industry and competitor shelf shares the salesman enters (starting from those saved for the
 * retailer); Next keeps them as a draft and opens the share-of-shelf summary to submit.
 */
public class ShelfDetailsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_shelf_summaryfragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ProductDbHelper db = ProductDbHelper.getInstance(getActivity());
        PreferenceManager prefs = PreferenceManager.getInstance();
        List<SkuItem> items = new ShelfRepository(db).getShareOfShelfWithCompetitors(db, prefs);
        RecyclerView list = view.findViewById(R.id.share_shelf_recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new ShareAdapter(items));
        view.findViewById(R.id.shelf_empty_tag_txt).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        Button next = view.findViewById(R.id.submit_btn);
        next.setText(R.string.next);
        next.setOnClickListener(v -> {
            db.saveShareShelfItems(items, prefs, true);
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.SHELFSHARE_SUMMARY,
                    true, getSFAFragmentActivity(), args);
        });
    }

    /** One row per sub-category: its names and the two shares, typed straight into the item. */
    private static final class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<SkuItem> items;

        ShareAdapter(List<SkuItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.share_shelf_summary, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each row's fields carry watchers tied to its item, so rows are not reused for another.
            holder.setIsRecyclable(false);
            SkuItem item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.product_name_txt)).setText(item.getCategoryName());
            ((TextView) holder.itemView.findViewById(R.id.comp_product_name)).setText(item.getBrandName());
            bind(holder.itemView.findViewById(R.id.product_stock), item.getShelfQuantity(), item, SkuItem::setShelfQuantity);
            bind(holder.itemView.findViewById(R.id.competitor_stock), item.getShelCompetitorQuantity(), item,
                    SkuItem::setShelCompetitorQuantity);
        }

        private static void bind(EditText field, String value, SkuItem item, BiConsumer<SkuItem, String> store) {
            field.setText(value);
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    store.accept(item, s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
