/*
 * Screen for recording a shelf audit of one product at one retailer: shelf type, length, depth,
 * capacity, shelf counts and photos. onCreate takes the product and retailer from the arguments;
 * onViewCreated wires the views, fills the shelf-type spinner and calls loadData, which reads the
 * saved shelf rows and images for the selected type on an io thread and fills the form on the main
 * thread. Choosing another shelf type reloads that data. Text watchers keep capacity and the shelf
 * usage percentage in step with the inputs, and submit validates the form before writing the info,
 * images, visit flags and track events through DatabaseHelper2.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.models.ShelfAuditItem;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import androidx.activity.result.ActivityResult;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ShelfInfoDetailsFragment extends BaseFragment implements View.OnClickListener, IntentLauncher.ResultListener {
    private static final String TAG = ShelfInfoDetailsFragment.class.getSimpleName();
    /**
     * Saved rows for the current product, retailer and shelf type; replaced on the io thread by
     * fetchShelfData and read on the main thread by onDataLoaded.
     */
    private List<ShelfAuditItem> shelfDetails;
    /**
     * Images of the current shelf as Base64 strings; replaced by each load, appended by camera
     * results, and counted to stop capture at four.
     */
    private List<String> capturedImages = new ArrayList<>();
    private CardView planogramLayout;
    private RecyclerView primaryImgRecycler;
    private DatabaseHelper2 repository;
    private EditText noOfShelfEt;
    private EditText totalShelfEt, lengthEt, depthEt, fromBottomEt;
    private TextView avgUnitTxt, capacityTxt,
            shelfEmptyTxt, productNameTxt, planogramEmptyTxt;
    private ImageView shelfEmptyImg;
    private LinearLayout dotsLayout;
    private ViewPager planogramPager;
    private List<String> planogramImages;
    private Spinner shelfTypeSpinner;
    /**
     * All but primaryShelf come from the fragment arguments; primaryShelf follows the spinner's
     * selected shelf type name and keys every load and insert.
     */
    private String productName = "", productCode = "", productCategoryType = "", retailerCode = "", primaryShelf = "";
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    /**
     * shelfTypeNames holds the names of shelfTypes in the same order, so a spinner position
     * indexes both lists.
     */
    private List<ShelfTypeModel> shelfTypes = new ArrayList<>();
    private List<String> shelfTypeNames = new ArrayList<>();
    private PreferenceManager prefs;
    private LinearLayout rootLayout;

    public ShelfInfoDetailsFragment() {
        // Required empty public constructor
    }


    /**
     * fetchShelfData runs on whichever scheduler the subscription uses, which loadData sets to io.
     */
    private Observable<Object> loadDataObservable() {
        return Observable.create(emitter -> fetchShelfData(emitter));
    }

    /**
     * Stores the bitmap in the shared image media store via insertImage and parses the returned
     * location string into a Uri an outside viewer can open.
     */
    private Uri saveBitmapToUri(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Rebuilds one bullet per planogram image and colours the one at currentPage; e.g. three
     * images and page 1 give three tertiary dots with the middle one in the must-sell colour.
     * Exceptions are logged, not thrown.
     */
    void updatePageDots(int currentPage) {
        try {
            int count = planogramImages.size();
            TextView[] dots = new TextView[count];
            dotsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getActivity());
                dots[i].setTextSize(35);
                dots[i].setText(SalesHelper.fromHtml("&#8226;"));
                dots[i].setTextColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.tertiary));
                dotsLayout.addView(dots[i]);
            }
            // Guards the highlight so an empty image list adds no dots and indexes nothing.
            if (dots.length > 0)
                dots[currentPage].setTextColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.ob_mustsell));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(ContentValues.TAG, "addBottomDots: " + e.getMessage(), e);
        }
    }

    /**
     * Looks up the views and attaches listeners; it has to run before loadShelfTypes and loadData,
     * which write into these fields.
     */
    private void initViews(View view) {
        planogramEmptyTxt = view.findViewById(R.id.planogram_empty_txt);
        dotsLayout = view.findViewById(R.id.planogram_layoutDots);
        planogramPager = view.findViewById(R.id.planogram_viewPager);
        shelfTypeSpinner = view.findViewById(R.id.shelf_type_Spinner);
        Button planogramBtn = view.findViewById(R.id.plannogram_btn);
        planogramLayout = view.findViewById(R.id.planogram_layout);
        productNameTxt = view.findViewById(R.id.product_name);
        lengthEt = view.findViewById(R.id.length_et);
        depthEt = view.findViewById(R.id.depth_et);
        capacityTxt = view.findViewById(R.id.capacity_ET);
        fromBottomEt = view.findViewById(R.id.from_bottom_edt);
        RelativeLayout imageCapBtn = view.findViewById(R.id.image_cap_btn);
        primaryImgRecycler = view.findViewById(R.id.primary_img_recyclerview);
        shelfEmptyTxt = view.findViewById(R.id.shelf_empty_txt);
        shelfEmptyImg = view.findViewById(R.id.shelf_empty_img);
        noOfShelfEt = view.findViewById(R.id.no_of_shelf_edt);
        totalShelfEt = view.findViewById(R.id.tot_shelf_edt);
        avgUnitTxt = view.findViewById(R.id.shelf_avg_unit);
        Button submitBtn = view.findViewById(R.id.submit_btn);
        rootLayout = view.findViewById(R.id.mainLayout);
        productNameTxt.setText(productName);
        imageCapBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        planogramBtn.setOnClickListener(this);
        lengthEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every length keystroke recomputes capacity, so the capacity field never needs
                // manual entry.
                calculateCapacity();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        depthEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Depth edits recompute capacity the same way as length edits.
                calculateCapacity();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        noOfShelfEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change to either shelf count recomputes the usage percentage.
                calculateAvgUnit();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        totalShelfEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateAvgUnit();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Each selection, including the one made when the adapter is set, records the type name
        // and reloads data for it.
        shelfTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                primaryShelf = shelfTypeSpinner.getSelectedItem().toString();
                loadData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });


    }

    /**
     * On the io thread; a repository failure is logged and the signal is still emitted, so
     * onDataLoaded runs with whatever the fields already held, which on a first load is the empty
     * list seeded in onCreate.
     */
    private void fetchShelfData(ObservableEmitter emitter) {
        try {
            shelfDetails = repository.getShelfInfoDetails(prefs, productName, productCode, retailerCode, primaryShelf);
            capturedImages = repository.getShelfImages(prefs, productName, productCode, retailerCode, primaryShelf);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "doInBackground: " + e.getMessage(), e);
        }


        // The emitted value is only a signal; the results travel through the shelfDetails and
        // capturedImages fields.
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Copies each saved row into the form, so with several rows the last one wins. The spinner is
     * moved to the row's shelf type by a case-insensitive name match against shelfTypes.
     */
    private void onDataLoaded(Object data) {
        AppUtils.getInstance().dismissProgressDialog();
        for (ShelfAuditItem shelf : shelfDetails) {
            productNameTxt.setText(shelf.getNewShelfProdName());
            lengthEt.setText(shelf.getNewShelfProdlength());
            depthEt.setText(shelf.getNewShelfProdDepth());
            capacityTxt.setText(shelf.getNewShelfProdCapacity());
            fromBottomEt.setText(shelf.getFromBottom());
            noOfShelfEt.setText(shelf.getNoOfShelf());
            totalShelfEt.setText(shelf.getTotalShelf());
            avgUnitTxt.setText(shelf.getAvgUnit());
            for (int iter = 0; iter < shelfTypes.size(); iter++) {
                if (shelfTypes.get(iter).getShelfTypeName().equalsIgnoreCase(shelf.getPrimaryShelf()))
                    shelfTypeSpinner.setSelection(iter);
            }
        }
        // An empty result clears the numeric fields so values from a previously selected shelf
        // type don't linger; the product name text is kept.
        if (shelfDetails != null && shelfDetails.isEmpty()) {
            lengthEt.setText("");
            depthEt.setText("");
            capacityTxt.setText("");
            fromBottomEt.setText("");
            noOfShelfEt.setText("");
            totalShelfEt.setText("");
            avgUnitTxt.setText("");
        }
        // Rebuilds the image grid from capturedImages, which the load has just replaced.
        updateImageList();
    }

    /**
     * Dismisses the progress dialog so a failed load doesn't leave it showing.
     */
    private static void onLoadError(Throwable throwable) {
        AppUtils.getInstance().dismissProgressDialog();
        SalesHelper.getInstance().logError("DisposableManager", "loadDataFromDB ==>>" + throwable);
    }

    /**
     * Runs when the adapter reports a change; only an empty reported list makes it adopt the
     * adapter's image list as capturedImages and rebuild the grid.
     */
    private void onImageListLoaded(ShelfImageAdapter shelfImageAdapter, List shelfList) {
        if (shelfList.isEmpty()) {
            capturedImages = shelfImageAdapter.getImages();
            updateImageList();
        }
    }

    /**
     * The item path is a Base64 string: it is decoded to bytes, then to a bitmap, saved to the
     * media store, and opened with an ACTION_VIEW intent for any image viewer.
     */
    private void viewImage(String path) {
        final byte[] imageAsBytes = Base64.decode(path.getBytes(), Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        Uri uri = saveBitmapToUri(bmp);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(uri.toString()), "image/*");
        startActivity(intent);
    }

    /**
     * Launches the custom camera with request code 1000, the code onResult checks; without a
     * camera only a snackbar is shown.
     */
    private void openCamera() {
        if (SalesHelper.getInstance().isCameraAvailable(getSFAFragmentActivity())) {
            Intent cameraIntent = new Intent(getActivity(), CustomCameraActivity.class);
            activityLauncher.launch(cameraIntent, 1000, this);
        } else
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.device_not_supporting_camera), Snackbar.LENGTH_LONG);

    }

    /**
     * Builds a fresh adapter on each call; with images it shows a two-column grid, otherwise it
     * hides the grid and shows the empty text and image.
     */
    private void updateImageList() {
        ShelfImageAdapter shelfImageAdapter = new ShelfImageAdapter(capturedImages);
        shelfImageAdapter.setChangeListener(shelfList -> onImageListLoaded(shelfImageAdapter, shelfList));
        shelfImageAdapter.setItemClickListener(path -> viewImage(path));
        if (shelfImageAdapter.getItemCount() > 0) {
            primaryImgRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            shelfEmptyTxt.setVisibility(View.GONE);
            shelfEmptyImg.setVisibility(View.GONE);
            primaryImgRecycler.setVisibility(View.VISIBLE);
            primaryImgRecycler.setAdapter(shelfImageAdapter);
        } else {
            shelfEmptyTxt.setVisibility(View.VISIBLE);
            shelfEmptyImg.setVisibility(View.VISIBLE);
            primaryImgRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Reads shelf types for the company code in preferences and rebuilds the name list before
     * binding the spinner, keeping positions aligned with shelfTypes.
     */
    private void loadShelfTypes() {
        shelfTypes = repository.getShelfTypes(prefs.getString("PREF_CMP_CODE"));
        shelfTypeNames.clear();
        for (int iter = 0; iter < shelfTypes.size(); iter++) {
            shelfTypeNames.add(shelfTypes.get(iter).getShelfTypeName());
        }
        setupShelfTypeSpinner();

    }

    /**
     * Called from onResume, so the pager shows the product's current planogram images each time
     * the screen returns; the empty label is toggled to match.
     */
    private void updatePlanogramPager() {
        planogramImages = repository.getPlanogramImages(productCode);
        if (!planogramImages.isEmpty()) {
            if (planogramEmptyTxt.getVisibility() == View.VISIBLE)
                planogramEmptyTxt.setVisibility(View.GONE);
        } else {
            if (planogramEmptyTxt.getVisibility() == View.GONE)
                planogramEmptyTxt.setVisibility(View.VISIBLE);
        }
        PlanogramPagerAdapter pagerAdapter = new PlanogramPagerAdapter(getSFAFragmentActivity(), planogramImages);
        planogramPager.setAdapter(pagerAdapter);
        // Removing before adding keeps a single registration across repeated onResume calls.
        planogramPager.removeOnPageChangeListener(pageChangeListener);
        planogramPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Position 0 is selected and read back so primaryShelf holds the first type name before
     * onViewCreated calls loadData.
     */
    private void setupShelfTypeSpinner() {
        ArrayAdapter<String> courseAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_list_item,
                shelfTypeNames);
        courseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shelfTypeSpinner.setAdapter(courseAdapter);
        shelfTypeSpinner.setSelection(0);
        primaryShelf = shelfTypeSpinner.getSelectedItem().toString();
    }

    /*
    *   Method to collect ShelfInfo details and submit them to DB
    * */
    private void submitShelfInfo() {
        // A fresh reference per submission. The info row and the image rows both receive it
        // through shelfDetails.
        String refCode = UUID.randomUUID().toString();
        // This local Bundle shadows the shelfDetails list field; it combines the fragment
        // arguments with the form's current text, with cmpType fixed to "S".
        Bundle shelfDetails = new Bundle();
        shelfDetails.putString("prodName", productName);
        shelfDetails.putString("prodCode", productCode);
        shelfDetails.putString("prodCategoryType", productCategoryType);
        shelfDetails.putString("cmpType", "S");
        shelfDetails.putString("primaryShelf", primaryShelf);
        shelfDetails.putString("productName", productNameTxt.getText().toString());
        shelfDetails.putString("shelfLength", lengthEt.getText().toString());
        shelfDetails.putString("shelfdepth", depthEt.getText().toString());
        shelfDetails.putString("shelfCapacity", capacityTxt.getText().toString());
        shelfDetails.putString("noOfShelf", noOfShelfEt.getText().toString());
        shelfDetails.putString("totalShelf", totalShelfEt.getText().toString());
        shelfDetails.putString("avgUnit", avgUnitTxt.getText().toString());
        shelfDetails.putString("fromBottom", fromBottomEt.getText().toString());
        shelfDetails.putString("retailerCode", retailerCode);
        shelfDetails.putString("refCode", refCode);

        // Passed empty to insertShelfInfo and then on to insertShelfImages.
        Bundle shelfBundle = new Bundle();
        // Distributor, salesman and route codes from preferences identify the visit for every
        // update that follows.
        String distrCode = prefs.getString("PREF_DISTRCODE"), salesmanCode = prefs.getString("PREF_SALESMANCODE"),
                routeCode = prefs.getString("PREF_ROUTECODE");

        boolean status = repository.insertShelfInfo(prefs, shelfDetails, shelfBundle);
        // Images, visit flags, track events and sync status change only when the shelf info insert
        // reports success.
        if (status) {
            repository.insertShelfImages(prefs, shelfDetails, shelfBundle, capturedImages, primaryShelf);
            repository.updateRetailerVisit(distrCode, salesmanCode, routeCode, retailerCode, "");
            repository.updateVisitFlag("ShelfInfoVisit", "Y", distrCode, salesmanCode, routeCode, retailerCode);
            repository.updateVisitFlag("syncVisit", "Y", distrCode, salesmanCode, routeCode, retailerCode);

            VisitTrackEvent trackShelfImgTrackEvent = new VisitTrackEvent(repository, retailerCode, "TRACK020");
            trackShelfImgTrackEvent.trackVisit();
            VisitTrackEvent trackShelfInfoEvent = new VisitTrackEvent(repository, retailerCode, "TRACK021");
            trackShelfInfoEvent.trackVisit();

            repository.updateRetailerVisited(distrCode, salesmanCode, routeCode, retailerCode);
            repository.updateVisitSyncStatus(distrCode, salesmanCode, routeCode, retailerCode);


            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.data_submitted_successfully), Snackbar.LENGTH_LONG);
            // On success the screen is closed through the navigator after the snackbar is shown.
            FragmentNavigator.getInstance().finishScreen(getSFAFragmentActivity(), ScreenType.SHELF_INFO_DETAILS);

        } else
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.went_wrong), Snackbar.LENGTH_LONG);

    }

    /**
     * Stops at the first failed check and shows its message: required fields in order, then
     * shelf-count rules, then at least one image. E.g. total 8 and count 3 allow a from-bottom
     * value up to 8 - 3 + 1 = 6, so 7 is rejected.
     */
    private void validateAndSubmit() {
        if (productNameTxt.getText().toString().isEmpty()) {
            SnackbarUtil.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.product_name_is_empty), Snackbar.LENGTH_LONG);
        } else if (noOfShelfEt.getText().toString().isEmpty()) {
            SnackbarUtil.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.enter_no_of_shelf), Snackbar.LENGTH_LONG);
        } else if (fromBottomEt.getText().toString().isEmpty()) {
            SnackbarUtil.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.enter_from_bottom), Snackbar.LENGTH_LONG);
        } else if (totalShelfEt.getText().toString().isEmpty()) {
            SnackbarUtil.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.enter_total_shelf), Snackbar.LENGTH_LONG);
        } else if (lengthEt.getText().toString().isEmpty()) {
            SnackbarUtil.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.enter_length), Snackbar.LENGTH_LONG);
        } else if (depthEt.getText().toString().isEmpty()) {
            SnackbarUtil.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.enter_depth), Snackbar.LENGTH_LONG);
        } else if (capacityTxt.getText().toString().isEmpty()) {
            SnackbarUtil.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.enter_capacity), Snackbar.LENGTH_LONG);
        } else if (Double.valueOf(totalShelfEt.getText().toString().trim()) < Double.valueOf(noOfShelfEt.getText().toString().trim())) {
            SnackbarUtil.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.no_shelf_not_greater), Snackbar.LENGTH_LONG);
        } else if (Double.valueOf(fromBottomEt.getText().toString()) > (Double.valueOf(totalShelfEt.getText().toString().trim())
                - Double.valueOf(noOfShelfEt.getText().toString().trim())) + 1) {
            SnackbarUtil.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.incorrect_from_bottom_val), Snackbar.LENGTH_LONG);
        } else if (Double.valueOf(fromBottomEt.getText().toString()) > Double.valueOf(totalShelfEt.getText().toString().trim())) {
            SnackbarUtil.showSnackbar(getActivity(), rootLayout, getResources().getString(R.string.bottom_value_shoul_greater), Snackbar.LENGTH_LONG);
        } else if (capturedImages.isEmpty()) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.captue_shelf_image), Snackbar.LENGTH_LONG);
        } else
            submitShelfInfo();
    }


    /**
     * Percentage of shelves used, rounded to a whole number: 2 of 8 gives 2 / 8 * 100 = 25.
     * Locale.US keeps the digits ASCII. A total of 0 gives 0.
     */
    private void calculateAvgUnit() {
        if (!noOfShelfEt.getText().toString().isEmpty() && !totalShelfEt.getText().toString().isEmpty()) {
            double total = Double.parseDouble(totalShelfEt.getText().toString());
            double avg = total == 0 ? 0 : Double.parseDouble(noOfShelfEt.getText().toString()) / total * 100;
            avgUnitTxt.setText(String.format(Locale.US, "%.0f", avg));
        } else
            avgUnitTxt.setText(String.valueOf(0));
    }

    /**
     * Capacity is length times depth passed through AppHelper.formatDecimal; e.g. 2.5 and 4 give
     * 10 before formatting. If either field is empty it shows 0.
     */
    private void calculateCapacity() {
        if (!lengthEt.getText().toString().isEmpty() && !depthEt.getText().toString().isEmpty()) {
            double avg = Double.parseDouble(lengthEt.getText().toString()) * Double.parseDouble(depthEt.getText().toString());
            String capa = AppHelper.getInstance().formatDecimal(avg);
            capacityTxt.setText(capa);
        } else
            capacityTxt.setText(String.valueOf(0));
    }

    /**
     * Only page selection matters here: it moves the highlighted dot to the new page.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            updatePageDots(position);
        }
    };

    /**
     * Shows the progress dialog. Both the success and the error callbacks dismiss it. The
     * subscription is registered with DisposableManager.
     */
    public void loadData() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_LOADING));

        // subscribeOn moves the database reads to an io thread; observeOn brings onDataLoaded and
        // onLoadError back to the main thread, where views may be touched.
        DisposableManager.add(
                loadDataObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDataLoaded, ShelfInfoDetailsFragment::onLoadError));
    }

    @Override
    public void onResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any code other than RESULT_OK and RESULT_CANCELED is treated as a failed capture.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // Both adding and processing use the image SalesHelper holds from the camera;
                    // the intent is only checked for null.
                    capturedImages.add(SalesHelper.getInstance().getCapturedImage());
                    SalesHelper.getInstance().processCapturedImage(SalesHelper.getInstance().getCapturedImage());
                    updateImageList();
                } else
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
            } else if (resultCode == Activity.RESULT_CANCELED)
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
            else
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The planogram button toggles the planogram card between visible and gone.
        if (id == R.id.plannogram_btn) {
            if (planogramLayout.getVisibility() != View.VISIBLE)
                planogramLayout.setVisibility(View.VISIBLE);
            else
                planogramLayout.setVisibility(View.GONE);
        } else if (id == R.id.image_cap_btn) {
            // Capture is refused once four images are held.
            if (capturedImages != null && capturedImages.size() < 4)
                openCamera();
            else
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.more_than_four_image), Snackbar.LENGTH_LONG);
        } else if (id == R.id.submit_btn) {
            validateAndSubmit();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The arguments supply the product and retailer used by every load and insert.
        productName = getArguments().getString("prodName");
        productCode = getArguments().getString("prodCode");
        productCategoryType = getArguments().getString("prodCategoryType");
        retailerCode = getArguments().getString("retailerCode");
        repository = DatabaseHelper2.getInstance(getSFAFragmentActivity());
        prefs = PreferenceManager.getInstance();
        // Seeded empty so a failed first fetch still leaves onDataLoaded a list to iterate.
        shelfDetails = new ArrayList<>();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any existing items before inflating the main menu, then hides the login action.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shelf_info_details, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the image grid and planogram pager whenever the screen returns, e.g. after the
        // camera activity.
        updateImageList();
        updatePlanogramPager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the launcher must exist before a capture click, views before the spinner
        // is set up, and the selected shelf type before loadData queries by it.
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        initViews(view);
        loadShelfTypes();
        loadData();
    }
}
