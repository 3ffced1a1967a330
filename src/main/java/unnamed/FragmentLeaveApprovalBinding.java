package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.lantalio.productsfa.avl.R;

/**
 * Binding for the fragment_leave_approval layout.
 */
public class FragmentLeaveApprovalBinding extends PlainLayoutBinding {

    public final LinearLayout contentLayout;
    public final TextView footerText;
    public final TextView hintText;
    public final Button actionButton;
    public final Button secondaryButton;
    public final TextView unitText;
    public final TextView noteText;
    public final TextView detailText;
    public final TextView statusText;
    public final TextView priceText;
    public final TextView fromDateText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final ImageView iconImage;
    public final View dividerView;
    public final TextView titleText;
    public final ImageView badgeImage;

    public FragmentLeaveApprovalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.footerText = root.findViewById(R.id.footer_text);
        this.hintText = root.findViewById(R.id.hint_text);
        this.actionButton = root.findViewById(R.id.action_button);
        this.secondaryButton = root.findViewById(R.id.secondary_button);
        this.unitText = root.findViewById(R.id.unit_text);
        this.noteText = root.findViewById(R.id.note_text);
        this.detailText = root.findViewById(R.id.detail_text);
        this.statusText = root.findViewById(R.id.status_text);
        this.priceText = root.findViewById(R.id.price_text);
        this.fromDateText = root.findViewById(R.id.from_date_text);
        this.subtitleText = root.findViewById(R.id.subtitle_text);
        this.valueText = root.findViewById(R.id.value_text);
        this.iconImage = root.findViewById(R.id.icon_image);
        this.dividerView = root.findViewById(R.id.divider_view);
        this.titleText = root.findViewById(R.id.title_text);
        this.badgeImage = root.findViewById(R.id.badge_image);
    }
}
