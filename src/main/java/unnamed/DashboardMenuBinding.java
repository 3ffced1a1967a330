package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DashboardMenuBinding extends ViewDataBinding {
    protected StockRequestDetail dataModel;
    public final TextView headerTitle;
    public final EditText searchEdit;
    public final RelativeLayout searchLayout;
    public final TextView emptyText;
    public final TextView countText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView statusText;
    public final EditText filterEdit;
    public final RelativeLayout filterLayout;
    public final TextView summaryText;
    public final TextView totalText;
    public final TextView footerText;
    public final EditText noteEdit;
    public final RelativeLayout noteLayout;
    public final Spinner typeSpinner;
    public final RelativeLayout bottomLayout;

    protected DashboardMenuBinding(Object obj, View view, int i,
                                   TextView textView, EditText editText, RelativeLayout relativeLayout,
                                   TextView textView2, TextView textView3, TextView textView4,
                                   TextView textView5, TextView textView6, EditText editText2,
                                   RelativeLayout relativeLayout2, TextView textView7, TextView textView8,
                                   TextView textView9, EditText editText3, RelativeLayout relativeLayout3,
                                   Spinner spinner, RelativeLayout relativeLayout4) {
        super(obj, view, i);
        this.headerTitle = textView;
        this.searchEdit = editText;
        this.searchLayout = relativeLayout;
        this.emptyText = textView2;
        this.countText = textView3;
        this.subtitleText = textView4;
        this.dateText = textView5;
        this.statusText = textView6;
        this.filterEdit = editText2;
        this.filterLayout = relativeLayout2;
        this.summaryText = textView7;
        this.totalText = textView8;
        this.footerText = textView9;
        this.noteEdit = editText3;
        this.noteLayout = relativeLayout3;
        this.typeSpinner = spinner;
        this.bottomLayout = relativeLayout4;
    }

    public abstract void setDataModel(StockRequestDetail stockRequestDetail);
}
