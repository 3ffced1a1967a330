/*
 * Lets the user pick a stockist in two steps on one screen. First comes a list of super stockists
 * read from preferences; a tap then loads the routes ProductDbHelper returns for that super
 * stockist into a second list. Both lists highlight the entry matching the stockist code already
 * saved under PREF_STOCKIST_SELECTED_CODE. Tapping a route saves its name in preferences and
 * returns its code to the caller as the "selectedValues" extra with RESULT_OK. The search item
 * appears only while a route list with rows is showing, and it filters that list by name.
 */
package com.lantalio.productsfa.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.StockistInfo;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;

public class SuperStockiestListActivity extends BaseActivity {

    /**
     * The two recyclers share the screen. Whichever one is visible tells onBackPressed which step
     * the user is on.
     */
    RecyclerView superStockistRecycler;
    RecyclerView subStockistRecycler;
    TextView noRecordText;
    List<StockistInfo> superStockists;
    MenuItem searchItem;
    /**
     * A new instance is made on every super stockist tap, and it stays null until the first tap;
     * the search listener checks for that.
     */
    SubStockistAdapter subStockistAdapter;
    SuperStockistAdapter superStockistAdapter;
    private ProductDbHelper database;
    /**
     * Shared by the activity and both adapters: it holds the saved stockist code, and the route
     * adapter writes the chosen name into it.
     */
    private PreferenceManager prefs;
    private Toolbar toolbar;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        // On the super stockist step, back cancels the whole pick with RESULT_CANCELED and plays a
        // slide-out animation. On the route step it only goes back to the first list: search and
        // the route list are hidden, the empty text is cleared and the title is reset.
        if (superStockistRecycler.getVisibility() == View.VISIBLE) {
            setResult(RESULT_CANCELED);
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } else {
            // searchItem is assigned in onCreateOptionsMenu.
            searchItem.setVisible(false);
            superStockistRecycler.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.GONE);
            setBaseToolbarTitle(getResources().getString(R.string.select_super_stokist), null);

            subStockistRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_stockiest_list);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle(getResources().getString(R.string.select_super_stokist), null);

        prefs = PreferenceManager.getInstance();
        database = ProductDbHelper.getInstance(this);
        // The super stockist list comes from preferences, not from the database; the flags set
        // below change these objects in place.
        superStockists = prefs.getStockistList("pref_stockist");
        superStockistRecycler = findViewById(R.id.super_stockiest_recycler_view);
        subStockistRecycler = findViewById(R.id.sub_stockiest_recycler_view);
        noRecordText = findViewById(R.id.txtNoRecord);
        superStockistRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Highlights the super stockist that owns the saved stockist. The saved code is looked up
        // with getSalesRecords, and the first record's super stockist code is compared with each
        // entry, ignoring case. Every match is flagged so the adapter paints it violet. Any
        // exception, such as get(0) on an empty result, is logged and the list shows with no
        // highlight.
        try {
            if (!prefs.getString("PREF_STOCKIST_SELECTED_CODE").isEmpty()) {
                StockistInfo stockistInfo = database.getSalesRecords(prefs.getString("PREF_STOCKIST_SELECTED_CODE")).get(0);
                for (int i = 0; i < superStockists.size(); i++) {
                    if (superStockists.get(i).getSuperStockistCode().equalsIgnoreCase(stockistInfo.getSuperStockistCode())) {
                        superStockists.get(i).setAlreadySelectedStockist(true);
                    }
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException("SuperStockiestActivity", e.getMessage(), e);
        }

        superStockistAdapter = new SuperStockistAdapter(this, superStockists);
        // An empty list hides the recycler and shows the no-record text instead of attaching the
        // adapter.
        if (superStockistAdapter.getItemCount() > 0) {
            superStockistRecycler.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.GONE);
            superStockistRecycler.setAdapter(superStockistAdapter);
        } else {
            superStockistRecycler.setVisibility(View.GONE);
            noRecordText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reset, menu);
        searchItem = menu.findItem(R.id.action_search);
        // The shared menu's reset action is never shown on this screen, and search stays hidden
        // until a route list with rows is open.
        menu.findItem(R.id.action_reset).setVisible(false);
        searchItem.setVisible(false);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                if (newText.toUpperCase(Locale.getDefault()).trim().length() >= 0) {
                    // Nothing is filtered until a super stockist has been tapped and a route
                    // adapter exists. After that, every text change re-filters from the full route
                    // list, including a cleared field.
                    if (subStockistAdapter != null) {
                        subStockistAdapter.filter(newText);
                    }

                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only clears focus. The filtering is done by onQueryTextChange as the text changes.
                searchView.clearFocus();
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow uses the same two-step back logic as the hardware back button.
        onBackPressed();
        return true;
    }


    /**
     * Binds the super stockist rows. Tapping a row's stockist layout loads that super stockist's
     * routes into the second recycler and hides this one.
     */
    public class SuperStockistAdapter extends RecyclerView.Adapter<SuperStockistAdapter.SuperStockistViewHolder> {
        private String[] colors = {"#3164d7", "#F2644C", "#006400", "#33b5e5", "#00A0FE", "#485378"};
        /**
         * Advances once per bind rather than per position, so badge colours follow the order in
         * which rows are bound. A row rebound after scrolling can get a different colour.
         */
        private int colorIndex = 0;
        Context context;
        List<StockistInfo> stockists;
        /**
         * The adapter's own database handle, used for loading routes; the saved-stockist lookup in
         * onItemClick goes through the activity's handle.
         */
        private ProductDbHelper database;

        SuperStockistAdapter(Context context, List<StockistInfo> stockists) {
            this.context = context;
            this.stockists = stockists;
            database = ProductDbHelper.getInstance(context);
        }

        @Override
        public void onBindViewHolder(SuperStockistViewHolder superStockistViewHolder, int i) {

            superStockistViewHolder.nameText.setText(stockists.get(i).getSuperStockistName());

            if (stockists.get(i).isAlreadySelectedStockist()) {
                superStockistViewHolder.mainLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.stockie_list_bag_violet));
            } else {
                superStockistViewHolder.mainLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.stockie_list_bag));

            }

            // The badge shows the first character of the name, upper-cased in the default locale;
            // substring(0, 1) throws on an empty name.
            String initial = stockists.get(i).getSuperStockistName().substring(0, 1);
            superStockistViewHolder.initialText.setText(initial.toUpperCase(Locale.getDefault()));

            // cycle through the initial badge colours
            if (colorIndex < colors.length) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.blue_circle_btn);
                if (drawable != null) {
                    SalesHelper.tintDrawable(drawable, Color.parseColor(colors[colorIndex]));
                }
                superStockistViewHolder.initialText.setBackground(drawable);
                // With six colours, binds 1 to 6 use indexes 0 to 5, and after index 5 the counter
                // wraps back to 0 for bind 7.
                if (colorIndex == colors.length - 1) {
                    colorIndex = 0;
                } else {
                    colorIndex++;
                }
            }
        }

        @Override
        public int getItemCount() {
            return stockists.size();
        }

        @Override
        public SuperStockistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.super_stockiest_list, viewGroup, false);
            return new SuperStockistViewHolder(itemView);
        }

        class SuperStockistViewHolder extends RecyclerView.ViewHolder {
            private TextView nameText;
            private TextView initialText;
            private RelativeLayout stockistLayout;
            private LinearLayout mainLayout;

            SuperStockistViewHolder(final View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.stockiest_name);
                initialText = itemView.findViewById(R.id.txt_initial);
                mainLayout = itemView.findViewById(R.id.main_stockiest_layout);
                stockistLayout = itemView.findViewById(R.id.super_stockist_layout);

                // Only the stockist_layout part of the row responds to taps, not the whole item
                // view.
                stockistLayout.setOnClickListener(this::onItemClick);
            }

            /**
             * Compares rhs with lhs, which reverses the natural order of getDisplay(), so routes
             * sort in descending order of that value.
             */
            private int compareByDisplay(StockistInfo lhs, StockistInfo rhs) {
                return rhs.getDisplay().compareTo(lhs.getDisplay());

            }

            /**
             * Runs the second step for the tapped row. It loads that row's routes, highlights the
             * saved stockist, sorts the routes and shows them in place of the first list.
             */
            private void onItemClick(View view) {

                List<StockistInfo> routes;
                StockistInfo stockistInfo = new StockistInfo();
                // Load the routes of the super stockist in the row picked by getAdapterPosition().
                routes = database.loadRouteTargets(stockists.get(getAdapterPosition()).getSuperStockistCode());


                // Same highlighting as in onCreate, but at route level: a route whose stockist
                // code matches the saved stockist's code, ignoring case, is flagged. If the lookup
                // fails, the failure is logged and the routes stay unflagged.
                try {
                    if (!prefs.getString("PREF_STOCKIST_SELECTED_CODE").isEmpty()) {
                        stockistInfo = SuperStockiestListActivity.this.database.getSalesRecords(prefs.getString("PREF_STOCKIST_SELECTED_CODE")).get(0);

                        for (int i = 0; i < routes.size(); i++) {
                            if (routes.get(i).getStockistCode().equalsIgnoreCase(stockistInfo.getStockistCode())) {
                                routes.get(i).setAlreadySelectedStockist(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    SalesHelper.getInstance().logException("SuperStockiestActivity", e.getMessage(), e);
                }

                // Collections.sort is stable, so routes with equal display values keep the order
                // loadRouteTargets returned.
                Collections.sort(routes, (lhs, rhs) -> SuperStockistViewHolder.this.compareByDisplay(lhs, rhs));

                // The new adapter snapshots these sorted routes as its unfiltered list, and the
                // search listener filters through it.
                subStockistAdapter = new SubStockistAdapter(context, routes);
                subStockistRecycler.setLayoutManager(new LinearLayoutManager(context));
                // Search is offered only when there are routes to filter; otherwise the no-record
                // text takes the space.
                if (subStockistAdapter.getItemCount() > 0) {
                    subStockistRecycler.setVisibility(View.VISIBLE);
                    noRecordText.setVisibility(View.GONE);
                    subStockistRecycler.setAdapter(subStockistAdapter);
                    searchItem.setVisible(true);
                } else {
                    subStockistRecycler.setVisibility(View.GONE);
                    noRecordText.setVisibility(View.VISIBLE);
                    searchItem.setVisible(false);

                }

                // The first list is hidden in both cases, so onBackPressed now treats the screen
                // as the route step, and the title shows the tapped super stockist's name.
                superStockistRecycler.setVisibility(View.GONE);
                setBaseToolbarTitle(stockists.get(getAdapterPosition()).getSuperStockistName(), null);

            }
        }

    }


    /**
     * Shows routes with search. stockists is the list on screen and allStockists is a snapshot
     * taken when the adapter is built.
     */
    class SubStockistAdapter extends RecyclerView.Adapter<SubStockistAdapter.SubStockistViewHolder> {
        Context context;
        List<StockistInfo> stockists;
        List<StockistInfo> allStockists = new ArrayList<>();
        private String[] colors = {"#3164d7", "#F2644C", "#006400", "#33b5e5", "#00A0FE", "#485378"};
        private int colorIndex = 0;

        SubStockistAdapter(Context context, List<StockistInfo> stockists) {
            this.context = context;
            this.stockists = stockists;
            // The snapshot is a separate list holding the same StockistInfo objects, so filter can
            // clear stockists and rebuild it without losing rows.
            allStockists.addAll(stockists);
        }

        /**
         * Keeps names that contain the query as a substring, ignoring case: "ab" keeps "Abc
         * Traders" and "Nabco". An empty query matches every name and brings back the full list.
         * stockists is the list object passed to the constructor, so it is changed in place.
         */
        public void filter(String charText) {
            stockists.clear();

            for (StockistInfo temp : allStockists) {
                if (temp.getStockistName().toLowerCase().contains(charText.toLowerCase())) {
                    stockists.add(temp);
                }
            }
            // notifyDataSetChanged rebinds every visible row, which also moves the badge colour
            // counter on.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(SubStockistViewHolder subStockistViewHolder, int i) {

            subStockistViewHolder.subStockistName.setText(stockists.get(i).getStockistName());


            // The level name, address, phone and GST rows are each hidden when their value is null
            // or empty, so a recycled view does not keep showing the previous row's text.
            if (!TextUtils.isEmpty(stockists.get(i).getLevelName())) {
                subStockistViewHolder.nameText.setText(stockists.get(i).getLevelName());
                subStockistViewHolder.nameText.setVisibility(View.VISIBLE);
            } else {
                subStockistViewHolder.nameText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(stockists.get(i).getDistrAddr())) {
                subStockistViewHolder.addressText.setText(stockists.get(i).getDistrAddr());
                subStockistViewHolder.addressText.setVisibility(View.VISIBLE);
            } else {
                subStockistViewHolder.addressText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(stockists.get(i).getPhoneNo())) {
                subStockistViewHolder.phoneText.setText(stockists.get(i).getPhoneNo());
                subStockistViewHolder.phoneText.setVisibility(View.VISIBLE);
            } else {
                subStockistViewHolder.phoneText.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(stockists.get(i).getGstTINNumber())) {
                subStockistViewHolder.gstText.setText(stockists.get(i).getGstTINNumber());
                subStockistViewHolder.gstText.setVisibility(View.VISIBLE);
            } else {
                subStockistViewHolder.gstText.setVisibility(View.GONE);
                subStockistViewHolder.gstText.setText("");
            }

            int selectedLayoutBackground;

            // Background priority: the saved stockist is violet, otherwise a display-flagged route
            // is green, and anything else gets the plain background.
            if (stockists.get(i).isAlreadySelectedStockist()) {
                selectedLayoutBackground = R.drawable.stockie_list_bag_violet;
            } else if (stockists.get(i).isDisplay()) {
                selectedLayoutBackground = R.drawable.stockie_list_bag_green;
            } else {
                selectedLayoutBackground = R.drawable.stockie_list_bag;
            }

            subStockistViewHolder.mainLayout.setBackground(ContextCompat.getDrawable(context, selectedLayoutBackground));

            // The badge shows the first character of the name, upper-cased in the default locale;
            // substring(0, 1) throws on an empty name.
            String initial = stockists.get(i).getStockistName().substring(0, 1);
            subStockistViewHolder.initialText.setText(initial.toUpperCase(Locale.getDefault()));

            // The modulo keeps colorIndex between 0 and 5, so 5 + 1 becomes 0. The else branch
            // resets the index if it is ever out of range.
            if (colorIndex < colors.length) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.blue_circle_btn);
                if (drawable != null) {
                    SalesHelper.tintDrawable(drawable, Color.parseColor(colors[colorIndex]));
                }
                subStockistViewHolder.initialText.setBackground(drawable);
                colorIndex = (colorIndex + 1) % colors.length;
            } else {
                colorIndex = 0;
            }
        }

        @Override
        public int getItemCount() {
            return stockists.size();
        }

        @Override
        public SubStockistViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sub_stockiest_list, viewGroup, false);
            return new SubStockistViewHolder(itemView);
        }

        public class SubStockistViewHolder extends RecyclerView.ViewHolder {
            TextView subStockistName;
            TextView initialText;
            LinearLayout mainLayout;
            private TextView nameText;
            private TextView addressText;
            private TextView phoneText;
            private TextView gstText;

            SubStockistViewHolder(final View itemView) {
                super(itemView);
                subStockistName = itemView.findViewById(R.id.sub_stockiest_name);
                nameText = itemView.findViewById(R.id.name_txt_view);
                addressText = itemView.findViewById(R.id.address_txt_view);
                phoneText = itemView.findViewById(R.id.txt_phone_no);
                gstText = itemView.findViewById(R.id.txt_gst_no);
                initialText = itemView.findViewById(R.id.txt_initial);
                mainLayout = itemView.findViewById(R.id.main_sub_stockiest_layout);
                // Here the whole row view takes the tap, unlike the super stockist rows.
                itemView.setOnClickListener(this::onItemClick);
            }

            private void onItemClick(View view) {
                // Saves the tapped route's name in preferences, returns its code to the caller and
                // closes the picker. getAdapterPosition() gives the row's place in the filtered
                // list, so the choice matches what the user sees.
                prefs.putString("PREF_STOCKIST_NAME", stockists.get(getAdapterPosition()).getStockistName());

                Intent returnIntent = new Intent();
                // The "selectedValues" extra carries a single stockist code string, not a list.
                returnIntent.putExtra("selectedValues", stockists.get(getAdapterPosition()).getStockistCode());
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        }
    }
}
