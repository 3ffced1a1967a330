/*
 * Places two KpiOverviewFragment cards, labelled Coverage and Productivity, in their containers as
 * child fragments.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

/**
 * The coverage tab of the reports dashboard: the coverage and the productivity card, one under
 * the other.
 */
public class CoverageReportFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coverage_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores both cards itself; adding them
        // again would put a second copy in each container.
        if (savedInstanceState == null) {
            // Both adds go in one transaction, so the two cards appear together.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.coverage_card_container, new KpiOverviewFragment("Coverage"))
                    .add(R.id.productivity_card_container, new KpiOverviewFragment("Productivity"))
                    .commit();
        }
    }
}
