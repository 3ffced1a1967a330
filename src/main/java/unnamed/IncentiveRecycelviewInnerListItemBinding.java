package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;

/**
 * Binding base for one incentive KPI row: the KPI name, achieved and target values and the
 * achievement bar.
 */
public abstract class IncentiveRecycelviewInnerListItemBinding extends ViewDataBinding {

    public final TextView nameText;
    public final TextView achievedText;
    public final TextView targetText;
    public final ProgressBar progressBar;

    protected String mKpiName;
    protected String mAchieved;
    protected String mTarget;

    protected IncentiveRecycelviewInnerListItemBinding(DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        this.nameText = root.findViewById(R.id.name_text);
        this.achievedText = root.findViewById(R.id.achieved_text);
        this.targetText = root.findViewById(R.id.target_text);
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    /**
     * Sets the KPI name shown in the row.
     */
    public abstract void setKpiName(String kpiName);

    /**
     * Sets the achieved value shown in the row.
     */
    public abstract void setAchieved(String achieved);

    /**
     * Sets the target value shown in the row.
     */
    public abstract void setTarget(String target);
}
