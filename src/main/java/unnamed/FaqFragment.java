/*
 * Fragment that shows a two-level FAQ list in a RecyclerView. Each question from a string array
 * becomes a group item whose children are answers from a separate array chosen by the question's
 * position. setupRecyclerView creates each group in currentGroup and then calls addAnswers, which
 * fills that same group, so the group must be set before addAnswers runs. The options menu reuses
 * the main menu with the login item hidden.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import java.util.ArrayList;

public class FaqFragment extends BaseFragment {
    private Resources resources;
    private FaqAdapter.FaqItem currentGroup;

    private void setupRecyclerView(View view) {
        view.setDrawingCacheEnabled(false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.faq_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        this.resources = this.getResources();
        ArrayList<FaqAdapter.FaqItem> faqItems = new ArrayList<FaqAdapter.FaqItem>();
        String[] stringItems = this.resources.getStringArray(R.array.faq_question_array);
        for (int index = 0; index < stringItems.length; ++index) {
            String item = stringItems[index];
            // Questions are created with type 0 and answers with type 1.
            this.currentGroup = new FaqAdapter.FaqItem(0, item);
            this.currentGroup.setChildren(new ArrayList<FaqAdapter.FaqItem>());
            this.addAnswers(index);
            faqItems.add(this.currentGroup);
        }
        recyclerView.setAdapter(new FaqAdapter(faqItems));
    }

    /**
     * Only positions 0, 1 and 2 have answer arrays; any later question keeps the empty array and
     * gets no children, so adding a question needs a matching branch here.
     */
    private void addAnswers(int questionIndex) {
        String[] answers = new String[]{};
        if (questionIndex == 0) {
            answers = this.resources.getStringArray(R.array.gps_signal_ans);
        } else if (questionIndex == 1) {
            answers = this.resources.getStringArray(R.array.coverage_ans);
        } else if (questionIndex == 2) {
            answers = this.resources.getStringArray(R.array.sync_failed_ans);
        }
        String[] answerArray = answers;
        int answerCount = answerArray.length;
        for (int answerIndex = 0; answerIndex < answerCount; ++answerIndex) {
            String answer = answerArray[answerIndex];
            this.currentGroup.getChildren().add(new FaqAdapter.FaqItem(1, answer));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_faq, container, false);
        this.setupRecyclerView(rootView);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or other fragments, so only menu_main's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        // Assumes menu_main contains action_login; findItem returns null otherwise and this line
        // would throw.
        menu.findItem(R.id.action_login).setVisible(false);
    }
}
