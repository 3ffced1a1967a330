/*
 * Lists retailer approvals pending for the distributor code stored in preferences. onCreate
 * fetches the database helper and preference singletons, and onViewCreated then binds the views
 * and loads the list, so both helpers already exist when the query runs. A non-empty result is
 * shown with tap-to-open detail, and an empty one swaps the list for a message.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.RetailerApprovalDetailActivity;
import com.lantalio.productsfa.models.CustomerRecord;

import java.util.List;

public class PendingApprovalFragment extends BaseFragment {

    private TextView emptyText;

    private RecyclerView pendingList;

    private ProductDbHelper approvalRepository;

    private PreferenceManager preferences;

    private void bindViews(View view) {
        emptyText = view.findViewById(R.id.pending_retr_approval_empty_txt);
        pendingList = view.findViewById(R.id.pend_retr_approval_recyclerview);

        // A LinearLayoutManager built with only a context lays rows out vertically.
        pendingList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void openDetail(int customerId) {
        Intent intent = new Intent(getActivity(), RetailerApprovalDetailActivity.class);
        startActivity(intent);
    }

    private void loadApprovals() {
        List<CustomerRecord> approvalList =
                approvalRepository.getPendingApprovalList(preferences.getPreferenceValue("PREF_DISTRCODE"));
        PendingRetailerAdapter adapter =
                new PendingRetailerAdapter(getActivity(), approvalList);
        // The adapter is attached and the click listener registered only when there are rows. In
        // the empty branch the RecyclerView stays without an adapter and is hidden.
        if (adapter.getItemCount() > 0) {
            pendingList.setAdapter(adapter);
            emptyText.setVisibility(View.GONE);
            // The listener passes the clicked row position on to openDetail.
            adapter.setItemClickListener((position) -> openDetail(position));
        } else {
            pendingList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        approvalRepository = ProductDbHelper.getInstance(getActivity());
        preferences = PreferenceManager.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pending_approval, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        loadApprovals();
    }

}
