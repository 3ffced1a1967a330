/*
 * Contract for a date picker's selection of type S, exposed both as single days and as day ranges
 * in long form. An implementation can also build its own input view, which reports changes through
 * the given callback. Because it extends Parcelable, a selector can be written into a Bundle and
 * restored from it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * Holds the selection of a date picker.
 *
 * @param <S> The type of object used to represent a selection.
 */
public interface DateSelector<S> extends Parcelable {

    S getSelection();

    Collection<Long> getSelectedLongs();

    Collection<Pair<Long, Long>> getSelectedRanges();

    int getFirstDayOfWeek();

    String getSelectionDescription(Context context);

    int getDefaultThemeResId(Context context);

    boolean isSelectionComplete();

    void setSelection(S selection);

    View createView(LayoutInflater layoutInflater, ViewGroup container,
                    Bundle savedInstanceState, com.google.android.material.datepicker.a calendarConstraints,
                    ResultCallback<S> onSelectionChangedListener);

    void select(long selectedDay);
}
