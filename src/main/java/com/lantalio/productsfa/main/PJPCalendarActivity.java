/*
 * Shows the current month as a calendar grid next to a list of beats read from the database, plus
 * the route and outlet count for the selected day. onCreate inflates the layout and calls init,
 * which looks up the views and sets the layout managers. onResume reloads the beats and builds a
 * fresh DayAdapter from the month's length and the weekday of its first day. The adapter shares
 * the activity's selectedDay field and date text views: binding the highlighted cell or clicking a
 * day writes them and calls showBeatInfo, which queries dbManager.loadScheme by day-of-month
 * number. init must have run before onResume, because both use the views and layout managers it
 * sets.
 */
package com.lantalio.productsfa.main;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.support.SalesHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.PjpBeatAdapter;
import unnamed.PjpRecord;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;

public class PJPCalendarActivity extends BaseActivity {

    TextView monthYearText, dateMonthText;
    PjpBeatAdapter beatAdapter;
    private RecyclerView dayRecyclerView, gridRecyclerView;
    List<PjpRecord> beats = new ArrayList<>();
    private TextView emptyText, selectedDateText, currentDateText, selectedBeatNameText, selectedBeatOutletCountText;

    /**
     * Day of month, counted from 1, that the grid highlights; onResume sets it to today and
     * onDayClick changes it.
     */
    private int selectedDay;

    private ProductDbHelper dbManager;
    private Toolbar toolbar;
    PreferenceManager prefManager;
    private static final String TAG = PJPCalendarActivity.class.getSimpleName();
    /**
     * Set in onResume from the calendar's actual maximum, for example 30 for a 30-day month;
     * DayAdapter keeps its own copy.
     */
    int daysInMonth;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A boolean resource decides whether the screen is locked to portrait.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Null when the launching intent has no "screenName" extra.
        final String screenTitle = (getIntent().getStringExtra("screenName"));
        setAutoScreenCount("1-42");
        dbManager = ProductDbHelper.getInstance(this);
        prefManager = PreferenceManager.getInstance();
        setContentView(R.layout.activity_pjp_calendar);
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle(screenTitle, null);
        // Runs after setContentView, because every findViewById in init needs the inflated layout.
        init();


    }

    /**
     * Builds the month name and four-digit year text in the device's default locale, then binds
     * the views used by the grid and the beat list.
     */
    private void init() {
        SimpleDateFormat monthFormat, dateFormat;
        Calendar calendar = Calendar.getInstance();
        monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
        dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        String month = monthFormat.format(calendar.getTime());
        String date = dateFormat.format(calendar.getTime());

        monthYearText = findViewById(R.id.pjp_month_year_text);
        dateMonthText = findViewById(R.id.pjp_date_month_txt);
        emptyText = findViewById(R.id.pjp_empty_txt);
        dayRecyclerView = findViewById(R.id.pjp_recyclerview);
        gridRecyclerView = findViewById(R.id.recyclerViewGrid);
        selectedDateText = findViewById(R.id.tvSelectedDate);
        currentDateText = findViewById(R.id.current_date_txt);
        selectedBeatNameText = findViewById(R.id.selected_beat_name_txt);
        selectedBeatOutletCountText = findViewById(R.id.selected_beat_outlet_count_txt);


        monthYearText.setText(String.format("%s %s", month, date));
        dateMonthText.setText(month);

        // Seven columns, one per weekday; with the leading blank cells, day 1 lands under its own
        // weekday.
        gridRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Loads beats for the stored company, distributor and salesman codes, then shows the list or
     * the empty text depending on the count.
     */
    private void loadBeats() {

        beats = dbManager.loadProductGroups(prefManager.getString("PREF_CMP_CODE"), prefManager.getString("PREF_DISTRCODE"), prefManager.getString("PREF_SALESMANCODE"));
        beatAdapter = new PjpBeatAdapter(beats);
        // The adapter is attached only when it has rows; otherwise the list is just hidden.
        if (beatAdapter.getItemCount() > 0) {
            dayRecyclerView.setAdapter(beatAdapter);

            emptyText.setVisibility(View.GONE);
            dayRecyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            dayRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Beats reload on every resume, so the list reflects database changes made elsewhere.
        loadBeats();
        // Get the current calendar date
        Calendar calendar = Calendar.getInstance();
        // Each resume resets the selection to today, dropping any day clicked before.
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Get the days in the month and the first day of the month
          daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A clone is moved to day 1 so that calendar keeps today's date.
        Calendar tempCalendar = (Calendar) calendar.clone();
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this is the number of blank leading
        // cells; a month starting on Wednesday (4) gets 3 blanks.
        int firstDayOfWeek = tempCalendar.get(Calendar.DAY_OF_WEEK) - 1; // 0 for Sunday
        SalesHelper.getInstance().logInfo(TAG, "onCreate: " + daysInMonth + " | " + firstDayOfWeek);
        // Set up the RecyclerView adapter
        DayAdapter adapter = new DayAdapter(daysInMonth, firstDayOfWeek);
        gridRecyclerView.setAdapter(adapter);
        selectedDateText.setText(String.valueOf(selectedDay));

    }


    /**
     * Grid adapter whose cells are the leading blanks followed by the days; position p shows day p
     * - firstDayOffset + 1.
     */
    private class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {

        private final int firstDayOffset;
        private int daysInMonth;

        private DayAdapter(int daysInMonth, int firstDayOfWeek) {
            this.daysInMonth = daysInMonth;
            this.firstDayOffset = firstDayOfWeek;
        }

        @Override
        public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_pjp_grid, parent, false);

            return new DayViewHolder(view);
        }

        /**
         * With offset 3, positions 0 to 2 stay blank, position 3 shows 1, and position 12 shows
         * 10.
         */
        @Override
        public void onBindViewHolder(DayViewHolder holder, int position) {
            try {
                // Highlight the selected day
                if (holder.getAdapterPosition() - firstDayOffset + 1 == selectedDay) {
                    Drawable selectedBackground = ContextCompat.getDrawable(getApplicationContext(), R.drawable.black_circle_bg);
                    holder.dayText.setBackground(selectedBackground);
                    holder.dayText.setTextColor(Color.WHITE);

                    // Binding the selected cell also refreshes both date texts and runs the beat
                    // lookup, so a database query happens every time that cell is bound.
                    selectedDay = holder.getAdapterPosition() - firstDayOffset + 1;
                    selectedDateText.setText(String.valueOf(holder.getAdapterPosition() - firstDayOffset + 1));
                    currentDateText.setText(String.valueOf(holder.getAdapterPosition() - firstDayOffset + 1));
                    showBeatInfo(selectedDay);
                } else {
                    holder.dayText.setBackgroundColor(Color.TRANSPARENT);
                    holder.dayText.setTextColor(Color.BLACK);
                }


                // Display valid dates or empty cells for offset
                if (holder.getAdapterPosition() + 1 > firstDayOffset) {
                    holder.dayText.setText(String.valueOf(holder.getAdapterPosition() - firstDayOffset + 1));
                } else {
                    holder.dayText.setText(""); // Empty cell for offset
                }

                // Handle day click to update the selected day
                holder.itemView.setOnClickListener(view -> onDayClick(holder, view));
            } catch (Exception e) {
                // A failure while binding is logged, and the cell is left as it was instead of
                // crashing.
                SalesHelper.getInstance().logException(TAG, "onBindViewHolder: " + e.getMessage(), e);
            }
        }

        @Override
        public int getItemCount() {
            // For example, 31 days with offset 3 gives 34 cells.
            return daysInMonth + firstDayOffset;
        }

        /**
         * Clicks on blank cells do nothing; a day click updates the selection, the texts and the
         * beat info.
         */
        private void onDayClick(DayViewHolder holder, View view) {
            if (holder.getAdapterPosition() + 1 > firstDayOffset) {
                selectedDay = holder.getAdapterPosition() - firstDayOffset + 1;
                selectedDateText.setText(String.valueOf(holder.getAdapterPosition() - firstDayOffset + 1));
                currentDateText.setText(String.valueOf(holder.getAdapterPosition() - firstDayOffset + 1));
                showBeatInfo(selectedDay);
                // Rebinding every cell clears the old highlight and draws the new one; binding the
                // newly selected cell runs showBeatInfo again.
                notifyDataSetChanged();

            }
        }

        /**
         * Looks up the schedule record only by day-of-month number, with no month or year.
         */
        private void showBeatInfo(int date) {
            PjpRecord pjpRecord = dbManager.loadScheme(date);
            // An empty route name shows the "not available" texts for both the beat and the outlet
            // count.
            if (pjpRecord.getRouteName().isEmpty() || "".equalsIgnoreCase(pjpRecord.getRouteName())) {
                selectedBeatNameText.setText(getResources().getText(R.string.beat_not_available));
                selectedBeatOutletCountText.setText(getResources().getText(R.string.outlet_not_available));
            } else {
                selectedBeatNameText.setText(pjpRecord.getRouteName());
                selectedBeatOutletCountText.setText(String.format("No of outlets : %s", String.valueOf(pjpRecord.getActiveOutlets())));
            }
        }

        /**
         * Holds the single day-number text view of a grid cell.
         */
        class DayViewHolder extends RecyclerView.ViewHolder {
            private final TextView dayText;

            DayViewHolder(View itemView) {
                super(itemView);
                dayText = itemView.findViewById(R.id.tvDays);
            }
        }
    }

}
