/*
 * Overview screen that stacks five child fragments in its own containers, each sliding in from a
 * side, and then scrolls back to the top. The five are target versus achievement, trends, outlets,
 * and the coverage and productivity KPIs. Taps on the target, outlets and trends containers open
 * their detail activities. It replaces the host menu with menu_main minus the login item, and on
 * detach it animates the host toolbar back into view.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.BilledOutletActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.SalesTrendsActivity;
import com.lantalio.productsfa.main.TargetVsAchievementActivity;
import com.lantalio.productsfa.support.SalesHelper;

public class OverviewFragment extends BaseFragment {

    private static final String TAG = OverviewFragment.class.getSimpleName();

    private void addChildFragment(int container, Fragment child, int anim) {
        // Uses the child fragment manager, so the children are tied to this fragment; only an
        // enter animation is set, and the exit is 0.
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(anim, 0);
        transaction.add(container, child);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, this fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items the host already added, so only menu_main items show.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_master_one_page_overview, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Moves the toolbar back to translation 0 and makes it visible as the animation
            // starts; any exception here is only logged.
            final Toolbar toolbar = this.getSFAFragmentActivity().getToolbar();
            toolbar.animate()
                    .translationY(0)
                    .withStartAction(() -> showToolbar(toolbar));
        } catch (Exception ex) {
            SalesHelper.getInstance().logVerbose(TAG, ex.toString());
        }
    }

    private static void showToolbar(final Toolbar toolbar) {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host must be a MainActivity: the cast below sits outside the try, so any other host
        // throws ClassCastException.
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) this.getSFAFragmentActivity())
                .onOverviewDisplayed();
        final ScrollView scroller = (ScrollView) view.findViewById(R.id.one_page_overview_scroller);
        // Children are added in screen order; if one add throws, the rest and the scroll are
        // skipped, but the click listeners below are still set.
        try {
            this.addChildFragment(R.id.ov_target_vs_achi_frag_container, new OverviewTargetFragment(),
                    R.anim.ov_pull_in_right);
            this.addChildFragment(R.id.ov_trends_fragment_container, new TrendsOverviewFragment(),
                    R.anim.ov_pull_in_left);
            this.addChildFragment(R.id.ov_outlets_fragment_container, new OutletsOverviewFragment(),
                    R.anim.ov_pull_in_right);
            // Coverage and Productivity reuse one fragment class, told apart by the label passed
            // in.
            this.addChildFragment(R.id.ov_coverage_fragment_container, new KpiOverviewFragment("Coverage"),
                    R.anim.ov_pull_in_left);
            this.addChildFragment(R.id.ov_productivity_fragment_container, new KpiOverviewFragment("Productivity"),
                    R.anim.pull_in_right);
            // Posting defers the scroll to a later message on the view's thread instead of running
            // it during view creation.
            scroller.post(() -> scrollToTop(scroller));
        } catch (Exception ex) {
            SalesHelper.getInstance().logVerbose(TAG, ex.toString());
        }
        // The coverage and productivity containers get no click handler.
        view.findViewById(R.id.ov_target_vs_achi_frag_container).setOnClickListener(v -> openTargetVsAchievement(v));
        view.findViewById(R.id.ov_outlets_fragment_container).setOnClickListener(v -> openBilledOutlets(v));
        view.findViewById(R.id.ov_trends_fragment_container).setOnClickListener(v -> openSalesTrends(v));
    }

    private static void scrollToTop(ScrollView scroller) {
        scroller.smoothScrollTo(0, 0);
    }

    private void openTargetVsAchievement(final View view) {
        startActivity(new Intent(view.getContext(), TargetVsAchievementActivity.class));
    }

    private void openBilledOutlets(final View view) {
        startActivity(new Intent(view.getContext(), BilledOutletActivity.class));
    }

    private void openSalesTrends(final View view) {
        startActivity(new Intent(view.getContext(), SalesTrendsActivity.class));
    }
}
