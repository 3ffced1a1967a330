/*
 * Runs the van-sales odometer screen: a start/stop button for a trip session, meter-reading
 * inputs, a live distance total and a list of saved sessions. Starting checks the start reading,
 * starts LocationUpdateService and stores the start time, position and reading in preferences.
 * Stopping checks the end reading, stops the service and totals GPS distance from the points
 * stored for CURRENT_SESSION. It then either saves the session or deletes its rows. Whether the
 * service is running picks the branch and decides how bindViews restores the screen. A broadcast
 * receiver refreshes the total while the fragment is started.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.backgroundservices.LocationUpdateService;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class VanSalesOdometerFragment extends BaseFragment implements LocationCallback {
    private TextView startTimeText;
    private TextView totalKmsText;
    private TextView stopTimeText;
    private CardView startButton;
    private TextView actionButtonText;
    private EditText startMeterInput;
    private EditText endMeterInput;
    private EditText distanceInput;
    private TextView emptySessionText;
    private RecyclerView sessionRecyclerView;
    /**
     * Saved sessions for this distributor and salesman, loaded in onCreate. The same list is given
     * to SessionAdapter and later refilled in place, so the adapter sees the updates.
     */
    private List<OdometerReading> sessions;
    private ProductDbHelper databaseHelper;
    private PreferenceManager preferences;
    /**
     * Meter-reading distance, end minus start. validateStopReadings sets it and saveSession stores
     * it.
     */
    private double distanceKms = 0.0;
    private SfaLocationTracker locationTracker;
    private SessionAdapter sessionAdapter;
    private BroadcastReceiver odometerReceiver;

    /**
     * Rounds half up through BigDecimal after the float is widened to double. For example,
     * 3.14159f with 2 places gives 3.14.
     */
    public static float roundFloat(float value, int places) {
        BigDecimal decimal = BigDecimal.valueOf(value);
        decimal = decimal.setScale(places, BigDecimal.ROUND_HALF_UP);
        return decimal.floatValue();
    }

    /**
     * A running service marks an open session, so its state chooses between starting and stopping.
     */
    private void toggleTracking() {
        if (!SalesHelper.isServiceRunning(LocationUpdateService.class)) {

            // The text must be present and numeric here. It is parsed as a number again later, in
            // validateStopReadings.
            if(startMeterInput.getText().toString().equalsIgnoreCase("") || !isNumeric(startMeterInput.getText().toString())){
                Toast.makeText(getActivity(),getResources().getString(R.string.enter_meter_reading_start_odometer),Toast.LENGTH_SHORT).show();
                startMeterInput.setError(getResources().getString(R.string.enter_meter_reading_start));
                return;
            }

            // The start reading is locked, and the end and distance inputs open for the stop step.
            startMeterInput.setEnabled(false);
            endMeterInput.setEnabled(true);
            distanceInput.setEnabled(true);

            startButton.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(getSFAFragmentActivity(),R.color.color_light_red));
            actionButtonText.setText(getText(R.string.stop));
            getSFAFragmentActivity().startService(new Intent(getActivity(), LocationUpdateService.class));
            // Start values are saved so bindViews can restore the screen if the fragment is
            // rebuilt while tracking runs.
            preferences.putString("START_DATE",currentDateTime());
            preferences.putString("START_TIME_MILLIS",String.valueOf(System.currentTimeMillis()));
            preferences.putString("START_LATITUDE",String.valueOf(locationTracker.getLatitude()));
            preferences.putString("START_LONGITUDE",String.valueOf(locationTracker.getLongitude()));
            preferences.putString("UPDATED_KMS","0.00");
            preferences.putString("START_METER_READING",startMeterInput.getText().toString());

            // START_DATE has the form yyyy-MM-dd HH:mm:ss, so the part after the space is the time
            // shown.
            String sTime[] = (preferences.getString("START_DATE")).split(" ");
            startTimeText.setText(sTime[1]);
            // The new session number is one past the saved count. For example, three saved
            // sessions make this session 4, the number that calculateTotalKms and the point query
            // use.
            preferences.putInt("CURRENT_SESSION",sessions.size()+1);
            stopTimeText.setText("-");
            Toast.makeText(getActivity(),getResources().getString(R.string.odometer_Started),Toast.LENGTH_SHORT).show();
        } else {
            // validateStopReadings returns true when input is invalid, and the stop is then
            // abandoned.
            if(validateStopReadings()){
                return;
            }

            startButton.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(getSFAFragmentActivity(),R.color.color_pale_green));
            actionButtonText.setText(getText(R.string.start));
            // One timestamp serves both the stop time shown on screen and the saved row.
            String dateTime = currentDateTime();
            String timeMillis = String.valueOf(System.currentTimeMillis());
            boolean isInserted;
            String sTime[] = (dateTime).split(" ");
            stopTimeText.setText(sTime[1]);
            getSFAFragmentActivity().stopService(new Intent(getActivity(), LocationUpdateService.class));
            // Distance is totalled after the service stops, from the points stored for
            // CURRENT_SESSION.
            double totalDistance = calculateTotalKms();
            // Locale.US keeps a dot as the decimal separator, so 2.0 shows as "2.00 Kms".
            totalKmsText.setText(String.format(Locale.US, "%.2f", totalDistance) + " Kms");
            Toast.makeText(getActivity(), getResources().getString(R.string.odometer_stopped) + totalDistance, Toast.LENGTH_SHORT).show();
            // Fewer than two stored points give no distance to save. The salesman's rows for this
            // session number are then deleted instead of saving a session.
            if (databaseHelper.getSessionsBySession(preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"), preferences.getInt("CURRENT_SESSION")).size() > 1) {
                // Saves the end position, stop time and millis, GPS total, meter distance and the
                // typed distance assumption. The return value decides whether the list is
                // refreshed below.
                isInserted = databaseHelper.saveSession(
                        String.valueOf(locationTracker.getLatitude()),
                        String.valueOf(locationTracker.getLongitude()), dateTime, timeMillis
                        , String.valueOf(totalDistance),String.valueOf(distanceKms),distanceInput.getText().toString());
            }else {
                isInserted = false;
                int currentSession = preferences.getInt("CURRENT_SESSION");
                SQLiteDatabase db = databaseHelper.getDatabase();
                String whereClause = "distrCode=? AND salesmanCode=? AND SessionNo=?";
                String[] whereArgs = {preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"), String.valueOf(currentSession)};
                // The delete matches the distributor and salesman codes as well as SessionNo.
                db.delete("t_VanSalesOdometer", whereClause, whereArgs);
                // Rolling the number back to the saved count makes the next start reuse this
                // session number.
                preferences.putInt("CURRENT_SESSION", sessions.size() );
                preferences.putString("START_DATE", "");
                preferences.putString("START_TIME_MILLIS", "");
                preferences.putString("START_LATITUDE", "");
                preferences.putString("START_LONGITUDE", "");
                preferences.putString("UPDATED_KMS", "0.00");
                preferences.putString("START_METER_READING", "0.0");
                preferences.putString("END_METER_READING", "0.0");

                // Inputs return to the idle state because nothing was saved.
                endMeterInput.setEnabled(false);
                distanceInput.setEnabled(false);
                startMeterInput.setEnabled(true);

                distanceInput.setText("");
                endMeterInput.setText("");
                startMeterInput.setText("");
            }
            // Only a successful save reloads the list and resets the inputs.
            if (isInserted) {
                List<OdometerReading> updatedList =
                        databaseHelper.getSessionsBySalesman
                                (preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"));
                sessions.clear();
                sessions.addAll(updatedList);
                sessionAdapter.notifyDataSetChanged();
                if (sessionAdapter.getItemCount() > 0) {
                    emptySessionText.setVisibility(View.GONE);
                    sessionRecyclerView.setVisibility(View.VISIBLE);
                    // The adapter is attached here because bindViews skips setAdapter when the
                    // list starts empty.
                    sessionRecyclerView.setAdapter(sessionAdapter);
                } else {
                    emptySessionText.setVisibility(View.VISIBLE);
                    sessionRecyclerView.setVisibility(View.GONE);
                }

                // This is the same preference reset as the delete branch, done after the list
                // refresh.
                preferences.putString("START_DATE", "");
                preferences.putString("START_TIME_MILLIS", "");
                preferences.putString("START_LATITUDE", "");
                preferences.putString("START_LONGITUDE", "");
                preferences.putString("UPDATED_KMS", "0.00");
                preferences.putString("START_METER_READING", "0.0");
                preferences.putString("END_METER_READING", "0.0");

                distanceInput.setText("");
                endMeterInput.setText("");
                startMeterInput.setText("");

                startMeterInput.setEnabled(true);
                endMeterInput.setEnabled(false);
                distanceInput.setEnabled(false);
            }
        }
    }

    private String currentDateTime() {
        long dateInMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateInMillis);
        // The space in this pattern separates date from time, and the split calls depend on it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    private void bindViews(View view) {
        startTimeText = view.findViewById(R.id.start_time_txt);
        totalKmsText = view.findViewById(R.id.total_kms_txt);
        stopTimeText = view.findViewById(R.id.stop_time_txt);
        sessionRecyclerView = view.findViewById(R.id.session_recyclerview);
        emptySessionText = view.findViewById(R.id.empty_list_txt);
        actionButtonText = view.findViewById(R.id.btn_txt);
        startButton = view.findViewById(R.id.start_btn);
        startMeterInput=view.findViewById(R.id.startMeterReadingEt);
        endMeterInput=view.findViewById(R.id.endMeterReadingEt);
        distanceInput=view.findViewById(R.id.distanceReadingEt);
        sessionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter wraps the field list, so toggleTracking's clear and addAll show up after
        // notifyDataSetChanged.
        sessionAdapter = new SessionAdapter(sessions);
        if (sessionAdapter.getItemCount() > 0) {
            emptySessionText.setVisibility(View.GONE);
            sessionRecyclerView.setVisibility(View.VISIBLE);
            sessionRecyclerView.setAdapter(sessionAdapter);
        } else {
            emptySessionText.setVisibility(View.VISIBLE);
            sessionRecyclerView.setVisibility(View.GONE);
        }
        // A running service means a session is open, and the stored start values restore its
        // state.
        if (SalesHelper.isServiceRunning(LocationUpdateService.class)) {
            startButton.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(getSFAFragmentActivity(),R.color.color_light_red));
            actionButtonText.setText(getText(R.string.stop));
            // Depends on START_DATE having been set with a space when tracking started.
            String sTime[] = (preferences.getString("START_DATE")).split(" ");
            startTimeText.setText(sTime[1]);
            // The broadcast receiver keeps UPDATED_KMS current.
            totalKmsText.setText(MessageFormat.format("{0} " + getResources().getString(R.string.kms)
                    , preferences.getString("UPDATED_KMS")));
            // Falls back to 0.0 when no start reading was stored.
            startMeterInput.setText(preferences.getStringOrDefault("START_METER_READING","0.0"));
            startMeterInput.setEnabled(false);
            endMeterInput.setEnabled(true);
            distanceInput.setEnabled(true);
        } else {
            startButton.setCardBackgroundColor(androidx.core.content.ContextCompat.getColor(getSFAFragmentActivity(),R.color.color_pale_green));
            // Idle state: no start time and a zero total.
            actionButtonText.setText(getText(R.string.start));
            startTimeText.setText("-");
            totalKmsText.setText("0.00 " + getResources().getString(R.string.kms));
            startMeterInput.setText("");
            startMeterInput.setEnabled(true);
            endMeterInput.setEnabled(false);
            distanceInput.setEnabled(false);
        }
        // Row clicks open the map view of a session, and the button toggles tracking.
        sessionAdapter.setOnSessionClickListener((v, position) -> onSessionClicked(v, position));
        startButton.setOnClickListener(v -> onStartButtonClick(v));
    }

    private void onSessionClicked(View view, int position) {
        // The position indexes the field list, which is the list the adapter shows.
        int clickedId = sessions.get(position).getId();
        Bundle bundle = new Bundle();
        // The session id reaches the map screen in the bundle under the key sessionid.
        bundle.putInt("sessionid", clickedId);
        boolean isFragmentCreated = FragmentNavigator.getInstance().
                navigateWithBundleAndBackStack(ScreenType.SHOW_ODOMETER_IN_MAP, true, getSFAFragmentActivity(), bundle);
        if (isFragmentCreated) {
            SalesHelper.getInstance().logVerbose("Pending fragment", "creating fragment");
        } else {
            SalesHelper.getInstance().logVerbose("Pending fragment", "Error in creating fragment");
        }
    }
    private void onStartButtonClick(View view) {
        toggleTracking();
    }
    /**
     * Sums straight-line distances between each pair of consecutive stored points, rounding the
     * running metre total to 2 places at each step. It then converts to km at 2 places. For
     * example, legs of 1200.456 m and 800.2 m give 1200.46, then 2000.66, then 2.0 km. Fewer than
     * two points give 0.0.
     */
    private double calculateTotalKms() {
        // This local list hides the sessions field and holds the coordinate rows of one session.
        List<OdometerReading> sessions = databaseHelper.getSessionsBySession(preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"), preferences.getInt("CURRENT_SESSION"));
        float distanceMeters = 0.0f;
        for (int i = 0; i < sessions.size() - 1; i++) {
            Location startLocation = new Location("");
            startLocation.setLatitude(Double.parseDouble(sessions.get(i).getLatitude()));
            startLocation.setLongitude(Double.parseDouble(sessions.get(i).getLongitude()));

            Location endLocation = new Location("");
            endLocation.setLatitude(Double.parseDouble(sessions.get(i + 1).getLatitude()));
            endLocation.setLongitude(Double.parseDouble(sessions.get(i + 1).getLongitude()));
            distanceMeters = roundFloat(distanceMeters + startLocation.distanceTo(endLocation), 2);
        }
        return roundDouble(((double) distanceMeters / 1000), 2);
    }

    /**
     * Returns true to abort the stop. Both inputs must be filled, both readings must parse, and
     * the end reading must be greater than the stored start reading. For example, start 1500 with
     * end 1542.5 sets distanceKms to 42.5, while end 1500 is rejected.
     */
    private boolean validateStopReadings(){
        if (endMeterInput.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(),getResources().getString(R.string.enter_meter_reading_to_stop),Toast.LENGTH_SHORT).show();
            return true;
        }
        if (distanceInput.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(),getResources().getString(R.string.enter_distance_assumption_to_stop),Toast.LENGTH_SHORT).show();
            return true;
        }
        // The end reading is stored before parsing, so it stays in preferences even when it is
        // rejected.
        preferences.putString("END_METER_READING", endMeterInput.getText().toString());
        double start_km;
        double end_km;
        try {
            // The start value is read back from preferences, where toggleTracking stored it.
            start_km = Double.parseDouble(preferences.getStringOrDefault("START_METER_READING", "0.0"));
            end_km = Double.parseDouble(preferences.getStringOrDefault("END_METER_READING", "0.0"));
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(),getResources().getString(R.string.enter_meter_reading_to_stop), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (end_km > start_km) {
            distanceKms = end_km - start_km;
            distanceInput.setEnabled(false);
            endMeterInput.setEnabled(false);
            startMeterInput.setEnabled(false);
        } else {
            Toast.makeText(getActivity(),getResources().getString(R.string.enter_meter_reading_to_stop), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
    /**
     * Accepts anything Double.parseDouble accepts, such as "12.5" or "1e3"; "abc" fails.
     */
    private static boolean isNumeric(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    /**
     * Rejects negative places and rounds the decimal string form HALF_UP. For example, 2.005 with
     * 2 places gives 2.01.
     */
    private static double roundDouble(double value, int places) {
        if (places < 0) {
            throw new IllegalArgumentException();
        }
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        bigDecimal = bigDecimal.setScale(places, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }
    /**
     * These callback methods only log. The start and stop positions are read from locationTracker
     * directly.
     */
    @Override
    public void onLocationStart() {
        SalesHelper.getInstance().logInfo(getClass().getSimpleName(), "OnConnectionError");
    }
    @Override
    public void onLocationChanged(Location location) {
        SalesHelper.getInstance().logInfo(getClass().getSimpleName(), "OnNewLocation " + location);
    }
    @Override
    public void onLocationStop() {
        SalesHelper.getInstance().logInfo(getClass().getSimpleName(), "OnConnectionSuccess");
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The tracker reports to this fragment and receives lifecycle calls from onStart,
        // onResume, onPause and onStop.
        locationTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        databaseHelper = ProductDbHelper.getInstance(getActivity());
        preferences = PreferenceManager.getInstance();
        // Loaded before onViewCreated, which hands this list to the adapter.
        sessions = databaseHelper.getSessionsBySalesman(preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"));
        // Each broadcast recomputes the total from stored points and saves it as UPDATED_KMS, so a
        // rebuilt screen can show it.
        odometerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SalesHelper.getInstance().logVerbose("broadcastReceiver", "received");
                double totalDistance = calculateTotalKms();
                String strTotalDistance = String.format(Locale.US, "%.2f", totalDistance) + " Kms";
                preferences.putString("UPDATED_KMS", String.valueOf(totalDistance));
                totalKmsText.setText(strTotalDistance);
            }
        };

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any menu items already present before this menu is inflated.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        // The login action is hidden on this screen.
        menu.findItem(R.id.action_login).setVisible(false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vansale_odometer, container, false);
    }
    @Override
    public void onPause() {
        if (locationTracker != null) {
            locationTracker.onPause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        ((MainActivity) getSFAFragmentActivity()).onFragmentShown();
        if (locationTracker != null) {
            locationTracker.onResume();
        }
        super.onResume();
    }
    @Override
    public void onStart() {
        if(locationTracker!=null) {
            locationTracker.onStart();
        }
        super.onStart();
        // Registered here and unregistered in onStop, so the live total updates only while the
        // fragment is started.
        BroadcastHelper.getInstance(getSFAFragmentActivity()).registerReceiver(odometerReceiver, new IntentFilter("com.lantalio.productsfa.backgroundservices.updateUI"));
    }
    @Override
    public void onStop() {
        if(locationTracker != null) {
            locationTracker.onStop();
        }
        BroadcastHelper.getInstance(getSFAFragmentActivity()).unregisterReceiver(odometerReceiver);
        super.onStop();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getSFAFragmentActivity()).onFragmentShown();
        // bindViews needs the sessions, preferences and helpers that onCreate set up.
        bindViews(view);
    }
}
