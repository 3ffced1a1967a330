/*
 * Steps a user through the schemes stored for one retailer, one scheme at a time, collecting a
 * budget and at least one image for each. Schemes load on an io thread through RxJava, and the UI
 * is filled on the main thread once loading ends. Images arrive as base64 strings read from
 * SalesHelper after the camera (request 1000) or the picker (request 100) returns. Next saves the
 * budget and images for the current scheme, then either moves on or pops the back stack after the
 * last one. Back moves to the previous scheme without saving.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.support.MovableFloatingActionButton;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import androidx.activity.result.ActivityResult;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchemeImageFragment extends BaseFragment implements View.OnClickListener, UriPickerTask.Listener, IntentLauncher.ResultListener {

    private static final String TAG = SchemeImageFragment.class.getSimpleName();
    private Uri imageUri;
    private File imageFile;
    private TextView schemeDescriptionText, schemeEmptyText, emptyDisplayText, schemeCountText;
    /**
     * Base64 image strings for the scheme on screen. Each move between schemes clears the list,
     * and it is then refilled from stored records.
     */
    private List<String> capturedImages;
    private TextView schemeCodeText;
    private RecyclerView imageRecyclerView;
    /**
     * Starts empty and is replaced on the io thread by loadSchemes. If that call throws, the
     * earlier list stays.
     */
    private List<SchemeModel> schemes = new ArrayList<>();
    private ProductDbHelper dataStore;
    private PreferenceManager preferences;
    private String retailerCode;
    /**
     * One-based position into schemes, so every lookup uses currentIndex - 1. A value of 1 hides
     * the back button.
     */
    private int currentIndex = 1;
    private Button nextButton, backButton;
    private EditText budgetEdit;
    private Animation shakeAnimation;

    private MovableFloatingActionButton captureButton;
    private CoordinatorLayout rootLayout;
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;

    public SchemeImageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        capturedImages = new ArrayList<>();
        dataStore = ProductDbHelper.getInstance(getSFAFragmentActivity());
        preferences = PreferenceManager.getInstance();
        // retailerCode stays null when the fragment has no arguments.
        if (getArguments() != null) {
            retailerCode = getArguments().getString("retailerCode");
        }
        shakeAnimation = AnimationUtils.loadAnimation(getSFAFragmentActivity(), R.anim.shake);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any existing menu items before inflating the main menu, and the login item is
        // then hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem login = menu.findItem(R.id.action_login);
        login.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_window_disp_scheme, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The launcher must exist before the capture button can be pressed. startLoading runs
        // after bindViews because onLoadFinished writes to the bound views.
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);

        bindViews(view);

        startLoading();

    }

    private void showCurrentScheme() {
        // Guards the currentIndex - 1 lookups against an empty list.
        if (schemes.isEmpty()) return;
        try {
            String schemeCode = schemes.get(currentIndex - 1).getSchemeCode();
            String schemeDescription = schemes.get(currentIndex - 1).getSchemeDescription();
            int totalScheme = schemes.size();
            schemeCodeText.setText(schemeCode);
            schemeDescriptionText.setText(schemeDescription);
            String schemeCount = String.format(Locale.US, "%d/%d", currentIndex, totalScheme);
            schemeCountText.setText(schemeCount);
            // With 3 schemes, indexes 1 and 2 show Next and index 3 shows Submit. onNextClicked
            // compares this label to decide whether to finish.
            if (totalScheme > currentIndex)
                nextButton.setText(R.string.next);
            else nextButton.setText(R.string.submit);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadDatas exp " + e.getMessage(), e);
        }

    }

    // Sets a fresh adapter each time, or shows the empty text when there are no images
    private void updateImageList() {
        ShelfImageAdapter adapter = new ShelfImageAdapter(capturedImages);
        final int itemCount = adapter.getItemCount();
        if (itemCount > 0) {
            schemeEmptyText.setVisibility(View.GONE);
            imageRecyclerView.setVisibility(View.VISIBLE);
            imageRecyclerView.setAdapter(adapter);
        } else {
            schemeEmptyText.setVisibility(View.VISIBLE);
            imageRecyclerView.setVisibility(View.GONE);
        }
    }

    private void onNextClicked() {
        // A budget that is blank after trimming stops the step with a shake and a snackbar, and
        // nothing is saved.
        if (!(budgetEdit.getText().toString().trim().length() > 0)) {
            budgetEdit.startAnimation(shakeAnimation);
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.enter_budget), Snackbar.LENGTH_LONG);
        } else {
            // At least one image is required before the scheme can be saved.
            if (!capturedImages.isEmpty()) {
                // Saves under the current index, before it is incremented below.
                saveImageRecord(currentIndex, budgetEdit.getText().toString().trim());
                budgetEdit.setText("");
                if (!capturedImages.isEmpty())
                    capturedImages.clear();
                // The Submit label, set by showCurrentScheme on the last scheme, ends the flow by
                // popping the back stack.
                if (nextButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.submit)))
                    FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
                else {
                    // Order matters here: move the index, redraw the labels, update the back
                    // button for the new index, then load any images already stored for the new
                    // scheme.
                    currentIndex++;
                    showCurrentScheme();
                    updateBackButtonVisibility();
                    loadCapturedImages();
                }
            } else {
                captureButton.startAnimation(shakeAnimation);
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.please_capture_image), Snackbar.LENGTH_LONG);

            }
        }
    }

    private void onBackClicked() {
        // The back button is gone at index 1, so this decrement only runs from index 2 or higher.
        // The typed budget and captured images are discarded without being saved.
        currentIndex--;
        updateBackButtonVisibility();
        showCurrentScheme();
        budgetEdit.setText("");
        if (!capturedImages.isEmpty())
            capturedImages.clear();
        loadCapturedImages();
    }

    private void updateBackButtonVisibility() {
        backButton.setVisibility(currentIndex == 1 ? View.GONE : View.VISIBLE);
    }

    private void loadCapturedImages() {
        // With no schemes there is no scheme code to query, so only the empty message is shown.
        if (schemes == null || schemes.isEmpty()) {
            emptyDisplayText.setVisibility(View.VISIBLE);
            return;
        } else
            emptyDisplayText.setVisibility(View.GONE);
        final String routeCode = preferences.getString("PREF_ROUTECODE");
        // Stored records are looked up by route code, retailer and the current scheme code.
        List<LineRecord> records = dataStore.loadEntriesByKeys(routeCode, retailerCode, schemes.get(currentIndex - 1).getSchemeCode());
        if (!records.isEmpty()) {
            // Replaces the list with one image per stored record. The budget comes from the first
            // record only.
            capturedImages.clear();
            for (int i = 0; i < records.size(); i++) {
                capturedImages.add(records.get(i).getSchemeImg());
            }
            budgetEdit.setText(records.get(0).getBudgetAmt());
            updateImageList();
        } else {
            // With no records, the budget is cleared and the list is shown as it stands. Callers
            // clear it beforehand, and on first load it is still empty from onCreate.
            budgetEdit.setText("");
            updateImageList();
        }
    }

    /*
     bind view objects
     */
    private void bindViews(View view) {
        emptyDisplayText = view.findViewById(R.id.wind_display_empty_txt);
        schemeEmptyText = view.findViewById(R.id.wind_sch_empty_txt);
        budgetEdit = view.findViewById(R.id.wind_sch_budget_edt);
        schemeCodeText = view.findViewById(R.id.wind_scheme_code_txt);
        schemeDescriptionText = view.findViewById(R.id.wind_scheme_description_txt);
        schemeCountText = view.findViewById(R.id.no_of_win_scheme_txt);
        imageRecyclerView = view.findViewById(R.id.scheme_image_recyclerview);
        // Shows the images in a grid two columns wide.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(getSFAFragmentActivity(), 2));
        backButton = view.findViewById(R.id.sch_back_btn);
        nextButton = view.findViewById(R.id.sch_next_btn);
        captureButton = view.findViewById(R.id.scheme_image_cap_btn);
        rootLayout = view.findViewById(R.id.wind_scheme_root_layout);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        captureButton.setOnClickListener(this);
        // Starts hidden because currentIndex starts at 1.
        backButton.setVisibility(View.GONE);
    }

    private void saveImageRecord(int currentScheme, String budgetValue) {
        if (schemes.isEmpty()) return;
        // The budget is saved first and the images second, both under the code of the scheme at
        // currentScheme - 1.
        dataStore.saveSchemeBudget(preferences, retailerCode, schemes.get(currentScheme - 1).getSchemeCode(), budgetValue);
        dataStore.saveSchemeImages(preferences, retailerCode, schemes.get(currentScheme - 1).getSchemeCode(), capturedImages);

    }

    /**
     * Runs on the io thread. A failed load is only logged and true is still emitted, so
     * onLoadFinished always runs and dismisses the progress dialog.
     */
    private void loadSchemesInBackground(ObservableEmitter<Boolean> emitter) {
        try {
            schemes = dataStore.loadSchemes(retailerCode);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "doInBackground: " + e.getMessage(), e);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    private Observable<Boolean> createLoadSingle() {
        // Observable.create defers the database read until subscription.
        return Observable.create(emitter -> loadSchemesInBackground(emitter));
    }

    private void onLoadFinished(Boolean result) {
        // Dismisses the progress dialog shown in startLoading, then fills the UI from whatever
        // schemes were loaded.
        AppUtils.getInstance().dismissProgressDialog();
        showCurrentScheme();
        loadCapturedImages();
    }

    /**
     * Static, so the error handler keeps no reference to the fragment. It also dismisses the
     * progress dialog.
     */
    private static void logError(Throwable error) {
        AppUtils.getInstance().dismissProgressDialog();
        SalesHelper.getInstance().logException(TAG, "startLoading: " + error.getMessage(), error);
    }


    private void launchCameraCapture() {
        // Request code 1000 is the value onResult checks.
        if (SalesHelper.getInstance().hasCameraFeature(getSFAFragmentActivity())) {
            Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
            activityLauncher.launch(intent, 1000, this);
        } else {
            String message = getResources().getString(R.string.device_not_supporting_camera);
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, message, Snackbar.LENGTH_LONG);
        }


    }

    private void startLoading() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));
        // Loads on the io thread and delivers the result on the main thread. The subscription is
        // handed to DisposableManager.
        DisposableManager.add(createLoadSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onLoadFinished, SchemeImageFragment::logError
                ));
    }

    @Override
    public void onResult(final int requestCode, int resultCode, Intent result) {
        // Only the camera request is handled here, and other request codes are ignored.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // The image itself is read from SalesHelper.getImageBase64, and the result intent
                // is only checked for null.
                if (result != null) {
                    capturedImages.add(SalesHelper.getInstance().getImageBase64());

                    SalesHelper.getInstance().onStatusChanged(SalesHelper.getInstance().getImageBase64());
                    updateImageList();
                } else
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
            }
        }
    }


    @Override
    public void onImageSelected(int resultCode, int requestCode, Uri data) {
        // Only request code 100 is handled here.
        if (requestCode == 100) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    imageUri = data;
                    // Encodes the picked image inside SalesHelper, whose base64 result is then
                    // read back and added to the list.
                    SalesHelper.getInstance().encodeImageFromUri(getActivity(), imageUri, imageFile, true);
                    capturedImages.add(SalesHelper.getInstance().getImageBase64());

                    SalesHelper.getInstance().onStatusChanged(SalesHelper.getInstance().getImageBase64());
                    updateImageList();

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
                }
            } catch (Exception e) {
                // A failure during encoding or display is logged, and nothing is added to the
                // list.
                SalesHelper.getInstance().logException(TAG, "onActivityResult: " + e.getMessage(), e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the three buttons registered in bindViews.
        switch (v.getId()) {
            case R.id.sch_back_btn:
                onBackClicked();
                break;
            case R.id.sch_next_btn:
                onNextClicked();
                break;
            case R.id.scheme_image_cap_btn:
                launchCameraCapture();
                break;
        }
    }
}
