/*
 * Turns chart x-values, read as day counts from the start of 2016, into axis labels. Wide views
 * show the year, narrower ones the day of the month with an ordinal suffix, and mode 26 shows the
 * raw number with a suffix. getYearForDay, monthFromDay, daysInMonth and dayOfMonth together map a
 * day count to year, month and day, with months counted on from January 2016 across years.
 */
package unnamed;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.charts.BarLineChartBase;

public class MonthAxisFormatter implements IAxisValueFormatter {

    private BarLineChartBase<?> chart;
    /**
     * Set only by the LineChart constructor; the other constructor leaves it 0, which takes the
     * non-26 path.
     */
    private int mode;
    public MonthAxisFormatter(BarLineChartBase<?> chart) {
        super();
        this.chart = chart;
    }
    public MonthAxisFormatter(LineChart lineChart, int mode) {
        super();
        this.chart = lineChart;
        this.mode = mode;
    }

    /**
     * Fixed year bands: up to 366 is 2016, then 365 days per year; for example 400 gives 2017, and
     * anything past 1826 gives 2020.
     */
    private int getYearForDay(int dayOfYear) {
        if (dayOfYear <= 366) {//leap year 2016
            return 2016;
        } else if (dayOfYear <= 366 + 365) {
            return 2017;
        } else if (dayOfYear <= 366 + 365 + 365) {
            return 2018;
        } else if (dayOfYear <= 366 + 365 + 365 + 365) {
            return 2019;
        } else {
            return 2020;
        }
    }

    /**
     * Subtracts the lengths of all months before monthOfYear, counted from January 2016; for
     * example day 40 with month 1 gives 40 - 31 = 9.
     */
    private int dayOfMonth(int dayOfYear, int monthOfYear) {
        int desiredMonth = 0;
        for (int i = 0; i < monthOfYear; i++) {
            desiredMonth += daysInMonth(i);
        }
        return dayOfYear - desiredMonth;
    }

    /**
     * Adds month lengths until the running total reaches dayOfYear and returns that month as 0-11.
     * For day 40, January brings the total to 31 and February (29 days here) to 60, so it returns
     * 1. Day 0 never enters the loop and returns 0.
     */
    private int monthFromDay(int dayOfYear) {
        int index = 0;
        int month = -1;
        while (index < dayOfYear) {
            month++;
            if (month >= 12) {
                month = 0;
            }
            index += daysInMonth(month + (getYearForDay(index + 1) - 2016) * 12);

        }
        return Math.max(month,0);
    }

    /**
     * month is 0-based and counted from January 2016. February follows the year it falls in.
     */
    private int daysInMonth(int month) {
        switch (month % 12) {
            case 1: // february
                int year = 2016 + month / 12;
                boolean isLeapYear = (year % 4 == 0 && (year % 400 != 0 || year % 100 == 0));
                return isLeapYear ? 29 : 28;
            case 3: // April
            case 5: // June
            case 8: // September
            case 10: // November
                return 30;
            default:
                return 31;
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase aAxis) {
        // The float is truncated, so 40.9 is treated as day 40.
        int daysSince = (int) value;
        int yearInt = getYearForDay(daysSince);
        int monthInt = monthFromDay(daysSince);
        String year = String.valueOf((yearInt));
        if (mode == 26) {
            return daysSince + " " + getOrdinalSuffix(daysSince, "th");
        } else {
            float range = chart.getVisibleXRange();
            String suffix = "";
            // Wide views show only the year, with a leading space.
            if (range > 180) {
                String yearRange = " " + year;
                return yearRange;
            } else {
                // The month index is made absolute from 2016 so dayOfMonth subtracts every earlier
                // month; day 40 gives the label "9th ", and a day of 0 gives an empty label.
                int day = dayOfMonth(daysSince, monthInt + ((yearInt - 2016) * 12));
                suffix = getOrdinalSuffix(day, "th");
                return day != 0 ? day + suffix + " " : "";
            }
        }
    }

    /**
     * Only the listed days get st, nd or rd; 11, 12, 13 and all other days get the given default.
     */
    private String getOrdinalSuffix(int day, String suffix) {
        switch (day) {
            case 1:
            case 31:
            case 21:
                return "st";
            case 2:
            case 22:
                return "nd";
            case 3:
            case 23:
                return "rd";
        }
        return suffix;
    }

}
