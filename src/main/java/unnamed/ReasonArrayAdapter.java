package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Spinner adapter of reasons, showing each reason's name in a row whose root is a TextView.
 */
public class ReasonArrayAdapter extends ArrayAdapter<ReasonEntry> {

    /**
     * @param context  the context
     * @param resource the row layout, a TextView
     * @param reasons  the reasons shown
     */
    public ReasonArrayAdapter(Context context, int resource, List<ReasonEntry> reasons) {
        super(context, resource, reasons);
        setDropDownViewResource(resource);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return showName(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return showName(position, super.getDropDownView(position, convertView, parent));
    }

    private View showName(int position, View view) {
        ReasonEntry reason = getItem(position);
        if (view instanceof TextView && reason != null) {
            ((TextView) view).setText(reason.getReasonName());
        }
        return view;
    }
}
