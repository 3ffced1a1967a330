/*
 * Lists the pending delivery orders of the customer whose codes sit in the preferences, one group
 * per order number in an expandable list, and collects a signature and a camera photo before
 * confirming delivery. onCreate must run first because it sets presenter and prefs, which
 * onViewCreated, bindViews and setupList all read. The signature dialog fills encodedSignature and
 * the camera callback fills imagePath. confirmListener later reads both, together with deliveries,
 * to record the delivery through the database helper and then move to the delivery process screen.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.models.DeliveryOrder;
import com.lantalio.productsfa.support.SalesHelper;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.activity.result.ActivityResult;
import com.google.android.material.snackbar.Snackbar;

/**
 * Shows the pending delivery orders of the current customer in an {@link ExpandableListView}
 * and lets the user confirm the delivery with a signature and a photo.
 */
public class DeliveryOrderSummaryFragment extends BaseFragment implements View.OnClickListener, IntentLauncher.ResultListener {

    /**
     * Set in onCreate and used both to load the pending orders and to write the confirmed delivery
     * back.
     */
    ProductDbHelper presenter;
    /**
     * Built by populateOrders from order number to that order's detail lines, and handed to the
     * list adapter.
     */
    Map<String, List<DeliveryItem>> detailsByOrder;
    /**
     * Group order for the adapter. It follows the order of deliveries but leaves out orders whose
     * detail list is null.
     */
    List<String> orderNumbers;
    TextView emptyText;
    /**
     * The full query result, including orders with null details. The confirm callback walks this
     * list, not detailsByOrder.
     */
    List<DeliveryOrder> deliveries;
    private PreferenceManager prefs;
    private ConstraintLayout rootLayout;
    private String cameraUnavailableMessage;
    private ActivityLauncher<Intent, ActivityResult> resultLauncher;
    /**
     * Kept after a save so that reopening the dialog shows the previous signature.
     */
    private Bitmap signature;
    private Dialog signatureDialog;
    /**
     * Both stay null until a signature is saved or a photo returns successfully, and are passed to
     * checkOrderLimits as they are, null included.
     */
    String encodedSignature, imagePath;

    public DeliveryOrderSummaryFragment() {
        SalesHelper.getInstance().logScreen(getClass().getSimpleName(), "DeliveryOrderSummaryFragment");
    }

    private void populateOrders(List<DeliveryOrder> data) {
        // A fresh map and list on each call, so reloading replaces the previous grouping instead
        // of adding to it.
        detailsByOrder = new HashMap();
        orderNumbers = new ArrayList();

        for (DeliveryOrder delivery : data) {
            List<DeliveryItem> details = delivery.getDeliveryDetailList();
            if (details != null) {
                orderNumbers.add(delivery.getOrderNo());
                detailsByOrder.put(delivery.getOrderNo(), details);
            }
        }
    }

    /**
     * Shows the dialog with the signature pad.
     */
    private void showSignatureDialog() {
        // Stops a second signature dialog from stacking on one that is still showing.
        if (signatureDialog != null && signatureDialog.isShowing()) return;
        final Dialog dialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        signatureDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both outside touches and back presses blocked, the dialog closes only through its
        // close, save or clear handling.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.sign_pad_dialog);
        final Button saveButton = (Button) dialog.findViewById(R.id.sign_save_button);
        final Button clearButton = (Button) dialog.findViewById(R.id.sign_clear_button);
        final ImageView ok_button = (ImageView) dialog.findViewById(R.id.close_pad_img);
        final SignaturePad signaturePad = (SignaturePad) dialog.findViewById(R.id.signature_pad);

        if (signature != null) {
            signaturePad.setSignatureBitmap(signature);
        }

        // Save and clear are enabled only while the pad holds strokes and are disabled again when
        // it is cleared.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onSigned() {
                saveButton.setEnabled(true);
                clearButton.setEnabled(true);
            }

            @Override
            public void onClear() {
                saveButton.setEnabled(false);
                clearButton.setEnabled(false);
            }

            @Override
            public void onStartSigning() {
            }
        });

        // The close icon dismisses the dialog without touching signature or encodedSignature.
        ok_button.setOnClickListener(v -> dismissDialog(dialog, v));
        saveButton.setOnClickListener(v -> saveSignature(signaturePad, dialog, v));
        clearButton.setOnClickListener(v -> clearSignature(signaturePad, v));

        dialog.show();
    }

    /**
     * This will generate a base 64 string from signature {@link Bitmap}
     */
    private void encodeBitmap(Bitmap signature) {
        // The signature is forced to 120 by 120 pixels whatever its aspect ratio, then stored as
        // JPEG at quality 100 and Base64 with default flags, which wraps lines.
        Bitmap bitMap = Bitmap.createScaledBitmap(signature, 120, 120, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        String encoded = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        // An empty or null encoding leaves the earlier encodedSignature in place.
        if (encoded != null && !encoded.isEmpty()) {
            encodedSignature = encoded;
        }
    }

    // region Signature Dialog OnClick Listeners
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void saveSignature(SignaturePad signaturePad, Dialog dialog, View v) {
        // The success message and dismissal happen even when the pad returns no bitmap, in which
        // case encodedSignature keeps its old value.
        signature = signaturePad.getSignatureBitmap();
        if (signature != null) {
            encodeBitmap(signature);
        }
        MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, "Signature saved successfully", Snackbar.LENGTH_LONG);
        dialog.dismiss();
    }

    private static void clearSignature(SignaturePad signaturePad, View v) {
        signaturePad.clear();
    }

    // endregion

    /**
     * Launches the camera activity if the device has a camera.
     */
    private void openCamera() {
        boolean cameraAvailable = isCameraAvailable(getSFAFragmentActivity());
        if (cameraAvailable) {
            Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
            // Request code 1000 is the same value onResult checks, so results for any other code
            // are ignored there.
            resultLauncher.launch(intent, 1000, this);
        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, cameraUnavailableMessage, Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The path comes from the helper's stored capture path, not from the returned
                    // intent. The intent is only checked for null.
                    imagePath = SalesHelper.getInstance().getCapturedImagePath();
                    SalesHelper.getInstance().saveImagePath(SalesHelper.getInstance().getCapturedImagePath());
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, "Image captured successfully", Snackbar.LENGTH_LONG);
                } else {
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_SHORT);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_SHORT);
            } else {
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_SHORT);
            }
        }
    }

    MessageUtils.DialogCallback confirmListener = new MessageUtils.DialogCallback() {
        @Override
        public void onConfirm() {
            // Order of steps on confirm: order limits with the signature and photo first, then
            // every delivered product by code and batch, then the delivery status for the stored
            // distributor, salesman, route and customer codes, and finally navigation.
            presenter.checkOrderLimits(deliveries, encodedSignature, imagePath);
            for (DeliveryOrder delivery : deliveries) {
                List<DeliveryItem> details = delivery.getDeliveryDetailList();
                if (details == null) {
                    // Orders without detail lines are skipped here as they are in populateOrders.
                    continue;
                }
                for (DeliveryItem detail : details) {
                    presenter.updateDeliveredProduct(detail.getProdCode(), detail.getProdBatchCode());
                }
            }

            presenter.updateDeliveryStatus(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), prefs.getString("PREF_ROUTECODE"), prefs.getString("PREF_CUSTOMERCODE"));
            FragmentNavigator.getInstance().navigateTo(getSFAFragmentActivity(), ScreenType.DELIVERY_PROCESS);
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void onClick(View v) {
        // All three buttons share this fragment as listener and are told apart by view id.
        if (v.getId() == R.id.submitButton) {
            MessageUtils.showConfirmDialog(getSFAFragmentActivity(), getResources().getString(R.string.confirm), getResources().getString(R.string.confirm_delivery),
                    confirmListener, getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
        } else if (v.getId() == R.id.signPadButton) {
            showSignatureDialog();
        } else if (v.getId() == R.id.imageButton) {
            openCamera();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        presenter = ProductDbHelper.getInstance(getContext());
        prefs = PreferenceManager.getInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items already in the menu before this menu is inflated in
        // their place.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem loginItem = menu.findItem(R.id.action_login);
        loginItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.delivery_summary_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new launcher is made for each created view, with this fragment passed in; openCamera
        // uses it.
        resultLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        bindViews(view);
    }

    /**
     * Method to bind view and assign clickListener if needed
     *
     * @param fragmentView the fragment view itself.
     */
    void bindViews(View fragmentView) {
        // Used as the anchor for every snackbar message in this fragment.
        rootLayout = fragmentView.findViewById(R.id.rootLayout);
        ExpandableListView orderExpandableListView = fragmentView.findViewById(R.id.summaryExpandableView);
        View submitButton = fragmentView.findViewById(R.id.submitButton);
        View btnSignPad = fragmentView.findViewById(R.id.signPadButton);
        btnSignPad.setOnClickListener(this);
        View btnAddImage = fragmentView.findViewById(R.id.imageButton);
        btnAddImage.setOnClickListener(this);

        // emptyText has to be assigned before setupList, which toggles its visibility.
        emptyText = fragmentView.findViewById(R.id.emptyText);
        setupList(orderExpandableListView);
        submitButton.setOnClickListener(this);
    }

    public boolean isCameraAvailable(Context context) {
        // Below API 17 this returns false without querying the package manager. Otherwise any
        // camera, front or back, counts.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    void setupList(ExpandableListView expandableListView) {
        final String distrCode, customerCode, cmpCode, PENDING;
        customerCode = prefs.getString("PREF_CUSTOMERCODE");
        distrCode = prefs.getString("PREF_DISTRCODE");
        cmpCode = prefs.getString("PREF_CMP_CODE");
        // Query arguments go in the order customer, distributor, company, status, with an empty
        // selection string. "P" limits results to pending orders.
        PENDING = "P";

        deliveries = presenter.getDeliveryOrders("", new String[]{customerCode, distrCode, cmpCode, PENDING});
        populateOrders(deliveries);

        DeliveryExpandableAdapter mAdapter = new DeliveryExpandableAdapter(getContext(), detailsByOrder, (LayoutInflater) getSFAFragmentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), orderNumbers, deliveries);
        ExpandableAdapterWrapper absListAdapter = new ExpandableAdapterWrapper(mAdapter);
        // With no groups the list is hidden and the empty text shown. Otherwise the reverse, with
        // every group expanded so all detail lines are visible at once.
        if (absListAdapter.getGroupCount() > 0) {
            expandableListView.setVisibility(View.VISIBLE);
            expandableListView.setAdapter(absListAdapter);
            for (int i = 0; i < absListAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
            emptyText.setVisibility(View.GONE);
        } else {
            expandableListView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
