/*
 * Fills a home-screen widget with month-to-date sales against a target. For each widget id,
 * updateWidget reads distributor and salesman codes from preferences and fetches the achieved sum
 * and the month target from ProductDbHelper. It writes target, achieved and remaining lines, then
 * renders a CircularProgressIndicator off-screen into a bitmap, because RemoteViews cannot host
 * that view. A tap opens TargetVsAchievementActivity. onUpdate drives all of this; onEnabled and
 * onDisabled do nothing.
 */
package com.lantalio.productsfa.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.RemoteViews;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.TargetVsAchievementActivity;
import com.lantalio.productsfa.util.AppUtils;

import java.util.Locale;

import unnamed.BitmapUtils;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ProgressColors;

public class WidgetTargetVsAchieved extends AppWidgetProvider   {

    static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int appWidgetId) {
        String distrCode;
        String salesManCode;
        Double mtdMonthTrendsSalesListValue;
        double targetValue;
        double remainingValue;
        double achievedPercentage;
        int progress;
        int progressColor;
        String totalTargetText;
        RemoteViews remoteViews;

        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_target_vs_achieved);

        final ProductDbHelper productDbHelper = ProductDbHelper.getInstance(context);
        final PreferenceManager preferenceManager = PreferenceManager.getInstance();

        distrCode = preferenceManager.getPreference("PREF_DISTRCODE");
        salesManCode = preferenceManager.getPreference("PREF_SALESMANCODE");

        mtdMonthTrendsSalesListValue = productDbHelper.sumValuesByKeys("r_mtdMonthTrendsSales", distrCode, salesManCode, "Value");

        targetValue = productDbHelper.getMtdSalesTargetVsAchievement(distrCode, salesManCode).getMonthValue();
        // Remaining goes negative once the target is exceeded: target 5000 and achieved 5500 give
        // -500.
        remainingValue = targetValue - mtdMonthTrendsSalesListValue;

        // The check avoids dividing by zero, so a zero or negative target shows 0% in the LOW
        // color. The int cast truncates, so 89.99% becomes 89.
        if (targetValue > 0) {
            achievedPercentage = (mtdMonthTrendsSalesListValue / targetValue) * 100;
            progress = (int) achievedPercentage;
        } else {
            progress = 0;
        }

        // The bounds are strict: 91 and up is HIGH, 71 to 90 is MEDIUM, and 70 or less is LOW.
        // Achieved 4500 of 5000 gives 90, so MEDIUM. Progress above 100 is passed on unchanged.
        if (progress > 90) {
            progressColor = ProgressColors.HIGH;
        } else if (progress > 70) {
            progressColor = ProgressColors.MEDIUM;
        } else
            progressColor = ProgressColors.LOW;

        // The target is formatted with Locale.US, so it always has a dot and two decimals;
        // achieved and remaining go through formatTwoDecimals instead.
        totalTargetText = context.getString(R.string.kpis_target) + " : " + String.format("%s %s",
                AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.US, "%.2f", targetValue));

        remoteViews.setTextViewText(R.id.txt_widget_target, totalTargetText);

        totalTargetText = context.getString(R.string.mtd_achieved_header) + " : " + String.format(AppUtils.getInstance().getCurrencySymbol() + " %s", AppUtils.getInstance().formatTwoDecimals(mtdMonthTrendsSalesListValue));

        remoteViews.setTextViewText(R.id.txt_widget_achieved, totalTargetText);

        totalTargetText = context.getString(R.string.remaining) + " : " + String.format(AppUtils.getInstance().getCurrencySymbol() + " %s", AppUtils.getInstance().formatTwoDecimals(remainingValue));

        remoteViews.setTextViewText(R.id.txt_widget_remaining, totalTargetText);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent only to be drawn. Animation is turned off so the captured
        // bitmap shows the set progress.
        CircularProgressIndicator circularProgress = (CircularProgressIndicator) inflater.inflate(R.layout.circle_progress, null);

        circularProgress.setAnimationEnabled(false);
        circularProgress.setDirection(0);
        circularProgress.setProgress(progress, 100);

        circularProgress.setTextColor(ProgressColors.TEXT);
        // Labels the ring with the truncated value, so 90.0 becomes 90%.
        circularProgress.setProgressTextAdapter(value -> ((int) value) + "%");
        circularProgress.setProgressColor(progressColor);
        circularProgress.setDotColor(progressColor);

        Bitmap achievedBitmap = BitmapUtils.toBitmap(circularProgress, (int) BitmapUtils.dpToPx(context, 80), (int) BitmapUtils.dpToPx(context, 80));

        remoteViews.setImageViewBitmap(R.id.widget_achieved_progress, achievedBitmap);

        // set onclick on widget to open target vs achieved activity
        Intent intent = new Intent(context, TargetVsAchievementActivity.class);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23, and apps targeting Android 12 or later must
        // state a mutability flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }

        remoteViews.setOnClickPendingIntent(R.id.widget_target_root, pendingIntent);

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * An empty id array updates nothing, and each id is rebuilt with its own fresh queries.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
