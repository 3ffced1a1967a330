/*
 * Data-binding class for the login layout that binds no variables or expressions. It maps the
 * layout's view IDs to slot indices, casts each slot to its widget type and passes them all to the
 * LayoutBinding superclass. The public constructor collects the views with mapBindings, and the
 * private one forwards them, tags the root and schedules a first rebind. Because nothing is bound,
 * executeBindings only clears the dirty flag, and setVariable and onFieldChange handle nothing.
 */
package unnamed;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;

public class DataBindingLoginBinding extends LayoutBinding {
    /**
     * No included layouts, so mapBindings works from view IDs and tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;
    /**
     * Starts as -1 (every bit set), so a new binding counts as pending until executeBindings clears it.
     */
    private long dirtyFlags = -1;

    static {
        // Each view ID maps to its slot in the array mapBindings fills; no ID uses slot 0, so that
        // entry comes from mapBindings rather than this table.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.login_img_view, 1);
        viewIdMap.put(R.id.Company_logo, 2);
        viewIdMap.put(R.id.login_screen_layer, 3);
        viewIdMap.put(R.id.userNameLayout, 4);
        viewIdMap.put(R.id.login_label_txt, 5);
        viewIdMap.put(R.id.username_edt, 6);
        viewIdMap.put(R.id.radio_group_login_type, 7);
        viewIdMap.put(R.id.radioButtonPassword, 8);
        viewIdMap.put(R.id.radioButtonOTP, 9);
        viewIdMap.put(R.id.next_button_layout, 10);
        viewIdMap.put(R.id.next_button, 11);
        viewIdMap.put(R.id.fingerprint_progressbar, 12);
        viewIdMap.put(R.id.finger_print_layout, 13);
        viewIdMap.put(R.id.finger_print_img, 14);
        viewIdMap.put(R.id.login_bio_text, 15);
        viewIdMap.put(R.id.bottom_layout, 16);
        viewIdMap.put(R.id.release_date, 17);
        viewIdMap.put(R.id.language_spinner, 18);
        viewIdMap.put(R.id.version_txt, 19);
        viewIdMap.put(R.id.passwordLayout, 20);
        viewIdMap.put(R.id.back_button_password, 21);
        viewIdMap.put(R.id.password_screen_title, 22);
        viewIdMap.put(R.id.password_edt, 23);
        viewIdMap.put(R.id.remember_password_layout, 24);
        viewIdMap.put(R.id.rem_password_checkbox, 25);
        viewIdMap.put(R.id.notification_checkbox, 26);
        viewIdMap.put(R.id.button_layout, 27);
        viewIdMap.put(R.id.login_password_btn, 28);
        viewIdMap.put(R.id.custom_loging_progressbar, 29);
        viewIdMap.put(R.id.unlock_user_button, 30);
        viewIdMap.put(R.id.unlock_user_button_text, 31);
        viewIdMap.put(R.id.otp_layout, 32);
        viewIdMap.put(R.id.back_button_otp, 33);
        viewIdMap.put(R.id.otp_screen_title, 34);
        viewIdMap.put(R.id.otp_editText, 35);
        viewIdMap.put(R.id.otp_button_layout, 36);
        viewIdMap.put(R.id.otp_button, 37);
        viewIdMap.put(R.id.custom_otp_progressbar, 38);
        viewIdMap.put(R.id.otp_resend_seconds, 39);
        viewIdMap.put(R.id.otp_resend_button, 40);
        viewIdMap.put(R.id.otp_resend_button_text, 41);
        viewIdMap.put(R.id.make_otp_call, 42);
        viewIdMap.put(R.id.call_logo, 43);
        viewIdMap.put(R.id.receive_call, 44);
        viewIdMap.put(R.id.trans_layout, 45);
        viewIdMap.put(R.id.disclosure_layout, 46);
        viewIdMap.put(R.id.disclosure_logo, 47);
        viewIdMap.put(R.id.disclosure_text, 48);
        viewIdMap.put(R.id.cancel_disclosure, 49);
        viewIdMap.put(R.id.accept_disclosure, 50);
    }

    public DataBindingLoginBinding(DataBindingComponent bindingComponent, View root) {
        // 51 is the slot count, one more than the highest index in viewIdMap; adding a view with
        // index 51 needs this number raised too.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 51, includes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        // The flag is read and written only under the instance lock, in executeBindings, hasPendingBindings and invalidateAll.
        synchronized (this) {
            // With nothing to bind, clearing the flag is the whole pass, and hasPendingBindings
            // reports false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending. With nothing bound, the only sources are invalidateAll
            // and the initial -1.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set under the lock, but requestRebind is called after the lock is released.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change marks this binding dirty.
        return false;
    }

    private DataBindingLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the widget type at its position in the superclass constructor, so
        // reordering slots or changing a view's type in the layout fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (Button) bindings[50], (ImageView) bindings[33], (ImageView) bindings[21], (ConstraintLayout) bindings[16], (RelativeLayout) bindings[27], (ImageView) bindings[43], (Button) bindings[49], (ProgressBar) bindings[29], (ProgressBar) bindings[38], (LinearLayout) bindings[46], (ImageView) bindings[47], (TextView) bindings[48], (ImageView) bindings[14], (ConstraintLayout) bindings[13], (ProgressBar) bindings[12], (Spinner) bindings[18], (TextView) bindings[15], (ImageView) bindings[1], (TextView) bindings[5], (Button) bindings[28], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[42], (Button) bindings[11], (RelativeLayout) bindings[10], (CheckBox) bindings[26], (Button) bindings[37], (RelativeLayout) bindings[36], (EditText) bindings[35], (ConstraintLayout) bindings[32], (ConstraintLayout) bindings[40], (TextView) bindings[41], (TextView) bindings[39], (TextView) bindings[34], (EditText) bindings[23], (ConstraintLayout) bindings[20], (TextView) bindings[22], (RadioButton) bindings[9], (RadioButton) bindings[8], (RadioGroup) bindings[7], (TextView) bindings[44], (TextView) bindings[17], (CheckBox) bindings[25], (LinearLayout) bindings[24], (ConstraintLayout) bindings[0], (RelativeLayout) bindings[45], (ConstraintLayout) bindings[30], (TextView) bindings[31], (ConstraintLayout) bindings[4], (EditText) bindings[6], (TextView) bindings[19]);
        // Clears this view's tag; the binding already holds the view.
        this.toolbarContainer.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Requests the first binding pass; dirtyFlags is already non-zero, so this mainly triggers
        // requestRebind.
        invalidateAll();
    }
}
