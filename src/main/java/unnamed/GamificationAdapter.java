/*
 * Shows quick-view items as icon-and-label rows and opens a game screen when a row is tapped.
 * onBindViewHolder fills the row and sets a click listener for the item at that position.
 * handleModuleClick passes only module 7 on, openScreen turns the screen number into a screen type
 * and a Bundle, and openGameScreen hands these to the FragmentNavigator.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.List;

public class GamificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private List<QuickViewItem> items;

    /**
     * The activity must also be a BaseActivity, since openGameScreen casts it to one when
     * navigating; otherwise a tap throws ClassCastException.
     */
    public GamificationAdapter(FragmentActivity activity, List<QuickViewItem> items) {
        this.activity = activity;
        this.items = items;
    }

    private void handleModuleClick(QuickViewItem item, View view) {
        // Taps on items with any other module number do nothing.
        if (item.getModuleNo() == 7) {
            openScreen(item);
        }
    }

    private void openGameScreen(ScreenType screenType, Bundle bundle, String title) {
        if (null != screenType)
            FragmentNavigator.getInstance().navigateWithTitle(screenType, true, (BaseActivity) activity, bundle, title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row itself.
        ImageLabelBinding imageLabelBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.gamification_adaper, parent, false);
        return new GamificationViewHolder(imageLabelBinding);
    }

    public void openScreen(QuickViewItem quickViewItem) {
         // Screens 1 and 2 both open GAME_LEADERBOARD and differ only in the type extra, OVERALL
         // or KPI; 3 opens GAME_INCENTIVE with type incentive in lower case. Each case passes the
         // item name both as the screenName extra and as the title, and any other number opens
         // nothing.
         switch (quickViewItem.getScreenNo()) {
            case 1:
                Bundle overAllFragmentBundle = new Bundle();
                overAllFragmentBundle.putString("type", "OVERALL");
                overAllFragmentBundle.putString("screenName", quickViewItem.getName());
                openGameScreen(ScreenType.GAME_LEADERBOARD, overAllFragmentBundle, quickViewItem.getName());
                break;
            case 2:
                Bundle kpiLeaderBoardfragmentBundle = new Bundle();
                kpiLeaderBoardfragmentBundle.putString("type", "KPI");
                kpiLeaderBoardfragmentBundle.putString("screenName", quickViewItem.getName());
                openGameScreen(ScreenType.GAME_LEADERBOARD, kpiLeaderBoardfragmentBundle, quickViewItem.getName());
                break;

            case 3:

                Bundle incentiveFragmentBundle = new Bundle();
                incentiveFragmentBundle.putString("type", "incentive");
                incentiveFragmentBundle.putString("screenName", quickViewItem.getName());
                openGameScreen(ScreenType.GAME_INCENTIVE, incentiveFragmentBundle, quickViewItem.getName());

                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener is replaced on every bind, so a recycled row opens the item now at its
        // position, not the one it showed before.
        final QuickViewItem quickViewItem = items.get(position);
        ((GamificationViewHolder) holder).bind(quickViewItem);
        ((GamificationViewHolder) holder).binding.rootLayout.setOnClickListener(view -> handleModuleClick(quickViewItem, view));
    }

    public static class GamificationViewHolder extends RecyclerView.ViewHolder {
        ImageLabelBinding binding;

        public GamificationViewHolder(ImageLabelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(QuickViewItem item) {
            // getIcons supplies a drawable resource id, which is then tinted with the item's
            // colour.
            binding.iconImage.setImageResource(item.getIcons());
            SalesHelper.tintImageView(binding.iconImage, item.getColor());
            binding.labelText.setText(item.getName());
        }
    }
}
