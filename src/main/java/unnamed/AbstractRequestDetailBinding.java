/*
 * Abstract data-binding holder that gives direct access to the three text views of a request row,
 * each assigned once in the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding base for a stock loading request row: request date, reference number and line count.
 */
public abstract class AbstractRequestDetailBinding extends ViewDataBinding {

    public final TextView lineCount;
    public final TextView referenceNo;
    public final TextView requestDate;

    protected AbstractRequestDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                           TextView lineCount,
                                           TextView referenceNo,
                                           TextView requestDate) {
        super(bindingComponent, root, localFieldCount);
        this.lineCount = lineCount;
        this.referenceNo = referenceNo;
        this.requestDate = requestDate;
    }

    /**
     * No variables are declared, so any variableId is refused by returning false; rows are filled
     * through the text view fields.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
