/*
 * Stand-in for android-simple-tooltip (io.github.douglasjunior.androidSimpleTooltip), which the
 * registry does not serve: a text bubble in a PopupWindow next to an anchor view.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A text bubble shown above, below or beside an anchor view. */
public final class SimpleTooltip {

    private final PopupWindow window;
    private final View anchor;
    private final int gravity;

    private SimpleTooltip(Builder builder) {
        TextView text = new TextView(builder.context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setBackgroundColor(Color.DKGRAY);
        int pad = (int) (8 * builder.context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(builder.dismissOnOutsideTouch);
        window.setFocusable(builder.dismissOnOutsideTouch);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.dismissOnInsideTouch) {
            text.setOnClickListener(v -> window.dismiss());
        }
        anchor = builder.anchor;
        gravity = builder.gravity;
    }

    /** Shows the bubble by the anchor: above it for Gravity.TOP, below it otherwise. */
    public void show() {
        View content = window.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int yOff = gravity == Gravity.TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        window.showAsDropDown(anchor, 0, yOff);
    }

    /** Collects the bubble's settings. */
    public static final class Builder {
        private final Context context;
        private View anchor;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnOutsideTouch;
        private int textColor = Color.WHITE;
        private boolean dismissOnInsideTouch;

        /** Starts a bubble for the context. */
        public Builder(Context context) {
            this.context = context;
        }

        /** @param anchor the view the bubble points at */
        public Builder anchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /** @param text the bubble text */
        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** @param gravity Gravity.TOP shows the bubble above the anchor */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** @param dismissOnOutsideTouch whether a tap outside closes the bubble */
        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        /** @param textColor the text colour */
        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** @param dismissOnInsideTouch whether tapping the bubble closes it */
        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        /** @return the bubble, not yet shown */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
