package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the fragment_task_mangement layout.
 */
public class FragmentTaskManagementBinding extends PlainLayoutBinding {

    public final ConstraintLayout constraint;
    public final AppCompatTextView usrSelection;
    public final ImageView img;
    public final ConstraintLayout spinnerLayout;
    public final AppCompatSpinner userLevelSpinner;
    public final AppCompatTextView selectedTitle;
    public final ConstraintLayout layout1;
    public final AppCompatTextView noData;
    public final LinearLayout rootLayout;
    public final TextView titleText;
    public final RecyclerView primaryRecyclerView;
    public final Spinner filterSpinner;
    public final TextView subtitleText;

    public FragmentTaskManagementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.constraint = root.findViewById(R.id.constraint);
        this.usrSelection = root.findViewById(R.id.usr_selection);
        this.img = root.findViewById(R.id.img);
        this.spinnerLayout = root.findViewById(R.id.spinner_layout);
        this.userLevelSpinner = root.findViewById(R.id.user_level_spinner);
        this.selectedTitle = root.findViewById(R.id.selected_title);
        this.layout1 = root.findViewById(R.id.layout1);
        this.noData = root.findViewById(R.id.no_data);
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.titleText = root.findViewById(R.id.title_text);
        this.primaryRecyclerView = root.findViewById(R.id.primary_recycler_view);
        this.filterSpinner = root.findViewById(R.id.filterSpinner);
        this.subtitleText = root.findViewById(R.id.subtitle_text);
    }
}
