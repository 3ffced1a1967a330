/*
 * Fragment that lists the stored shelf audit entries of type "C" for one retailer and deletes an
 * entry after the user confirms. onCreate reads the retailer code and a starting list from the
 * arguments and gets the database and preference singletons. onViewCreated binds the views and
 * reloads the list from the database. The options menu shows the list size in a count bubble.
 * Tapping a row stores its position and opens a confirm dialog; on confirm the entry is deleted,
 * the list is reloaded and the count is refreshed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.ShelfAuditItem;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class CompetitorShelfSummaryFragment extends BaseFragment {


    /**
     * Stays null until onCreateOptionsMenu sets it, and the confirm handler writes to it, so a
     * delete relies on the menu having been created first.
     */
    private TextView countText = null;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private LinearLayout titleLayout;
    private List<ShelfAuditItem> items;
    private ShelfAuditListAdapter adapter;
    /**
     * Position of the row last tapped. confirmDelete sets it before the dialog opens so the
     * confirm handler knows which entry to delete.
     */
    private int selectedPosition;
    /**
     * Empty until onCreate reads it from the arguments; Bundle.getString returns null if the key
     * is absent.
     */
    private String retailerCode = "";
    private ProductDbHelper shelfRepo;
    private PreferenceManager session;

    public CompetitorShelfSummaryFragment() {
        // Required empty public constructor
    }

    /**
     * Confirm handler: both delete calls get the same six values taken from the selected item.
     * loadShelves then rebuilds the list from the database, so the count shown afterwards matches
     * the rows still stored.
     */
    private MessageUtils.ConfirmListener listener = new MessageUtils.ConfirmListener() {
        @Override
        public void onConfirm() {
            // The item must be read before loadShelves runs, because the reload replaces items and
            // the position could then point at a different row.
            shelfRepo.deleteShelfEntry(session, retailerCode, items.get(selectedPosition).getProdName(), items.get(selectedPosition).getProdCode(), items.get(selectedPosition).getPrimaryShelf(), items.get(selectedPosition).getRefCode());
            shelfRepo.deleteShelfItems(session, retailerCode, items.get(selectedPosition).getProdName(), items.get(selectedPosition).getProdCode(), items.get(selectedPosition).getPrimaryShelf(), items.get(selectedPosition).getRefCode());
            adapter.notifyDataSetChanged();
            loadShelves();
            countText.setText(String.valueOf(items.size()));

        }

        @Override
        public void onCancel() {
        }
    };

    private void confirmDelete(View v, int position) {
        selectedPosition = position;
        MessageUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.delete), getResources().getString(R.string.delete_this_item), listener);

    }

    /**
     * Each call builds a new list and a new adapter instead of updating the old ones, then shows
     * either the list or the empty text. The title layout is hidden in both branches.
     */
    private void loadShelves() {

        items = new ArrayList<>();
        // Replaces any list passed in the arguments with the database rows for this retailer and
        // type "C".
        this.items = shelfRepo.getShelfItems(session, retailerCode, "C");

        adapter = new ShelfAuditListAdapter(items, getSFAFragmentActivity());

        if (adapter.getItemCount() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }

        // The click listener has to be attached again on every load, because the adapter is a new
        // object each time.
        adapter.setOnItemClickListener((v, position) -> confirmDelete(v, position));


    }

    private void bindViews(View view) {

        recyclerView = view.findViewById(R.id.comp_recyclerview);
        emptyText = view.findViewById(R.id.comp_empty_txt);
        titleLayout = view.findViewById(R.id.title_layout);
        view.<Button>findViewById(R.id.submit_btn).setOnClickListener(this::onSubmitClicked);

        // Called after the three views are found, because loadShelves uses recyclerView, emptyText
        // and titleLayout.
        loadShelves();

    }

    private void onSubmitClicked(View view) {
        FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.COMP_SHELF_SUMMARY);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked and countText is never set.
        setHasOptionsMenu(true);
        shelfRepo = ProductDbHelper.getInstance(getSFAFragmentActivity());
        session = PreferenceManager.getInstance();
        items = new ArrayList<>();
        if (getArguments() != null) {
            // If there are no arguments, items stays an empty list and retailerCode stays "".
            items = SalesHelper.getParcelableArrayListCompat(getArguments(), "addedShelfList", ShelfAuditItem.class);
            retailerCode = getArguments().getString("retailerCode");
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items already in the menu before inflating the count menu, so only this
        // fragment's items are shown.
        menu.clear();
        inflater.inflate(R.menu.menu_count, menu);
        MenuItem menuItem = menu.findItem(R.id.count_bubble);
        menuItem.setActionView(R.layout.coverage_msg);
        countText = menuItem.getActionView().findViewById(R.id.coverage_txt);
        // Shows the size of whatever list items holds at this moment.
        countText.setText(String.valueOf(items.size()));


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_comp_shelf_summary, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

}
