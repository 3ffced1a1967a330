/*
 * Shows a list of ExpenseRecord rows in a RecyclerView, each with its reason, date, amounts
 * prefixed by the app currency symbol, and an image marker. onBindViewHolder fills each row and
 * calls bindClickListeners, which uses the date format to decide whether the row can be selected
 * and long-pressed for deletion. Selection, for "CMP" users only, and deletion are reported
 * through ExpenseActionListener. selectedPosition is adjusted on each removal so the highlight
 * stays on the same record. Image previews and delete confirmations open custom no-title dialogs
 * that close only through their buttons.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;

public class ExpensesAdapter extends RecyclerView.Adapter<ExpensesAdapter.ExpenseViewHolder> {
    private static final String TAG = "ExpensesAdapter";
    private final Context context;
    /**
     * The adapter shares this list with its caller and removes entries from it directly when a row
     * is deleted.
     */
    private final List<ExpenseRecord> items;
    private final ExpenseActionListener listener;
    /**
     * Adapter position of the highlighted row, or -1 for none; binding paints that row gray and
     * all others white.
     */
    int selectedPosition = -1;
    private PreferenceManager prefs;

    public ExpensesAdapter(List<ExpenseRecord> items, ExpenseActionListener listener, Context context, PreferenceManager prefs) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.prefs = prefs;

    }




    /**
     * The caller reads the position from getAdapterPosition at click time, so rows removed earlier
     * don't shift which record's image is shown.
     */
    private void onImageClick(int position, View view) {
        showImagePreview(this.items.get(position).getImage());
    }


    /**
     * Holds the row's views, looked up once per inflated layout so that rebinding a recycled row
     * needs no findViewById calls.
     */
    public static class ExpenseViewHolder extends RecyclerView.ViewHolder {
        private final TextView amountView;
        private final TextView calExpAmountLabelView;
        private final TextView calExpAmountView;
        private final TextView dateView;
        private final ImageView imageIndicator;
        private final TextView labelView;

        private final ConstraintLayout imageLayout;
        private final LinearLayout rowLayout;

        ExpenseViewHolder(View view) {
            super(view);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.expenses_lnr_layout);
            this.labelView = (TextView) view.findViewById(R.id.expenses_label_txt);
            this.dateView = (TextView) view.findViewById(R.id.expenses_label__date_txt);
            this.amountView = (TextView) view.findViewById(R.id.expenses_amount_txt);
            this.calExpAmountView = (TextView) view.findViewById(R.id.cal_exp_amount_txt);
            this.calExpAmountLabelView = (TextView) view.findViewById(R.id.cal_exp_amount_txt_label);
            this.imageLayout = (ConstraintLayout) view.findViewById(R.id.lyo_exp_img_view);
            this.imageIndicator = (ImageView) view.findViewById(R.id.expenses_img_indicator);
        }


        @Override
        public String toString() {
            // Appends the label text so logged holders can be told apart.
            return super.toString() + this.labelView.getText();
        }
    }


    private void onItemSelected(int position, View view) {
        // Only users whose stored pref_user_type equals "CMP", ignoring case, can select rows; for
        // anyone else the click does nothing and the listener is not told.
        if (!"CMP".equalsIgnoreCase(prefs.getString("pref_user_type"))) return;
        if (position >= 0) {
            this.selectedPosition = position;
            // notifyDataSetChanged rebinds every row, so both the previously highlighted row and
            // the new one repaint.
            this.notifyDataSetChanged();
        }
        listener.onResult(this.items.get(position), position);
    }


    private void deleteExpense(ExpenseViewHolder holder, Dialog dialog, View view) {
        // Reads the live position when Yes is tapped rather than the bind-time one, so earlier
        // removals can't make it delete the wrong record.
        int position = holder.getAdapterPosition();
        Log.e(TAG, "pos:" + position);
        // The listener is given the amount, then the date, amount and reason code, all read from
        // the record before it leaves the list.
        listener.onValue(this.items.get(position).getAmount());
        listener.onEvent(this.items.get(position).getDateStr(), this.items.get(position).getAmount(), this.items.get(position).getReasonCode());
        // Removes from the list before notifyItemRemoved so that the RecyclerView sees a count
        // matching items.size() when it animates.
        this.items.remove(position);
        this.notifyItemRemoved(position);
        // Keeps the highlight on the same record: clears it if that row was deleted, or moves it
        // up one if it sat below; for example, with 5 selected and row 2 deleted, it becomes 4.
        if (this.selectedPosition == position) {
            this.selectedPosition = -1;
        } else if (this.selectedPosition > position) {
            this.selectedPosition--;
        }

        listener.onSelected(8);
        dialog.dismiss();
    }

    private static void dismissDeleteDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private boolean showDeleteDialog(ExpenseViewHolder holder, View view) {
        Dialog dialog = new Dialog(this.context, R.style.ThemeDialogCustom);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps and Back both do nothing, so the dialog closes only through Yes or No.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.msg_dialog);
        TextView msgContentTxt = (TextView) dialog.findViewById(R.id.alert_msg);
        TextView widgAlertModTitle = (TextView) dialog.findViewById(R.id.alert_title);
        Button deleteButton = (Button) dialog.findViewById(R.id.alert_ok_btn);
        Button cancelButton = (Button) dialog.findViewById(R.id.alert_cancel_btn);
        msgContentTxt.setText(this.context.getText(R.string.delete_this_expense));
        MessageUtils.applyButtonLabel("Yes", deleteButton);
        MessageUtils.applyButtonLabel("No", cancelButton);
        widgAlertModTitle.setText(R.string.delete);
        deleteButton.setText(R.string.yes);
        cancelButton.setText(R.string.no);
        deleteButton.setOnClickListener(v -> {
            deleteExpense(holder, dialog, v);
        });
        cancelButton.setOnClickListener(v -> dismissDeleteDialog(dialog, v));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Returning true marks the long press as consumed, so the row's normal click doesn't also
        // fire.
        return true;
    }


    private void onImageIndicatorClick(int position, View view) {
        showImagePreview(this.items.get(position).getImage());

    }

    private static void dismissImageDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Rows whose date string contains "-" get click-to-select and long-press-to-delete. Other rows
     * have both listeners cleared, because a recycled holder would otherwise keep the listeners
     * from the row it showed before.
     */
    private void bindClickListeners(ExpenseViewHolder holder, boolean isDateFormatted, int position) {
        if (!isDateFormatted) {
            holder.rowLayout.setOnLongClickListener(null);
            holder.rowLayout.setOnClickListener(null);

        } else {
            holder.rowLayout.
                    setOnClickListener(view -> {
                        int pos = holder.getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) onItemSelected(pos, view);
                    });
            holder.rowLayout.setOnLongClickListener(view -> showDeleteDialog(holder, view));
        }
        // Captures the bind-time position; onBindViewHolder replaces this listener right
        // afterwards with one that reads the live position.
        holder.imageIndicator.setOnClickListener((View view) -> onImageIndicatorClick(position, view));
        // onBindViewHolder sets the background again after this call, using the same
        // selectedPosition rule.
        holder.rowLayout.setBackgroundColor(
                ContextCompat.getColor(context, selectedPosition == position ? R.color.gray_line : R.color.white));
    }

    /**
     * The whole image string is passed unchanged to ImageListAdapter, together with the "Expenses"
     * label.
     */
    private void showImagePreview(String images) {

        Dialog dialog = new Dialog(this.context, R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.new_outlet_image_dialog);
        RecyclerView newOutletImgRecyclerview = (RecyclerView) dialog.findViewById(R.id.new_outlet_img_recyclerview);
        TextView widgetTitle = (TextView) dialog.findViewById(R.id.title);
        widgetTitle.setText(R.string.expenses);
        // Turns off vertical scrolling for the image list inside the dialog.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(dialog.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        newOutletImgRecyclerview.setLayoutManager(linearLayoutManager);
        // 0 is RecyclerView.TOUCH_SLOP_DEFAULT, which selects the standard touch slop.
        newOutletImgRecyclerview.setScrollingTouchSlop(0);
        ImageListAdapter imgAdapter = new ImageListAdapter(images, "Expenses");
        newOutletImgRecyclerview.setVisibility(View.VISIBLE);
        newOutletImgRecyclerview.setAdapter(imgAdapter);
        Button dialogButton = (Button) dialog.findViewById(R.id.img_ok_btn);
        dialogButton.setText(R.string.close);
        dialogButton.setOnClickListener(view -> dismissImageDialog(dialog, view));
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    @SuppressLint({"RecyclerView"})
    public void onBindViewHolder(ExpenseViewHolder holder, int position) {
        holder.labelView.setText(this.items.get(position).getReasonName());
        boolean isDateFormatted;
        // A date string containing "-" is shown as it is and makes the row interactive. Any other
        // string is parsed with Long.parseLong as epoch milliseconds, and a non-numeric value
        // throws NumberFormatException during binding.
        if (this.items.get(position).getDateStr().contains("-")) {
            holder.dateView.setText(this.items.get(position).getDateStr());
            isDateFormatted = true;
        } else {
            holder.dateView.setText(DateUtils.formatDate(Long.parseLong(this.items.get(position).getDateStr())));
            isDateFormatted = false;
        }
        holder.amountView.setText(String.format("%s%s", AppUtils.getInstance().getCurrencySymbol(), this.items.get(position).getAmount()));
        // The second amount appears only when it is above zero, and the listener gets 0 on each
        // bind of such a row. Otherwise the views become INVISIBLE rather than GONE, so the row
        // keeps the same height.
        if (this.items.get(position).getCalExpAmount() > 0.0d) {
            holder.calExpAmountView.setVisibility(View.VISIBLE);
            holder.calExpAmountLabelView.setVisibility(View.VISIBLE);
            this.listener.onSelected(0);
            holder.calExpAmountView.setText(String.format("%s%s", AppUtils.getInstance().getCurrencySymbol(), this.items.get(position).getCalExpAmount()));
        } else {
            holder.calExpAmountView.setVisibility(View.INVISIBLE);
            holder.calExpAmountLabelView.setVisibility(View.INVISIBLE);
        }
        // The image area is removed from the layout when the image string is null or empty.
        holder.imageLayout.setVisibility((this.items.get(position).getImage() == null || this.items.get(position).getImage().isEmpty()) ? View.GONE : View.VISIBLE);
        bindClickListeners(holder, isDateFormatted, position);
        // Replaces the listener bindClickListeners just set. This one reads getAdapterPosition at
        // click time and ignores clicks that return NO_POSITION, as happens during a removal
        // animation.
        holder.imageIndicator.setOnClickListener((View view) ->{
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) onImageClick(pos, view);

        });


        // Repeats the background choice bindClickListeners already made.
        if (this.selectedPosition == position) {
            holder.rowLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.gray_line));
        } else {
            holder.rowLayout.setBackgroundColor(ContextCompat.getColor(this.context, R.color.white));
        }
    }

    @Override
    public ExpenseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView attaches the view itself; the parent is still
        // passed so the layout params in the XML take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expenses_list_item_v1, parent, false);
        return new ExpenseViewHolder(view);
    }


}
