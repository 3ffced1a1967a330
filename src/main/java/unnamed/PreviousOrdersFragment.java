/*
 * Shows the previous orders of one retailer as an expandable list, one group per order. onCreate
 * reads the retailer code from the arguments and gets the database helper and preferences, and
 * these must be ready before onViewCreated calls initViews. loadOrders reads a limited set of
 * orders for the stored distributor and salesman, loads each order's items and keeps only orders
 * that have items. showOrders wraps the result in an expandable adapter and lets only one group
 * stay open at a time. It shows either the list or the empty text.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.OrderProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * A fragment to view the previous orders of the selected retailer.
 */
public class PreviousOrdersFragment extends BaseFragment {
    /**
     * Stays null when the fragment has no arguments, and null is then passed to both order
     * queries.
     */
    private String retailerCode;
    ProductDbHelper dbHelper;
    PreferenceManager preferences;
    private ExpandableListView listView;
    TextView emptyText;

    private void initViews(final View view) {
        listView = (ExpandableListView) view.findViewById(R.id.previous_orders_recyclerview);
        emptyText = (TextView) view.findViewById(R.id.previous_orders_empty_txt);
        // Runs after both views are found, because showOrders uses them.
        loadOrders();
    }

    private void loadOrders() {
        // The limit comes from a database lookup and is passed on as a string, without parsing.
        final String limitNo = this.dbHelper.lookupStringByKey("PreviousOrderLimit");
        List<OrderProduct> ordersList = this.dbHelper.loadOrdersByStatus(preferences.getString("PREF_DISTRCODE"),
                preferences.getString("PREF_SALESMANCODE"), this.retailerCode, limitNo);

        final List<String> list = new ArrayList<>();
        final HashMap<String, List<OrderProduct>> orderItems = new HashMap<>();
        final List<OrderProduct> previousOrderItems = new ArrayList<>();
        // Runs one item query per order, so the work grows with the number of orders returned.
        for (int i = 0; ordersList.size() > i; i++) {

            String orderNo = ordersList.get(i).getOrderNo();
            List<OrderProduct> orderViewItems = this.dbHelper.loadOrderItems(preferences.getString("PREF_DISTRCODE"),
                    preferences.getString("PREF_SALESMANCODE"), this.retailerCode, orderNo);
            // Orders without items are dropped from all three collections together. Index i of
            // list and of previousOrderItems then refers to the same order, and its number is the
            // key into orderItems.
            if (!orderViewItems.isEmpty()) {
                orderItems.put(orderNo, orderViewItems);
                list.add(orderNo);
                previousOrderItems.add(ordersList.get(i));
            }

        }

        showOrders(previousOrderItems, orderItems, list);

    }

    private void showOrders(List<OrderProduct> previousOrderItems,
                            Map<String, List<OrderProduct>> orderitems,
                            List<String> list) {

        PreviousOrderExpandableAdapter adapter = new PreviousOrderExpandableAdapter(list, orderitems, previousOrderItems);
        // The inflater comes from the hosting activity, so the adapter's rows use the activity's
        // context.
        LayoutInflater inflater = (LayoutInflater) getSFAFragmentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.setInflater(inflater);
        ExpandableAdapterWrapper wrapper = new ExpandableAdapterWrapper(adapter);

        // Keep only one group expanded at a time
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Remembers the group expanded last. For example, expanding group 0 and then group 2
            // collapses 0 and stores 2, and expanding group 2 again collapses nothing.
            int lastExpandedGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {

                if (groupPosition != lastExpandedGroup) {
                    listView.collapseGroup(lastExpandedGroup);
                }
                lastExpandedGroup = groupPosition;
            }
        });

        // The adapter is attached only when there is at least one order group; otherwise only the
        // empty text is shown.
        if (wrapper.getGroupCount() > 0) {
            listView.setAdapter(wrapper);
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options-menu callbacks need setHasOptionsMenu. Instance retention keeps retailerCode
        // across configuration changes.
        this.setHasOptionsMenu(true);
        this.setRetainInstance(true);

        dbHelper = ProductDbHelper.getInstance(getActivity());
        preferences = PreferenceManager.getInstance();
        setAutoScreenCount("3-12");
        Bundle bn = getArguments();
        if (bn != null) {
            retailerCode = bn.getString("retailerCode");
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added earlier for this menu before inflating menu_main, and the login
        // action is then hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem signIn = menu.findItem(R.id.action_login);
        signIn.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_previous_orders, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getSFAFragmentActivity()).onFragmentViewCreated();
        // Runs after super.onViewCreated, so the order list loads each time the view is created.
        initViews(view);

    }

}
