/*
 * Stands in for the tooltip library the app shows short hints with, which the registry does not
 * serve: a text bubble in a PopupWindow next to an anchor view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A text bubble shown above, below or beside an anchor view. */
public final class TooltipPopup {

    private final PopupWindow window;
    private final View anchor;
    private final int gravity;

    private TooltipPopup(Builder builder) {
        TextView text = new TextView(builder.context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setBackgroundColor(Color.DKGRAY);
        int pad = (int) (8 * builder.context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(builder.cancelable);
        window.setFocusable(builder.cancelable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (builder.dismissOnClick) {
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
        private boolean cancelable;
        private int textColor = Color.WHITE;
        private boolean dismissOnClick;

        /** Starts a bubble for the context. */
        public Builder(Context context) {
            this.context = context;
        }

        /** @param anchor the view the bubble points at */
        public Builder setAnchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /** @param text the bubble text */
        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** @param gravity Gravity.TOP shows the bubble above the anchor */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** @param cancelable whether a tap outside closes the bubble */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** @param textColor the text colour */
        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** @param dismissOnClick whether tapping the bubble closes it */
        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        /** @return the bubble, not yet shown */
        public TooltipPopup build() {
            return new TooltipPopup(this);
        }
    }
}
