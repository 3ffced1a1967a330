package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applandeo.materialcalendarview.CalendarView;
import com.lantalio.productsfa.avl.R;

/**
 * View binding for the coverage calendar layout: the calendar and the text that shows the
 * chosen day's coverage.
 */
public final class FragmentCoverageCalendarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CalendarView calendarView;
    public final TextView content;

    private FragmentCoverageCalendarBinding(LinearLayout rootView, CalendarView calendarView, TextView content) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.content = content;
    }

    /**
     * Binds an inflated coverage calendar layout; a missing view is named in the exception.
     */
    public static FragmentCoverageCalendarBinding bind(View rootView) {
        int id = R.id.calendarView;
        CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(rootView, id);
        if (calendarView != null) {
            id = R.id.content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content != null) {
                return new FragmentCoverageCalendarBinding((LinearLayout) rootView, calendarView, content);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the layout into parent (added only when attachToParent is true) and binds it.
     */
    public static FragmentCoverageCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_coverage_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
