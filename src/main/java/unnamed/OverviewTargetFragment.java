/*
 * Shows the current salesman's month target, achieved sales and remaining amount, plus an animated
 * circular progress. Helpers are fetched in onCreate, views are bound in onViewCreated, and
 * refreshValues then reads both figures and fills the views, so it must run after both steps.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.util.AppUtils;

import java.util.Locale;

public class OverviewTargetFragment extends BaseFragment {

    private TextView targetValueText;
    private TextView achievedValueText;
    private TextView remainingText;
    private CircularProgressIndicator progressIndicator;
    private ProductDbHelper dataSource;
    private PreferenceManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Database and preference helpers come from shared getInstance calls and are needed by
        // refreshValues.
        dataSource = ProductDbHelper.getInstance(getActivity());
        sessionManager = PreferenceManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_overview_target_vs_achieved, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize views
        targetValueText = view.findViewById(R.id.ov_target_value_txt);
        achievedValueText = view.findViewById(R.id.ov_achieved_value_txt);
        remainingText = view.findViewById(R.id.ov_remaining);
        progressIndicator = view.findViewById(R.id.achieved_progress);

        // Values are computed once per view creation; nothing here reloads them later.
        refreshValues();
    }

    private void refreshValues() {
        // Sums the Value field of r_mtdMonthTrendsSales rows for the codes stored under
        // PREF_DISTRCODE and PREF_SALESMANCODE.
        Double achievedValue = dataSource.sumValuesByKeys("r_mtdMonthTrendsSales",
                sessionManager.getString("PREF_DISTRCODE"),
                sessionManager
                        .getString("PREF_SALESMANCODE"), "Value");

        double targetValue = dataSource.getSalesmanTarget(sessionManager.getString("PREF_DISTRCODE"),
                sessionManager
                        .getString("PREF_SALESMANCODE")).getMonthValue();

        double remainingValue = 0;
        // Remaining is zero when no positive target is set or sales exceed it; a target of 1000
        // with 750 achieved leaves 250.
        if(targetValue <= 0 || targetValue < achievedValue){
            remainingValue = 0;
        } else {
            remainingValue = targetValue - achievedValue;
        }

        // Calculate achieved percentage
        int achievedPercentage;
        // Sales above target cap at 100; otherwise 750 of 1000 gives 75.
        if(achievedValue > targetValue){
            achievedPercentage = 100;
        } else {
            achievedPercentage = computePercentage(achievedValue,targetValue);
        }
        // Above 90 percent uses HIGH, above 70 uses MEDIUM, anything else LOW, so 75 gets MEDIUM
        // and exactly 90 also gets MEDIUM.
        int color = ProgressColors.LOW;
        if(achievedPercentage > 90){
            color = ProgressColors.HIGH;
        } else if(achievedPercentage > 70){
            color = ProgressColors.MEDIUM;
        }

        progressIndicator.setProgressColor(color);
        progressIndicator.setAnimationEnabled(true);
        progressIndicator.setShouldDrawDot(false);
        progressIndicator.setProgressStrokeWidthDp(10);
        progressIndicator.setProgressBackgroundStrokeWidthDp(10);
        // The percentage is copied into an effectively final local so the delayed lambda can
        // capture it.
        int percentage = achievedPercentage;
        // The progress is set 800 ms later, after the view is laid out, so its animation plays.
        progressIndicator.postDelayed(() -> animateProgress(percentage), 800L);
        // Shows the indicator's value as a whole percentage, dropping any fraction.
        progressIndicator.setProgressTextAdapter(percent -> toIntPercentage(percent));

        // Set values to views
        targetValueText.setText("Target: " + String.format("%s%s", AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.US, "%.2f", targetValue)));
        achievedValueText.setText("Achieved: "+AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatTwoDecimals(achievedValue));
        remainingText.setText("Remaining: "+AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatTwoDecimals(remainingValue));
    }

    private int computePercentage(double value,double target){
        if(target > 0){
            // Truncates toward zero: 2 of 3 gives 66, and a target of zero or less gives 0.
            return  (int) (value / target * 100);
        }
        return 0;
    }

    private void animateProgress(int percentage) {
        progressIndicator.setProgress(percentage, 100.0);
    }

    private static String toIntPercentage(double percentage) {
        int intPercentage = (int) percentage;
        return intPercentage + "%";
    }

}
