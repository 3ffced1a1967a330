/*
 * Data-binding class for a leaderboard screen driven by a SearchViewModel. The screen shows the
 * selected user's rank, name and stars, a KPI tab row, level buttons, a loading panel and a rank
 * list. Each observed source has a bit in mDirtyFlags. Change callbacks set bits, and
 * executeBindings takes and clears them, then recomputes only the expressions whose masks
 * intersect them. It pushes the results to views or to GamificationViewModel's static helpers. The
 * selected item and the view model are observed as local fields 0 and 1 and are re-registered
 * whenever they are read or set.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Map;
import androidx.databinding.DataBindingComponent;

public class UserScoreBinding extends LeaderboardFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to binding slots 10 to 28; slots 0 to 9 hold views found through their binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 10);
        sViewsWithIds.put(R.id.firstUserRel, 11);
        sViewsWithIds.put(R.id.firstUserCard, 12);
        sViewsWithIds.put(R.id.firstUser, 13);
        sViewsWithIds.put(R.id.starOne, 14);
        sViewsWithIds.put(R.id.starTwo, 15);
        sViewsWithIds.put(R.id.starThree, 16);
        sViewsWithIds.put(R.id.secondUserCard, 17);
        sViewsWithIds.put(R.id.secondUser, 18);
        sViewsWithIds.put(R.id.starOne2, 19);
        sViewsWithIds.put(R.id.starTwo2, 20);
        sViewsWithIds.put(R.id.starThree2, 21);
        sViewsWithIds.put(R.id.thirdUserCard, 22);
        sViewsWithIds.put(R.id.thirdUser, 23);
        sViewsWithIds.put(R.id.starOne3, 24);
        sViewsWithIds.put(R.id.starTwo3, 25);
        sViewsWithIds.put(R.id.starThree3, 26);
        sViewsWithIds.put(R.id.currentUserImg, 27);
        sViewsWithIds.put(R.id.userScore, 28);
    }
    // views
    private final ConstraintLayout rootLayout;
    /**
     * Loading panel whose visibility follows the view model's loading flag.
     */
    private final RelativeLayout loadingLayout;
    private final TextView salesmanNameText;
    private final TextView starText;
    // one bit per observed expression; -1 marks everything dirty
    private long mDirtyFlags = -1L;

    public UserScoreBinding(DataBindingComponent bindingComponent, View root) {
        // 29 slots: one for each tagged view (0 to 9) and one for each id in sViewsWithIds (10 to
        // 28).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private UserScoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: the selected item (id 0) and the view model
        // (id 1), matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (ImageView) bindings[27]
            , (TextView) bindings[8]
            , (View) bindings[4]
            , (ImageView) bindings[13]
            , (CardView) bindings[12]
            , (RelativeLayout) bindings[11]
            , (HorizontalScrollView) bindings[2]
            , (LinearLayout) bindings[3]
            , (TabLayout) bindings[5]
            , (RelativeLayout) bindings[10]
            , (ImageView) bindings[18]
            , (CardView) bindings[17]
            , (ImageView) bindings[14]
            , (ImageView) bindings[19]
            , (ImageView) bindings[24]
            , (ImageView) bindings[16]
            , (ImageView) bindings[21]
            , (ImageView) bindings[26]
            , (ImageView) bindings[15]
            , (ImageView) bindings[20]
            , (ImageView) bindings[25]
            , (ImageView) bindings[23]
            , (CardView) bindings[22]
            , (RecyclerView) bindings[9]
            , (RelativeLayout) bindings[28]
            );
        // Each tagged view has its binding tag cleared once mapBindings has placed it.
        this.rankText.setTag(null);
        this.kpiDivider.setTag(null);
        this.levelScrollView.setTag(null);
        this.levelLayout.setTag(null);
        this.kpiTabLayout.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingLayout = (RelativeLayout) bindings[1];
        this.loadingLayout.setTag(null);
        this.salesmanNameText = (TextView) bindings[6];
        this.salesmanNameText.setTag(null);
        this.starText = (TextView) bindings[7];
        this.starText.setTag(null);
        this.rankRecyclerView.setTag(null);
        setRootTag(root);
        // Marks every expression dirty and schedules the first binding pass.
        invalidateAll();
    }

    /**
     * True until executeBindings clears the flags; the read uses the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * 0x200 is set only here and is part of every expression's mask, so this one bit forces a full
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Only variable id 61 is accepted, which is the id setViewModel notifies; a value that is not
     * a SearchViewModel throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (61 == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Local field ids match the updateRegistration calls: 0 for the selected item and 1 for the
     * view model. The returned flag tells whether a dirty bit was set.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((Item) object, fieldId);
            case 1 :
                return onChangeViewModel((SearchViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps selected-item property ids to bits: 0 (any property) sets 0x1, 93 sets 0x4, 108 sets
     * 0x8 and 80 sets 0x10. By the masks in executeBindings, 0x4 feeds only the salesman name, 0x8
     * only the star text and 0x10 only the rank. Any other id sets nothing and returns false.
     */
    private boolean onChangeItem(Item item, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 93) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 80) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 0 sets 0x2, as setViewModel does. Id 30 sets 0x1 so the selected item is looked up again.
     * Ids 62, 48, 57 and 82 map to loading, filter map, tag map and items respectively.
     */
    private boolean onChangeViewModel(SearchViewModel viewModel, int fieldId) {
        // 0x2 is in every expression mask, so a whole-model change recomputes everything.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 62) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies the flags and clears them under the lock. Changes that arrive during this pass
     * therefore set fresh bits and lead to another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one view model even if setViewModel runs meanwhile.
        SearchViewModel viewModel = mViewModel;
        int rank = 0;
        Map<String, String> viewModelTagMap;
        boolean rankUnknown;
        String starStringValueOfStar;
        List<Item> viewModelItems;
        Map<String, String> viewModelFilterMap;
        String viewModelSelectedItemSalesmanName;
        int loadingVisibility;
        int tagMapVisibility;
        int filterMapVisibility;

        // 0x3ff covers every bit kept in mDirtyFlags; when none is set, all values take their
        // defaults below.
        if ((dirtyFlags & 0x3ffL) != 0) {
                // Mask 0x242: a full rebind, the view model, or its tag map.
                if ((dirtyFlags & 0x242L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.tagMap
                            viewModelTagMap = viewModel.getTagMap();
                        }
                        else {
                            viewModelTagMap = null;
                        }
                        boolean tagMapNotNull = viewModelTagMap != null;
                        if ((dirtyFlags & 0x242L) != 0) {
                            if (tagMapNotNull) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }
                        // read tagMap != null ? VISIBLE : GONE
                        tagMapVisibility = ((tagMapNotNull) ? (0) : (8));
                }
                else {
                        // These defaults are never applied, because the level views are updated
                        // only under the same 0x242 mask.
                        viewModelTagMap = null;
                        tagMapVisibility = 0;
                }

                // Mask 0x222: a full rebind, the view model, or its loading flag.
                if ((dirtyFlags & 0x222L) != 0) {
                        boolean viewModelIsLoading;
                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading();
                        }
                        else {
                            // A null view model counts as not loading, which hides the loading
                            // panel.
                            viewModelIsLoading = false;
                        }
                        if ((dirtyFlags & 0x222L) != 0) {
                            if (viewModelIsLoading) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                        }
                        // read isLoading ? VISIBLE : GONE
                        loadingVisibility = ((viewModelIsLoading) ? (0) : (8));
                }
                else {
                        loadingVisibility = 0;
                }

                // Mask 0x21f: any change that can affect the selected item or its rank, name or
                // star.
                if ((dirtyFlags & 0x21fL) != 0) {
                        Item viewModelSelectedItem;
                        if (viewModel != null) {
                            // read viewModel.selectedItem
                            viewModelSelectedItem = viewModel.getSelectedItem();
                        }
                        else {
                            viewModelSelectedItem = null;
                        }
                        // Points local field 0 at the current selected item, so property changes
                        // on that item reach onChangeItem; passing null drops the observation.
                        updateRegistration(0, viewModelSelectedItem);

                        // Mask 0x213: a full rebind, the view model, the selected item, or its
                        // rank.
                        if ((dirtyFlags & 0x213L) != 0) {
                            if (viewModelSelectedItem != null) {
                                // read viewModel.selectedItem.rank
                                rank = viewModelSelectedItem.getRank();
                            }
                            // a rank of 999999 means the user has no rank yet
                            rankUnknown = ((rank) == (999999));
                            // Example: rank 999999 sets 0x2000 and the text becomes "-"; rank 7
                            // sets 0x1000 and the text becomes "7". A null item leaves rank 0,
                            // which is shown as "0".
                            if ((dirtyFlags & 0x213L) != 0) {
                                if (rankUnknown) {
                                        // Branch bits live only in the local copy; 0x1000, meaning
                                        // the rank is known, later decides whether the rank is
                                        // turned into text.
                                        dirtyFlags |= 0x2000L;
                                }
                                else {
                                        dirtyFlags |= 0x1000L;
                                }
                            }
                        }
                        else {
                            // Defaults when the rank is not recomputed; the rank text is set only
                            // under the same mask, so they are never shown.
                            rank = 0;
                            rankUnknown = false;
                        }

                        // Mask 0x207 covers the name; a null item gives a null name.
                        if ((dirtyFlags & 0x207L) != 0 && viewModelSelectedItem != null) {
                            // read viewModel.selectedItem.salesmanName
                            viewModelSelectedItemSalesmanName = viewModelSelectedItem.getSalesmanName();
                        }
                        else {
                            viewModelSelectedItemSalesmanName = null;
                        }

                        // read "Star : " + viewModel.selectedItem.star
                        starStringValueOfStar = (dirtyFlags & 0x20bL) != 0 ? "Star : " + (viewModelSelectedItem != null ? viewModelSelectedItem.getStar() : 0) : null;
                }
                else {
                        // The selected item was not read, so every value derived from it takes its
                        // default.
                        starStringValueOfStar = null;
                        viewModelSelectedItemSalesmanName = null;
                        rank = 0;
                        rankUnknown = false;
                }

                // Mask 0x282: a full rebind, the view model, or its filter map; a null map hides
                // both the KPI divider and the tab layout.
                if ((dirtyFlags & 0x282L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.filterMap
                            viewModelFilterMap = viewModel.getFilterMap();
                        }
                        else {
                            viewModelFilterMap = null;
                        }
                        boolean filterMapNotNull = viewModelFilterMap != null;
                        if ((dirtyFlags & 0x282L) != 0) {
                            if (filterMapNotNull) {
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                        }
                        // read filterMap != null ? VISIBLE : GONE
                        filterMapVisibility = ((filterMapNotNull) ? (0) : (8));
                }
                else {
                        viewModelFilterMap = null;
                        filterMapVisibility = 0;
                }

                // Mask 0x302: a full rebind, the view model, or its item list.
                if ((dirtyFlags & 0x302L) != 0 && viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                }
                else {
                        viewModelItems = null;
                }
        }
        else {
                // No tracked bit is set, so nothing below runs, because every view update is gated
                // by a mask inside 0x3ff.
                viewModelTagMap = null;
                starStringValueOfStar = null;
                viewModelItems = null;
                viewModelFilterMap = null;
                viewModelSelectedItemSalesmanName = null;
                filterMapVisibility = 0;
                rank = 0;
                tagMapVisibility = 0;
                rankUnknown = false;
                loadingVisibility = 0;
        }

        // Converted only when 0x1000 marked the rank as known.
        String rankString = (dirtyFlags & 0x1000L) != 0 ? "" + rank : null;
        // read rank == 999999 ? "-" : rank
        String rankTextValue = (dirtyFlags & 0x213L) != 0 ? ((rankUnknown) ? ("-") : (rankString)) : null;

        // Each view update runs only when its own mask intersects the snapshot, so unchanged views
        // are not touched.
        if ((dirtyFlags & 0x213L) != 0) {
            TextViewBindingAdapter.setText(this.rankText, rankTextValue);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            this.kpiDivider.setVisibility(filterMapVisibility);
            this.kpiTabLayout.setVisibility(filterMapVisibility);
            // The static helpers receive the same map and view model computed above, including
            // nulls.
            GamificationViewModel.setupKpiTabs(this.kpiTabLayout, viewModelFilterMap, viewModel);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            this.levelScrollView.setVisibility(tagMapVisibility);
            GamificationViewModel.populateLevelButtons(this.levelLayout, viewModelTagMap, viewModel);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            this.loadingLayout.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x207L) != 0) {
            TextViewBindingAdapter.setText(this.salesmanNameText, viewModelSelectedItemSalesmanName);
        }
        if ((dirtyFlags & 0x20bL) != 0) {
            TextViewBindingAdapter.setText(this.starText, starStringValueOfStar);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // Receives null when the view model is null.
            GamificationViewModel.setRankList(this.rankRecyclerView, viewModelItems);
        }
    }

    /**
     * Sets the view model variable of the layout and schedules a rebind.
     */
    @Override
    public void setViewModel(SearchViewModel viewModel) {
        // Moves the local field 1 observation from the previous model to this one; passing null
        // stops it.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x2 is in every expression mask, so the next pass recomputes everything that depends
            // on the model.
            mDirtyFlags |= 0x2L;
        }
        // Reports the change of variable 61 to observers of this binding before the rebind is
        // requested.
        notifyPropertyChanged(61);
        super.requestRebind();
    }

}
