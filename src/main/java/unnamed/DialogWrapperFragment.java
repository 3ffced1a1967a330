package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A wrapper around a {@code Dialog} instance shown through a {@code DialogFragment}.
 */
public class DialogWrapperFragment extends DialogFragment {
  private DialogInterface.OnCancelListener cancelListener;
  private Dialog fallbackDialog = null;
  private Dialog dialog = null;

  /**
   * Create a {@code DialogWrapperFragment} instance with a {@code dialog} to be shown,
   * and an optional {@code OnCancelListener}.
   *
   * @param dialog the {@code Dialog} instance that the {@code DialogWrapperFragment} should
   * include.
   * @param onCancelListener An optional {@code DialogInterface.OnCancelListener} that is called
   * when the fragment is cancelled.
   */
  public static DialogWrapperFragment newInstance(
      Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
    DialogWrapperFragment dialogFragment = new DialogWrapperFragment();

    com.google.android.gms.common.internal.a.k(
        dialog,
        "Cannot display null dialog");
    // Cancellation is reported through this fragment's onCancel, so listeners set on the dialog
    // itself are cleared.
    dialog.setOnCancelListener(null);
    dialog.setOnDismissListener(null);
    dialogFragment.dialog = dialog;

    // A null listener leaves the field null, and onCancel then does nothing.
    if (onCancelListener != null) {
      dialogFragment.cancelListener = onCancelListener;
    }
    return dialogFragment;
  }

  @Override
  public void E0(androidx.fragment.app.l manager, @Nullable String tag) {
    super.E0(manager, tag);

  }

  @Override
  public void onCancel(DialogInterface dialog) {
    if (cancelListener != null) {
      cancelListener.onCancel(dialog);
    }
  }

  @Override
  public Dialog w0(Bundle savedInstanceState) {
    // dialog is null for any instance not made by newInstance. An empty AlertDialog is then built
    // once and reused.
    if (dialog == null) {
      C0(false);
      if (fallbackDialog == null) {
        fallbackDialog = new AlertDialog.Builder(com.google.android.gms.common.internal.a.j(getContext())).create();
      }

      return fallbackDialog;
    }

    return dialog;
  }
}
