package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import java.util.List;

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
        ShelfListAdapter adapter = new ShelfListAdapter(items);
        adapter.setChangeListener(() -> { });
        list.setAdapter(adapter);
        view.findViewById(R.id.shelf_empty_tag_txt).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        Button next = view.findViewById(R.id.submit_btn);
        next.setText(R.string.next);
        next.setOnClickListener(v -> {
            db.saveShareShelfItems(items, prefs, true);
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.SHELFSHARE_SUMMARY,
                    true, getSFAFragmentActivity(), args);
        });
    }
}
