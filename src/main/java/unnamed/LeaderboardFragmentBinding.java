/*
 * Abstract holder for the leaderboard screen's views. A subclass hands every view to the
 * constructor, which stores each in a public final field so the fragment can reach them without
 * lookups. The views are fixed once built; only the view model changes. setViewModel is left to
 * the subclass, and getViewModel returns whatever that subclass stored in mViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding base for the leaderboard: the top three users with their stars, the KPI tabs, the level
 * strip and the ranking list.
 */
public abstract class LeaderboardFragmentBinding extends ViewDataBinding {

    /**
     * The current user's image and rank text.
     */
    public final ImageView currentUserImg;
    public final TextView rankText;
    public final View kpiDivider;
    /**
     * The first-place user's image, card and surrounding layout; the second and third users have
     * matching image and card fields further down.
     */
    public final ImageView firstUser;
    public final CardView firstUserCard;
    public final RelativeLayout firstUserRel;
    /**
     * levelLayout holds the level strip and levelScrollView wraps it, both taken as built by the
     * subclass.
     */
    public final HorizontalScrollView levelScrollView;
    public final LinearLayout levelLayout;
    public final TabLayout kpiTabLayout;
    public final RelativeLayout relativeLayout;
    public final ImageView secondUser;
    public final CardView secondUserCard;
    /**
     * Nine star images in three named groups (One, Two, Three) of three each, used for the top
     * users' stars.
     */
    public final ImageView starOne;
    public final ImageView starOne2;
    public final ImageView starOne3;
    public final ImageView starThree;
    public final ImageView starThree2;
    public final ImageView starThree3;
    public final ImageView starTwo;
    public final ImageView starTwo2;
    public final ImageView starTwo3;
    public final ImageView thirdUser;
    public final CardView thirdUserCard;
    /**
     * The ranking list, and userScore, the layout that holds the user's score.
     */
    public final RecyclerView rankRecyclerView;
    public final RelativeLayout userScore;

    /**
     * The bound view model; null until {@link #setViewModel} is called.
     */
    protected SearchViewModel mViewModel;

    /**
     * Parameters follow the field order exactly. Many share a type (ImageView, CardView,
     * RelativeLayout), so a subclass that swaps two of them still compiles but wires the wrong
     * view.
     */
    protected LeaderboardFragmentBinding(Object bindingComponent, View root, int localFieldCount,
                                         ImageView currentUserImg,
                                         TextView rankText,
                                         View kpiDivider,
                                         ImageView firstUser,
                                         CardView firstUserCard,
                                         RelativeLayout firstUserRel,
                                         HorizontalScrollView levelScrollView,
                                         LinearLayout levelLayout,
                                         TabLayout kpiTabLayout,
                                         RelativeLayout relativeLayout,
                                         ImageView secondUser,
                                         CardView secondUserCard,
                                         ImageView starOne,
                                         ImageView starOne2,
                                         ImageView starOne3,
                                         ImageView starThree,
                                         ImageView starThree2,
                                         ImageView starThree3,
                                         ImageView starTwo,
                                         ImageView starTwo2,
                                         ImageView starTwo3,
                                         ImageView thirdUser,
                                         CardView thirdUserCard,
                                         RecyclerView rankRecyclerView,
                                         RelativeLayout userScore) {
        // The base ViewDataBinding must be built first; localFieldCount and bindingComponent go to
        // it unchanged.
        super(bindingComponent, root, localFieldCount);
        this.currentUserImg = currentUserImg;
        this.rankText = rankText;
        this.kpiDivider = kpiDivider;
        this.firstUser = firstUser;
        this.firstUserCard = firstUserCard;
        this.firstUserRel = firstUserRel;
        this.levelScrollView = levelScrollView;
        this.levelLayout = levelLayout;
        this.kpiTabLayout = kpiTabLayout;
        this.relativeLayout = relativeLayout;
        this.secondUser = secondUser;
        this.secondUserCard = secondUserCard;
        this.starOne = starOne;
        this.starOne2 = starOne2;
        this.starOne3 = starOne3;
        this.starThree = starThree;
        this.starThree2 = starThree2;
        this.starThree3 = starThree3;
        this.starTwo = starTwo;
        this.starTwo2 = starTwo2;
        this.starTwo3 = starTwo3;
        this.thirdUser = thirdUser;
        this.thirdUserCard = thirdUserCard;
        this.rankRecyclerView = rankRecyclerView;
        this.userScore = userScore;
    }

    /**
     * Binds the leaderboard's view model.
     */
    public abstract void setViewModel(SearchViewModel viewModel);

    /**
     * Returns the bound view model, or null.
     */
    public SearchViewModel getViewModel() {
        // This returns a value only if the subclass's setViewModel assigned mViewModel; before
        // that it is null.
        return mViewModel;
    }
}
