package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * One KPI card of the one-page overview: coverage (outlets visited of those planned) or
 * productivity (outlets billed of those visited) for the stored distributor, with a progress
 * ring.
 */
public class KpiOverviewFragment extends BaseFragment {

    private static final String COVERAGE = "Coverage";
    private static final int COVERAGE_MODE = 110;
    private static final int PRODUCTIVITY_MODE = 109;

    private static final String ARG_KPI = "kpi";

    /**
     * Made by the framework when it restores the card; the KPI comes from the arguments.
     */
    public KpiOverviewFragment() {
    }

    /**
     * @param kpi "Coverage", or any other name for productivity
     */
    public KpiOverviewFragment(String kpi) {
        Bundle args = new Bundle();
        args.putString(ARG_KPI, kpi);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_overview_target_vs_achieved, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String kpi = getArguments() != null ? getArguments().getString(ARG_KPI, COVERAGE) : COVERAGE;
        int mode = COVERAGE.equalsIgnoreCase(kpi) ? COVERAGE_MODE : PRODUCTIVITY_MODE;
        int[] counts = DatabaseHelper2.getInstance(getActivity())
                .loadCoverageCounts(PreferenceManager.getInstance().getString("PREF_DISTRCODE"), "", mode);
        int total = counts.length > 0 ? counts[0] : 0;
        int achieved = counts.length > 1 ? counts[1] : 0;
        int percentage = total > 0 ? Math.min(100, achieved * 100 / total) : 0;

        ((TextView) view.findViewById(R.id.ov_target_value_txt)).setText(kpi + ": " + total);
        ((TextView) view.findViewById(R.id.ov_achieved_value_txt)).setText("Achieved: " + achieved);
        ((TextView) view.findViewById(R.id.ov_remaining)).setText("Remaining: " + Math.max(0, total - achieved));

        CircularProgressIndicator progress = view.findViewById(R.id.achieved_progress);
        progress.setProgressColor(percentage > 90 ? ProgressColors.HIGH
                : percentage > 70 ? ProgressColors.MEDIUM : ProgressColors.LOW);
        progress.setShouldDrawDot(false);
        progress.setProgressTextAdapter(value -> (int) value + "%");
        progress.setProgress(percentage, 100.0);
    }
}
