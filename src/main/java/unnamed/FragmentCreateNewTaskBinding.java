/*
 * Binds the create-task form: the constructor looks up the date label, submit button, title and
 * description inputs, root layout and two spinners by id and keeps each in a final field. Any id
 * missing from the layout leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the fragment_create_new_task layout.
 */
public class FragmentCreateNewTaskBinding extends PlainLayoutBinding {

    public final TextView dateText;
    public final Button submitButton;
    public final EditText titleInput;
    /**
     * Although it is named as an input, this field is typed TextView, so only TextView methods are
     * reachable through it.
     */
    public final TextView descriptionInput;
    public final LinearLayout rootLayout;
    public final Spinner prioritySpinner;
    public final Spinner timeSpinner;

    /**
     * Each assignment casts to its field's declared type. A view of a different class under the
     * same id throws ClassCastException during construction.
     */
    public FragmentCreateNewTaskBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.dateText = root.findViewById(R.id.dateText);
        this.submitButton = root.findViewById(R.id.submitButton);
        this.titleInput = root.findViewById(R.id.title_input);
        this.descriptionInput = root.findViewById(R.id.description_input);
        this.rootLayout = root.findViewById(R.id.rootLayout);
        this.prioritySpinner = root.findViewById(R.id.priority_spinner);
        this.timeSpinner = root.findViewById(R.id.time_spinner);
    }
}
