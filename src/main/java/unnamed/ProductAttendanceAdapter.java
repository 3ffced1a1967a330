/*
 * RecyclerView adapter that shows one attendance row per EdgeItem. Binding turns each item's
 * description and colour strings into a coloured status line, its date string into day-number and
 * month-weekday labels, and its time in and out into a range. Items are copied into the adapter's
 * own list at construction, so later changes to the caller's list are not shown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductAttendanceAdapter extends RecyclerView.Adapter<ProductAttendanceAdapter.DetailViewHolder> {

    private final List<EdgeItem> items = new ArrayList<>();

    public ProductAttendanceAdapter(Context context, List<EdgeItem> itemList) {
        this.items.addAll(itemList);
    }

    @Override
    public ProductAttendanceAdapter.DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attendance_details_items_layout, parent, false);

        return new ProductAttendanceAdapter.DetailViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ProductAttendanceAdapter.DetailViewHolder holder,
                               @SuppressLint("RecyclerView") final int position) {

        // Reads by holder.getAdapterPosition() rather than position, on every access below.
        // Example: "Present|On time" gives key "Present" and value "On time"; a description
        // without "|", or with more than one, leaves value as the string "null".
        String split = items.get(holder.getAdapterPosition()).getDescription();
        String splitValues[] = split.split("\\|");
        String key;
        String value;
        String one_1;
        String two_2;

        // Description is split at "|" into two parts
        if (splitValues.length == 2) {
            key = splitValues[0];
            value = splitValues[1];
        } else {
            key = splitValues[0];
            value = "null";
        }

        // Colour holds space-separated values; the first and third are used

        String check = items.get(holder.getAdapterPosition()).getColour();
        String splitComma[] = check.split(" ");

        // Example: "#2E7D32 | #C62828" splits into three parts, giving one_1 "#2E7D32" and two_2
        // "#C62828"; any other count leaves two_2 as "null".
        if (splitComma.length == 3) {
            one_1 = splitComma[0];
            two_2 = splitComma[2];
        } else {
            one_1 = splitComma[0];
            two_2 = "null";
        }

        // The two-colour line is used only when all four parts are present; otherwise the raw
        // description is shown in one_1 alone.
        if (!(key.equals("null")) && !(value.equals("null")) &&
                !(one_1.equals("null")) && !(two_2.equals("null"))) {

            SpannableStringBuilder ssb = new SpannableStringBuilder();

            SpannableString text1 = new SpannableString(key);
            text1.setSpan(new ForegroundColorSpan(Color.parseColor(one_1)), 0, (key).length(), 0);
            ssb.append(text1);

            SpannableString text2 = new SpannableString(" | ");
            // The separator is always black, whatever the item colours.
            text2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 3, 0);
            ssb.append(text2);

            SpannableString text3 = new SpannableString(value);
            text3.setSpan(new ForegroundColorSpan(Color.parseColor(two_2)), 0, (value).length(), 0);
            ssb.append(text3);

            holder.statusText.setText(ssb, TextView.BufferType.SPANNABLE);
        } else {

            holder.statusText.setText(items.get(holder.getAdapterPosition()).getDescription());
            holder.statusText.setTextColor(Color.parseColor(one_1));
        }

        // Below Code is Executed When Date Field is Not null

        String date = String.valueOf(items.get(holder.getAdapterPosition()).getDate());
        // Cleared first because holders are recycled; without this a row with no date would keep
        // the previous row's day and month.
        holder.dateNumberText.setText("");
        holder.monthDayText.setText("");
        // String.valueOf turns a null date into "null", so this one check covers both a missing
        // date and a stored "null" text.
        if (!date.equals("null")) {

            SimpleDateFormat sdf;
            Date dateObj = null;
            sdf = new SimpleDateFormat("yyyy-MM-dd");

            try {
                // Expects yyyy-MM-dd. A parse failure is only logged and leaves the date views
                // empty.
                dateObj = sdf.parse(date);
            } catch (ParseException parseException) {
                Log.d("Exception", " " + parseException.getMessage());
            }

            if (dateObj != null) {
                // These formats use the default locale, so month and weekday names follow the
                // device language; e.g. dd gives "05", MMM "Mar" and EE "Fri", shown as "Mar,
                // Fri".
                DateFormat dayFormat = new SimpleDateFormat("dd");
                DateFormat monthFormat = new SimpleDateFormat("MMM");
                DateFormat weekdayFormat = new SimpleDateFormat("EE");

                String day = dayFormat.format(dateObj);
                String month = monthFormat.format(dateObj);
                String weekday = weekdayFormat.format(dateObj);

                holder.dateNumberText.setText(day);
                holder.monthDayText.setText(month + ", " + weekday);
            }
        }

        // Time in / time out, "NA" where missing

        String timeIn = String.valueOf(items.get(holder.getAdapterPosition()).getTimeIn());
        String timeOut = String.valueOf(items.get(holder.getAdapterPosition()).getTimeOut());

        // A time out without a time in still shows just "NA".
        if (!(timeIn.equals("null")) && !(timeOut.equals("null"))) {
            holder.timeText.setText(timeIn + " - " + timeOut);
        } else if (!(timeIn.equals("null"))) {
            holder.timeText.setText(timeIn + " - NA");
        } else {
            holder.timeText.setText("NA");
        }
    }

    /**
     * Holds the four text views of one row, looked up once per inflated view.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {

        final TextView dateNumberText;
        final TextView monthDayText;
        final TextView statusText;
        final TextView timeText;

        DetailViewHolder(View itemView) {
            super(itemView);
            dateNumberText = itemView.findViewById(R.id.txt_date_no);
            monthDayText = itemView.findViewById(R.id.txt_moth_and_date);
            statusText = itemView.findViewById(R.id.txt_present_status);
            timeText = itemView.findViewById(R.id.txt_attendance_time);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at construction, since nothing here changes the list afterwards.
        return items.size();
    }
}
