package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

/**
 * Messages to the user: snackbars on a screen's view, and alert, confirm and pick-one dialogs
 * whose buttons call back the screen.
 */
public class MessageUtils {

    private static final String TAG = "MessageUtils";

    /** Holds only static members; SnackbarUtil shares them. */
    protected MessageUtils() {
    }

    /**
     * Answers of a dialog. Screens override the one name they use; the positive answer is
     * passed along onConfirm, onPositive, onPositiveClick, onOkClicked and the negative one along
     * onCancelClicked, onNegativeClick, onCancel until a screen's override takes it.
     */
    public interface DialogCallback {

        /** Called when the positive button is pressed. */
        default void onConfirm() {
            onPositive();
        }

        /** Called when the positive button is pressed. */
        default void onPositive() {
            onPositiveClick();
        }

        /** Called when the positive button is pressed. */
        default void onPositiveClick() {
            onOkClicked();
        }

        /** Called when the positive button is pressed. */
        default void onOkClicked() {
            onOk();
        }

        /** Called when the positive button is pressed. */
        default void onOk() {
        }

        /** Called when the negative button is pressed. */
        default void onCancelClicked() {
            onNegativeClick();
        }

        /** Called when the negative button is pressed. */
        default void onNegativeClick() {
            onCancel();
        }

        /** Called when the negative button is pressed. */
        default void onCancel() {
        }
    }

    /** Answers of a confirm dialog. */
    public interface ConfirmListener extends DialogCallback {
    }

    /** Answers of a confirm dialog. */
    public interface ConfirmationListener extends DialogCallback {
    }

    /** Answers of a confirm dialog. */
    public interface DialogListener extends DialogCallback {
    }

    /** Answer of a dialog with one button; a lambda may stand for it. */
    public interface Callback extends DialogCallback {

        @Override
        void onConfirm();
    }

    /** Answers of an action dialog. */
    public interface ActionCallback extends DialogCallback {
    }

    /** Answer of the must-sell dialog. */
    public interface MustSellListener extends DialogCallback {
    }

    /** Answer of the date-change alert. */
    public interface DateChangeCallback extends DialogCallback {
    }

    /**
     * Choice made in the brand filter dialog.
     */
    public interface BrandFilterListener {

        /** Called with the position and name of the chosen entry. */
        default void onBrandSelected(int position, String name) {
        }

        /** Called when the dialog is closed without a choice. */
        default void onBrandFilterCancelled() {
            onCancel();
        }

        /** Called when the dialog is closed without a choice. */
        default void onCancel() {
        }
    }

    /**
     * Choice made in the product filter dialog.
     */
    public interface ProductFilterListener {

        /** Called with the position, code and name of the chosen entry. */
        default void onProductFilterSelected(int position, String code, String name) {
            onProductSelected(position, code, name);
        }

        /** Called with the position, code and name of the chosen entry. */
        default void onProductSelected(int position, String code, String name) {
            onFilterSelected(position, code, name);
        }

        /** Called with the position, code and name of the chosen entry. */
        default void onFilterSelected(int position, String code, String name) {
        }

        /** Called when the dialog is closed without a choice. */
        default void onCancel() {
        }
    }

    /**
     * Choice made in a pick-one dialog.
     */
    public interface PickerListener {

        /** Called with the position and text of the chosen entry. */
        void onItemSelected(int position, String item);
    }

    /**
     * Shows message in a snackbar on view for the given Snackbar duration.
     */
    public static void showSnackbar(Context context, View view, String message, int duration) {
        if (view == null) {
            return;
        }
        Snackbar.make(view, String.valueOf(message), duration).show();
    }

    /** Shows message in a snackbar on view; same as {@link #showSnackbar}. */
    public static void showSnackBar(Context context, View view, String message, int duration) {
        showSnackbar(context, view, message, duration);
    }

    /** Shows message in a snackbar on view; same as {@link #showSnackbar}. */
    public static void showMessage(Context context, View view, String message, int duration) {
        showSnackbar(context, view, message, duration);
    }

    /**
     * Shows an alert with title and message and an OK button.
     */
    public static void showMessage(Context context, String title, String message) {
        showAlertDialog(context, title, message, null, true, false);
    }

    /** Shows an alert with title and message and an OK button. */
    public static void showAlert(Context context, String title, String message) {
        showAlertDialog(context, title, message, null, true, false);
    }

    /** Shows an alert with title and message and an OK button. */
    public static void showWarningDialog(Context context, String title, String message) {
        showAlertDialog(context, title, message, null, true, false);
    }

    /** Shows an alert with title and message and an OK button. */
    public static void showAlertDialog(Context context, String title, String message) {
        showAlertDialog(context, title, message, null, true, false);
    }

    /**
     * Shows an alert that cannot be dismissed otherwise; OK calls callback.
     */
    public static void showAlert(Context context, String title, String message, DialogCallback callback) {
        showAlertDialog(context, title, message, callback, false, false);
    }

    /**
     * Shows an alert with an OK button that calls callback (when given) and, if showCancel, a
     * Cancel button that calls its negative answer.
     *
     * @param cancelable whether Back or a touch outside closes the dialog
     */
    public static void showAlertDialog(Context context, String title, String message, DialogCallback callback,
                                       boolean cancelable, boolean showCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancelClicked();
                }
            });
        }
        builder.show();
    }

    /**
     * Asks a yes/no question; the buttons carry the given labels and the message may hold HTML
     * markup.
     */
    public static void showConfirmDialog(Context context, String title, String message, DialogCallback callback,
                                         String positiveLabel, String negativeLabel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setCancelable(false)
                .setPositiveButton(positiveLabel, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(negativeLabel, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancelClicked();
                    }
                })
                .show();
    }

    /**
     * Asks a yes/no question with Yes and No buttons.
     *
     * @param cancelable whether Back or a touch outside closes the dialog
     */
    public static void showConfirmDialog(Context context, String title, String message, DialogCallback callback,
                                         boolean cancelable, boolean showCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancelClicked();
                    }
                });
        builder.show();
    }

    /** Asks a question with the given button labels; same as the labelled showConfirmDialog. */
    public static void showConfirmationDialog(Context context, String title, String message, DialogCallback callback,
                                              String positiveLabel, String negativeLabel) {
        showConfirmDialog(context, title, message, callback, positiveLabel, negativeLabel);
    }

    /** Asks a yes/no question; Back does not close the dialog. */
    public static void showConfirmDialog(Context context, String title, String message, DialogCallback callback) {
        showConfirmDialog(context, title, message, callback, false, true);
    }

    /** Asks a yes/no question; same as the four-argument showConfirmDialog. */
    public static void showConfirmationDialog(Context context, String title, String message, DialogCallback callback) {
        showConfirmDialog(context, title, message, callback);
    }

    /**
     * Offers to upload pending data: Yes calls the callback's positive answer, No its negative one.
     */
    public static void showUploadAlert(Context context, String title, String message, DialogCallback callback) {
        showConfirmDialog(context, title, message, callback, false, true);
    }

    /**
     * Shows the must-sell warning; OK calls callback.
     */
    public static void showMustSellAlert(Context context, String title, String message, DialogCallback callback) {
        showAlertDialog(context, title, message, callback, false, false);
    }

    /** Shows the must-sell warning; OK calls callback. */
    public static void showMustSellDialog(Context context, String title, String message, DialogCallback callback) {
        showAlertDialog(context, title, message, callback, false, false);
    }

    /**
     * Shows a pick-one list of names; the choice goes to listener.onBrandSelected.
     */
    public static void showBrandFilterDialog(Activity activity, BrandFilterListener listener, String title, List<String> names) {
        final String[] items = names == null ? new String[0] : names.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onBrandSelected(which, items[which]);
                })
                .setOnCancelListener(dialog -> listener.onBrandFilterCancelled())
                .show();
    }

    /** Shows a pick-one list of names; same as {@link #showBrandFilterDialog}. */
    public static void showBrandFilter(Activity activity, BrandFilterListener listener, String title, List<String> names) {
        showBrandFilterDialog(activity, listener, title, names);
    }

    /**
     * Shows a pick-one list of names; the choice goes to listener.onItemSelected.
     */
    public static void showPickerDialog(Activity activity, PickerListener listener, String title, List<String> names) {
        final String[] items = names == null ? new String[0] : names.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onItemSelected(which, items[which]);
                })
                .show();
    }

    /**
     * Sets a dialog button's label.
     */
    public static void applyButtonLabel(String label, Button button) {
        if (button != null) {
            button.setText(label);
        }
    }

    /**
     * Shows the outlet's name, address and mobile number in a dialog. An outlet that is not in
     * the retailer master shows nothing.
     */
    public static void showOutletInfo(String retailerCode, Activity activity) {
        String[] info = null;
        try (android.database.Cursor cursor = ProductDbHelper.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT customerName, address1, address2, mobileNumber FROM m_retailer WHERE customerCode = ?",
                new String[]{retailerCode})) {
            if (cursor.moveToFirst()) {
                info = new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)};
            }
        }
        if (info == null) {
            return;
        }
        StringBuilder message = new StringBuilder();
        for (int i = 1; i < info.length; i++) {
            if (info[i] != null && !info[i].trim().isEmpty()) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(info[i].trim());
            }
        }
        showAlertDialog(activity, info[0], message.toString());
    }

    /** Shows the outlet's details; same as {@link #showOutletInfo}. */
    public static void showPopup(String retailerCode, Activity activity) {
        showOutletInfo(retailerCode, activity);
    }

    /** Shows the outlet's details; same as {@link #showOutletInfo}. */
    public static void showRetailerInfo(String retailerCode, Activity activity) {
        showOutletInfo(retailerCode, activity);
    }

    /** Shows the outlet's details; same as {@link #showOutletInfo}. */
    public static void showRetailerPopup(String retailerCode, Activity activity) {
        showOutletInfo(retailerCode, activity);
    }

    /**
     * Shows the brands of the product filter table {@code filterTable}, led by an entry for all
     * brands; the choice goes to listener.onProductFilterSelected with the all-products filter, the
     * brand code ("" for all brands) and the brand name.
     */
    public static void showProductFilterDialog(Activity activity, ProductFilterListener listener, String title,
                                               String filterTable) {
        String columns = "m_order_product_filters".equals(filterTable)
                ? "hierlevelcode4, hierlevelname4" : "code, name";
        final List<String> codes = new java.util.ArrayList<>();
        final List<String> names = new java.util.ArrayList<>();
        codes.add("");
        names.add("All Brands");
        try (android.database.Cursor cursor = ProductDbHelper.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT " + columns + " FROM " + filterTable + " GROUP BY 1 ORDER BY 2 ASC", null)) {
            while (cursor.moveToNext()) {
                codes.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    listener.onProductFilterSelected(0, codes.get(which), names.get(which));
                })
                .setOnCancelListener(dialog -> listener.onCancel())
                .show();
    }

    /** Shows the product filter; same as {@link #showProductFilterDialog}. */
    public static void showProductFilter(Activity activity, ProductFilterListener listener, String title,
                                         String filterTable) {
        showProductFilterDialog(activity, listener, title, filterTable);
    }
}
