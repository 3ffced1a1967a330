/*
 * Shows a RecyclerView of retailers, each row with an upper-cased name, an optional channel/group
 * line, a round initial badge, an edit icon, a location pin and an OTP status line. The
 * constructor flags choose the mode. With showInitials the badge shows the retailer class, and the
 * pin and edit icon follow location and approval flags. Otherwise the badge shows the retailer's
 * first letter on a colour cycled from a fixed palette. Row taps and long presses reach the
 * listeners with the holder's current adapter position, while the edit icon reports the position
 * captured at bind time.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RetailerListAdapter extends RecyclerView.Adapter<RetailerListAdapter.ViewHolder> {

    private String screenName = "";
    /**
     * Palette for the retailer-initial badge; colorIndex walks through it.
     */
    private String[] colors = new String[]{"#F2644C", "#006400", "#33b5e5", "#00A0FE"};
    private static final String TAG = "RetailerListAdapter";
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener longClickListener;
    private OnButtonClickListener buttonClickListener;
    private List<RetailerDetail> items;
    private List<RetailerDetail> displayedList = new ArrayList<>();
    /**
     * Shared by all rows and advanced once per bind in the non-class mode, so a row's colour
     * depends on how many binds came before it, not on its position.
     */
    private int colorIndex = 0;
    private OnPinClickListener pinClickListener;
    private boolean showInitials;
    private boolean showOtpStatus = false;
    private Context context;
    private boolean submitMode;
    /**
     * Compared with "viewScreen" when showInitials is false, so it must be non-null in that mode.
     */
    private String screenMode;


    public RetailerListAdapter(Context context, List<RetailerDetail> items, boolean showInitials, boolean showOtpStatus, boolean submitMode, String screenMode) {

        this.items = items;
        this.context = context;
        this.displayedList.addAll(items);
        this.showInitials = showInitials;
        this.showOtpStatus = showOtpStatus;
        this.submitMode = submitMode;
        this.screenMode = screenMode;
        AppPreferences.getInstance();
    }

    /**
     * Reads from items, so position must be an index into the current list.
     */
    public String getCustomerCode(int position) {
        return items.get(position).getStrCustomerCode();
    }

    /**
     * Returns the first character of the last space-separated word: "Key Outlet" gives "O" and
     * "Gold" gives "G". An empty word, as produced by two spaces in a row, makes charAt throw.
     */
    private String getInitials(String name) {
        String[] token = name.split(" ");
        String initial = null;
        for (String t : token) {
            initial = String.valueOf(t.charAt(0));
        }
        return initial;
    }

    @Override

    public void onBindViewHolder(ViewHolder holderobj, @SuppressLint("RecyclerView") final int position) {

        // The fixed English locale keeps the upper-casing independent of device language; a null
        // name throws here.
        holderobj.nameView.setText(items.get(position).getStrRetailerName().toUpperCase(Locale.ENGLISH));

        // set retailer name text color
        bindTextColor(holderobj, position);
        // channel name
        bindChannelName(holderobj, position);

        // set class name to initial and color
        if (showInitials) {

            bindClassInitial(holderobj, position);

            // Tapping the badge shows the full class name as a short toast.
            holderobj.initialView.setOnClickListener(view -> showClassNameToast(position, view));

            // set outlet visit pin status
            bindVisitStatus(holderobj, position);

            // Approval flags "R" and "E", in any case, enable editing in class mode; any other
            // value, including null, hides the icon.
            if ("R".equalsIgnoreCase(items.get(position).getApprovedFlag())
                    || "E".equalsIgnoreCase(items.get(position).getApprovedFlag())) {
                holderobj.editIconView.setVisibility(View.VISIBLE);
                holderobj.editIconView.setOnClickListener(view -> {
                    // Uses the position captured at this bind, which removeItem keeps current
                    // because notifyItemRangeChanged rebinds the rows that moved.
                    notifyEditClicked(position, view);
                });
            } else {
                holderobj.editIconView.setVisibility(View.GONE);
            }

        } else {

            bindRetailerInitial(holderobj, position);

            // Outside class mode the icon is hidden in "viewScreen" mode and for approval flag
            // "Z", and shown otherwise.
            if (!screenMode.equalsIgnoreCase("viewScreen")) {
                if ("Z".equalsIgnoreCase(items.get(position).getApprovedFlag())) {
                    holderobj.editIconView.setVisibility(View.GONE);
                } else {
                    holderobj.editIconView.setVisibility(View.VISIBLE);
                    holderobj.editIconView.setOnClickListener(view -> notifyButtonClicked(position, view));
                }
            } else {
                holderobj.editIconView.setVisibility(View.GONE);
            }
        }

        // Runs in both modes, so the OTP line is reset on every recycled row.
        bindOtpStatus(holderobj, position);

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.retailer_list_item_layout_v1,
                                parent,
                                false));
    }
    /**
     * position must be within items, or remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position){
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row from the removed index onward, so their captured edit positions and
        // initial colours are refreshed; without it later rows would keep reporting their old
        // positions.
        notifyItemRangeChanged(position,items.size());
    }

    @Override

    public int getItemCount() {

        return items.size();
    }

    public void setButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }
    public void setItemClickListener(final OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public void setLongClickListener(final OnItemLongClickListener longClickListener) {

        this.longClickListener = longClickListener;
    }
    /**
     * The edit icon in class mode and the button in the other mode both go to buttonClickListener;
     * with no listener set, the tap does nothing.
     */
    private void notifyEditClicked(int position, View view) {
        if (buttonClickListener != null)
            buttonClickListener.onButtonClick(view, position);
    }
    private void notifyButtonClicked(int position, View view) {
        if (buttonClickListener != null)
            buttonClickListener.onButtonClick(view, position);
    }

    private void showClassNameToast(int position, View view) {
        Toast.makeText(context, items.get(position).getClassName(), Toast.LENGTH_SHORT).show();
    }
    private void bindOtpStatus(ViewHolder holderobj, int position) {
        // "N" from getOtpVerified shows red not-verified text; any other value, including null,
        // counts as verified and shows the submitted or the verified text depending on submitMode.
        if (showOtpStatus) {
            if ("N".equalsIgnoreCase(items.get(position).getOtpVerified())) {
                holderobj.otpView.setText(context.getResources().getString(R.string.otp_not_verfied));
                holderobj.otpView.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                if (submitMode) {
                    holderobj.otpView.setText(context.getResources().getString(R.string.otp_sub));
                    holderobj.otpView.setTextColor(ContextCompat.getColor(context, R.color.ob_mustsell));
                } else {
                    holderobj.otpView.setText(context.getResources().getString(R.string.otp_ver));
                    holderobj.otpView.setTextColor(ContextCompat.getColor(context, R.color.color_pale_green));
                }
            }
            holderobj.otpView.setVisibility(View.VISIBLE);
        } else {
            holderobj.otpView.setVisibility(View.GONE);
        }
    }
    private void bindChannelName(ViewHolder holderobj, @SuppressLint("RecyclerView") int position) {
        // Shown when either part is present, and a missing part becomes empty, so channel "GT"
        // with no group shows "GT / ".
        if ((items.get(position).getChannelName() != null && !items.get(position).getChannelName().isEmpty()) ||
                (items.get(position).getGroupName() != null && !items.get(position).getGroupName().isEmpty())) {
            holderobj.channelView.setText((items.get(position).getChannelName() != null ? items.get(position).getChannelName() : "")
                    + " / " + (items.get(position).getGroupName() != null ? items.get(position).getGroupName() : ""));
            holderobj.channelView.setVisibility(View.VISIBLE);
        } else {
            // Cleared as well as hidden so that a recycled row does not keep another retailer's
            // channel text.
            holderobj.channelView.setText("");
            holderobj.channelView.setVisibility(View.GONE);
        }
    }
    private void bindClassInitial(ViewHolder holderobj, @SuppressLint("RecyclerView") int position) {
        try {
            Drawable unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.blue_circle_btn);
            SalesHelper.tintDrawable(unwrappedDrawable, ContextCompat.getColor(context, R.color.color_primary));

            String className = "";
            if (items.get(position).getClassName() != null && !items.get(position).getClassName().isEmpty()) {
                // Takes the last character of the class name: "Class B" gives "B", which is shown
                // alone because it is one of A, B or C.
                className = items.get(position).getClassName().substring(items.get(position).getClassName().length() - 1);
            }

            SalesHelper.tintDrawable(unwrappedDrawable, items.get(position).getRetailerDashboardVO().getBarColor());
            holderobj.initialView.setBackground(unwrappedDrawable);
            if (className.equalsIgnoreCase("A")
                    || className.equalsIgnoreCase("B")
                    || className.equalsIgnoreCase("C")) {
                holderobj.initialView.setText(className.toUpperCase(Locale.getDefault()));
            } else {
                if (items.get(position).getClassName() != null && !items.get(position).getClassName().isEmpty()) {
                    // For other names the text is the first character plus getInitials, the first
                    // character of the last word: "Key Outlet" ends in "t", so the badge reads
                    // "KO", and "Gold" reads "GG".
                    holderobj.initialView.setText(String.valueOf(items.get(position).getClassName().charAt(0)
                            + getInitials(items.get(position).getClassName())));
                } else {
                    // A null or empty class name shows "0".
                    holderobj.initialView.setText("0");
                }
            }

        } catch (Exception e) {
            // Any exception in this method is logged, and the badge keeps whatever text and
            // background it had before.
            SalesHelper.getInstance().logException(TAG, "setClassNameToInitialAndColor: " + e.getMessage(), e);
        }
    }
    private void bindVisitStatus(ViewHolder holderobj, @SuppressLint("RecyclerView") int position) {
        // Coordinates count as present when both strings are longer than four characters; for
        // example "12.97" has five and passes, and shorter strings hide the pin. A null latitude
        // or longitude throws.
        if (items.get(position).getLatitude().length() > 4
                && items.get(position).getLongitude().length() > 4
                && !screenName.equalsIgnoreCase("RejectionTabFragment")) {
            holderobj.pinIconView.setVisibility(View.VISIBLE);
            SalesHelper.tintImageView(holderobj.pinIconView, ContextCompat.getColor(context, R.color.color_pale_green));
        } else {
            holderobj.pinIconView.setVisibility(View.GONE);
            SalesHelper.tintImageView(holderobj.pinIconView, ContextCompat.getColor(context, R.color.red));
        }
    }
    private void bindTextColor(ViewHolder holderobj, @SuppressLint("RecyclerView") int position) {
        try {
            // A null colour, or one that parseColor rejects, throws; the exception is caught and
            // logged and the name colour stays unchanged.
            if (!items.get(position).getTextColor().isEmpty()) {
                holderobj.nameView.setTextColor(Color.parseColor(items.get(position).getTextColor()));
            } else {
                // An empty string selects the tertiary colour.
                holderobj.nameView.setTextColor(ContextCompat.getColor(context, R.color.tertiary));
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onBindViewHolder: " + e.getMessage(), e);
        }
    }
    private void bindRetailerInitial(ViewHolder holderobj, @SuppressLint("RecyclerView") int position) {

            // A null or empty name leaves the badge text as the holder last showed it.
            String ReText = items.get(position).getStrRetailerName();
            String initials = null;
            if (ReText != null && !ReText.equalsIgnoreCase("")) {
                initials = ReText.substring(0, 1);
            }

            if (initials != null && !initials.equalsIgnoreCase("")) {
                holderobj.initialView.setText(initials.toUpperCase(Locale.getDefault()));
            }

            // cycle through the background colours, wrapping around to the first
            if (colorIndex < colors.length) {
                Drawable unwrappedDrawable = ContextCompat.getDrawable(context, R.drawable.blue_circle_btn);
                if (unwrappedDrawable != null) {
                    SalesHelper.tintDrawable(unwrappedDrawable, Color.parseColor(colors[colorIndex]));
                }
                holderobj.initialView.setBackground(unwrappedDrawable);
                colorIndex++;
            } else {
                // With 4 colours, binds 1 to 4 use colours 0 to 3. Bind 5 resets the index and
                // uses colour 0 again.
                colorIndex = 0;
                // Recurses at most once per bind because the index was just reset to 0, which is
                // below the palette length.
                bindRetailerInitial(holderobj, position);
            }

    }
    /**
     * Non-static so its click handlers can reach the adapter's listener fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements

            View.OnClickListener, View.OnLongClickListener {
        final TextView channelView;
        final TextView otpView;
        final ImageView editIconView;
        final ImageView pinIconView;
        final TextView nameView;
        final TextView initialView;
        final View rootView;

        ViewHolder(View view) {
            super(view);

            this.rootView = view;
            initialView = (TextView) view.findViewById(R.id.initial);
            nameView = (TextView) view.findViewById(R.id.retailer_name_txt);
            TextView address_txt = (TextView) view.findViewById(R.id.retailer_address_txt);
            pinIconView = (ImageView) view.findViewById(R.id.pin_icon);
            editIconView = (ImageView) view.findViewById(R.id.outlet_edit_icon);
            otpView = (TextView) view.findViewById(R.id.otp_verified_txt);
            channelView = (TextView) view.findViewById(R.id.retr_channel_name_txt);

            // The whole row forwards taps and long presses to onClick and onLongClick.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            pinIconView.setOnClickListener(this::onPinIconClick);
        }

        private void onPinIconClick(View view) {
            // Reads the position at tap time through getAdapterPosition, which can be
            // RecyclerView.NO_POSITION if the item is gone; the edit icon uses its bind-time
            // position instead.
            if (pinClickListener != null)
                pinClickListener.onPinClick(view, getAdapterPosition());
        }

        @Override
        public void onClick(View view) {

            if (itemClickListener != null)
                itemClickListener.onItemClick(view, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            // The listener's boolean result is ignored and false is returned, so the long press is
            // reported as not consumed.
            if (longClickListener != null)
                longClickListener.onItemLongClick(v, getAdapterPosition());
            return false;

        }

        @Override

        public String toString() {
            return super.toString() + " '" + nameView.getText();
        }

    }
    public interface OnPinClickListener {
        void onPinClick(View view, int position);
    }
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public interface OnButtonClickListener {
        void onButtonClick(View view, int position);
    }

}
