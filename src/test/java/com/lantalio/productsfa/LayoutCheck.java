package com.lantalio.productsfa;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a laid-out screen as a user sees it: the controls and texts it shows, where they lie, and
 * which of them a user can't see or reach (0 px, or outside the screen where nothing scrolls them in).
 */
public final class LayoutCheck {

    private LayoutCheck() {
    }

    /** Whether a user reads or taps the view: a text, an input, a button, a list with rows, or a view that takes clicks. */
    public static boolean isControl(View view) {
        if (view instanceof TextView) {
            return view instanceof EditText || view.hasOnClickListeners() || ((TextView) view).getText().length() > 0;
        }
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            return adapter != null && adapter.getItemCount() > 0;
        }
        if (view instanceof AdapterView) {
            return view instanceof Spinner || ((AdapterView<?>) view).getCount() > 0;
        }
        return view instanceof CompoundButton || view.hasOnClickListeners() || view instanceof ViewPager2;
    }

    /**
     * Whether a scroll view, list or pager above the view, itself shown with a size on the screen,
     * can bring it onto the screen.
     */
    private static boolean scrolledIn(View view, Rect screen) {
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if ((parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof RecyclerView || parent instanceof AbsListView)
                    && ((View) parent).getWidth() > 0 && ((View) parent).getHeight() > 0
                    && Rect.intersects(screen, rect((View) parent))) {
                return true;
            }
        }
        return false;
    }

    /** Where the view lies on the screen. */
    public static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * The faults a user meets under root: each shown control that is 0 px wide or high, or that
     * lies (partly) outside the root's area with nothing on the screen that scrolls it in.
     *
     * @return one line per fault, naming the view
     */
    public static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        collect(root, rect(root), faults);
        return faults;
    }

    private static void collect(View view, Rect screen, List<String> faults) {
        if (!view.isShown()) {
            return;
        }
        if (isControl(view)) {
            Rect at = rect(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add("0 px: " + name(view) + " " + at);
            } else if (!screen.contains(at) && !scrolledIn(view, screen)) {
                faults.add("off the screen: " + name(view) + " " + at + " outside " + screen);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), screen, faults);
        }
    }

    /** The view's class, id name and text, as a reader finds it in the layout. */
    public static String name(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + id + text;
    }
}
