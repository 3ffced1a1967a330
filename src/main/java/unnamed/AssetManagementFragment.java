/*
 * Runs the asset-tracking screen: it prepares one asset record per view with location, start time,
 * a random reference number and the distributor, salesman and customer codes, then lets the user
 * pick position and asset codes from two spinners. Photos from a custom camera come back through
 * onResult and are appended to the presenter's image list, capped by a count read from the
 * database under "AssetImageMaxCount". Scan results come through cameraLauncher into
 * onBarcodeResult, which checks the code against the database and marks or stores it on the
 * record. Saving refreshes the location and hands the record to the click handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.support.SalesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.google.android.material.snackbar.Snackbar;

/**
 * <p>
 * A fragment containing a simple view.
 * </p>
 */
public class AssetManagementFragment extends BaseFragment
        implements IntentLauncher.ResultListener, UriPickerTask.Listener, LocationCallback {

    /**
     * Set in onCreateView; every message shown by the later callbacks is anchored on its
     * secondLayout.
     */
    private DashboardBinding2 binding;
    private ProductDbHelper dataManager;

    /**
     * Holds the asset record and image list that every handler writes into; it is null between
     * onDestroyView and the next onCreateView.
     */
    private AssetItem presenter;
    private AssetHandlers clickHandler;
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    /**
     * Kept as the raw database string so onAddImageClicked can parse it again; stays "0" until
     * onCreateView loads it.
     */
    private String maxImageCount = "0";
    private File photoFile;
    /**
     * Set by onImageSelected just before handleCameraResult encodes the picture it points to.
     */
    private Uri photoUri;
    private SfaLocationTracker locationTracker;
    private PreferenceManager prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helpers are created before super.onCreate; the launcher takes this fragment as its
        // listener, and the tracker reports to the three location callbacks below.
        dataManager = ProductDbHelper.getInstance(getContext());
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        locationTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        prefs = PreferenceManager.getInstance();
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_asset_management, container, false);
        // The presenter is built for each new view, with that view's secondLayout, and released
        // in onDestroyView.
        if (presenter == null) {
            presenter = new AssetItem(getContext(), binding.secondLayout, cameraLauncher, getSFAFragmentActivity());
            AssetTracker tracker = new AssetTracker();
            presenter.setTracker(tracker);
        }
        binding.setPresenter(presenter);

        if (clickHandler == null) {
            clickHandler = new AssetHandlers();
        }
        binding.setViewModel(clickHandler);
        // A stored value that is not a number makes parseInt throw before the label is set; the
        // exception is only logged, and onAddImageClicked later falls back to a limit of zero. For
        // example, "3" sets the presenter limit to 3 and puts 3 into the label text.
        try {
            maxImageCount = dataManager.lookupStringByKey("AssetImageMaxCount");
            String countText = "0";
            // An empty or missing value keeps the label at "0" and leaves the presenter's limit as
            // it was.
            if (!TextUtils.isEmpty(maxImageCount)) {
                presenter.setMaxImageCount(Integer.parseInt(maxImageCount));
                countText = getSFAFragmentActivity().getResources().getString(R.string.asset_image_max_count, maxImageCount);
            }
            binding.firstText.setText(countText);
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose("ASSET MANAGEMENT", e.getMessage());
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter holds this view's layout, so the next view builds its own.
        presenter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount("3-23");
        // Form names are matched case-insensitively against "asset_form"; null entries are skipped
        // and the first match enables the asset form.
        List<String> forms = dataManager.loadDistributorNames("m_user_define_form");

        // Process the form list here
        for (String encryptedName : forms) {
            if (encryptedName != null && encryptedName.equalsIgnoreCase("asset_form")) {
                presenter.setAssetFormEnabled(true);
                break;
            }
        }

        forms = dataManager.loadDistributorNames("m_user_define_form");

        // The button reads the next label only when forms exist and the presenter reports a next
        // step; otherwise it reads submit.
        if (!forms.isEmpty()) {
            if (presenter.hasNextStep()) {
                binding.thirdText.setText(getResources().getString(R.string.next));
            } else {
                binding.thirdText.setText(getResources().getString(R.string.submit));
            }

        } else {
            binding.thirdText.setText(getResources().getString(R.string.submit));
        }
        // Local records are looked up by the presenter's distributor code and the customer code,
        // with the salesman code as the default when no customer code is stored.
        presenter.setLocalRecords(dataManager.getLocalRecords(getContext(), new String[]{presenter.getDistributorCode(), prefs.getStringOrDefault("PREF_CUSTOMERCODE", prefs.getString("PREF_SALESMANCODE"))}));
        // The record is filled before the spinners are set up, because a spinner reports its
        // initial selection and both listeners write position and asset codes into that record.
        fillAssetTrackerInfo();
        setupPositionSpinner();
        setupAssetSpinner();
        binding.firstImage.setOnClickListener(view1 -> onAddImageClicked(view1));
        // The save handler gets the fragment's root view, not the clicked text view.
        binding.thirdText.setOnClickListener(v -> onSaveClicked(view, v));

    }

    /**
     * Stamps the record with current coordinates, the start time in milliseconds and a random
     * reference number that addCapturedImage and onBarcodeResult later use to link images and
     * scans to it. An exception stops the remaining assignments and is only logged.
     */
    private void fillAssetTrackerInfo() {
        try {
            presenter.getAssetRecord().setLatitude(String.valueOf(locationTracker.getLatitude()));
            presenter.getAssetRecord().setLongitude(String.valueOf(locationTracker.getLongitude()));
            presenter.getAssetRecord().setStartTime(System.currentTimeMillis());
            presenter.getAssetRecord().setAssetTrackerRefNo(UUID.randomUUID().toString());

            presenter.getAssetRecord().setDistrCode(prefs.getString("PREF_DISTRCODE"));
            presenter.getAssetRecord().setSalesmanCode(prefs.getString("PREF_SALESMANCODE"));
            presenter.getAssetRecord().setCustomerCode(prefs.getString("PREF_CUSTOMERCODE"));
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose("ASSET MANAGEMENT", e.getMessage());
        }
    }


    /**
     * A success with data reads the "RetailerBarCode" extra and validates it against the record's
     * distributor code and reference number; barcode type 1 maps to the barcode fields and any
     * other type to the QR fields. A valid code sets the matching flag to "Y", while an invalid
     * one is stored as the captured text. A success without data, or any code other than
     * SCAN_INVALID, changes nothing.
     */
    private void onBarcodeResult(ActivityResult result) {
        if (result.getResultCode() == RequestCodes.SCAN_SUCCESS) {
            if (result.getData() != null) {
                String text = result.getData().getStringExtra("RetailerBarCode");
                String[] arg = new String[]{presenter.getAssetRecord().getDistrCode(), presenter.getAssetRecord().getAssetTrackerRefNo(), text};
                if (dataManager.isBarcodeValid(getSFAFragmentActivity(), presenter.getBarcodeType(), arg)) {
                    if (presenter.getBarcodeType() == 1) {
                        presenter.getAssetRecord().setValidBarCode("Y");

                    } else {
                        presenter.getAssetRecord().setValidQRCode("Y");
                    }
                } else {
                    if (presenter.getBarcodeType() == 1) {
                        presenter.getAssetRecord().setCapturedBarCode(text);
                    } else {
                        presenter.getAssetRecord().setCapturedQRCode(text);
                    }
                }
            }
        } else if (result.getResultCode() == RequestCodes.SCAN_INVALID) {
            MessageUtils.showMessage(getContext(), binding.secondLayout, "Invalid barcode scanned. Try with valid barcode", Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * A limit that is null or not a number becomes zero, which blocks every capture. With a limit
     * of 3 and three images already listed, the click shows the limit message instead of opening
     * the camera.
     */
    private void onAddImageClicked(View view) {
        int limit;
        try {
            limit = Integer.parseInt(maxImageCount);
        } catch (NumberFormatException e) {
            limit = 0;
        }
        if (presenter.getImageList().size() < limit) {
            launchCustomCamera();
        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(), binding.secondLayout, "Image Limit Exceed.", Snackbar.LENGTH_LONG);
        }
    }

    private void onSaveClicked(View view, View clickedView) {
        // The coordinates are read again so the saved record carries the position at save time,
        // replacing those set by fillAssetTrackerInfo.
        presenter.getAssetRecord().setLatitude(String.valueOf(locationTracker.getLatitude()));
        presenter.getAssetRecord().setLongitude(String.valueOf(locationTracker.getLongitude()));
        clickHandler.onSave(view, presenter);
    }

    private void setupAssetSpinner() {
        try {
            // The selected index is looked up in the same list the adapter shows, so both keep one
            // order; a loading failure is logged and leaves the spinner without an adapter.
            final List<AssetRecord> assetList = dataManager.getRouteRecords(getContext());
            AssetSpinnerAdapter adapter = new AssetSpinnerAdapter(getSFAFragmentActivity(), R.layout.asset_spinner_item, R.id.title, assetList);
            binding.secondSpinner.setAdapter(adapter);

            binding.secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    presenter.getAssetRecord().setAssetCode(assetList.get(position).getAssetCode());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose("TAG", e.getMessage());
        }
    }

    private void setupPositionSpinner() {
        try {
            // The spinner shows the map's values while a selection stores the key at the same
            // index, so the two lists copied from this one map must stay aligned.
            final HashMap<String, String> dataList = dataManager.getPositionCodes(getContext());
            List<String> keys = new ArrayList<>();
            List<String> values = new ArrayList<>();
            keys.addAll(dataList.keySet());
            values.addAll(dataList.values());

            ArrayAdapter<String> adapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                    android.R.layout.simple_spinner_item, values);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            binding.firstSpinner.setAdapter(adapter);

            binding.firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    presenter.getAssetRecord().setPositionCode(keys.get(position)); // Get the key based on the position
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose("TAG", e.getMessage());
        }
    }

    /**
     * Registered in a field initializer so registration happens while the fragment is constructed,
     * as the AndroidX result API requires; it is passed to the presenter and its results go to
     * onBarcodeResult.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onBarcodeResult);

    /**
     * Encodes the picture at photoUri into the Base64 buffer held by SalesHelper, then adds it
     * only if that buffer is non-empty; the parameter is compared with the Activity result codes,
     * and any value other than OK or CANCELED shows the failure message.
     */
    private void handleCameraResult(int requestCode) {

        if (requestCode == Activity.RESULT_OK) {

            SalesHelper.getInstance().encodeImageFromUri(getContext(), photoUri, photoFile, true);

            if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
                addCapturedImage();
            } else {
                MessageUtils.showMessage(getSFAFragmentActivity(), binding.secondLayout, "camera exception, try again", Snackbar.LENGTH_LONG);
            }
        } else if (requestCode == Activity.RESULT_CANCELED) {
            MessageUtils.showMessage(getSFAFragmentActivity(), binding.secondLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(), binding.secondLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
        }

    }

    @Override
    public void onImageSelected(int requestCode, int resultCode, Uri uri) {
        // Only a result code of 100 is acted on; the Uri is stored first because
        // handleCameraResult reads it from the field.
        if (resultCode == 100) {
            photoUri = uri;
            handleCameraResult(requestCode);
        }
    }

    private void launchCustomCamera() {
        Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
        intent.putExtra("intentType", "AssetManagement");
        // Request code 1000 is the one onResult checks for camera captures.
        activityLauncher.launch(intent, 1000, this);

    }

    /**
     * Location updates are ignored; coordinates are read from the tracker on demand in
     * fillAssetTrackerInfo and onSaveClicked.
     */
    @Override
    public void onLocationStart() {

    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onLocationStop() {

    }

    public void addCapturedImage() {
        // Use SalesHelper to get the Base64 string of the captured image.
        String s = SalesHelper.getInstance().getImageBase64();
        // An empty buffer adds nothing.
        if (!s.isEmpty()) {
            AssetTrackerImage asset = new AssetTrackerImage();
            // Each image carries the record's reference number and its own random id.
            asset.setAssetTrackerRefNo(presenter.getAssetRecord().getAssetTrackerRefNo());
            asset.setImageId(UUID.randomUUID().toString());
            asset.setDistrCode(PreferenceManager.getInstance().getString("PREF_DISTRCODE"));
            asset.setImage(SalesHelper.getInstance().getImageBase64());
            presenter.getImageList().add(asset);
            // The buffer is cleared after use so a later call cannot add the same picture twice.
            SalesHelper.getInstance().setImageBase64("");
            // Only the new last position is announced: with two images already listed, index 2 is
            // inserted.
            presenter.getImageAdapter().notifyItemInserted(presenter.getImageList().size() - 1);
        }
    }

    /**
     * Request code 1000 is the custom camera: OK with data adds the image SalesHelper already
     * holds, while OK without data, cancel and other codes show messages. Request code 2 encodes
     * the picked Uri into the buffer and adds it, and does nothing without data. Any exception is
     * logged rather than thrown.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        SalesHelper.getInstance().logVerbose("ASSET MANAGEMENT", "called: called");
        try {
            if (requestCode == 1000) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        addCapturedImage();
                    } else
                        MessageUtils.showMessage(getSFAFragmentActivity(), binding.secondLayout, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MessageUtils.showMessage(getSFAFragmentActivity(), binding.secondLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
                } else {
                    MessageUtils.showMessage(getSFAFragmentActivity(), binding.secondLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    Uri select_imageUri = data.getData();
                    SalesHelper.getInstance().encodeImageFromUri(getActivity(), select_imageUri, photoFile, false);
                    addCapturedImage();
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException("ASSET MANAGEMENT", "onActivityResult: " + e.getMessage(), e);
        }

    }


}
