/*
 * Shows unbilled outlets as tabs in a ViewPager2, one page per code that the database helper loads
 * for the current month. onCreate gets the database helper and preferences and reads the
 * arguments; onViewCreated binds the views and then builds the pager. Online users take the
 * distributor id from the onlineInputs map and the salesman code from the arguments, while others
 * read both from preferences. With no pages, an empty-state text is shown instead of the pager.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UnbilledOutletFragment extends BaseFragment {
    private static final String TAG = UnbilledOutletFragment.class.getSimpleName();
    private DatabaseHelper2 pageService;
    private PreferenceManager prefs;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private TextView emptyView;
    /**
     * Stays an empty map when no arguments are given, so lookups return null.
     */
    private HashMap<String, String> onlineInputs = new HashMap<>();
    private String salesmanCode = "";
    public UnbilledOutletFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            pageService = DatabaseHelper2.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();


            if (getArguments() != null) {
                // Both values replace the field defaults only when the fragment was created with
                // arguments.
                onlineInputs = (HashMap<String, String>) SalesHelper.getSerializableCompat(getArguments(), "onlineInputs");
                salesmanCode = getArguments().getString("SalesmanCode");
            }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_aging_unbilled_outlet, container, false);
    }

    @SuppressLint("SimpleDateFormat")
    private void setupPager() {
        try {
            // Yields a three-letter English month, a space and a four-digit year, which goes to
            // loadClaimCodes with the two codes.
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
            final SimpleDateFormat sft = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting the current time to yyyy-MM-dd and parsing it back drops the time of day.
            // If parsing yields null, monthYear stays null and is still passed to loadClaimCodes.
            Date today = sft.parse(DateUtil.formatDate(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd"));
            String monthYear = null;
            if (today != null) {
                monthYear = sdf1.format(today);
            }

            String distrCode;
            String salesmanCode;
            if (AppUtils.isOnlineUser()){
                distrCode = onlineInputs.get("id");
                // This local shadows the field; online users take the code from the arguments.
                salesmanCode = this.salesmanCode;
            }else {
                distrCode = prefs.getString("PREF_DISTRCODE");
                salesmanCode = prefs.getString("PREF_SALESMANCODE");
            }

            final List<String> tabsList = pageService.loadClaimCodes(distrCode, salesmanCode ,monthYear);

            // The same distributor and salesman codes are handed to the adapter along with the tab
            // list.
            final OutletPagerAdapter adapter = new OutletPagerAdapter(getChildFragmentManager(), getLifecycle(), tabsList,
                    "UnbilledOutlet", distrCode, salesmanCode);

            // With no pages the pager is hidden and left without an adapter, so no tab mediator is
            // attached below.
            if (adapter.getItemCount() > 0) {
                viewPager.setAdapter(adapter);
                viewPager.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // Refreshed only after it is attached to the pager.
                adapter.refresh();
            } else {
                viewPager.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            // The mediator is attached only when the pager has an adapter. Tab titles come from the
            // adapter for each position.
            if (viewPager.getAdapter() != null) {
                new TabLayoutMediator(tabLayout, viewPager,
                        (tab, position) -> configureTab(adapter, tab, position)).attach();
            }
        } catch (Exception e) {
            // Any failure, including a date parse error, is logged with the class tag instead of
            // propagating.
            SalesHelper.getInstance().logException(TAG, "DisplayStory: " + e.getMessage(), e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first because setupPager reads the pager, tab layout and empty view.
        bindViews(view);

        setupPager();
    }

    private void bindViews(View view) {
        viewPager = view.findViewById(R.id.viewpagerUnbilled);
        tabLayout = view.findViewById(R.id.tabLayoutUnbilled);
        emptyView = view.findViewById(R.id.tvListEmpty);
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
    }

    private static void configureTab(OutletPagerAdapter adapter, TabLayout.Tab tab, int position) {
        // Each tab's title is whatever the adapter returns for that position.
        tab.setText(adapter.getFragmentAt(position));
    }


}
