package com.lantalio.productsfa.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.lantalio.productsfa.models.ShelfAuditItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import unnamed.ApplicationBase;
import unnamed.TypeToken2;

/**
 * Helpers of the order, stock and shelf entry screens: quantity text, and keeping a quantity
 * dialog's state (typed quantity, chosen unit, remarks focus) across a rebuild.
 */
public class AppHelper {

    private static final String TAG = "AppHelper";

    private static AppHelper instance;

    /** Which products a product list shows. */
    public enum FilterType {
        /** Every product. */
        ALL_PRODUCTS,
        /** Products with a quantity entered. */
        NON_ZERO_PRODUCTS,
        /** Products without a quantity. */
        ZERO_PRODUCTS
    }

    private final Context context;

    private AppHelper(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Creates the helper over the application context.
     */
    public static synchronized void init(Context context) {
        instance = new AppHelper(context);
    }

    /**
     * Returns the helper; before {@link #init(Context)} has run it is created over the running
     * application.
     */
    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper(ApplicationBase.getInstance());
        }
        return instance;
    }

    // ---- quantity text ----

    /**
     * Formats a quantity with at most two decimals and no trailing zeros: 5.0 gives "5",
     * 2.50 gives "2.5".
     */
    public String formatQuantity(double quantity) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(quantity);
    }

    /** Formats a quantity; same as {@link #formatQuantity}. */
    public String formatQty(double quantity) {
        return formatQuantity(quantity);
    }

    /** Formats a number; same as {@link #formatQuantity}. */
    public String formatNumber(double value) {
        return formatQuantity(value);
    }

    /** Formats a count; same as {@link #formatQuantity}. */
    public String formatCount(double value) {
        return formatQuantity(value);
    }

    /** Formats a measure; same as {@link #formatQuantity}. */
    public String formatDecimal(double value) {
        return formatQuantity(value);
    }

    /**
     * Returns the quantity typed in field, or 0 when it is empty or not a number.
     */
    public double parseQuantity(EditText field) {
        String text = field.getText().toString().trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Returns the quantity typed in field, or 0. */
    public double readQuantity(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double readQuantityValue(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double parseQuantityInput(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double getQuantity(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double getCurrentQty(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double getEnteredQty(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double parseEnteredAmount(EditText field) {
        return parseQuantity(field);
    }

    /** Returns the quantity typed in field, or 0. */
    public double computeEnteredAmount(EditText field) {
        return parseQuantity(field);
    }

    // ---- quantity dialog state ----

    /**
     * Puts back the quantity typed before the dialog was rebuilt; null or "" leaves the field.
     */
    public void restoreQtyText(String quantity, EditText field) {
        if (quantity != null && !quantity.isEmpty()) {
            field.setText(quantity);
            field.setSelection(field.getText().length());
        }
    }

    /** Puts back the typed quantity; same as {@link #restoreQtyText}. */
    public void restoreEnteredQty(String quantity, EditText field) {
        restoreQtyText(quantity, field);
    }

    /** Puts back the typed quantity; same as {@link #restoreQtyText}. */
    public void restoreQuantity(String quantity, EditText field) {
        restoreQtyText(quantity, field);
    }

    /** Puts back the typed quantity; same as {@link #restoreQtyText}. */
    public void setQuantityText(String quantity, EditText field) {
        restoreQtyText(quantity, field);
    }

    /**
     * Selects the unit chosen before the dialog was rebuilt; -1 (none) or a position the
     * spinner does not have leaves it.
     */
    public void restoreUomSelection(int position, Spinner spinner) {
        if (position >= 0 && spinner.getAdapter() != null && position < spinner.getAdapter().getCount()) {
            spinner.setSelection(position);
        }
    }

    /** Selects the chosen unit; same as {@link #restoreUomSelection}. */
    public void setUomSelection(int position, Spinner spinner) {
        restoreUomSelection(position, spinner);
    }

    /** Selects the chosen unit; same as {@link #restoreUomSelection}. */
    public void setUomSpinnerSelection(int position, Spinner spinner) {
        restoreUomSelection(position, spinner);
    }

    /** Selects the chosen unit; same as {@link #restoreUomSelection}. */
    public void selectUom(int position, Spinner spinner) {
        restoreUomSelection(position, spinner);
    }

    /**
     * Gives the remarks field the focus again when it had it before the dialog was rebuilt.
     */
    public void restoreRemarksFocus(boolean focused, EditText remarks) {
        if (focused) {
            remarks.requestFocus();
            remarks.setSelection(remarks.getText().length());
        }
    }

    /** Gives the remarks field the focus back; same as {@link #restoreRemarksFocus}. */
    public void applyRemarksFocus(boolean focused, EditText remarks) {
        restoreRemarksFocus(focused, remarks);
    }

    /** Gives the remarks field the focus back; same as {@link #restoreRemarksFocus}. */
    public void focusRemarks(boolean focused, EditText remarks) {
        restoreRemarksFocus(focused, remarks);
    }

    /** Gives the field the focus back; same as {@link #restoreRemarksFocus}. */
    public void restoreFocus(boolean focused, EditText field) {
        restoreRemarksFocus(focused, field);
    }

    /** Gives the field the focus back; same as {@link #restoreRemarksFocus}. */
    public void applyFocusState(boolean focused, EditText field) {
        restoreRemarksFocus(focused, field);
    }

    /**
     * Returns a progress dialog with message that the user cannot dismiss; the caller shows it.
     */
    @SuppressWarnings("deprecation")
    public ProgressDialog createProgressDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Turns shelf rows read back from the preferences as plain objects into shelf audit items;
     * no stored list gives null.
     */
    public List<ShelfAuditItem> toShelfDataList(List<Object> storedRows) {
        if (storedRows == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(storedRows), new TypeToken2<>(ShelfAuditItem.class));
    }
}
