/*
 * Data-binding view model for one stock request and the action that applies to it. showSignPad
 * opens a modal signature dialog that shows the request total. Saving the signature scales it to
 * 120x120, encodes it as Base64 JPEG text, stores it on the request, and notifies bound views.
 * onActionClick sends the item to StockRequestPresenter based on the action code. For "RCS", a
 * stored signature and a confirmation are both required first. setStockItem and setAction must be
 * called before showSignPad or onActionClick, because both read those fields directly.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BaseObservable;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.stock.model.StockRequest;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;

public class SignPadViewModel extends BaseObservable {
    /**
     * One presenter for the life of the view model. Each call passes the activity, the current
     * stock item and the root view.
     */
    private final StockRequestPresenter actionHandler = new StockRequestPresenter();
    private final BaseActivity dataSource;
    private StockRequest stockItem;
    private String action;
    private View rootView;

    public SignPadViewModel(BaseActivity dataSource) {
        this.dataSource = dataSource;
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void saveSignature(SignaturePad signaturePad, Dialog dialog, View view) {
        // When no bitmap is available, nothing is stored and the dialog still closes.
        if (signaturePad.getSignatureBitmap() != null) {
            // Scaling to a fixed 120x120 ignores the drawn aspect ratio. JPEG at quality 100 keeps
            // the most detail the format allows.
            Bitmap signatureBitmapFromSignaturePad = Bitmap.createScaledBitmap(signaturePad.getSignatureBitmap(), 120, 120, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            signatureBitmapFromSignaturePad.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into long output, so the stored text can contain
            // newlines.
            String encodeSignatureBitmap = Base64.encodeToString(b, Base64.DEFAULT);

            if (encodeSignatureBitmap != null && !encodeSignatureBitmap.isEmpty()) {
                stockItem.setSignature(encodeSignatureBitmap);
                // Setting the same object again fires notifyPropertyChanged, so bound views see
                // the new signature.
                setStockItem(stockItem);
            }
        }

        dialog.dismiss();
    }

    private static void clearSignature(SignaturePad signaturePad, View view) {
        signaturePad.clear();
    }

    public View getRootView() {
        return rootView;
    }

    public StockRequest getStockItem() {
        return stockItem;
    }

    public void onActionClick(View view) {
        // A null action throws NullPointerException when the switch runs, and unknown codes do
        // nothing.
        switch (this.action) {
            case "APS" -> actionHandler.showApproveDialog(dataSource, getStockItem(), getRootView());
            case "RCS" -> {
                // Submitting a received request needs a saved signature, so an empty or null
                // signature shows a snackbar and stops.
                if (stockItem.getSignature() == null || TextUtils.isEmpty(stockItem.getSignature())) {
                    MessageUtils.showSnackbar(view.getContext(), view, view.getContext().getString(R.string.signature_msg), Snackbar.LENGTH_SHORT);
                    return;
                }
                MessageUtils.showConfirmDialog(view.getContext(), view.getContext().getString(R.string.warning),
                        view.getContext().getString(R.string.summary_submit_msg), new MessageUtils.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                // Runs only when the user confirms. Totals are calculated on the
                                // same item before submitReceived is called; cancel does nothing.
                                actionHandler.calculateTotals(5, getStockItem());
                                actionHandler.submitReceived(dataSource, getStockItem(), getRootView());
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, view.getContext().getString(R.string.ok), view.getContext().getString(R.string.cancel));
            }
            case "RJS" -> actionHandler.submitRequest(dataSource, getStockItem(), getRootView());
            case "RQS" -> actionHandler.submitLoading(dataSource, getStockItem(), getRootView());
        }
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
        // BaseObservable tells bound views to re-read the property with this id.
        notifyPropertyChanged(91);
    }

    public void setStockItem(StockRequest stockItem) {
        this.stockItem = stockItem;
        notifyPropertyChanged(122);
    }

    public void setAction(String action) {
        this.action = action;
        notifyPropertyChanged(125);
    }

    public void showSignPad(View view) {
        // A new dialog is built on every call.
        Dialog signPadDialog = new Dialog(view.getContext(), R.style.ThemeDialogCustom);

        if (signPadDialog.isShowing()) return;

        signPadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both cancel paths off, neither back nor an outside touch closes the pad, so only
        // the close image or Save dismisses it.
        signPadDialog.setCanceledOnTouchOutside(false);
        signPadDialog.setCancelable(false);

        signPadDialog.setContentView(R.layout.sign_pad_dialog);

        Button signSaveButton = signPadDialog.findViewById(R.id.sign_save_button);
        Button signClearButton = signPadDialog.findViewById(R.id.sign_clear_button);
        ImageView closePadImg = signPadDialog.findViewById(R.id.close_pad_img);
        TextView signPadTotalText = signPadDialog.findViewById(R.id.sign_pad_gross_total_txt);
        SignaturePad signaturePad = signPadDialog.findViewById(R.id.signature_pad);

        // Throws NullPointerException if setStockItem was never called.
        signPadTotalText.setText(view.getContext().getResources().getString(R.string.total) + " : " + stockItem.getTotalValue());
        // Save and Clear become enabled after the first stroke and disabled again when the pad is
        // cleared.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                signSaveButton.setEnabled(true);
                signClearButton.setEnabled(true);
            }

            @Override
            public void onClear() {
                signSaveButton.setEnabled(false);
                signClearButton.setEnabled(false);
            }

            @Override
            public void onStartSigning() {

            }
        });

        closePadImg.setOnClickListener(v -> dismissDialog(signPadDialog, v));

        signSaveButton.setOnClickListener(v -> saveSignature(signaturePad, signPadDialog, v));

        // Clearing the pad triggers onClear, which disables both buttons again.
        signClearButton.setOnClickListener(v -> clearSignature(signaturePad, v));

        signPadDialog.show();
    }
}
