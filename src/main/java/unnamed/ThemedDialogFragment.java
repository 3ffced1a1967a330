/*
 * DialogFragment that creates a ThemedDialog with the fragment's theme and applies the style
 * setting to that dialog itself.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class ThemedDialogFragment extends DialogFragment {

    @Override
    public void setupDialog(Dialog dialog, int style) {
        // Any other dialog type gets the default DialogFragment setup.
        if (!(dialog instanceof ThemedDialog)) {
            super.setupDialog(dialog, style);
            return;
        }
        ThemedDialog themedDialog = (ThemedDialog)dialog;
        // Styles 1 and 2 only request window feature 1, style 3 also adds window flags 24 first,
        // and any other style, such as 0, changes nothing.
        if (style != 1 && style != 2) {
            if (style != 3) {
                return;
            }
            dialog.getWindow().addFlags(24);
        }
        themedDialog.requestWindowFeatureCompat(1);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return new ThemedDialog(this.getContext(), this.getTheme());
    }
}
