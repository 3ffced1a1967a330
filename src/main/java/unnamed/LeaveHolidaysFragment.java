/*
 * Shows the current year's holidays in an expandable list grouped by month. onViewCreated shows a
 * progress dialog and, if the network is up, runs one fetch on a single-thread executor, choosing
 * the company or distributor request by the stored user type. A successful response is posted to
 * the main thread through handler, where renderHolidays parses the JSON into Holiday objects,
 * groups them into holidaysByMonth and sorts the month keys in calendar order for
 * HolidayListAdapter. A failed request dismisses the dialog and shows the returned message in a
 * Snackbar.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.json.JSONArray;
import com.google.gson.Gson;
import com.google.android.material.snackbar.Snackbar;

public class LeaveHolidaysFragment extends BaseFragment {

    /**
     * Set in onCreateView; every view access in this class goes through it, so nothing may use it
     * before that.
     */
    ProductBrochureDialogBinding binding;
    /**
     * Captured in onViewCreated and sent as hcYear by both fetches.
     */
    int year;
    HolidayListAdapter adapter;
    /**
     * Month word, such as "March", to that month's holiday items; filled by groupByMonth and read
     * by sortedMonthKeys and the adapter.
     */
    HashMap<String, List<HolidayItem>> holidaysByMonth = new HashMap<>();
    List<String> monthKeys;
    /**
     * Runs the network fetch off the main thread; shut down in onDestroy.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so successful responses are rendered on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.leave_details_holidays, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        year = Calendar.getInstance().get(Calendar.YEAR);


        // Returning true consumes every group click, so tapping a month header does not collapse
        // or expand it.
        binding.expandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            return true;
        });
        binding.expandableListView.setGroupIndicator(null);
        binding.expandableListView.setChildIndicator(null);

        if (AppUtils.getInstance().isNetworkAvailable()) {
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
            // Calling equalsIgnoreCase on the literal means a null stored user type takes the
            // distributor branch instead of throwing.
            if ("CMP".equalsIgnoreCase(AppPreferences.getInstance().getString("pref_user_type"))) {
                executor.execute(this::fetchCmpHolidays);
            } else {
                executor.execute(this::fetchDistrHolidays);
            }
        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(), binding.rootLayout, getString(R.string.require_internet), Snackbar.LENGTH_LONG);
        }

    }

    /**
     * For each group of "dd MMMM yyyy" dates, looks up the holiday with the same dd/MM/yyyy date
     * and builds an item from the day number, description and display text; the group's list is
     * stored under the month word of its dates. Example: "05 March 2024" splits into ["05",
     * "March", "2024"], giving day 5 and key "March".
     */
    private HashMap<String, List<HolidayItem>> groupByMonth(Collection<List<String>> map, List<Holiday> holidays) {
        String[] dateParts = new String[3];
        for (List<String> group : map) {
            List<HolidayItem> items = new ArrayList<>();
            for (String date : group) {
                String targetDate = DateUtils.convertFormat(date, "dd MMMM yyyy", "dd/MM/yyyy");
                dateParts = date.split(" ");
                String displayText = DateUtils.getDisplayDate(date, "dd MMMM yyyy");
                for (Holiday holiday : holidays) {
                    if (DateUtils.formatDate(holiday.getHcDate(), "dd/MM/yyyy").equalsIgnoreCase(targetDate)) {
                        items.add(new HolidayItem(Integer.parseInt(dateParts[0]), holiday.getHcDesc(), displayText));
                        // Each date string adds at most one item, taken from the first holiday
                        // whose date matches.
                        break;
                    }
                }
            }
            // put replaces any list already stored under the same month word.
            holidaysByMonth.put(dateParts[1], items);
        }
        return holidaysByMonth;
    }

    private void showHolidays(String response) {
        renderHolidays(response);
    }

    /**
     * Runs on the thread DataSyncManager calls back on; success is handed to the main thread
     * through handler, while the failure branch touches the dialog and Snackbar directly.
     */
    private void onCmpHolidaysFetched(String result, boolean success,
                                      DownloadConstants.RequestType requestType) {
        if (success) {
            handler.post(() -> showHolidays(result));
        } else {
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showMessage(getSFAFragmentActivity(), binding.rootLayout, result, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Runs on the executor; keys and values are parallel arrays matched index for index: company
     * code, mapped hierarchy code and year.
     */
    private void fetchCmpHolidays() {
        String[] apiKey = new String[]{"cmpCode", "hierLevel", "hcYear"};
        String[] apiValue = new String[]{AppPreferences.getInstance().getString("PREF_CMP_CODE"),
                AppPreferences.getInstance().getString("pref_mapped_code"),
                String.valueOf(year)};

        DataSyncManager.getInstance().uploadAttendanceForCmpUser(apiKey, apiValue, (result, success, requestType) -> onCmpHolidaysFetched(result, success, requestType));
    }

    private void showDistrHolidays(String response) {
        renderHolidays(response);
    }

    private void onDistrHolidaysFetched(String result, boolean success,
                                        DownloadConstants.RequestType requestType) {
        if (success) {
            handler.post(() -> showDistrHolidays(result));
        } else {
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showMessage(getSFAFragmentActivity(), binding.rootLayout, result, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Same shape as fetchCmpHolidays, but the second key is the stored distributor code.
     */
    private void fetchDistrHolidays() {
        String[] apiKey = new String[]{"cmpCode", "distrCode", "hcYear"};
        String[] apiValue = new String[]{
                AppPreferences.getInstance().getString("PREF_CMP_CODE"),
                AppPreferences.getInstance().getString("PREF_DISTRCODE"),
                String.valueOf(year)
        };

        DataSyncManager.getInstance().uploadAttendance(apiKey, apiValue, (result, success, requestType) -> onDistrHolidaysFetched(result, success, requestType));
    }

    private static String formatHolidayDate(Holiday holiday) {
        return DateUtils.formatDate(holiday.getHcDate(), "dd MMMM yyyy");
    }

    /**
     * Drops the three-character "dd " prefix, so "05 March 2024" becomes "March 2024", the
     * month-and-year grouping key; it relies on a two-digit day.
     */
    private static String dropDayPrefix(String text) {
        return text.substring(3);
    }

    /**
     * Parses both names as English months so keys sort in calendar order: alphabetically
     * "February" precedes "January", but here January comes first. If parsing fails it falls back
     * to plain string order.
     */
    private static int compareMonths(String first, String second) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.ENGLISH);

            Date firstMonth = sdf.parse(first);
            Objects.requireNonNull(firstMonth);
            Date secondMonth = sdf.parse(second);

            return firstMonth.compareTo(secondMonth);

        } catch (ParseException e) {
            return first.compareTo(second); // fallback
        }
    }

    /**
     * Runs on the main thread and dismisses the progress dialog first. A literal "[]" shows the
     * empty-state title; otherwise the list is rebuilt, and any exception while parsing or
     * grouping shows that title as well.
     */
    private void renderHolidays(String response) {
        AppUtils.getInstance().dismissProgressDialog();
        Log.e(getTag(), "holidays response: " + response);
        if (response.equalsIgnoreCase("[]")) {
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.titleText.setVisibility(View.GONE);
            try {
                JSONArray jsonArray = new JSONArray(response);
                // The array is re-serialised and Gson maps it onto a Holiday list.
                List<Holiday> holidays = new Gson().fromJson(jsonArray.toString(), new ListType<>(Holiday.class));

                List<String> raw = new ArrayList<>();
                // Below API 24 the entries also carry ":" plus the description, so byMonth is
                // built from the holidays directly there.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    raw = holidays.stream()
                            .map(LeaveHolidaysFragment::formatHolidayDate)
                            .collect(Collectors.toList());
                } else {
                    for (Holiday h : holidays) {
                        raw.add(
                                DateUtils.formatDate(h.getHcDate(), "dd MMMM yyyy")
                                        + ":" + h.getHcDesc()
                        );
                    }
                }

                // Groups are keyed by dropDayPrefix, so every date in one group shares a month and
                // year, e.g. all "March 2024" dates together.
                Collection<List<String>> byMonth = new ArrayList<>();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    byMonth = raw.stream()
                            .collect(Collectors.groupingBy(LeaveHolidaysFragment::dropDayPrefix))
                            .values();
                } else {
                    HashMap<String, List<String>> groups = new HashMap<>();
                    for (Holiday h : holidays) {
                        String date = formatHolidayDate(h);
                        String key = dropDayPrefix(date);
                        List<String> group = groups.get(key);
                        if (group == null) {
                            group = new ArrayList<>();
                            groups.put(key, group);
                        }
                        group.add(date);
                    }
                    byMonth = groups.values();
                }

                // groupByMonth fills holidaysByMonth itself and returns that same map, so this
                // assignment leaves the field pointing at the same object.
                holidaysByMonth = groupByMonth(byMonth, holidays);

                // sortedMonthKeys also assigns monthKeys; the adapter receives the sorted headers
                // together with the grouped items.
                monthKeys = sortedMonthKeys();
                adapter = new HolidayListAdapter(getContext(), monthKeys, holidaysByMonth);
                binding.expandableListView.setAdapter(adapter);
            } catch (Exception e) {
                AppUtils.getInstance().dismissProgressDialog();
                Log.e(getTag(), "holidays response could not be shown", e);
                binding.titleText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown stops new fetches from being accepted; a fetch already running is allowed to
        // finish.
        executor.shutdown();
    }

    /**
     * Copies the keys because HashMap iteration order is arbitrary, then sorts them with
     * compareMonths.
     */
    private List<String> sortedMonthKeys() {
        monthKeys = new ArrayList<>(holidaysByMonth.keySet());
        Collections.sort(monthKeys, LeaveHolidaysFragment::compareMonths);
        return monthKeys;
    }
}
