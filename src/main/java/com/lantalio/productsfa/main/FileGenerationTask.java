/*
 * Builds a report file on a background thread and then offers it for sharing. The caller
 * constructs the task, supplies data through the chained setters and then executes it.
 * onPreExecute shows a progress dialog. doInBackground builds either a single-item file or a file
 * for all groups, depending on reportType. onPostExecute dismisses the dialog and shares the file
 * only when one was produced. The setters must be called before execute, because the background
 * step reads those fields directly.
 */
package com.lantalio.productsfa.main;

import android.app.Activity;
import android.content.Context;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.util.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import unnamed.ProductDbHelper;
import unnamed.ReportFileBuilder;
import unnamed.PreferenceManager;

/**
 * T is held only weakly, but every phase casts it to Activity or Context, so it has to be an
 * activity at run time.
 */
public class FileGenerationTask<T> extends android.os.AsyncTask<Void, Void, Boolean> {

    private final WeakReference<T> contextRef;
    private final String title;
    private final Integer reportType;
    private final int position;
    private Map<String, List<OrderProduct>> itemsByGroup;
    private List<OrderProduct> items;
    private List<String> groupKeys;
    AppUtils utils = AppUtils.getInstance();
    File outputFile = null;
    PreferenceManager preferences = PreferenceManager.getInstance();
    /**
     * Used as the mode selector rather than as a size: a reportType equal to 20 picks the
     * single-item path, and any other value builds the all-groups file.
     */
    public static final Integer CHUNK_SIZE = 20;
    boolean primaryDiscount=false;

    ProductDbHelper config;

    FileGenerationTask(T reference, Integer reportType, int pos, Context context, String exportTitle){
        contextRef = new WeakReference<>(reference);
        config = ProductDbHelper.getInstance(context);
        this.reportType = reportType;
        this.title = exportTitle;
        this.position = pos;
        // equalsIgnoreCase is false for null, so a missing config key leaves primaryDiscount
        // false.
        if (("Y".equalsIgnoreCase(config.lookupStringByKey("PimaryDiscount")))) {
            primaryDiscount = true;
        }
    }

    public  FileGenerationTask<T> setItemsByGroup(Map<String, List<OrderProduct>> itemsByGroup){
        this.itemsByGroup = itemsByGroup;
        return this;
    }

    public  FileGenerationTask<T> setItems(List<OrderProduct> items){
        this.items = items;
        return this;
    }

    public  FileGenerationTask<T> setGroupKeys(List<String> groupKeys){
        this.groupKeys = groupKeys;
        return this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The reference is read again here instead of being kept, so the task does not hold the
        // activity strongly between phases.
        Activity activity = (Activity) contextRef.get();
        utils.showProgressDialog(activity, activity.getResources().getString(R.string.FILE_GENRATING));
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean isPTR = "Y".equalsIgnoreCase(config.lookupStringByKey("PTR"));
        if (reportType.equals(CHUNK_SIZE)) {
            // Example: with reportType 20 and position 2, the group list for groupKeys.get(2) is
            // paired with items.get(2). groupKeys and items therefore need at least position + 1
            // entries.
            List<OrderProduct> groupData = itemsByGroup.get(groupKeys.get(position));
            outputFile = ReportFileBuilder.builder().generateForItem((Context)contextRef.get(),title, groupData, items.get(position), isPTR,primaryDiscount,("Y".equalsIgnoreCase(config.lookupStringByKey("vatTax"))));
        } else {
            // The salesman code comes from preferences, while the PTR, discount and vatTax flags
            // come from the database config as "Y" checks.
            outputFile = ReportFileBuilder.builder().generateForGroups((Context)contextRef.get(),title, preferences.getString("PREF_SALESMANCODE"), itemsByGroup, groupKeys, items,isPTR,primaryDiscount,("Y".equalsIgnoreCase(config.lookupStringByKey("vatTax"))));
        }
        // The return value is always TRUE; onPostExecute instead treats a null outputFile as
        // meaning there is nothing to share.
        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        Activity activity = (Activity) contextRef.get();
        utils.dismissProgressDialog();
        if (outputFile != null) {
            if (reportType.equals(CHUNK_SIZE)) {
                // The single-item path passes the matching item for sharing; the group path passes
                // null.
                AppUtils.sharePdf(activity, outputFile, items.get(position));
            } else {
                AppUtils.sharePdf(activity, outputFile, null);
            }
        }
    }
}
