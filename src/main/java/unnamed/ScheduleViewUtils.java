/*
 * Static helpers that style parts of a layout found under a given root view by fixed ids: the
 * header, container and footer backgrounds, the title color, the prev and next button icons, the
 * visibility of the header and container, and the seven weekday labels. The color setters treat 0
 * as "not set" and change nothing, and the icon setters ignore null, so callers can pass unset
 * style values straight through. The visibility setters always apply the value they are given.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public final class ScheduleViewUtils {

    public static void setHeaderBackground(View view, @ColorInt int color) {
        // A color of 0 (fully transparent black) means "leave as is", so that exact color cannot
        // be applied through these setters.
        if (color == 0) return;

        view
                .findViewById(R.id.container_header)
                .setBackgroundColor(color);
    }

    public static void setHeaderVisibility(View view, int visibility) {
        view
                .<LinearLayout>findViewById(R.id.container_header)
                .setVisibility(visibility);
    }

    /**
     * Fills d1 to d7 with day names rotated so the week starts at startDay, counted from 1. With
     * startDay 2, d1 gets array entry 1 and d7 wraps to (6 + 1) % 7 = 0. startDay must be at least
     * 1, because 0 makes d1's index -1 and throws; the array must also hold at least seven names.
     */
    public static void setWeekDayLabels(View view, @ColorInt int color, int startDay) {
        List<TextView> dayLabels = new ArrayList<>();
        dayLabels.add(view.findViewById(R.id.d1));
        dayLabels.add(view.findViewById(R.id.d2));
        dayLabels.add(view.findViewById(R.id.d3));
        dayLabels.add(view.findViewById(R.id.d4));
        dayLabels.add(view.findViewById(R.id.d5));
        dayLabels.add(view.findViewById(R.id.d6));
        dayLabels.add(view.findViewById(R.id.d7));

        String[] daysOfWeek = view.getContext().getResources().getStringArray(R.array.cv_week_days);

        for (int i = 0; i < 7; i++) {
            TextView label = dayLabels.get(i);
            label.setText(daysOfWeek[(i + startDay - 1) % 7]);
            // Text is always set, but the color only when non-zero, so the layout's own color
            // stays when none is given.
            if (color != 0) {
                label.setTextColor(color);
            }
        }
    }

    public static void setPrevButtonIcon(View view, Drawable icon) {
        if (icon == null) return;

        view
                .<ImageButton>findViewById(R.id.btn_prev)
                .setImageDrawable(icon);
    }

    public static void setContainerBackground(View view, @ColorInt int color) {
        if (color == 0) return;

        view
                .<ConstraintLayout>findViewById(R.id.container)
                .setBackgroundColor(color);
    }

    public static void setTitleTextColor(View view, @ColorInt int color) {
        if (color == 0) return;

        view
                .<TextView>findViewById(R.id.title)
                .setTextColor(color);
    }

    public static void setContainerVisibility(View view, int visibility) {
        view
                .<ConstraintLayout>findViewById(R.id.container)
                .setVisibility(visibility);
    }

    public static void setFooterBackground(View view, int color) {
        if (color == 0) return;

        view
                .findViewById(R.id.container_footer)
                .setBackgroundColor(color);
    }

    public static void setNextButtonIcon(View view, Drawable icon) {
        if (icon == null) return;

        view
                .<ImageButton>findViewById(R.id.btn_next)
                .setImageDrawable(icon);
    }


}
