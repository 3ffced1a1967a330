/*
 * Keeps direct references to the views of one beat selection row, each looked up once by its id
 * from the inflated root, so code that fills the row reads fields instead of searching the view
 * tree again. A lookup whose id is absent from the inflated layout leaves its field null, since
 * nothing here checks the results.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.flexbox.FlexboxLayout;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the beat_selection_list_item layout.
 */
public class BeatSelectionListItemLdrtlBinding extends PlainLayoutBinding {

    /**
     * The fields fall into groups: the title and card containers, then the route name and its
     * checkbox, then the outlet counts with their captions, then the MTD and L3M figures.
     */
    public final RelativeLayout beatRouteRel;
    public final TextView beatTitle;
    public final CardView beatItemCard;
    public final ConstraintLayout bagroundView;
    public final LinearLayout cardTopBg;
    public final TextView tvRouteName;
    public final CheckBox beatSelectionCheckBox;
    public final FlexboxLayout llOutletMain;
    public final TextView tvTotalOutlets;
    public final TextView tvTotalOutletsLable;
    public final TextView tvBilledOutlets;
    public final TextView tvBilledOutletsLable;
    public final TextView tvUnbilledOutlets;
    public final TextView tvUnbilledOutletsLable;
    public final View bottomDiv;
    public final TextView mtdTitle;
    public final TextView mtd;
    public final TextView avgTitle;
    public final TextView beatL3mAvg;

    /**
     * Expects root to be the inflated beat_selection_list_item view; the base constructor runs
     * first, then each field is filled from root.
     */
    public BeatSelectionListItemLdrtlBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.beatRouteRel = root.findViewById(R.id.beat_route_rel);
        this.beatTitle = root.findViewById(R.id.beat_title);
        this.beatItemCard = root.findViewById(R.id.beat_item_card);
        this.bagroundView = root.findViewById(R.id.bagroundView);
        this.cardTopBg = root.findViewById(R.id.card_top_bg);
        // tv_route_name, beat_selection_checkBox, tv_total_outlets and the other count and sales
        // ids are the same ones BeatSelectionAdapter's ViewHolder reads, so both work on the same
        // views of the row.
        this.tvRouteName = root.findViewById(R.id.tv_route_name);
        this.beatSelectionCheckBox = root.findViewById(R.id.beat_selection_checkBox);
        this.llOutletMain = root.findViewById(R.id.ll_outlet_main);
        this.tvTotalOutlets = root.findViewById(R.id.tv_total_outlets);
        this.tvTotalOutletsLable = root.findViewById(R.id.tv_total_outlets_lable);
        this.tvBilledOutlets = root.findViewById(R.id.tv_billed_outlets);
        this.tvBilledOutletsLable = root.findViewById(R.id.tv_billed_outlets_lable);
        this.tvUnbilledOutlets = root.findViewById(R.id.tv_unbilled_outlets);
        this.tvUnbilledOutletsLable = root.findViewById(R.id.tv_unbilled_outlets_lable);
        this.bottomDiv = root.findViewById(R.id.bottom_div);
        this.mtdTitle = root.findViewById(R.id.mtd_title);
        this.mtd = root.findViewById(R.id.mtd);
        this.avgTitle = root.findViewById(R.id.avg_title);
        this.beatL3mAvg = root.findViewById(R.id.beat_l3m_avg);
    }
}
