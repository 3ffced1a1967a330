package unnamed;

import android.view.View;

import java.util.Calendar;

/**
 * The type Calendar day.
 */
public class CalendarDay {

  private Calendar calendar;
  private View view;

  /**
   * Instantiates a new Calendar day.
   *
   * @param calendar the calendar
   */
  public CalendarDay(Calendar calendar) {
    this.calendar = calendar;
  }

  /**
   * Gets calendar.
   *
   * @return the calendar
   */
  public Calendar getCalendar() {
    return calendar;
  }

  /**
   * Gets view.
   *
   * @return the view
   */
  public View getView() {
    return view;
  }

  /**
   * Sets view.
   *
   * @param view the view
   */
  public void setView(View view) {
    this.view = view;
  }

  @Override
  public boolean equals(Object otherObject){
    // Only the calendar decides equality; the view is ignored. A plain Calendar argument is
    // compared directly, but Calendar.equals never accepts a CalendarDay. A null calendar here
    // throws NullPointerException.
    if(otherObject instanceof CalendarDay){
      return getCalendar().equals(((CalendarDay)otherObject).getCalendar());
    }else if(otherObject instanceof Calendar){
      return getCalendar().equals(otherObject);
    }
    return super.equals(otherObject);
  }

  /**
   * Instantiates a new Calendar day.
   *
   * @param view     the view
   * @param calendar the calendar
   */
  public CalendarDay(View view, Calendar calendar) {
    this.view = view;
    this.calendar = calendar;
  }
}
