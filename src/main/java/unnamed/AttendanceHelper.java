/*
 * Submits one attendance entry to the server and loads the list of days the attendance screen
 * shows. submitAttendance validates the form held by AttendanceViewModel and builds one record;
 * the record's type depends on the stored user type. It serializes the record with Gson and hands
 * it to DataSyncManager with the shared callback, then resets the form and shows a progress dialog
 * on the host. loadAttendance runs downloadAttendance on an RxJava io thread. The download reply
 * arrives in handleDownloadResult, which fills the form's day list, updates clock-in preferences
 * and binds a horizontal RecyclerView.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.onlineattendance.model.AttendanceRecord;
import com.lantalio.productsfa.main.onlineattendance.model.SalesmanAttendanceRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class AttendanceHelper {
    private static final String TAG = "AttendanceHelper";

    /**
     * Activity on which the progress dialog is shown after a submission has been handed off.
     */
    private BaseActivity host;
    /**
     * Passed to every updateAttendance2 call, so it receives the outcome of each submission made
     * through this helper.
     */
    DataSyncManager.ResultCallback callback;

    public AttendanceHelper(BaseActivity host, DataSyncManager.ResultCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    /**
     * Returns the current moment when the time text starts with the placeholder "Start Time".
     * Otherwise it reformats the date with the same input and output pattern, joins it to the time
     * with one space and parses the result with DateUtils.parseDate.
     */
    private Date parseDateTime(String timestamp, String calendarDate) {
        if (timestamp.startsWith("Start Time")) {
            return new Date();
        }
        String formatted = DateUtils.getDateFormatter().reformat(
                "yyyy-MM-dd",
                "yyyy-MM-dd",
                calendarDate
        );
        return DateUtils.parseDate(formatted + " " + timestamp);
    }

    /**
     * Returns early with a snackbar when there is no network or no selected date. For any date
     * other than today it also checks the clock times and the chosen day before sending. Action 0
     * and 1 pick the request and upload paths, and any other value picks the update path.
     */
    public void submitAttendance(View anchor, AttendanceViewModel form, int action) {
        if (!com.lantalio.productsfa.support.SalesHelper.isNetworkAvailable(anchor.getContext())) {
            MessageUtils.showSnackbar(
                    form.getActivity(),
                    form.getSnackbarView(),
                    anchor.getContext().getResources().getString(R.string.check_internet_connection_try_again),
                    Snackbar.LENGTH_LONG
            );
            return;
        }

        if (TextUtils.isEmpty(form.getSelectedDate())) {
            MessageUtils.showSnackbar(
                    form.getActivity(),
                    form.getSnackbarView(),
                    anchor.getContext().getResources().getString(R.string.select_crt_date),
                    Snackbar.LENGTH_LONG
            );
            return;
        }

        // action is stored as the selected index, which the result handler reads as the type.
        form.setSelectedIndex(action);
        String remarks = form.getRemarks();
        String startTimeInput = form.getStartTime();
        String endTimeInput = form.getEndTime();
        // These three stay empty when the selected date is today, so such a submission carries
        // blank clock-in, clock-out and status fields.
        String startTimeMillis = "";
        String endTimeMillis = "";
        String isPresentFlag = "";

        // Today's date skips parsing and every time and day-list check below; only other dates are
        // validated here.
        if (form.getSelectedDate() != null && form.getSelectedDate().equals(DateUtils.today())) {
        } else {
            Date startTime = parseDateTime(startTimeInput, form.getSelectedDate());
            Date endTime = parseDateTime(endTimeInput, form.getSelectedDate());
            startTimeMillis = String.valueOf(startTime.getTime());
            endTimeMillis = String.valueOf(endTime.getTime());
            isPresentFlag = "P";

            // Equal times get their own message, so the check below only catches a start later
            // than the end, for example start 10:00 and end 09:30.
            if (startTime.getTime() == endTime.getTime()) {
                MessageUtils.showSnackbar(
                        form.getActivity(),
                        form.getSnackbarView(),
                        form.getActivity().getString(R.string.select_clock_in_and_out),
                        Snackbar.LENGTH_LONG
                );
                return;
            }

            if (startTime.getTime() >= endTime.getTime()) {
                MessageUtils.showSnackbar(
                        form.getActivity(),
                        form.getSnackbarView(),
                        form.getActivity().getString(R.string.clocked_in_time_greater_than_clock_out_time),
                        Snackbar.LENGTH_LONG
                );
                return;
            }

            // The isEmpty test comes first, so get is never reached on an empty list. A day
            // flagged "N" shows that day's own description; the duration 0 is the value of
            // Snackbar.LENGTH_LONG.
            if (form.getDayList().isEmpty() || form.getDayList().get(form.getSelectedPosition()).getFlag().equals("N")) {
                if (!form.getDayList().isEmpty()) {
                    MessageUtils.showSnackbar(
                            form.getActivity(),
                            form.getSnackbarView(),
                            form.getDayList().get(form.getSelectedPosition()).getDescription(),
                            0
                    );
                } else {
                    MessageUtils.showSnackbar(
                            form.getActivity(),
                            form.getSnackbarView(),
                            form.getActivity().getString(R.string.select_date_not_valid),
                            Snackbar.LENGTH_LONG
                    );
                }
                return;
            }
        }

        String endpoint;
        String payload;

        // User type "CMP", compared without case, sends an AttendanceRecord keyed by user and
        // mapped codes. Any other type sends a SalesmanAttendanceRecord keyed by salesman and
        // distributor codes.
        if ("CMP".equalsIgnoreCase(PreferenceManager.getInstance().getString("pref_user_type"))) {
            AttendanceRecord record = new AttendanceRecord();
            record.setCmpCode(PreferenceManager.getInstance().getString("PREF_CMP_CODE"));
            record.setUserCode(PreferenceManager.getInstance().getString("pref_user_code"));
            record.setIsPresent("Y");
            // The calendar date is sent as epoch milliseconds in text form, parsed from the
            // yyyy-MM-dd selection.
            record.setCalendarDate(String.valueOf(DateUtils.toMillis(form.getSelectedDate(), "yyyy-MM-dd")));
            record.setClockInTime(startTimeMillis);
            record.setClockOutTime(endTimeMillis);
            record.setMappedCode(PreferenceManager.getInstance().getString("pref_mapped_code"));
            record.setRemarks(remarks);
            record.setLatitude(form.getLatitude());
            record.setLongitude(form.getLongitude());
            record.setAddress(form.getAddress());
            record.setAttendanceStatus(isPresentFlag);
            record.setReasonCode(form.getReasonCode());
            record.setReasonName(form.getReasonName());
            // The image is read from the SalesHelper singleton and then cleared, so a later
            // submission does not send the same image again.
            record.setImage(com.lantalio.productsfa.support.SalesHelper.getInstance().getImageBase64());
            com.lantalio.productsfa.support.SalesHelper.getInstance().setImageBase64("");

            List<AttendanceRecord> records = new ArrayList<>();
            records.add(record);
            // The server receives a JSON array holding exactly this one record.
            payload = new Gson().toJson(records);

            if (action == 0) {
                endpoint = "attendance/request/attendance/cmp/compression";
            } else if (action == 1) {
                endpoint = "attendance/upload/attendance/cmp/compression";
            } else {
                endpoint = "attendance/update/attendance/cmp/compression";
            }

            DataSyncManager.getInstance().updateAttendance2(payload, endpoint, callback);
        } else {
            SalesmanAttendanceRecord record = new SalesmanAttendanceRecord();
            record.setCmpCode(PreferenceManager.getInstance().getString("PREF_CMP_CODE"));
            record.setSalesmanCode(PreferenceManager.getInstance().getString("PREF_SALESMANCODE"));
            record.setDistrCode(PreferenceManager.getInstance().getString("PREF_DISTRCODE"));
            record.setIsPresent("Y");
            record.setCalendarDate(String.valueOf(DateUtils.toMillis(form.getSelectedDate(), "yyyy-MM-dd")));
            record.setClockInTime(startTimeMillis);
            record.setClockOutTime(endTimeMillis);
            record.setRemarks(remarks);
            record.setLatitude(form.getLatitude());
            record.setLongitude(form.getLongitude());
            record.setAddress(form.getAddress());
            record.setAttendanceStatus(isPresentFlag);
            record.setReasonCode(form.getReasonCode());
            record.setReasonName(form.getReasonName());
            record.setImage(com.lantalio.productsfa.support.SalesHelper.getInstance().getImageBase64());
            com.lantalio.productsfa.support.SalesHelper.getInstance().setImageBase64("");

            List<SalesmanAttendanceRecord> records = new ArrayList<>();
            records.add(record);
            payload = new Gson().toJson(records);

            if (action == 0) {
                endpoint = "attendance/request/attendance/salesman/compression";
            } else if (action == 1) {
                endpoint = "attendance/upload/attendance/compression";
            } else {
                endpoint = "attendance/update/attendance/compression";
            }

            DataSyncManager.getInstance().updateAttendance2(payload, endpoint, callback);
        }

        // Runs right after the request is handed to DataSyncManager, so the form is reset before
        // any result arrives.
        resetForm(form);
        AppUtils.getInstance().showProgressDialog(
                host,
                anchor.getContext().getResources().getString(R.string.MSG_LOADING)
        );
    }

    /**
     * Puts both times back to "00:00" and clears the remarks, then clicks the selected day's view
     * again so its click handler runs for the cleared form. Any exception is logged verbosely and
     * not rethrown.
     */
    private void resetForm(AttendanceViewModel form) {
        try {
            form.setStartTime("00:00");
            form.setEndTime("00:00");
            form.setRemarks("");
            // getChildAt returns null when the position is outside the container's children, and
            // in that case no click happens.
            View v = form.getContainer().getChildAt(form.getSelectedPosition());
            if (v != null) {
                v.performClick();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
        }
    }

    /**
     * Picks the request keys, their values in the same index order and the endpoint from the user
     * type, then starts the download. The emitter gets true and completes right after the request
     * is issued, before any reply, so subscribers learn only that the call was made. The reply
     * itself is handled in handleDownloadResult.
     */
    private static void downloadAttendance(AttendanceViewModel form, RecyclerView recyclerView, ObservableEmitter<Boolean> emitter) {
        String[] keys;
        String[] values;
        String endpoint;

        if ("CMP".equalsIgnoreCase(PreferenceManager.getInstance().getString("pref_user_type"))) {
            keys = new String[]{"cmpCode", "userCode", "hierLevel"};
            values = new String[]{
                    PreferenceManager.getInstance().getString("PREF_CMP_CODE"),
                    PreferenceManager.getInstance().getString("pref_user_code"),
                    PreferenceManager.getInstance().getString("pref_mapped_code")
            };
            endpoint = "attendance/download/perviousday/cmp/compression";
        } else {
            keys = new String[]{"cmpCode", "distrCode", "distrSalesmanCode"};
            values = new String[]{
                    PreferenceManager.getInstance().getString("PREF_CMP_CODE"),
                    PreferenceManager.getInstance().getString("PREF_DISTRCODE"),
                    PreferenceManager.getInstance().getString("PREF_SALESMANCODE")
            };
            endpoint = "attendance/download/previousday/compression";
        }

        DataSyncManager.getInstance().downloadUrlData(keys, values, endpoint,
                (date, isSuccess, apiType) -> handleDownloadResult(form, recyclerView, date, isSuccess, apiType));

        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Closes the progress dialog in both outcomes. On success it parses the response into
     * CalendarEntry items, stores them on the form with today's date and rebinds the list; on
     * failure it shows a generic error snackbar.
     */
    private static void handleDownloadResult(AttendanceViewModel form, RecyclerView recyclerView, String response, boolean success, DownloadConstants.RequestType type) {
        if (success) {
            AppUtils.getInstance().dismissProgressDialog();

            List<CalendarEntry> entries = DataSyncManager.getInstance().convertReportList(response, CalendarEntry.class);
            form.setCurrentDate(DateUtils.today());
            form.setDayList(entries);

            for (CalendarEntry entry : entries) {
                String formattedDate = DateUtils.formatDate(entry.getCalendarDate(), "yyyy-MM-dd");
                // A "Present" entry on the selected date marks the form as clocked in. It also
                // records in preferences that today is clocked in and not clocked out.
                if (entry.getDescription().equals("Present") && formattedDate.equals(form.getSelectedDate())) {
                    form.setClockedIn(true);
                    // Offset 0 yields today's date as dd-MM-yyyy, the format stored under the
                    // clocked-in date key.
                    String dateKey = DateUtils.offsetDate("dd-MM-yyyy", 0);
                    PreferenceManager.getInstance().putInt("pref_is_online_clocked_in", 1);
                    PreferenceManager.getInstance().putInt("pref_is_online_clocked_out", 0);
                    PreferenceManager.getInstance().putString("pref_online_clocked_in_date", dateKey);
                }
            }

            // A new adapter and a new horizontal layout manager are set on every successful load,
            // replacing any earlier ones.
            AttendanceAdapter adapter = new AttendanceAdapter(form.getActivity(), form.getDayList(), form);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);

            // Scrolls the list toward the entry dated today; the loop has no break, so each
            // matching index gets its own scroll request.
            for (int i = 0; i < entries.size(); i++) {
                String dateTxt = DateUtils.formatDate(entries.get(i).getCalendarDate(), "yyyy-MM-dd");
                if (dateTxt.equals(DateUtils.today())) {
                    recyclerView.smoothScrollToPosition(i);
                }
            }
        } else {
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showSnackbar(
                    form.getActivity(),
                    form.getSnackbarView(),
                    recyclerView.getContext().getResources().getString(R.string.error_info),
                    Snackbar.LENGTH_LONG
            );
        }
    }

    /**
     * Subscribes on the io scheduler and registers the subscription with DisposableManager. Errors
     * thrown while the download is being issued reach logError, which shows the error snackbar.
     */
    public static void loadAttendance(RecyclerView recyclerView, AttendanceViewModel form) {
        DisposableManager.add(
                createAttendanceObservable(recyclerView, form)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                AttendanceHelper::logResult,
                                e -> logError(form, recyclerView, e)
                        )
        );
    }

    /**
     * Observable.create defers the download until subscription, so each subscription issues a new
     * download.
     */
    public static Observable<Boolean> createAttendanceObservable(RecyclerView recyclerView, AttendanceViewModel form) {
        return Observable.create(emitter -> downloadAttendance(form, recyclerView, emitter));
    }

    /**
     * Logs the emitted value under an "onResume" label.
     */
    private static void logResult(Boolean result) {
        Log.d(TAG, "onResume: " + result);
    }

    private static void logError(AttendanceViewModel form, RecyclerView recyclerView, Throwable throwable) {
        Log.d(TAG, "onResume: " + throwable.getMessage());
        MessageUtils.showSnackbar(
                form.getActivity(),
                form.getSnackbarView(),
                recyclerView.getContext().getResources().getString(R.string.error_info),
                Snackbar.LENGTH_LONG
        );
    }
}
