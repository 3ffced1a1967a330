/*
 * View binding for the calendar report layout: inflate creates the view tree and bind finds its
 * required children by ID, keeping the calendar and the content text view as public fields. A
 * missing child causes a NullPointerException that names the first absent ID.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.applandeo.materialcalendarview.CalendarView;
import com.lantalio.productsfa.avl.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;

public final class IsrPjpReportCalendarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final CalendarView calendarView;

    public final MaterialTextView content;

    private IsrPjpReportCalendarBinding(ConstraintLayout rootView, CalendarView calendarView, MaterialCardView cardView, LinearLayout container1, MaterialTextView content) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.content = content;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IsrPjpReportCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attachToParent false gives the root the parent's layout
        // params; it is then added only when asked.
        View root = inflater.inflate(R.layout.fragment_isr_pjp_report_calender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IsrPjpReportCalendarBinding bind(View rootView) {
        // Holds the ID being looked up so the failure message can name it.
        int id;
        id = R.id.calendarView;
        CalendarView calendarView = (CalendarView) ViewBindings.findChildViewById(rootView, id);
        // The four views are checked in order: calendar, card, container, content; the first
        // missing one stops the search.
        if (calendarView != null) {
            id = R.id.cardView;
            MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (cardView != null) {
                id = R.id.container1;
                LinearLayout container1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (container1 != null) {
                    id = R.id.content;
                    MaterialTextView content = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                    if (content != null) {
                        // The root must be a ConstraintLayout or this cast fails; card and
                        // container are only required to exist.
                        return new IsrPjpReportCalendarBinding((ConstraintLayout) rootView, calendarView, cardView, container1, content);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
