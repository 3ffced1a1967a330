/*
 * Lists the surveys that apply to one retailer and shows how much of them has been answered.
 * onCreate reads the retailer code from the arguments and gets the database helper. onViewCreated
 * looks up the retailer, loads the survey list by its channel, group and class codes, binds it and
 * fills in the mandatory and non-mandatory counts. onResume, which follows onViewCreated, recounts
 * per-survey totals and answers into the same list and sets the arc progress. The options menu
 * toggles a favorite flag stored under the screen id.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.arcprogressbar.ArcProgress;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;

public class SurveyGroupListFragment extends BaseFragment {
    private static final String TAG = SurveyGroupListFragment.class.getSimpleName();

    private ProductDbHelper surveyService;
    private PreferenceManager prefs;
    private RetailerDetail retailer;
    private String retailerCode;
    private List<SurveyAnswer> surveyGroups;
    private RecyclerView recyclerView;
    private ArcProgress performanceProgress;
    private TextView mandatoryText;
    private TextView nonMandatoryText;
    /**
     * Key for this screen in the favorite store and in the automatic screen count.
     */
    private String screenId = "3-7";

    /**
     * Passes the retailer and the tapped survey's code and description to the survey screen, which
     * is added to the back stack.
     */
    private void onSurveyGroupClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("retailerCode", this.retailerCode);
        bundle.putString("surveyCode", this.surveyGroups.get(position).getSurveyCode());
        bundle.putString("surveyDescription", this.surveyGroups.get(position).getSurveyDescription());
        FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.SURVEY, true, getSFAFragmentActivity(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // Stays null when the fragment has no arguments.
            this.retailerCode = getArguments().getString("retailerCode");
        }
        this.surveyService = ProductDbHelper.getInstance(getActivity());
        this.prefs = PreferenceManager.getInstance();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_survey_group_list, container, false);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_favorite, menu);
        // Sets the star icon from the stored favorite state of this screen.
        setFavoriteIconBasedOnPref(menu.findItem(R.id.favorite), this.screenId);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite) {
            // No stored row for the screen means it is not yet a favorite, so the tap uses the
            // filled star and true. Otherwise it uses the plain star and false.
            if (!this.surveyService.hasRowByKey(this.screenId)) {
                updateFavoriteIcon(item, true, R.drawable.ic_favorite_star_fill);
            } else {
                updateFavoriteIcon(item, false, R.drawable.ic_favorite_star);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the icon, then deletes the screen's stored record and writes a new one with the chosen
     * favorite state and "Y".
     */
    private void updateFavoriteIcon(MenuItem item, boolean isFavorite, int resId) {
        item.setIcon(resId);
        this.surveyService.deleteReport(this.screenId);
        this.surveyService.updateFlaggedRecord(this.screenId, isFavorite, "Y");
    }

    public void onResume() {
        super.onResume();
        // Relies on surveyGroups and retailer, which loadSurveyGroups sets when onViewCreated runs
        // before the fragment resumes.
        refreshSurveyProgress();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount(this.screenId);
        ((MainActivity) getSFAFragmentActivity()).refreshMainScreen();
        this.recyclerView = view.findViewById(R.id.survey_group_recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.performanceProgress = view.findViewById(R.id.survey_performance_arc_progress);
        this.mandatoryText = view.findViewById(R.id.survey_mandatory_txt);
        this.nonMandatoryText = view.findViewById(R.id.survey_non_mandatory_txt);
        loadSurveyGroups();
    }

    private void loadSurveyGroups() {
        this.surveyGroups = new ArrayList();
        SalesHelper.getInstance().logInfo(TAG, "XXXXX 1: " + DateUtils.now());
        this.retailer = this.surveyService.getRetailerDetail(this.retailerCode);
        // Which surveys apply depends on the retailer's channel, group and class codes.
        this.surveyGroups = this.surveyService.loadVisitDetailList(this.retailer.getChannelName(), this.retailer.getGroupCode(), this.retailer.getClassCode());
        SalesHelper.getInstance().logInfo(TAG, "XXXXX 2: " + DateUtils.now());
        SurveyGroupAdapter adapter = new SurveyGroupAdapter(getActivity(), this.surveyGroups, this.retailerCode);
        this.recyclerView.setAdapter(adapter);
        // The listener is attached only when there are rows. A tap opens that survey's questions.
        if (adapter.getItemCount() > 0) {
            adapter.setOnItemClickListener((view, i) -> onSurveyGroupClick(view, i));
        }
        updateMandatoryCounts();
    }

    private void updateMandatoryCounts() {
        int mandatory = 0;
        int nonMandatory = 0;
        for (int i = 0; this.surveyGroups.size() > i; i++) {
            // Any value other than "Y", in any letter case, counts as non-mandatory.
            if (this.surveyGroups.get(i).getIsMandatory().equalsIgnoreCase("Y")) {
                mandatory++;
            } else {
                nonMandatory++;
            }
        }
        try {
            // Single-digit counts get a leading zero: 7 shows as "07", 0 as "00", and 12 stays
            // "12".
            if (String.valueOf(mandatory).length() > 1) {
                this.mandatoryText.setText(String.valueOf(mandatory));
            } else {
                this.mandatoryText.setText(String.valueOf("0" + mandatory));
            }
            if (String.valueOf(nonMandatory).length() > 1) {
                this.nonMandatoryText.setText(String.valueOf(nonMandatory));
            } else {
                this.nonMandatoryText.setText(String.valueOf("0" + nonMandatory));
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "showMandatryAndNon: " + e.getMessage(), e);
        }
    }

    /**
     * First stores each survey's count from countVisits and sums those counts. Then it stores each
     * survey's answer count for the current distributor, salesman, route and retailer, and sums
     * those as well.
     */
    private void refreshSurveyProgress() {
        int total = 0;
        for (int i = 0; this.surveyGroups.size() > i; i++) {
            int count = this.surveyService.countVisits(this.retailer.getChannelName(), this.retailer.getGroupCode(), this.retailer.getClassCode(), this.surveyGroups.get(i).getSurveyCode());
            this.surveyGroups.get(i).setSurveyGrouplist(count);
            total += count;
        }
        int answered = 0;
        for (int i = 0; this.surveyGroups.size() > i; i++) {
            int answerCount = this.surveyService.getAnswerCount(this.prefs.getString("PREF_DISTRCODE"), this.prefs.getString("PREF_SALESMANCODE"), this.prefs.getString("PREF_ROUTECODE"), this.retailerCode, this.surveyGroups.get(i).getSurveyCode());
            this.surveyGroups.get(i).setAnswerCount(answerCount);
            answered += answerCount;
        }
        // Progress is answered over total as a percentage, truncated by the int cast, so 2 of 3
        // gives 66. A total of 0 shows 0.
        if (total > 0) {
            this.performanceProgress.setProgress((int) (((double) answered / ((double) total)) * 100.0d));
        } else {
            this.performanceProgress.setProgress(0);
        }
    }
}
