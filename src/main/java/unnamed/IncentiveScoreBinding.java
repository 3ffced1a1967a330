package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;

/**
 * Binding base for the incentive score screen: the salesman text and the KPI payout rows.
 */
public abstract class IncentiveScoreBinding extends ViewDataBinding {

    public final TextView incentiveText;
    public final LinearLayout incentiveRows;

    /**
     * The bound presenter; null until {@link #setPresenter} is called.
     */
    protected IncentivePresenter mPresenter;

    protected IncentiveScoreBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        this.incentiveText = root.findViewById(R.id.incentive_text);
        this.incentiveRows = root.findViewById(R.id.incentive_rows);
    }

    /**
     * Binds the presenter whose text and payouts the screen shows.
     */
    public abstract void setPresenter(IncentivePresenter presenter);

    /**
     * Returns the bound presenter, or null.
     */
    public IncentivePresenter getPresenter() {
        return mPresenter;
    }
}
